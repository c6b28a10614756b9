/*
 * Contract for moving a booking to another seat, answered through a RequestCallback.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;

public interface IChangeTableBiz {
    void onChangeTable(long bookingId, long seatId, RequestCallback callback);
}
