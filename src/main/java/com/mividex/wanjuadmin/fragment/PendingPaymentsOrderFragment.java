/*
 * Shows the pending-payment tab of the order list. It fixes the request type to 0 and refreshes
 * through the presenter when a RefreshOrderResult with type 0 arrives on the default EventBus. It
 * subscribes after the parent's initView and unsubscribes in onDestroy, so events stop once the
 * fragment is destroyed.
 */
package com.mividex.wanjuadmin.fragment;

import android.view.View;

import com.mividex.wanjuadmin.bean.results.RefreshOrderResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待付款订单
 */
public class PendingPaymentsOrderFragment extends MineOrderFragment {

    /**
     * 待付款订单类型
     */
    private static final int TYPE_PENDING = 0;

    @Override
    public void setType() {
        // Hands type 0 to the parent, so the parent's requests load pending-payment orders.
        setRequestType(TYPE_PENDING);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The check stops a second register call if initView runs again; EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 刷新待付款订单（选中该页、支付后）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOrder(RefreshOrderResult result) {
        // Both order tabs subscribe to the same event class, so events for type 1 reach this
        // method too and must be ignored.
        if (result.getType() == TYPE_PENDING) {
            getPresenter().onRefreshOrder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregisters if registered, because unregistering an unknown subscriber is not
        // needed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
