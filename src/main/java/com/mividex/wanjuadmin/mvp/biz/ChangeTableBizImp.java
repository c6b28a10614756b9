/*
 * Posts a table-change request for a booking, with the current user's token and a fixed change
 * source.
 */
package com.mividex.wanjuadmin.mvp.biz;

import com.mividex.base.https.callback.RequestCallback;
import com.mividex.base.https.utils.HttpsUtils;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;

import java.util.HashMap;

public class ChangeTableBizImp implements IChangeTableBiz {
    @Override
    public void onChangeTable(long bookingId, long seatId, RequestCallback callback) {
        String url = ApiConstant.CHANGE_ORDER;
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", UserInfoEntity.getInstance().getToken());
        param.put("bookingId", bookingId);
        // The seatId argument is the destination seat and is sent under the key toSeatId.
        param.put("toSeatId", seatId);
        // The value 4 is the same for every call from this class.
        param.put("changeFrom", 4); //转台来源
        HttpsUtils.getInstance().post(url, param, callback);
    }
}
