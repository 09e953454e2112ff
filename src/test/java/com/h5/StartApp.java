package com.h5;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.h5.activity.MainActivity;
import com.h5.js.JsSdk;
import com.ralveto.utils.MResources;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.SdkServer;

/**
 * The start command (README): starts the app in its host, Robolectric, against the stand-in SDK
 * server on a free port. MainApplication and MainActivity are created as Android creates them (and
 * so is each activity the app starts), the main looper runs, a user agrees to the privacy prompt,
 * puts the real-name check off, logs in again with a tap on the splash after the page's logout and
 * later leaves with the back key, and the page's calls go through cfyx as the stand-in game page's
 * buttons make them. It prints what the app did: dialogs, started
 * activities, the URLs loaded into the WebView (the page, and the javascript: calls the page
 * received) and the server's log. Not a test: surefire's default includes do not match its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.RecordingWebView.class)
public class StartApp {
    private static PrintStream out;
    private static PrintStream err;
    private static SdkServer server;
    private static int hiddenLines;

    /**
     * The system WebView (the X5 WebView falls back to it here; it runs no script): each URL is told,
     * as "page" for the game's X5 view, "web" for the SDK's own web views.
     */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            say((realView.getParent() instanceof com.tencent.smtt.sdk.WebView ? "  page    " : "  web     ") + url);
        }

        @Implementation
        @Override
        protected void reload() {
            super.reload();
            say("  page    reload");
        }
    }

    private int dialogsTold;

    private static synchronized void say(String line) {
        out.println(line);
    }

    /**
     * System.out and System.err: the server's lines are told, the libraries' logs are counted.
     */
    private static PrintStream lines() {
        return new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                if (b != '\n') {
                    line.write(b);
                    return;
                }
                String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
                line.reset();
                if (text.startsWith("[sdk-server] ")) {
                    say("  server  " + text.substring(13).replaceFirst("^(POST /\\S+) .*", "$1"));
                } else {
                    hiddenLines++;
                }
            }
        }, true);
    }

    /**
     * Before Android creates the app: System.out and System.err go through lines().
     */
    @BeforeClass
    public static void tell() throws Exception {
        out = System.out;
        err = System.err;
        System.setOut(lines());
        System.setErr(lines());
        server = SdkServer.start(0);
        System.setProperty("sdk.server_url", server.getUrl());
    }

    @AfterClass
    public static void stop() {
        server.stop();
        System.setOut(out);
        System.setErr(err);
        out.println("(" + hiddenLines + " lines of the libraries' own logs not shown)");
    }

    @Test
    public void start() throws Exception {
        say("[host] stand-in SDK server on " + server.getUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        say("[host] the phone-state permission is granted; Android creates MainApplication and MainActivity");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity game = controller.get();
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) game.findViewById(id("webView1"))).getView();

        runUntil(() -> ShadowDialog.getLatestDialog() != null && name(ShadowDialog.getLatestDialog()).equals("PrivateDialog"));
        say("[user] agrees to the privacy prompt");
        click(ShadowDialog.getLatestDialog(), "btn_ok");
        runUntil(() -> name(ShadowDialog.getLatestDialog()).equals("IdentifyDialog"));
        say("[user] puts the real-name check off");
        click(ShadowDialog.getLatestDialog(), "btn_rn_close");
        runFor(3);
        say("[host] the page has loaded (the host runs no page: it tells the WebView's client)");
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        say("[host] the splash is " + splash(game));

        JsSdk cfyx = (JsSdk) shadowOf(page).getJavascriptInterface("cfyx");
        String now = "" + System.currentTimeMillis() / 1000;
        say("[page] cfyx.setExtData(role)");
        cfyx.setExtData("{\"sceneid\":\"enterServer\",\"roleid\":\"r1\",\"rolename\":\"hero\",\"rolelevel\":\"1\","
                + "\"zoneid\":\"1\",\"zonename\":\"S1\",\"role_create_time\":\"" + now + "\"}");
        runFor(1);
        say("[page] cfyx.hasFollow(...) = " + cfyx.hasFollow("", "r1", "1001", "", "", "", "", "")
                + ", cfyx.getPhoneVerifyState() = " + cfyx.getPhoneVerifyState());
        say("[page] cfyx.loadRewardVideoAd('27', '1', ...): load and show a reward video");
        cfyx.loadRewardVideoAd("27", "1", "ad" + now, "");
        runFor(1);
        say("[page] cfyx.payment(6 yuan, 60 gems)");
        cfyx.payment("{\"amount\":\"6\",\"productid\":\"p6\",\"productname\":\"60 gems\",\"billno\":\"cp" + now
                + "\",\"serverid\":\"1\",\"rolename\":\"hero\",\"level\":\"1\",\"roleid\":\"r1\",\"multiple\":\"10\"}");
        runFor(1);
        say("[page] cfyx.logout()");
        cfyx.logout();
        runFor(1);
        say("[host] the splash is " + splash(game));
        say("[user] taps the splash");
        game.findViewById(id("iv_bg")).performClick();
        runUntil(() -> name(ShadowDialog.getLatestDialog()).equals("IdentifyDialog") && ShadowDialog.getLatestDialog().isShowing());
        say("[user] puts the real-name check off");
        click(ShadowDialog.getLatestDialog(), "btn_rn_close");
        runFor(1);
        say("[host] the game goes to the background and comes back");
        controller.pause();
        controller.resume();
        say("[user] presses the back key");
        game.onBackPressed();
        runFor(1);
        say("[user] leaves through the exit dialog");
        click(ShadowDialog.getLatestDialog(), "dialog_exit");
        runFor(1);
        say("[host] MainActivity " + (game.isFinishing() ? "is finishing" : "goes on"));
    }

    private static String splash(Activity game) {
        return game.findViewById(id("iv_bg")).getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    private static int id(String name) {
        return MResources.getId(RuntimeEnvironment.getApplication(), name);
    }

    private static String name(Dialog dialog) {
        return dialog == null ? "" : dialog.getClass().getSimpleName();
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(id(id)).performClick();
    }

    private void runUntil(Callable<Boolean> condition) throws Exception {
        step(Duration.ZERO);
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            Thread.sleep(5);
            step(Duration.ZERO);
        }
    }

    /**
     * Runs the main looper for seconds of the app's time (and as long in real time, for the server).
     */
    private void runFor(int seconds) throws Exception {
        for (int i = 0; i < seconds * 20; i++) {
            Thread.sleep(50);
            step(Duration.ofMillis(50));
        }
    }

    /**
     * Runs the looper, telling the new dialogs, and creates the activities the app started.
     */
    private void step(Duration time) {
        tellDialogs();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        tellDialogs();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) {
            say("  started " + intent.getComponent().getShortClassName());
            try {
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            } catch (ClassNotFoundException e) {
                say("          (no such activity in the app)");
            }
        }
    }

    private void tellDialogs() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsTold < dialogs.size(); dialogsTold++) {
            Dialog dialog = dialogs.get(dialogsTold);
            say("  dialog  " + name(dialog) + text(dialog.getWindow().getDecorView()));
        }
    }

    /**
     * ": " and the first text the view shows that is not a button's, or "".
     */
    private static String text(View view) {
        if (view instanceof TextView && !(view instanceof Button) && ((TextView) view).getText().length() > 0) {
            return ": " + ((TextView) view).getText().toString().replace('\n', ' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                return text;
            }
        }
        return "";
    }
}
