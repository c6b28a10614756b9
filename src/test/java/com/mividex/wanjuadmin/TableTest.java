/*
 * Checks the seat map screen. TableActivity's TableFragment loads the merchant's plan page from
 * the fake server into a WebView. The test reads that page and hands the first reserve button's
 * seat JSON to the JS bridge. It then checks that returning from the booking page, and
 * RefreshEvents 2002 and 2001, load the map again.
 */
package com.mividex.wanjuadmin;

import com.alibaba.fastjson.JSON;
import com.mividex.appframe.entity.RefreshEvent;
import com.mividex.h5library.interfaces.AppJavaInterface;
import com.mividex.wanjuadmin.activity.BarReservePayActivity;
import com.mividex.wanjuadmin.activity.TableActivity;
import com.mividex.wanjuadmin.fragment.TableFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36: 桌台动态 shows the merchant's seat map; 预订 opens the booking payment page, and the map reloads on return and on RefreshEvent 2001 and 2002. */
public class TableTest extends AppTest {

    /** The URL that the seat map's WebView last loaded. */
    static String loaded(TableActivity table) {
        return shadowOf(map(table).wvWebView).getLastLoadedUrl();
    }

    /** The page at that URL as the server serves it to the WebView. */
    static String page(String url) throws IOException {
        return read(new URL(url).openStream());
    }

    /**
     * Copies the whole stream into memory and decodes it as UTF-8. Try-with-resources closes the
     * stream even when a read throws.
     */
    static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The seat JSON that the first free seat's button for that action hands to the bridge. */
    static String seat(String page, String action) {
        // The action goes into the pattern as it is, so it must hold no regex metacharacters. find
        // takes the first matching button on the page.
        Matcher m = Pattern.compile("data-seat='([^']*)' onclick=\"ptvAction.serverSyn\\('" + action + "'").matcher(page);
        assertTrue(m.find());
        // &amp; is undone last, so an escaped "&amp;quot;" becomes the text "&quot;" and is not
        // turned into a quote.
        return m.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&amp;", "&");
    }

    @Test
    public void seatMapShowsTheSeatsReserveOpensBookingAndEventsReloadIt() throws Exception {
        signIn();
        // Home's 桌台动态 tile opens TableActivity (HomeTest)
        ActivityController<TableActivity> screen = Robolectric.buildActivity(TableActivity.class).setup();
        TableActivity table = screen.get();
        String url = loaded(table);
        assertTrue(url, url.startsWith(SERVER.baseUrl() + "/mtapi/api/mt/merchant/planImg?id=1&from=3&token="));
        assertTrue(texts(table.getWindow().getDecorView()).contains("桌台动态"));
        String page = page(url);
        assertTrue(page.contains("K01</b> 已预订") && page.contains("卡座") && page.contains("包厢"));

        String seat = seat(page, "reserveResult");
        // Calls the bridge as the page's button would, with the same action and seat JSON.
        new AppJavaInterface().serverSyn("reserveResult", seat);
        next(table, BarReservePayActivity.class);
        // With the WebView blanked first, the next assertEquals can only pass if the map was
        // loaded again.
        map(table).wvWebView.loadUrl("about:blank");
        screen.pause().resume();
        assertEquals(url, loaded(table));

        map(table).wvWebView.loadUrl("about:blank");
        EventBus.getDefault().post(new RefreshEvent(2002));
        assertEquals(url, loaded(table));
        // Unlike 2002, event 2001 appends the reserved seat's consumeDate and seatCode to the map
        // URL.
        EventBus.getDefault().post(new RefreshEvent(2001));
        String date = JSON.parseObject(seat).getString("consumeDate");
        String code = JSON.parseObject(seat).getString("seatCode");
        assertEquals(url + "&time=" + date + "&seatCode=" + code, loaded(table));
        assertTrue(page(loaded(table)).contains("seat free mark\"><b>" + code + "</b>"));
    }

    static TableFragment map(TableActivity table) {
        // The map fragment sits in the common_h5_content container; its wvWebView field is the
        // WebView whose loads are checked.
        return (TableFragment) table.getSupportFragmentManager().findFragmentById(R.id.common_h5_content);
    }
}
