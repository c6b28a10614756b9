/*
 * Hosts BarReservePayFragment in the H5Activity base's common_h5_content container.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.BarReservePayFragment;

/**
 * desc:   酒吧订台
 */

public class BarReservePayActivity extends H5Activity {

    @Override
    public void initView() {
        switchFragment(new BarReservePayFragment(), R.id.common_h5_content);
    }

}
