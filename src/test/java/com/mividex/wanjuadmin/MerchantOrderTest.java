/*
 * Drives the merchant order screen against the test server. The today tab is paged by scrolling to
 * its last row until it holds every order the server dates today, and is then refreshed back to
 * one page. The history tab is filtered by picking start and end dates in date pickers and
 * searching, sorted through the right-icon popup, refreshed, and checked for missing or reversed
 * dates. Expected counts come from the server's own order list through count, so the assertions
 * follow the seed data rather than fixed totals. Each test gets a fresh signed-in activity from
 * open, and the helpers find tab fragments, their lists and their order rows by type.
 */
package com.mividex.wanjuadmin;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mividex.wanjuadmin.activity.MerchantOrderActivity;
import com.mividex.wanjuadmin.activity.OrderDetailActivity;
import com.mividex.wanjuadmin.adapter.MerchantOrderAdapter;
import com.mividex.wanjuadmin.fragment.HistoryOrderFragment;
import com.mividex.wanjuadmin.fragment.TodayOrderFragment;
import com.mividex.wanjuadmin.item.MerchantOrderItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: merchant orders, today and history, paged, refreshed, filtered by dates, sorted; a tap opens the details. */
public class MerchantOrderTest extends AppTest {

    /**
     * Built fresh by open before each test; every helper reads its fragments.
     */
    private MerchantOrderActivity screen;

    @Before
    public void open() {
        signIn();
        screen = Robolectric.buildActivity(MerchantOrderActivity.class).setup().get();
    }

    /**
     * Returns the first fragment of that type whether visible or not, since both tabs stay in the
     * manager; a missing tab fails with the type's name instead of returning null.
     */
    private Fragment tab(Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private RecyclerView list(Class<?> type) {
        // Both tabs are looked up through the same list id, so the history fragment's layout also
        // holds fragment_today_order_list.
        return tab(type).getView().findViewById(R.id.fragment_today_order_list);
    }

    /** The ids of the orders that a list shows (its product rows left out). */
    private static List<Long> orders(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        // The adapter mixes order rows with product rows, and only MerchantOrderItem rows are
        // counted, so a page of 10 orders can take more than 10 adapter items.
        for (Object row : ((MerchantOrderAdapter) list.getAdapter()).getData()) {
            if (row instanceof MerchantOrderItem) {
                ids.add(((MerchantOrderItem) row).getId());
            }
        }
        return ids;
    }

    /** How many orders the server holds to be consumed from..to days from today. */
    private static int count(int from, int to) {
        int n = 0;
        for (Object o : SERVER.list("orders")) {
            // consumeDate is epoch milliseconds turned into a local date in the system zone; days
            // is negative for past days, so count(-3, -1) counts orders consumed one to three days
            // ago and count(0, 0) those of today.
            LocalDate day = Instant.ofEpochMilli(((JSONObject) o).getLongValue("consumeDate")).atZone(ZoneId.systemDefault()).toLocalDate();
            long days = ChronoUnit.DAYS.between(LocalDate.now(), day);
            n += days >= from && days <= to ? 1 : 0;
        }
        return n;
    }

    /** Picks the day that many days ago in the date field's picker and taps 完成. */
    private void pick(int field, int daysAgo) {
        tab(HistoryOrderFragment.class).getView().findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        // DatePicker months are zero-based while LocalDate's are one-based, hence the minus one: a
        // March day is set with month 2.
        dialog.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Pulls a tab's list down to refresh it. */
    private void pull(Class<?> type) throws Exception {
        // SwipeRefreshLayout has no public way to fire a refresh, so the listener the fragment
        // registered is read from the private mListener field and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab(type).getView()
                .findViewById(R.id.fragment_today_order_refresh))).onRefresh();
    }

    private void search() {
        tab(HistoryOrderFragment.class).getView().findViewById(R.id.fragment_merchant_order_confirm).performClick();
    }

