package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the mineClubOrder page through getLocalUrl, with no extra parameters.
 */
public class OrderListClubFragment extends H5Fragment{

    @Override
    public void init() {
        String url = getLocalUrl("mineClubOrder");
        loadUrl(url);
    }
}
