/*
 * Hosts AuctionFragment inside the common H5 container layout that the H5Activity base provides.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.AuctionFragment;

/**
 * desc:   竞拍详细
 */

public class AuctionActivity extends H5Activity {
    @Override
    public void initView() {
        switchFragment(new AuctionFragment(), R.id.common_h5_content);
    }

}
