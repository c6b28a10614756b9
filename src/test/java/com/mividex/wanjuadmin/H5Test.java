/*
 * Checks that the screens built on H5Fragment load the right local asset page and handle titles,
 * back presses and links, using helpers shared with BridgeTest. Each test builds the screen, takes
 * its H5Fragment with h5, and reads the WebView's last loaded URL through Robolectric's shadow,
 * which records URLs instead of rendering them. The expected URL is PAGE with the screen's page
 * name appended.
 */
package com.mividex.wanjuadmin;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebViewClient;

import com.mividex.wanjuadmin.activity.*;
import com.mividex.wanjuadmin.fragment.HomeFragment;
import com.mividex.wanjuadmin.h5.H5Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Scanner;

import static com.mividex.wanjuadmin.BridgeTest.h5;
import static com.mividex.wanjuadmin.BridgeTest.pressBack;
import static com.mividex.wanjuadmin.BridgeTest.prompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37: each H5 screen opens its local page in the H5 fragment, with its title bar and back handling. */
public class H5Test extends AppTest {

    /**
     * Local entry page with the page name appended after "name=/", so OrderActivity must load PAGE
     * + "mineOrder".
     */
    private static final String PAGE = "file:///android_asset/h5/index.html?name=/";

    @Test
    public void auctionOpensFromHomeWithItsTitleAndBackCloses() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = home.getView().findViewById(R.id.fragment_home_recycler);
        // The holder at position 11 exists only once that row is laid out, so the grid is scrolled
        // and idled first.
        grid.scrollToPosition(11);
        idle();
        grid.findViewHolderForAdapterPosition(11).itemView.performClick();
        AuctionActivity auction = next(main, AuctionActivity.class);
        H5Fragment page = h5(auction);
        assertEquals(PAGE + "auction", shadowOf(page.wvWebView).getLastLoadedUrl());
        // the page asks the bridge for its title, as index.html does
        assertTrue(new Scanner(auction.getAssets().open("h5/index.html"), "UTF-8").useDelimiter("\\A").next().contains("auction: \"竞拍\""));
        // prompt sends the call as the page would; the bridge answers with status 0 and an empty
        // message, and the title bar then shows the value.
        assertEquals("{\"message\":\"\",\"status\":0}", prompt(page, "setTitle", "{\"type\":\"text\",\"value\":\"竞拍\"}"));
        assertEquals("竞拍", page.tbTitlebar.getMiddleTitle().getText().toString());

        // Back on the page closes the auction screen.
        pressBack(page);
        assertTrue(auction.isFinishing());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        page = h5(wallet);
        // The title bar's left icon closes a screen the same way.
        page.tbTitlebar.getLeftIcon().performClick();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void everyStartedH5ScreenLoadsItsLocalPage() {
        signIn();
        // Each row pairs a screen with the page name its URL must end with; a name may carry extra
        // parameters, as in storeid=1.
        Object[][] screens = {
                {AuctionActivity.class, "auction"}, {BarReservePayActivity.class, "barReservePay"},
                {GiveProductActivity.class, "send"}, {GiveProductListActivity.class, "GivePresent"},
                {LocalConsumeActivity.class, "scene"}, {OrderAMealActivity.class, "drindList&storeid=1"},
                {OrderActivity.class, "mineOrder"}, {PayBillActivity.class, "pay"}, {ReserveRoomActivity.class, "ClubReserve"},
                {ReserveTableActivity.class, "DietReserve"}, {WalletActivity.class, "Wallet"}};
        for (Object[] screen : screens) {
            // buildActivity needs a Class of an Activity, so the Object cell is cast, with the
            // unchecked warning suppressed.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            H5Fragment page = h5((FragmentActivity) activity);
            assertEquals(PAGE + screen[1], shadowOf(page.wvWebView).getLastLoadedUrl());
            assertTrue(page.tbTitlebar.isShown());
        }
    }

    @Test
    public void onlyTheAppsOwnPagesOpenInThePage() {
        signIn();
        H5Fragment page = h5(Robolectric.buildActivity(OrderActivity.class).setup().get());
        // a local page reads no other file or site
        assertFalse(page.wvWebView.getSettings().getAllowUniversalAccessFromFileURLs());
        WebViewClient client = shadowOf(page.wvWebView).getWebViewClient();
        // A local page and the server's own URL both load inside the WebView.
        client.shouldOverrideUrlLoading(page.wvWebView, PAGE + "mineOrderDetails");
        assertEquals(PAGE + "mineOrderDetails", shadowOf(page.wvWebView).getLastLoadedUrl());
        String about = SERVER.baseUrl() + "/mtapi/api/e/aboutUs/getAboutUsUrl";
        client.shouldOverrideUrlLoading(page.wvWebView, about);
        assertEquals(about, shadowOf(page.wvWebView).getLastLoadedUrl());
        // a link to another site does not load beside the bridge: the browser opens it
        assertTrue(client.shouldOverrideUrlLoading(page.wvWebView, "https://other.example/"));
        assertEquals(about, shadowOf(page.wvWebView).getLastLoadedUrl());
        // The refused link leaves through a started intent whose data is that URL.
        assertEquals("https://other.example/", shadowOf(page.getActivity()).getNextStartedActivity().getDataString());
    }
}
