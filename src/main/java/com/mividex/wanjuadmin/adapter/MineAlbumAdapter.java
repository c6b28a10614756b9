/*
 * Shows album photos in a four-column grid of equal square cells; an item whose image path is the
 * literal "add_image" renders as an add tile instead of a photo. Photo cells load a center-cropped
 * image and carry a delete mark whose clicks go to the adapter's child-click listener.
 * isShowChecked switches that mark from shown on every photo to shown only on checked photos.
 * getItemId supplies ids taken from each photo.
 */
package com.mividex.wanjuadmin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.mividex.wanjuadmin.item.MyAlbumItem;

import java.util.List;

public class MineAlbumAdapter extends FrameAdapter<MyAlbumItem, BaseViewHolder> {

    private FrameLayout.LayoutParams mParams;

    /**
     * Delete mode: only the checked photos show the delete mark.
     */
    private boolean isShowChecked;

    public boolean isShowChecked() {
        return isShowChecked;
    }

    /**
     * Only rows bound after the change follow the new mode, so the caller must refresh the list
     * for rows already on screen.
     */
    public void setShowChecked(boolean showChecked) {
        isShowChecked = showChecked;
    }

    public MineAlbumAdapter(int layoutResId, List<MyAlbumItem> data)
    {
        super(layoutResId, data);
        mParams=getParams();
    }

    public MineAlbumAdapter(int layoutResId, List<MyAlbumItem> data,boolean isShow)
    {
        super(layoutResId, data);
        mParams=getParams();
        isShowChecked=isShow;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyAlbumItem item) {
        helper.getView(R.id.item_activity_album_root).setLayoutParams(mParams);//每个Item的宽高

        //加载和显示图片
        String url=item.getImagePath();
        ImageView imageView = helper.getView(R.id.item_activity_album_image);

        // url must not be null, since equals is called on it; the add tile hides the delete mark
        // and pads its icon by 35 px on each side.
        if (url.equals("add_image"))
        {
            helper.getView(R.id.item_activity_album_delete).setVisibility(View.GONE);
            imageView.setPadding(35,35,35,35);
            imageView.setBackgroundResource(R.drawable.bg_shape_add_image);
            imageView.setImageResource(R.drawable.add);
        }else{
            helper.getView(R.id.item_activity_album_delete).setVisibility(View.VISIBLE);
            if (isShowChecked) {
                // 删除模式：选中的图片才显示删除标记
                helper.getView(R.id.item_activity_album_delete).setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            }
            helper.addOnClickListener(R.id.item_activity_album_delete);
            // Padding is reset to 0 because a recycled view may have last shown the add tile.
            imageView.setPadding(0,0,0,0);
            ImageConfig config = new ImageConfig();
            BitmapRequestBuilder request = config.getBaseBitmapRequest(imageView.getContext(), url).centerCrop();
            ImageLoader.load(imageView, request);
            imageView.setBackgroundResource(R.drawable.bg_shape_image);
        }
    }

    /**
     * Stable ids (MineAlbumActivity turns them on): each photo's id; the empty view and the load-more row have none.
     */
    @Override
    public long getItemId(int position) {
        // Adapter positions count header views first: with one header, position 1 maps to data
        // index 0, and positions past the data, such as the load-more row, return NO_ID.
        int index = position - getHeaderLayoutCount();
        return index >= 0 && index < getData().size() ? getData().get(index).getId() : RecyclerView.NO_ID;
    }

    /**
     * 获取每个item的宽高
     */
    private FrameLayout.LayoutParams getParams()
    {
        // With a 1080 px screen and dp2px(60) at 180 px, the width is (1080-180-24)/4 = 219 px,
        // used for both sides.
        int width=(ScreenUtils.getScreenWidth(WanJuApplication.getInstance())- DensityUtils.dp2px(60)-24)/4;//根据屏幕大小，设置当个图片的宽高
        return new FrameLayout.LayoutParams(width,width);
    }

}
