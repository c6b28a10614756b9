/*
 * Lists AlbumResult entries with a fixed image-row layout and holds a helper that sizes square
 * image cells from the screen width.
 */
package com.mividex.wanjuadmin.adapter;

import android.widget.LinearLayout;

import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.tools.DensityUtils;
import com.mividex.base.tools.ScreenUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.application.WanJuApplication;
import com.mividex.wanjuadmin.bean.results.AlbumResult;

import java.util.List;

public class CircleImageAdapter extends BaseQuickAdapter<AlbumResult, BaseViewHolder> {

    public CircleImageAdapter(List<AlbumResult> data) {
        super(R.layout.item_activity_work_circle_dynamic_images, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumResult item) {

    }

    private LinearLayout.LayoutParams getParams(int number)
    {
        // The subtracted width is 109 dp plus 3 dp for each cell after the first; for number 3
        // that is 115 dp, and at 345 px on a 1080 px screen each side is (1080-345)/3 = 245 px,
        // truncated by the int cast.
        float subtract = DensityUtils.dp2px((number-1)*3+109);
        int width=(int)((ScreenUtils.getScreenWidth(WanJuApplication.getInstance())-subtract)/number);//根据屏幕大小，设置当个图片的宽高
        return new LinearLayout.LayoutParams(width,width);
    }
}
