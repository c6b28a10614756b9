/*
 * Shows the on-site consumption screen: init resolves the local page keyed "scene" and passes that
 * URL to loadUrl.
 */
package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * 现场消费
 */

public class LocalConsumeFragment extends H5Fragment {
    @Override
    public void init() {
        String url = getLocalUrl("scene");
        loadUrl(url);
    }
}
