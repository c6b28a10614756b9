package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the mineReserveOrderDetails page through getLocalUrl, with no extra parameters.
 */
public class ReserveOrderDetailsFragment extends H5Fragment {
    @Override
    public void init() {
        String url = getLocalUrl("mineReserveOrderDetails");
        loadUrl(url);
    }
}
