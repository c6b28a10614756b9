package com.mividex.wanjuadmin;

import android.os.Looper;

import com.mividex.wanjuadmin.activity.AppStartActivity;
import com.mividex.wanjuadmin.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static {
        TestServer.SERVER.baseUrl();
    }

    @Test
    public void startPageLeadsToLoginWithoutStoredLogin() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        LoginActivity login = TestServer.next(start, LoginActivity.class);
        assertTrue(start.isFinishing());
        assertTrue(TestServer.texts(login.getWindow().getDecorView()).toString(), login.findViewById(R.id.activity_login_button) != null);
    }
}
