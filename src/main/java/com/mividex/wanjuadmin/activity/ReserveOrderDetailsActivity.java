/*
 * Reservation-details screen that, on view setup, shows a ReserveOrderDetailsFragment inside the
 * shared H5 content container.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.ReserveOrderDetailsFragment;

/**
 * 预约明细
 */
public class ReserveOrderDetailsActivity extends H5Activity {
    @Override
    public void initView() {
        switchFragment(new ReserveOrderDetailsFragment(), R.id.common_h5_content);
    }
}
