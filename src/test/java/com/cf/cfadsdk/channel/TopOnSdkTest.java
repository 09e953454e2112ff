/*
 * Tests two things in TopOnSdk: the layout of its 32-character trade numbers, and that a splash-ad
 * load timeout reaches the caller's listener as onNoAdError alone.
 */
package com.cf.cfadsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cf.cfadsdk.callback.CfSplashAdListener;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopOnSdkTest {

    @Test
    public void tradeNoIsTimeThenPidThenMillisThenPidThenPaddingIn32Characters() {
        // For pid "ab12cdef" the expected layout is 14 digits, then pid characters 2–3 ("12"), 6
        // digits, pid characters 4–6 ("cde"), and 7 lower-case letters or digits.
        String tradeNo = TopOnSdk.getTradeNo("ab12cdef");
        assertEquals(32, tradeNo.length());
        assertTrue(tradeNo, tradeNo.substring(0, 14).matches("\\d{14}"));
        assertEquals("12", tradeNo.substring(14, 16));
        assertTrue(tradeNo, tradeNo.substring(16, 22).matches("\\d{6}"));
        assertEquals("cde", tradeNo.substring(22, 25));
        assertTrue(tradeNo, tradeNo.substring(25).matches("[a-z0-9]{7}"));

        // A pid too short for those slices, such as "ab1", is expected to give zeros in them.
        String shortPid = TopOnSdk.getTradeNo("ab1");
        assertEquals(32, shortPid.length());
        assertEquals("00", shortPid.substring(14, 16));
        assertEquals("000", shortPid.substring(22, 25));
    }

    @Test
    public void aSplashLoadTimeoutReportsNoAdToTheCaller() {
        final List<String> events = new ArrayList<>();
        // A dynamic proxy records the name of each listener method called, so the test sees
        // exactly which callbacks fired.
        CfSplashAdListener listener = (CfSplashAdListener) Proxy.newProxyInstance(CfSplashAdListener.class.getClassLoader(),
                new Class<?>[]{CfSplashAdListener.class}, (proxy, method, args) -> events.add(method.getName()));
        new TopOnSdk(null).new MSplash(null, "real27", listener, null).onAdLoadTimeout();
        assertEquals(Arrays.asList("onNoAdError"), events);
    }
}
