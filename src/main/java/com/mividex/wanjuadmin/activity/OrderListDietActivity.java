/*
 * Shows the diet order list by placing an OrderListDietFragment in the common_h5_content container
 * when initView runs.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.OrderListDietFragment;

/**
 * 描  述：美味
 */

public class OrderListDietActivity extends H5Activity {

    @Override
    public void initView() {
        switchFragment(new OrderListDietFragment(), R.id.common_h5_content);
    }
}
