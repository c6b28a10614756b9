/*
 * Lists the device's JPEG and PNG images, newest first, in a three-column grid and lets the user
 * pick some, then hands the chosen file paths back through DataContainerUtils. The pick limit and
 * the count of images already held are read from the container when the views are set up; a limit
 * of 0 becomes 9. A limit of 1 works as single choice, tracked by mItem and mItemPosition. Any
 * other limit toggles paths in mCheckImages, and the already-held count counts toward that limit.
 * Tapping the titlebar's right text confirms and closes the screen.
 */
package com.mividex.wanjuadmin.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.recyclerdivider.RecyclerGridDivider;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.LocalAlbumAdapter;
import com.mividex.wanjuadmin.item.LocalAlbumItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class ImagePickerActivity extends FrameActivity {

    /**
     * Container keys: the two counters below are read in initView, and the chosen path set is
     * written under CHECK_IMAGE_DATA on confirm.
     */
    public static final String CHECK_IMAGE_DATA = "check_image_list";
    public static final String MAX_IMAGE_COUNTER = "max_image_counter";
    public static final String HAS_IMAGE_COUNTER = "has_image_counter";
    private int mMaxImageCounter; // 当前可用最大图片数
    private int mHasImageCounter = 0;  // 已经选择图片数
    private Titlebar tbTitlebar;
    private RecyclerView rvRecycler;
    private LocalAlbumAdapter mAdapter;
    private ArrayList<LocalAlbumItem> mList;
    private HashSet<String> mCheckImages; // 选中图片的路径集合
    private LocalAlbumItem mItem; // 上一个选中图片
    private int mItemPosition; // 上一个选中图片索引位置

    @Override
    public int putContentView() {
        return R.layout.activity_check_image;
    }

    @Override
    public void initView() {
        mMaxImageCounter = (int) DataContainerUtils.getData(MAX_IMAGE_COUNTER);
        mHasImageCounter = (int) DataContainerUtils.getData(HAS_IMAGE_COUNTER);
        tbTitlebar = findViewById(R.id.activity_check_image_titlebar);
        rvRecycler = findViewById(R.id.activity_check_image_list);
        // A limit of 0 is replaced by the default of 9.
        if (mMaxImageCounter == 0) {
            mMaxImageCounter = 9;
        }
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        rvRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        rvRecycler.addItemDecoration(new RecyclerGridDivider(this,
                GridLayoutManager.VERTICAL, 6,
                getResources().getColor(R.color.main_bg_color)));
        // initData creates mAdapter, and setListener dereferences it, so this must run before
        // setListener.
        initData();
        // Runs after initData because it reads mCheckImages.
        setTitle();
    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        tbTitlebar.setOnClickTitlebarListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalAlbumItem item = mList.get(position);
                // In single-choice mode the previous item is unchecked and the tapped one checked,
                // so tapping the same item again leaves it checked. mCheckImages is not touched
                // here; the path is added on confirm, and the title is not updated.
                if (mMaxImageCounter == 1) {
                    if (mItem != null) {
                        mItem.setChecked(false);
                        mAdapter.notifyItemChanged(mItemPosition);
                    }
                    item.setChecked(true);
                    mAdapter.notifyItemChanged(position);
                    mItem = item;
                    mItemPosition = position;
                } else if (getImageCounter() >= mMaxImageCounter && !item.isChecked()) {
                    ToastUtils.getInstance().showMsg("图片最多选择数" + mMaxImageCounter + "张");
                } else {
                    String path = item.getImagePath();
                    if (item.isChecked()) {
                        item.setChecked(false);
                        mCheckImages.remove(path);
                    } else {
                        item.setChecked(true);
                        mCheckImages.add(path);
                    }
                    mAdapter.notifyItemChanged(position);
                    setTitle();
                }
            }

        });
    }

    private void setTitle() {
        // Example: 2 held and 1 chosen with limit 9 shows "3/9"; a total of 0 shows the album
        // title, and a total above the limit leaves the title unchanged.
        int size = mCheckImages.size() + mHasImageCounter;
        if (size > 0 && size <= mMaxImageCounter) {
            tbTitlebar.setMiddleTitle(size + "/" + mMaxImageCounter);
        } else if (size == 0) {
            tbTitlebar.setMiddleTitle("本地相册");
        }
    }

    @Override
    public void onClickRightText() {
        super.onClickRightText();
        // Single-choice confirm puts the one remembered path into the set.
        if (mMaxImageCounter == 1 && mItem != null) {
            mCheckImages.add(mItem.getImagePath());
        }
        // With nothing chosen the screen finishes without setResult, so the caller gets the
        // default canceled result.
        if (mCheckImages.size() > 0) {
            // 保存到全局中
            DataContainerUtils.setData(CHECK_IMAGE_DATA, mCheckImages);
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    private void initData() {
        mList = new ArrayList<>();
        mCheckImages = new HashSet<>();
        scanImage();
        mAdapter = new LocalAlbumAdapter(R.layout.item_activity_check_image, mList);
        rvRecycler.setAdapter(mAdapter);
    }

    /**
     * 扫描所有图片
     */
    private void scanImage() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Selects rows whose MIME type is image/jpeg or image/png, sorted by DATE_ADDED
        // descending.
        Cursor mCursor = getContentResolver().query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_ADDED + " desc");
        try {
            while (mCursor.moveToNext()) {
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                File file = new File(path);
                // Rows whose DATA path is not an existing regular file are skipped.
                if (file.isFile() && file.exists()) {
                    mList.add(new LocalAlbumItem(path, false));
                }
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            mCursor.close();
        }
    }

    /**
     * Same total as setTitle: chosen paths plus images already held.
     */
    private int getImageCounter() {
        return mCheckImages.size() + mHasImageCounter;
    }
}
