/*
 * Shows the merchant's table map as a web page and reacts to EventBus messages from that page and
 * from elsewhere in the app. loadWeb builds the map URL from the logged-in user's merchant id and
 * token and loads it, and init calls it once the view exists. onTableResult stores the JSON from
 * each page action in mJsonStr. For refresh code 2001, onRefresh later parses that JSON to reload
 * the map with a time and seat code. isRefresh is set after the reservation payment screen opens,
 * so onResume reloads the map once on return.
 */
package com.mividex.wanjuadmin.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.mividex.appframe.base.H5Activity;
import com.mividex.appframe.entity.RefreshEvent;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.JsonUtils;
import com.mividex.h5library.h5frame.RequestBody;
import com.mividex.wanjuadmin.activity.BarReservePayActivity;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.BookSeatResult;
import com.mividex.wanjuadmin.bean.results.SelectTableResult;
import com.mividex.wanjuadmin.constants.ApiConstant;
import com.mividex.wanjuadmin.h5.H5Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 桌台动态
 */

public class TableFragment extends H5Fragment {
    /**
     * Set only after opening the reservation payment screen and cleared by each loadWeb, so
     * onResume reloads at most once per opening.
     */
    private boolean isRefresh;
    private String mJsonStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass onCreate has already registered this object, and EventBus rejects a
        // second registration, so this check keeps that call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) loadWeb();
    }

    @Override
    public void init() {
        loadWeb();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    public void loadWeb() {
        String url = ApiConstant.MERCHANT_MAP
                + "?id=" + UserInfoEntity.getInstance().getMerchantId()
                + "&from=3"
                + "&token=" + UserInfoEntity.getInstance().getToken();
        loadUrl(url);
        tbTitlebar.setMiddleTitle("桌台动态");
        isRefresh = false;
    }


    /**
     * 接受预订桌台事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableResult(RequestBody body) {
        // Overwritten for every action, including cancelBookingResult below, which does nothing else.
        mJsonStr = body.getJsonArg();
        switch (body.getAction()) {
            case "reserveResult":
                //跳转至预订
                Activity activity = getActivity();
                ((H5Activity) activity).openActivity(activity, BarReservePayActivity.class);
                isRefresh = true;
                break;
            case "changeSeatResult":
                //转台：选中的桌台交给转台页面，关闭桌台图
                EventBus.getDefault().post(JsonUtils.fromJson(mJsonStr, SelectTableResult.class));
                getActivity().finish();
                break;
            case "cancelBookingResult":
                break;
        }
    }

    /**
     * 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        switch (event.getCode()) {
            case 2002:
                loadWeb();
                break;
            case 2001:
                String url = ApiConstant.MERCHANT_MAP
                        + "?id=" + UserInfoEntity.getInstance().getMerchantId()
                        + "&from=3"
                        + "&token=" + UserInfoEntity.getInstance().getToken();
                // Without JSON from an earlier page action, the map is not reloaded at all for
                // this code.
                if (EmptyUtils.isEmpty(mJsonStr)) return;
                BookSeatResult bookSeatResult = JsonUtils.fromJson(mJsonStr, BookSeatResult.class);
                if (bookSeatResult != null) {
                    // If parsing yields null, the plain map URL is kept, so the page still
                    // reloads, just without a preset time or seat.
                    url += "&time=" + bookSeatResult.getConsumeDate() + "&seatCode=" + bookSeatResult.getSeatCode();
                }
                loadUrl(url);
                break;
        }

    }
}
