/*
 * Opens the local web page drindList, passing the current user's merchant id as the storeid
 * parameter.
 */
package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.h5.H5Fragment;

import java.util.HashMap;
import java.util.Map;

public class OrderAMealFragment extends H5Fragment{

    @Override
    public void init() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeid", UserInfoEntity.getInstance().getMerchantId());
        String url = getLocalUrl("drindList", map);
        loadUrl(url);
    }

}
