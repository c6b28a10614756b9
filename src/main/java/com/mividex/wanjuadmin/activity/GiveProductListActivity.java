/*
 * Shows the customer give-product list by placing GiveProductListFragment into the common H5
 * container during view setup.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.GiveProductListFragment;

/**
 * Description:我的客户赠送商品列表
 */
public class GiveProductListActivity extends H5Activity {

    @Override
    public void initView() {
        switchFragment(new GiveProductListFragment(), R.id.common_h5_content);
    }


}
