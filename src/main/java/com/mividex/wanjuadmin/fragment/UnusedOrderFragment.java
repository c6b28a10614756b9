/*
 * Shows the usable-orders tab of the order list. It fixes the request type to 1 and refreshes
 * through the presenter when a RefreshOrderResult with type 1 arrives on the default EventBus. It
 * subscribes after the parent's initView and unsubscribes in onDestroy.
 */
package com.mividex.wanjuadmin.fragment;

import android.view.View;

import com.mividex.wanjuadmin.bean.results.RefreshOrderResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 可使用订单
 */
public class UnusedOrderFragment extends MineOrderFragment {

    /**
     * 可使用订单类型
     */
    private static final int TYPE_UNUSED = 1;

    @Override
    public void setType() {
        // Hands type 1 to the parent, so the parent's requests load orders that can still be used.
        setRequestType(TYPE_UNUSED);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The check prevents the exception EventBus throws when the same subscriber registers
        // twice, e.g. if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 刷新可使用订单（选中该页、退订后）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrder(RefreshOrderResult result) {
        // Events with type 0 are meant for the pending-payment tab, which listens for the same
        // class, so they are skipped here.
        if (result.getType() == TYPE_UNUSED) {
            getPresenter().onRefreshOrder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, keeping onDestroy from acting on a subscriber that
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
