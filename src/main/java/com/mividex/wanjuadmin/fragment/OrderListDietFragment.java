package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the restaurantOrder page through getLocalUrl, with no extra parameters.
 */
public class OrderListDietFragment extends H5Fragment {

    @Override
    public void init() {
        String url = getLocalUrl("restaurantOrder");
        loadUrl(url);
    }

}
