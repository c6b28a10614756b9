/*
 * Checks where the start page leads. With no stored login it opens LoginActivity and finishes.
 * With a stored login it first gets a new token from the fake server, then opens MainActivity.
 */
package com.mividex.wanjuadmin;

import android.os.Looper;

import com.mividex.wanjuadmin.activity.AppStartActivity;
import com.mividex.wanjuadmin.activity.LoginActivity;
import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the start page, then the login screen or, with a stored login refreshed silently, the main screen. */
public class StartTest extends AppTest {

    @Before
    public void noStoredLogin() {
                // Each test starts with no stored login; the second one signs in itself.
                UserInfoEntity.getInstance().clear();
    }

    @Test
    public void withoutStoredLoginLeadsToLogin() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Advances the main looper's clock 2.6 s so the start page's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        next(start, LoginActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void storedLoginIsRefreshedAndLeadsToMain() {
        signIn();
        String stale = UserInfoEntity.getInstance().getToken();
        // Dropping the server's token for employee 11 makes the stored one stale, so the start
        // page has to fetch a new one.
        SERVER.find("employees", "id", 11).remove("token");
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        waitFor(() -> !stale.equals(UserInfoEntity.getInstance().getToken()));
        assertEquals(SERVER.find("employees", "id", 11).getString("token"), UserInfoEntity.getInstance().getToken());
        assertNotEquals("", UserInfoEntity.getInstance().getToken());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        next(start, MainActivity.class);
    }
}
