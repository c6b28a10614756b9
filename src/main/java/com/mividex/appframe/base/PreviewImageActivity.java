/*
 * Full-screen image pager. initView reads the image list and the start index from
 * DataContainerUtils, falling back to an empty list and position 0. The ViewPager adapter builds
 * one ImageView per page and loads it through ImageLoader. The title shows current/total and is
 * refreshed on every page change, and once more after the start position is applied.
 */
package com.mividex.appframe.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mividex.appframe.R;
import com.mividex.appframe.entity.ImageEntity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.DataContainerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 * 参数（DataContainerUtils）：image_data 图片列表（List<? extends ImageEntity>），start_position 首先显示的位置
 */
public class PreviewImageActivity extends FrameActivity {

    private static final String IMAGE_DATA = "image_data";

    private static final String START_POSITION = "start_position";

    private Titlebar tbTitlebar;

    private ViewPager vpImages;

    private List<? extends ImageEntity> mImageList;

    private int mStartPosition;

    @Override
    public int putContentView() {
        return R.layout.activity_preview_image_layout;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_preview_image_titlebar);
        vpImages = (ViewPager) findViewById(R.id.activity_preview_image_pager);

        Object images = DataContainerUtils.getData(IMAGE_DATA);
        // The cast is unchecked: whatever was stored under IMAGE_DATA is used as a list of
        // ImageEntity.
        mImageList = images != null ? (List<? extends ImageEntity>) images : new ArrayList<ImageEntity>();
        Object position = DataContainerUtils.getData(START_POSITION);
        // The stored value must be an Integer, because the cast unboxes it.
        mStartPosition = position != null ? (Integer) position : 0;
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        vpImages.setAdapter(new PreviewImageAdapter());
        // Out-of-range values are ignored, and 0 is skipped because the pager already starts
        // there. Example: 3 images with start 5 stay on page 0, and the title reads 1 of 3.
        if (mStartPosition > 0 && mStartPosition < mImageList.size()) {
            vpImages.setCurrentItem(mStartPosition, false);
        }
        // initTitlebar ran before the start position was set
        showIndex(vpImages.getCurrentItem());
    }

    @Override
    public void initTitlebar() {
        // This runs before initViewStatus sets the adapter, so getCurrentItem is still 0 here.
        showIndex(vpImages.getCurrentItem());
    }

    @Override
    public void setListener() {
        tbTitlebar.setOnClickTitlebarListener(this);
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    /**
     * 标题显示 当前/总数
     */
    private void showIndex(int position) {
        // An empty list gives a blank title instead of index 1 of 0.
        if (mImageList.isEmpty()) {
            tbTitlebar.setMiddleTitle("");
        } else {
            // position is zero-based, so the second of four images is shown as index 2 of 4
            // through the preview_image_index string.
            tbTitlebar.setMiddleTitle(getString(R.string.preview_image_index, position + 1, mImageList.size()));
        }
    }

    private class PreviewImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own ImageView, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is created for each page and removed in destroyItem; nothing is
            // reused.
            ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.load(mImageList.get(position).getImagePath(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
