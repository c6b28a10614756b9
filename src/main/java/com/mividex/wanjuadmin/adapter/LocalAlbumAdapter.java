/*
 * Shows local images in a three-column grid of square cells, each loading its picture through a
 * center-cropped bitmap request and showing a check box that mirrors the item's checked flag. The
 * cell size is computed once in the constructor, and the same LayoutParams object is shared by
 * every row.
 */
package com.mividex.wanjuadmin.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.mividex.appframe.base.FrameAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.image.ImageConfig;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.DensityUtils;
import com.mividex.base.tools.ScreenUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.application.WanJuApplication;
import com.mividex.wanjuadmin.item.LocalAlbumItem;

import java.util.List;

public class LocalAlbumAdapter extends FrameAdapter<LocalAlbumItem, BaseViewHolder> {

    private FrameLayout.LayoutParams mParams;

    public LocalAlbumAdapter(int layoutResId, List<LocalAlbumItem> data)
    {
        super(layoutResId, data);
        mParams=getParams();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalAlbumItem item) {
        helper.getView(R.id.item_activity_check_image_root).setLayoutParams(mParams);//每个Item的宽高
        //加载和显示图片
        String url=item.getImagePath();
        ImageView imageView = helper.getView(R.id.item_activity_check_image_picture);
        ImageConfig config = new ImageConfig();
        // A fresh ImageConfig on each bind builds the request from the view's own context;
        // centerCrop fills the square cell without distortion.
        BitmapRequestBuilder request = config.getBaseBitmapRequest(imageView.getContext(), url).centerCrop();
        ImageLoader.load(imageView, request);
        //是否选中
        CheckBox checkBox = helper.getView(R.id.item_activity_check_image_box);
        // Both states are set because recycled rows would otherwise keep the previous item's check
        // state.
        if (item.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * 获取每个item的宽高
     */
    private FrameLayout.LayoutParams getParams()
    {
        // With a 1080 px screen and dp2px(20) at 60 px, the width is (1080-60-18)/3 = 334 px;
        // integer division drops any remainder.
        int width=(ScreenUtils.getScreenWidth(WanJuApplication.getInstance())- DensityUtils.dp2px(20)-18)/3;//根据屏幕大小，设置当个图片的宽高
        return new FrameLayout.LayoutParams(width,width);
    }

}
