/*
 * Shows the club order list by placing an OrderListClubFragment in the common_h5_content container
 * when initView runs.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.OrderListClubFragment;

/**
 * 描  述：会所
 */

public class OrderListClubActivity extends H5Activity {

    @Override
    public void initView() {
        switchFragment(new OrderListClubFragment(), R.id.common_h5_content);
    }
}
