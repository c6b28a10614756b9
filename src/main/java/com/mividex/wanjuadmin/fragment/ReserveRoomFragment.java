package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

/**
 * Loads the ClubReserve page through getLocalUrl, with no extra parameters.
 */
public class ReserveRoomFragment extends H5Fragment {

    @Override
    public void init() {
        String url = getLocalUrl("ClubReserve");
        loadUrl(url);
    }

}