    /** The history tab once it shows the orders of 3 to 1 days ago. */
    private RecyclerView filteredHistory() {
        RecyclerView history = list(HistoryOrderFragment.class);
        // Waits for the unfiltered first page of 10 before filtering, so the check after the
        // search sees the filtered load.
        waitFor(() -> orders(history).size() == 10);
        pick(R.id.fragment_merchant_order_start, 3);
        pick(R.id.fragment_merchant_order_end, 1);
        search();
        waitFor(() -> orders(history).size() == count(-3, -1));
        return history;
    }

    @Test
    public void todayPagesToTheEndRefreshesAndOpensDetailsReadOnly() throws Exception {
        RecyclerView today = list(TodayOrderFragment.class);
        int total = count(0, 0);
        // Paging is exercised only if today holds more than two pages of 10.
        assertTrue(total > 20);
        waitFor(() -> orders(today).size() == 10);
        // Each scroll to the last adapter item asks for the next page; the loop ends when the
        // shown orders reach total, so with 25 orders it runs twice, for pages two and three.
        while (orders(today).size() < total) {
            int shown = orders(today).size();
            today.scrollToPosition(today.getAdapter().getItemCount() - 1);
            waitFor(() -> orders(today).size() > shown);
        }
        // One more scroll once every order is shown brings up the end-of-data footer.
        today.scrollToPosition(today.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(texts(today).contains("没有更多数据了"));

        pull(TodayOrderFragment.class);
        waitFor(() -> orders(today).size() == 10);

        String orderNo = SERVER.find("orders", "id", orders(today).get(0)).getString("orderNo");
        today.findViewHolderForAdapterPosition(1).itemView.performClick();
        OrderDetailActivity details = next(screen, OrderDetailActivity.class);
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("订\t单\t号：" + orderNo));
        assertTrue(texts(details.getWindow().getDecorView()).contains("转台"));
    }

    @Test
    public void historyIsFilteredByADateRangeAndSorted() {
        RecyclerView history = filteredHistory();

        // the sort popup: by amount, both tabs reload and the dates are cleared
        screen.onClickRightIcon();
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_order_filter_menus);
        idle();
        // Position 1 of the sort menu is the amount entry; afterwards the today list must start
        // with order 9009 and the history list must be back to a full unfiltered page of 10.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView today = list(TodayOrderFragment.class);
        waitFor(() -> orders(history).size() == 10 && orders(today).get(0) == 9009L);
        TextView start = tab(HistoryOrderFragment.class).getView().findViewById(R.id.fragment_merchant_order_start);
        assertEquals("", start.getText().toString());
        // Descending order by totalPrice is checked on the first two history rows only, with
        // amounts taken from the server.
        double first = SERVER.find("orders", "id", orders(history).get(0)).getDoubleValue("totalPrice");
        assertTrue(first >= SERVER.find("orders", "id", orders(history).get(1)).getDoubleValue("totalPrice"));
    }

    @Test
    public void historyRefreshDropsTheDateRange() throws Exception {
        RecyclerView history = filteredHistory();
        // A refresh after a filtered search must bring back a first page of 10 and empty the start
        // date field.
        pull(HistoryOrderFragment.class);
        waitFor(() -> orders(history).size() == 10);
        TextView start = tab(HistoryOrderFragment.class).getView().findViewById(R.id.fragment_merchant_order_start);
        assertEquals("", start.getText().toString());
        // the next page is page 2 of the whole history, not of the range that was dropped
        history.scrollToPosition(history.getAdapter().getItemCount() - 1);
        waitFor(() -> orders(history).size() > 10);
    }

    @Test
    public void dateRangeIsChecked() {
        // The checks go in order: with no dates the start is reported missing, with only a start
        // of 1 day ago the end, and with an end of 3 days ago the start lies after the end.
        search();
        assertTrue(lastToast().contains("请输入开始时间"));
        pick(R.id.fragment_merchant_order_start, 1);
        search();
        assertTrue(lastToast().contains("请输入结束时间"));
        pick(R.id.fragment_merchant_order_end, 3);
        search();
        assertTrue(lastToast().contains("开始时间大于结束时间"));
    }
}
