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

import java.io.IOException;
import java.util.concurrent.Callable;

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
