/*
 * Shows LocalConsumeFragment inside the common_h5_content container of the H5Activity layout.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.LocalConsumeFragment;

public class LocalConsumeActivity extends H5Activity {

    @Override
    public void initView() {
        switchFragment(new LocalConsumeFragment(), R.id.common_h5_content);
    }

}
