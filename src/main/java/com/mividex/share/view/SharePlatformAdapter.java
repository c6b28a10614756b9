/*
 * Binds each SharePlatform to one cell of the given layout, writing its name into the name text
 * view and its logo resource into the image view. The layout must contain both ids.
 */
package com.mividex.share.view;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.share.R;

import java.util.List;

/**
 * 分享平台列表的Adapter
 */

public class SharePlatformAdapter extends BaseQuickAdapter<SharePlatform, BaseViewHolder> {

    public SharePlatformAdapter(int layoutResId, List<SharePlatform> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharePlatform item) {
        helper.setText(R.id.custom_share_menu_item_name, item.getPlatformName());
        helper.setImageResource(R.id.custom_share_menu_item_logo, item.getPlatformLogo());
    }

}
