/*
 * Loads the current user's orders of one category, page by page, and sends each outcome to the
 * IMineOrderView. The category is an int type, set in the constructor or by setType. getUrl maps
 * it to an ApiConstant argument each time a request starts. Refresh asks for page 1 and stops the
 * refresh indicator in onFinished. Load-more takes the caller's page.
 */
package com.mividex.wanjuadmin.mvp.presenter;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.LogUtils;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.constants.ApiConstant;
import com.mividex.wanjuadmin.mvp.biz.IMineOrderBiz;
import com.mividex.wanjuadmin.mvp.biz.MineOrderBizImp;
import com.mividex.wanjuadmin.mvp.view.IMineOrderView;

/**
 * <p>我的订单
 *
 */
public class MineOrderPresenter extends Presenter {
    /**
     * Values accepted by setType and the constructor. getUrl maps each one to an ApiConstant
     * argument.
     */
    private static final int PENDING_TYPE_CODE = 0;   //待处理
    private static final int UNUSED_TYPE_CODE = 1;     //待使用
    /**
     * Maps to ApiConstant.MINE_ORDER_COST in getUrl.
     */
    private static final int COST_TYPE_CODE = 2;
    private static final int REFUND_TYPE_CODE = 3;      //待退款

    private IMineOrderView view;
    private IMineOrderBiz biz;
    /**
     * Read by getUrl. Its value when a request starts chooses the order category.
     */
    private int type;

    /**
     * Takes effect on the next request, because getUrl is read each time a request starts.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * For example, type 3 gives MINE_ORDER_REFUND, and any value outside 0 to 3, such as 7,
     * reaches the default branch.
     */
    public String getUrl() {
        String argument;
        switch (type) {
            case PENDING_TYPE_CODE:
                argument = ApiConstant.MINE_ORDER_PENDING;
                break;
            case UNUSED_TYPE_CODE:
                argument = ApiConstant.MINE_ORDER_UNUSED;
                break;
            case COST_TYPE_CODE:
                argument = ApiConstant.MINE_ORDER_COST;
                break;
            case REFUND_TYPE_CODE:
                argument = ApiConstant.MINE_ORDER_REFUND;
                break;
            default:
                // An unknown type yields an empty string, which is still passed to
                // biz.getMineOrder.
                argument = "";
                break;
        }
        return argument;
    }

    /**
     * type may be any int, and it is only checked later in getUrl.
     */
    public MineOrderPresenter(IMineOrderView view, int type) {
        this.view = view;
        this.biz = new MineOrderBizImp();
        this.type = type;
    }

    public void onLoadMoreOrder(int page) {
        String url = getUrl();
        // The chosen url is logged at error level before each load-more request.
        LogUtils.e(url);
        biz.getMineOrder(url, page, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onLoadMoreSuccess(result);
                } else {
                    // onConvert builds the ResponseResult from the result's error code and
                    // message.
                    view.onLoadMoreFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onLoadMoreFailed(result);
            }
        });
    }

    public void onRefreshOrder() {
        String url = getUrl();
        LogUtils.e(url);

        // Page is fixed at 1. The url is taken from getUrl once, so a later setType does not
        // affect this request.
        biz.getMineOrder(url, 1, new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    view.onRefreshSuccess(result);
                } else {
                    view.onRefreshFailed(onConvert(result));
                }
            }

            @Override
            public void onFailed(ResponseResult result) {
                super.onFailed(result);
                view.onRefreshFailed(result);
            }

            @Override
            public void onFinished() {
                // Stops the refresh indicator from the finish hook. The load-more callback has no
                // such override.
                super.onFinished();
                view.onStopRefresh();
            }
        });
    }
}
