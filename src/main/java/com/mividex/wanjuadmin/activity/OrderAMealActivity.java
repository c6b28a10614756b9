/*
 * Shows meal-ordering H5 content by placing an OrderAMealFragment into the shared H5 content
 * container.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.OrderAMealFragment;

public class OrderAMealActivity extends H5Activity {

    @Override
    public void initView() {
        switchFragment(new OrderAMealFragment(), R.id.common_h5_content);
    }
}
