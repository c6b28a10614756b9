/*
 * Shows HomeItem menu entries as square cards with an icon and a name; the card size is computed
 * once in the constructor from the screen width, and the same LayoutParams object is applied to
 * every card.
 */
package com.mividex.wanjuadmin.adapter;

import android.widget.LinearLayout;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.tools.DensityUtils;
import com.mividex.base.tools.ScreenUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.application.WanJuApplication;
import com.mividex.wanjuadmin.item.HomeItem;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {

    private LinearLayout.LayoutParams mParams;//cardView的宽高

    public HomeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Computed once, so a later change in screen width, such as rotation, does not resize
        // cards until a new adapter is built.
        mParams = getParams();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        //设置每个菜单item的高度
        helper.getView(R.id.item_fragment_merchant_order_cardview).setLayoutParams(mParams);
        //设置菜单图标
        helper.setImageResource(R.id.item_fragment_home_icon,item.getIconResId());
        //设置菜单名
        helper.setText(R.id.item_fragment_home_name,item.getMenuName());
    }

    /**
     * 获取每个item的宽高
     */
    private LinearLayout.LayoutParams getParams()
    {
        // Three cards per row: with a 1080 px screen and dp2px(50) giving 150 px, the width is
        // (1080-150)/3 = 310 px, used for both sides.
        int width=(ScreenUtils.getScreenWidth(WanJuApplication.getInstance())- DensityUtils.dp2px(50))/3;//根据屏幕大小，设置当个图片的宽高
        return new LinearLayout.LayoutParams(width,width);
    }
}
