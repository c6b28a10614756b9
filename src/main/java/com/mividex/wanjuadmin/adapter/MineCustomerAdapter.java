/*
 * Shows customer rows with a circular portrait, a name, a mobile number and a gender icon, plus an
 * optional details arrow on the right controlled by isShowRightArrow. convert is the only place
 * that reads the flag, so changing it through the setter affects rows only as they are next bound.
 */
package com.mividex.wanjuadmin.adapter;

import android.view.View;
import android.widget.ImageView;

import com.mividex.appframe.base.FrameAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.item.MineCustomerItem;

import java.util.List;

public class MineCustomerAdapter extends FrameAdapter<MineCustomerItem, BaseViewHolder> {


    /**
     * Stays false unless the three-argument constructor or the setter turns it on.
     */
    private boolean isShowRightArrow = false;

    public MineCustomerAdapter(int layoutResId, List<MineCustomerItem> data) {
        super(layoutResId, data);

    }

    public MineCustomerAdapter(int layoutResId, List<MineCustomerItem> data, boolean showRightArrow) {
        super(layoutResId, data);
        isShowRightArrow = showRightArrow;
    }

    public boolean isShowRightArrow() {
        return isShowRightArrow;
    }

    public void setShowRightArrow(boolean showRightArrow) {
        isShowRightArrow = showRightArrow;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCustomerItem item) {
        String portrait = item.getHeadImage();
        //头像
        ImageView imageView = helper.getView(R.id.item_activity_mine_customer_portrait);
        // An empty portrait loads the local loading drawable into the circle view instead of a
        // URL.
        if (EmptyUtils.isEmpty(portrait)) {
            ImageLoader.loadCircle(imageView, R.drawable.image_loading);
        } else {
            ImageLoader.loadCircle(imageView, portrait);
        }
        //昵称
        helper.setText(R.id.item_activity_mine_customer_name, item.getName());
        //手机号
        helper.setText(R.id.item_activity_mine_customer_phone, item.getMobileNo());
        //性别
        if(item.getGender()==1){
            // Gender 1 gets the man icon; every other value, including 0 or any unlisted code,
            // gets the woman icon.
            helper.setImageResource(R.id.item_activity_mine_customer_gender, R.drawable.gender_man);
        }else {
            helper.setImageResource(R.id.item_activity_mine_customer_gender, R.drawable.gender_woman);
        }

        if (isShowRightArrow) {
            helper.getView(R.id.item_activity_mine_customer_details).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_activity_mine_customer_details).setVisibility(View.GONE);
        }
    }
}
