/*
 * Contract for looking up a coupon code and checking it against a seat id.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface ICouponCodeBiz {
    void queryCouponCode(String code, RequestCallback callback);

    void checkCouponCode(String code, long seatId, RequestCallback callback);
}
