package com.ralveto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.ralveto.utils.MResources;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.SdkServer;

/**
 * What the tests against the stand-in server share: the server on a free port, the setting that
 * points the app at it, and the main looper run until the server's answer has arrived.
 */
public abstract class ServerFixture {
    protected static SdkServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = SdkServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        System.setProperty("sdk.server_url", server.getUrl());
    }

    /**
     * Runs the main looper until the condition holds (the server answers on another thread).
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * The SMS code the server logs for the phone when the request (a tap) asks for one.
     */
    protected static String smsCode(String phone, Runnable request) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            request.run();
            await(() -> log.toString().contains("SMS code for " + phone));
        } finally {
            System.setOut(out);
        }
        Matcher sms = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(log.toString());
        assertTrue(sms.find());
        return sms.group(1);
    }

    protected static Dialog awaitDialog(final Class<? extends Dialog> type) throws Exception {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A view of a dialog or an activity, by its id's name.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Object screen, String id) {
        int resId = MResources.getId(RuntimeEnvironment.getApplication(), id);
        return (T) (screen instanceof Dialog ? ((Dialog) screen).findViewById(resId) : ((Activity) screen).findViewById(resId));
    }

    protected static void click(Object screen, String id) {
        view(screen, id).performClick();
    }
}
