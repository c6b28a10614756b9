/*
 * Checks the main screen after sign-in: the home fragment is visible at start, storage write
 * permission is the newest permission request, and selecting the message and mine items of the
 * bottom bar makes the matching fragment visible, with the mine tab showing the signed-in user's
 * name in the window.
 */
package com.mividex.wanjuadmin;

import android.Manifest;
import android.support.v4.app.Fragment;

import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.fragment.HomeFragment;
import com.mividex.wanjuadmin.fragment.MessageFragment;
import com.mividex.wanjuadmin.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06: the main screen's three tabs and the storage permission prompt. */
public class MainTest extends AppTest {

    /**
     * Returns the first fragment that is an instance of type and visible, or null when none is;
     * hidden tab fragments still held by the manager are skipped, so the checks tell which tab is
     * on screen.
     */
    private static Fragment shown(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndStorageIsAskedFor() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shown(main, HomeFragment.class) != null);
        // getLastRequestedPermission gives only the newest request, so this passes only if storage
        // was the last permission asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        android.support.design.widget.BottomNavigationView bar = main.findViewById(R.id.activity_main_bottom_navigation);
        bar.setSelectedItemId(R.id.activity_main_bottom_navigation_message);
        idle();
        assertTrue(shown(main, MessageFragment.class) != null);
        bar.setSelectedItemId(R.id.activity_main_bottom_navigation_mine);
        idle();
        assertTrue(shown(main, MineFragment.class) != null);
        assertTrue(texts(main.getWindow().getDecorView()).contains("李明"));
    }
}
