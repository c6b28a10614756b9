/*
 * Shows order H5 content by placing an OrderFragment into the shared H5 content container view.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.OrderFragment;

public class OrderActivity extends H5Activity {

    @Override
    public void initView() {
        switchFragment(new OrderFragment(), R.id.common_h5_content);
    }

}
