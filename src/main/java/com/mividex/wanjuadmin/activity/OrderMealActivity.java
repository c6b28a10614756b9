/*
 * Shows the order list by placing an OrderAMealFragment in the common_h5_content container when
 * initView runs.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.OrderAMealFragment;

/**
 * 描  述：订单列表
 */

public class OrderMealActivity extends H5Activity{

    @Override
    public void initView() {
        switchFragment(new OrderAMealFragment(), R.id.common_h5_content);
    }
}
