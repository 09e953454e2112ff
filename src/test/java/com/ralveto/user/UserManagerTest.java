/*
 * Checks that UserManager writes saved accounts and the current login through the Context, so a
 * fresh instance reads them back in init. Each restart builds a new manager on the same
 * application Context to act as a new process.
 */
package com.ralveto.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private static UserManager restart(Context context) {
        UserManager manager = new UserManager();
        manager.init(context);
        return manager;
    }

    @Test
    public void savedAccountsAndTheLoginOutliveTheProcess() {
        Context context = RuntimeEnvironment.getApplication();
        UserManager manager = restart(context);
        UserInfo guest = new UserInfo();
        guest.uid = "7";
        guest.token = "token7";
        guest.guest = true;
        // Logs in the guest uid 7, then saves the name "player" under uid 7 and reselects it. The
        // restored user is therefore "player" with token7 and no longer a guest.
        manager.setCurrentUser(guest);
        manager.saveUser("player", "secret1", "7");
        manager.setCurrentUser("7");
        manager.saveUser("13800138000", "secret2", "8");

        manager = restart(context);
        UserInfo current = manager.getCurrentUser();
        assertTrue(manager.isLogin());
        assertEquals("player", current.userName);
        assertEquals("token7", current.token);
        assertFalse(manager.isGuest(current));
        List<UserInfo> saved = manager.getSavedUsers();
        // The account saved last comes back first, at index 0.
        assertEquals("13800138000", saved.get(0).userName);
        assertEquals("secret2", saved.get(0).password);
        assertEquals("secret1", saved.get(1).password);

        // Logging out leaves both saved accounts in place.
        manager.clearUser();
        manager = restart(context);
        assertFalse(manager.isLogin());
        assertEquals(2, manager.getSavedUsers().size());
    }
}
