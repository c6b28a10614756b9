/*
 * Reservation screen whose view setup only places a ReserveTableFragment inside the common H5
 * content container.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.ReserveTableFragment;

/**
 * 据餐预约
 */
public class ReserveTableActivity extends H5Activity {
    @Override
    public void initView() {
        switchFragment(new ReserveTableFragment(), R.id.common_h5_content);
    }
}
