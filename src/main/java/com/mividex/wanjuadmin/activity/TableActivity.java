/*
 * Uses the H5 activity shell, with TableFragment placed in its common_h5_content container.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.appframe.base.H5Activity;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.fragment.TableFragment;

public class TableActivity extends H5Activity {
    @Override
    public void initView() {
        switchFragment(new TableFragment(), R.id.common_h5_content);
    }
}
