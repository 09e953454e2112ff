/*
 * Checks two jobs of DialogManager against a Robolectric activity: canShow, which caps how often
 * each reminder may come for a user and counts every allowed call, and enqueue, which keeps
 * dialogs waiting until the one on screen is dismissed. Each scenario uses its own uid ("1" to
 * "5"), so the counts and times one scenario writes into the activity's preferences don't change
 * another's results.
 */
package com.ralveto.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.PreferenceStore;
import com.ralveto.wight.AccountBindDialog;
import com.ralveto.wight.LibaoBindDialog;
import com.ralveto.wight.SetPswDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    /**
     * A built and started activity, whose SharedPreferences hold the login times and counters the
     * checks read and write.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DialogManager manager = new DialogManager();

    @Test
    public void theRemindersKeepTheirDailyCaps() {
        // The visitor reminder waits two hours after the first login; on later days it comes three
        // times a day.
        assertFalse(manager.canShow(activity, "1", DialogManager.TYPE_VISITOR, ""));
        // Moves uid 2's first login 25 hours back, past the two-hour wait, so only the daily count
        // limits it; uid 1 had no such record and was refused.
        activity.getSharedPreferences("2_record", 0).edit()
                .putString("first_login_time", "" + (System.currentTimeMillis() - 25 * 3600 * 1000L)).apply();
        // Every call that returns true counts as a showing, so three calls pass and the fourth
        // below is refused.
        for (int i = 0; i < 3; i++) {
            assertTrue(manager.canShow(activity, "2", DialogManager.TYPE_VISITOR, ""));
        }
        assertFalse(manager.canShow(activity, "2", DialogManager.TYPE_VISITOR, ""));

        // Setting a password: twice a day, unless it is asked for (data 1).
        assertTrue(manager.canShow(activity, "3", DialogManager.TYPE_SET_PSW, null));
        assertTrue(manager.canShow(activity, "3", DialogManager.TYPE_SET_PSW, null));
        assertFalse(manager.canShow(activity, "3", DialogManager.TYPE_SET_PSW, null));
        // Data 1 still passes after both allowed calls of the day are used up.
        assertTrue(manager.canShow(activity, "3", DialogManager.TYPE_SET_PSW, 1));

        // Phone binding: three times a day, or without a cap when the stored popup time is 0.
        for (int i = 0; i < 3; i++) {
            assertTrue(manager.canShow(activity, "4", DialogManager.TYPE_IDENTIFY, DialogManager.TYPE_MOBILE));
        }
        assertFalse(manager.canShow(activity, "4", DialogManager.TYPE_IDENTIFY, DialogManager.TYPE_MOBILE));
        // Stores 0 under "pupuptime_mobile" in the "account_file_name" store, which lifts the
        // phone-binding cap so a fourth call passes.
        new PreferenceStore(activity).putInt("account_file_name", "pupuptime_mobile", 0);
        assertTrue(manager.canShow(activity, "4", DialogManager.TYPE_IDENTIFY, DialogManager.TYPE_MOBILE));
    }

    @Test
    public void aDismissedDialogLetsTheNextOneShow() {
        // With the gift switch at 1, the phone-binding entry queued first appears as a
        // LibaoBindDialog.
        AppConfig.isGiftOpen = 1;
        // Queued in this order; only the first shows at once, and the others wait for it.
        manager.enqueue(activity, "5", DialogManager.TYPE_IDENTIFY, DialogManager.TYPE_MOBILE, 0);
        manager.enqueue(activity, "5", DialogManager.TYPE_ACCOUNT_BIND, null, 0);
        manager.enqueue(activity, "5", DialogManager.TYPE_SET_PSW, 1, 0);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof LibaoBindDialog);
        gift.dismiss();
        // Runs the main looper so work posted by the dismissal happens before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof AccountBindDialog);
        bind.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SetPswDialog);
    }
}
