/*
 * Screen that puts a PayBillFragment into the common H5 content container when its view is set up.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.PayBillFragment;

public class PayBillActivity extends H5Activity {
    @Override
    public void initView() {
        switchFragment(new PayBillFragment(), R.id.common_h5_content);
    }
}
