/*
 * Shows order details by placing an OrderDetailsFragment in the H5Activity container
 * common_h5_content when initView runs.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.OrderDetailsFragment;

/**
 * 描述：订单详情
 */

public class OrderDetailsActivity extends H5Activity{

    @Override
    public void initView() {
        switchFragment(new OrderDetailsFragment(), R.id. common_h5_content);
    }
}
