/*
 * Reservation summary screen whose setup only puts a ReserveRoomFragment into the common H5
 * content container.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.ReserveRoomFragment;

/**
 * 据餐预约总表
 */
public class ReserveRoomActivity extends H5Activity {
    @Override
    public void initView() {
        switchFragment(new ReserveRoomFragment(), R.id.common_h5_content);
    }
}
