/*
 * Checks the my-orders screen's four tabs against the test server. Each tab is selected by index,
 * and its fragment's list must reach the number of the signed-in employee's orders in that tab's
 * statuses; the first tab is also paged to its end-of-data footer. Tapping the first unpaid order
 * opens its details. Expected counts come from mine, which filters the server's orders by employee
 * 11 and status.
 */
package com.mividex.wanjuadmin;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.wanjuadmin.activity.MineOrderActivity;
import com.mividex.wanjuadmin.activity.OrderDetailActivity;
import com.mividex.wanjuadmin.fragment.CostOrderFragment;
import com.mividex.wanjuadmin.fragment.PendingPaymentsOrderFragment;
import com.mividex.wanjuadmin.fragment.RefundOrderFragment;
import com.mividex.wanjuadmin.fragment.UnusedOrderFragment;
import com.mividex.wanjuadmin.item.MineOrderItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** J30: my orders in four tabs (可使用, 待付款, 已消费, 退款), each paged; a tap opens the details. */
public class MineOrderTest extends AppTest {

    /** How many orders of the signed-in employee (11) the server holds in those statuses. */
    private static int mine(Integer... statuses) {
        int n = 0;
        for (Object o : SERVER.list("orders")) {
            JSONObject order = (JSONObject) o;
            // Statuses are matched exactly against the varargs, so mine(2, 5) counts statuses 2
            // and 5 together, and a call with no statuses counts nothing.
            n += order.getLongValue("employeeId") == 11 && Arrays.asList(statuses).contains(order.getIntValue("status")) ? 1 : 0;
        }
        return n;
    }

    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static RecyclerView list(MineOrderActivity screen, int tab, Class<?> type) {
        ((TabLayout) screen.findViewById(R.id.activity_mine_order_tab)).getTabAt(tab).select();
        idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.fragment_mine_order_list);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void fourTabsListTheirOrdersPagedAndATapOpensTheDetails() {
        signIn();
        MineOrderActivity screen = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("可使用", "待付款", "已消费", "退款")));

        RecyclerView usable = list(screen, 0, UnusedOrderFragment.class);
        int total = mine(2, 5);
        waitFor(() -> rows(usable) == 10);
        // A single scroll must load the rest, so this tab is expected to hold at most two pages of
        // 10.
        usable.scrollToPosition(usable.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(usable) == total);
        usable.scrollToPosition(usable.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(usable).contains("没有更多数据了"));

        // Each entry is tab index, fragment type and expected count: 待付款 takes statuses 0 and 1,
        // 已消费 takes 6, and 退款 takes 7 to 9.
        List<Object[]> tabs = Arrays.asList(new Object[]{1, PendingPaymentsOrderFragment.class, mine(0, 1)},
                new Object[]{2, CostOrderFragment.class, mine(6)}, new Object[]{3, RefundOrderFragment.class, mine(7, 8, 9)});
        for (Object[] tab : tabs) {
            RecyclerView list = list(screen, (Integer) tab[0], (Class<?>) tab[1]);
            waitFor(() -> rows(list) == (Integer) tab[2]);
        }

        RecyclerView unpaid = list(screen, 1, PendingPaymentsOrderFragment.class);
        // The id of the first unpaid row is read before the tap, so the details can be matched
        // against its order number on the server.
        long id = ((MineOrderItem) ((BaseQuickAdapter<?, ?>) unpaid.getAdapter()).getData().get(0)).getId();
        unpaid.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity details = next(screen, OrderDetailActivity.class);
        waitFor(() -> texts(details.getWindow().getDecorView()).contains("订\t单\t号：" + SERVER.find("orders", "id", id).getString("orderNo")));
    }
}
