/*
 * Wallet screen built on H5Activity that, when its view is set up, places a WalletFragment into
 * the common_h5_content container.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.WalletFragment;

/**
 * 钱包
 */
public class WalletActivity extends H5Activity {
    @Override
    public void initView() {
        switchFragment(new WalletFragment(), R.id.common_h5_content);
    }
}
