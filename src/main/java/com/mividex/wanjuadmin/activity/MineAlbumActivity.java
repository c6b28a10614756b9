/*
 * Shows the user's album as a three-column photo grid and lets them add photos from the gallery or
 * the camera, or delete the ones they select. Adding takes two steps: the upload presenter sends
 * each image file, and onUploadSuccess passes the returned URL to the album presenter, whose
 * onAddAlbumSuccess appends the new item. The isDelete flag switches between browse mode and
 * selection mode, and it decides what an item tap and the right titlebar text do. Deletion sends
 * all checked ids as one comma-joined string and, on success, reloads the whole album.
 */
package com.mividex.wanjuadmin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.PreviewImageActivity;
import com.mividex.appframe.widgets.views.EditImageDialog;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.recyclerdivider.RecyclerGridDivider;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.FileUtils;
import com.mividex.base.tools.PermissionUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.MineAlbumAdapter;
import com.mividex.wanjuadmin.bean.results.AlbumResult;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.item.MyAlbumItem;
import com.mividex.wanjuadmin.mvp.presenter.AlbumPresenter;
import com.mividex.wanjuadmin.mvp.presenter.UploadFilePresenter;
import com.mividex.wanjuadmin.mvp.view.IAlbumView;
import com.mividex.wanjuadmin.mvp.view.IUploadFileView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MineAlbumActivity extends FrameActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener
    , IUploadFileView, IAlbumView {

    /**
     * Request code for the gallery picker; onActivityResult reads the chosen paths when this code
     * comes back.
     */
    public  static final int CHECK_IMAGE_CODE =10000;
    public  static final int CAMERA_IMAGE_CODE =10001;

    private RecyclerView rvRecycler;
    private Titlebar tbTitle;

    private EditImageDialog mDialog;
    /**
     * Temporary camera output file; it is deleted after its upload succeeds or fails, or when the
     * capture is cancelled.
     */
    private File mImageFile;

    private UploadFilePresenter mUploadPresenter;
    private AlbumPresenter mAlbumPresenter;

    /**
     * The same list instance is handed to the adapter, so callbacks clear and refill it in place
     * rather than replacing it.
     */
    private ArrayList<MyAlbumItem> mList;
    private MineAlbumAdapter mAdapter;
    /**
     * These three views take turns in the adapter's empty slot: loading at start, empty when the
     * album has no rows, error when loading fails.
     */
    private View vEmpty;
    private View vError;
    private View vLoading;

    /**
     * True while the grid is in selection mode, with checkboxes shown and the right titlebar text
     * acting as delete.
     */
    private boolean isDelete;

    @Override
    public int putContentView() {
        // Asks for storage read permission while the layout is chosen, as picking and uploading
        // images reads local files.
        checkPermission(PermissionUtils.READ_EXTERNAL_STORAGE_PERMISSION_CODE);
        return R.layout.activity_my_album;
    }

    @Override
    public void initView() {
        tbTitle = findViewById(R.id.activity_my_album_titlebar);
        rvRecycler = findViewById(R.id.activity_my_album_image_list);
        rvRecycler.setLayoutManager(new GridLayoutManager(this,3));
        rvRecycler.addItemDecoration(new RecyclerGridDivider(this, GridLayoutManager.VERTICAL, 6, getResources().getColor(R.color.main_bg_color)));

        // Inflated against the recycler's parent without attaching, so they get that parent's
        // layout params while the adapter places them.
        vEmpty = getLayoutInflater().inflate(R.layout.common_empty_view, (ViewGroup) rvRecycler.getParent(), false);
        vError = getLayoutInflater().inflate(R.layout.common_error_view, (ViewGroup) rvRecycler.getParent(), false);
        vLoading = getLayoutInflater().inflate(R.layout.common_loading_view, (ViewGroup) rvRecycler.getParent(), false);

        // Runs after the views are found, because initData attaches the adapter to rvRecycler and
        // shows vLoading.
        initData();
    }

    private void initData() {
        mList = new ArrayList<>();
        mUploadPresenter = new UploadFilePresenter(this, 1);
        mAlbumPresenter = new AlbumPresenter(this);
        mAdapter = new MineAlbumAdapter(R.layout.item_activity_my_album, mList);
        mAdapter.setHasStableIds(true);
        rvRecycler.setAdapter(mAdapter);
        // The loading view stays until onGetMyAlbum answers through one of its callbacks.
        mAdapter.setEmptyView(vLoading);
        // Page 1 with a size of Integer.MAX_VALUE asks for every photo in a single page, so this
        // grid has no load-more step.
        mAlbumPresenter.onGetMyAlbum(1, Integer.MAX_VALUE);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {

    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        tbTitle.setOnClickTitlebarListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClickLeftText() {
        super.onClickLeftText();
        isDelete = false;
        tbTitle.setLeftText("");
        tbTitle.setRightText("编辑");
        mAdapter.setShowChecked(false);
        mAdapter.notifyDataSetChanged();
        for (MyAlbumItem item : mList){
            if (item.isChecked()){
                item.setChecked(false);
            }
        }
    }

    @Override
    public void onClickRightText() {
        super.onClickRightText();
        if (isDelete){
            //删除
            StringBuilder builder = new StringBuilder();
            for (MyAlbumItem item : mList){
                if (item.isChecked()){
                    builder.append(item.getId()+",");
                }
            }
            String ids = builder.toString();
            if (EmptyUtils.isEmpty(ids)){
                ToastUtils.getInstance().showMsg("请选择图片，再删除！");
            }else {
                ids = ids.substring(0, ids.length()-1);
                mAlbumPresenter.onDeleteMyAlbum(ids);
            }
        }else {
            // This activity is passed as the dialog's click listener, so the dialog's buttons
            // arrive in onClick.
            mDialog = new EditImageDialog(this, this);
            mDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, a gallery result uploads each picked path separately and a camera result
        // uploads mImageFile; a cancelled camera capture only deletes the empty temp file.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case CHECK_IMAGE_CODE:
                    //多图
                    HashSet<String> imageSet = (HashSet<String>) DataContainerUtils.getData("check_image_list");
                    for (String path : imageSet){
                        mUploadPresenter.uploadFile(path);
                    }
                    break;
                case CAMERA_IMAGE_CODE:
                    //单图
                    mUploadPresenter.uploadFile(mImageFile);
                    break;
                default:
                    break;
            }
        }else {
            switch (requestCode){
                case CAMERA_IMAGE_CODE:
                    FileUtils.deleteFile(mImageFile);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_edit_image_local_album:
                Map<String, Object> counter = new HashMap<>();
                // 相册不限张数：每次最多选9张，已选0张
                counter.put("max_image_counter", 9);
                counter.put("has_image_counter", 0);
                // The result comes back to onActivityResult with CHECK_IMAGE_CODE.
                openResultActivity(this, ImagePickerActivity.class, counter, CHECK_IMAGE_CODE);
                break;
            case R.id.dialog_edit_image_take_photos:
                // Kept in a field so onActivityResult can upload or delete the same file when the
                // camera returns.
                mImageFile = FileUtils.createTempFile("jpg");
                mDialog.openCamera(this, mImageFile, CAMERA_IMAGE_CODE);
                break;
            case R.id.dialog_edit_image_delete:
                // Enters selection mode: the titlebar shows cancel and delete, and the adapter
                // redraws with checkboxes.
                isDelete = true;
                tbTitle.setRightText("删除");
                tbTitle.setLeftText("取消");
                mAdapter.setShowChecked(true);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isDelete){
            MyAlbumItem item = mList.get(position);
            if (item.isChecked()) {
                mList.get(position).setChecked(false);
            } else {
                mList.get(position).setChecked(true);
            }
            mAdapter.notifyItemChanged(position);
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("image_data", mList);
            map.put("start_position", position);
            openActivity(this, PreviewImageActivity.class, map);
        }
    }

    @Override
    public void onProgress(long current, long total, boolean done) {

    }

    @Override
    public void onUploadSuccess(BaseResult result) {
        // The uploaded image's URL is read from the result's error-message field and then added to
        // the album.
        String imageUrl = result.getErrorMessage();
        mAlbumPresenter.onAddMyAlbum(imageUrl);
        FileUtils.deleteFile(mImageFile);
    }

    @Override
    public void onUploadFailed(ResponseResult result) {
        FileUtils.deleteFile(mImageFile);
    }

    @Override
    public void onGetAlbumSuccess(BaseResult<AlbumResult> result) {
        // Each returned row becomes a MyAlbumItem; an empty result clears the grid and swaps in
        // the empty view.
        ArrayList<AlbumResult> tempList = (ArrayList<AlbumResult>) result.getRowsList(AlbumResult.class);
        if (!EmptyUtils.isEmpty(tempList)){
            mList.clear();
            for (AlbumResult album : tempList){
                mList.add(new MyAlbumItem(album.getId(), 1, album.getPhotoUrl()));
            }
        }else {
            mList.clear();
            mAdapter.setEmptyView(vEmpty);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetAlbumFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
        mAdapter.setEmptyView(vError);
    }

    @Override
    public void onAddAlbumSuccess(BaseResult<AlbumResult> result) {
        AlbumResult album = result.getDataObject(AlbumResult.class);
        if (album != null){
            // The new photo is appended; the whole grid is redrawn, as the first photo takes the
            // empty view's place.
            mList.add(new MyAlbumItem(album.getId(), 1, album.getPhotoUrl()));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddAlbumFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onDeleteAlbumSuccess(BaseResult result) {
        mAlbumPresenter.onGetMyAlbum(1, Integer.MAX_VALUE);
        isDelete = false;
        tbTitle.setRightText("编辑");
        mAdapter.setShowChecked(false);
        tbTitle.setLeftText("");
    }

    @Override
    public void onDeleteAlbumFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
        isDelete = true;
        tbTitle.setRightText("删除");
        tbTitle.setLeftText("取消");
    }
}
