package com.mividex.wanjuadmin.fragment;

import com.mividex.wanjuadmin.h5.H5Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the mineClubOrder page through getlocalUrl, with no extra parameters.
 */
public class OrderListClubFragment extends H5Fragment{

    @Override
    public void init() {
        Map<String , String> map = new HashMap<>();
        String url = getlocalUrl("mineClubOrder");
        loadUrl(url);
    }
}
