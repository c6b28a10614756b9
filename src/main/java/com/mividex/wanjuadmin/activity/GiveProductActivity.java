/*
 * Shows the give-product H5 page by placing GiveProductFragment into the common H5 container
 * during view setup.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.GiveProductFragment;

/**
 * Description:赠送给客户的商品,h5加载界面
 */
public class GiveProductActivity extends H5Activity {

    @Override
    public void initView() {
        switchFragment(new GiveProductFragment(), R.id.common_h5_content);
    }

}
