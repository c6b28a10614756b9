/*
 * Lets the user write a post of at most 500 characters, attach up to nine images and pick an
 * optional place, then sends it. The images live in mImageList, which backs the grid adapter.
 * While fewer than nine real images are held, the list ends with an ADD_IMAGE placeholder tile,
 * and isShowAdd records whether that tile is there. Tapping the location text starts a location
 * fix. Its result fills mLocationList and starts a nearby POI search, whose results are appended
 * before the selection dialog opens. Sending first uploads the real image paths; the upload
 * success callback, or a direct call when there are no images, hands the URL string to send(). A
 * successful send resets the form, posts the returned item on EventBus and finishes.
 */
package com.mividex.wanjuadmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.PreviewImageActivity;
import com.mividex.appframe.widgets.views.EditImageDialog;
import com.mividex.appframe.widgets.views.LoadingDialog;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.recyclerdivider.RecyclerGridDivider;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageCompress;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.FileUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PermissionUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.lbs.amap.LocationClient;
import com.mividex.lbs.amap.LocationClientOption;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.LocationAdapter;
import com.mividex.wanjuadmin.adapter.MineAlbumAdapter;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.WorkCircleResult;
import com.mividex.wanjuadmin.item.LocationItem;
import com.mividex.wanjuadmin.item.MyAlbumItem;
import com.mividex.wanjuadmin.mvp.presenter.SendDynamicPresenter;
import com.mividex.wanjuadmin.mvp.presenter.UploadFilePresenter;
import com.mividex.wanjuadmin.mvp.view.ISendDynamicView;
import com.mividex.wanjuadmin.mvp.view.IUploadFileView;
import com.mividex.wanjuadmin.widgets.views.LocationDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SendDynamicActivity extends FrameActivity implements
        IUploadFileView, ISendDynamicView, AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * Request codes passed to openResultActivity and openCamera; onActivityResult switches on them
     * to tell a picker result from a camera result.
     */
    public static final int CHECK_IMAGE_CODE = 10000;
    public static final int CAMERA_IMAGE_CODE = 10001;
    /**
     * Limit on real images in the grid; it is also handed to the picker as max_image_counter.
     */
    public static final int IMAGE_MAX_COUNTER = 9;
    /**
     * Path value that marks the placeholder tile. Clicks on an item with this path open the image
     * source dialog, and such items are skipped when upload paths are collected.
     */
    public static final String ADD_IMAGE = "add_image";
    private Titlebar tbTitlebar;
    private TextView tvContent;
    private RecyclerView rvRecyclerImages;
    private MineAlbumAdapter mImagesAdapter;
    /**
     * Mutated in place because the adapter holds this same list; every change is followed by
     * notifyDataSetChanged.
     */
    private List<MyAlbumItem> mImageList = new ArrayList<>();
    /**
     * True while the last entry of mImageList is the placeholder; deleteImage and the preview
     * branch depend on it.
     */
    private boolean isShowAdd;
    /**
     * Temp file the camera writes into: its path is added on RESULT_OK, and the file is deleted on
     * any other result.
     */
    private File mImageFile;
    private EditImageDialog mSelectImageDialog;
    private TextView tvLocation;
    private LoadingDialog mLoadingDialog;
    private LocationAdapter mLocationAdapter;
    /**
     * Dialog rows: index 0 is the "hide location" entry, index 1 is the current fix, and POI
     * results follow. The list is cleared in onStart.
     */
    private List<LocationItem> mLocationList = new ArrayList<>();
    private LocationDialog mLocationDialog;
    /**
     * Selected dialog row or null; send() reads the coordinates and address from it.
     */
    private LocationItem locationItem;
    private LocationClientOption mOption;
    private LocationClient mLocationClient;
    private UploadFilePresenter mUploadPresenter;
    /**
     * Text captured when send is tapped, kept so send() can use it after the asynchronous upload
     * returns.
     */
    private String content;

    @Override
    public int putContentView() {
        return R.layout.activity_send_dynamic;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_send_dynamic_titlebar);
        tvContent = (TextView) findViewById(R.id.activity_send_dynamic_content);
        rvRecyclerImages = (RecyclerView) findViewById(R.id.activity_send_dynamic_images);
        tvLocation = (TextView) findViewById(R.id.activity_send_dynamic_location);

        // Four-column image grid with a 6-unit white divider.
        rvRecyclerImages.setLayoutManager(new GridLayoutManager(this, 4));
        rvRecyclerImages.addItemDecoration(new RecyclerGridDivider(this,
                GridLayoutManager.VERTICAL, 6, getResources().
                getColor(R.color.white)));
        // Created once here; its results come back through onProgress, onUploadSuccess and
        // onUploadFailed on this activity.
        mUploadPresenter = new UploadFilePresenter(this, 1);

        mLoadingDialog = new LoadingDialog(this);
    }

    /**
     * Each call builds a new option and client and replaces the previous reference, so
     * stopLocation can only stop the latest client. Results arrive in onLocationChanged.
     */
    public void startLocation() {
        mOption = new LocationClientOption(false, 5000L);

        mLocationClient = new LocationClient(mOption.getLocationClientOption()
                , this);
        mLocationClient.startLocation();
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        // The adapter is given mImageList itself, so the field must stay the same list object. The
        // grid starts with the placeholder alone.
        mImagesAdapter = new MineAlbumAdapter(R.layout.item_activity_my_album, mImageList);
        rvRecyclerImages.setAdapter(mImagesAdapter);

        mImageList.add(new MyAlbumItem(1, ADD_IMAGE));
        isShowAdd = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; onPermissionSuccess and onPermissionFailed only delegate to the
        // base class.
        checkPermission(PermissionUtils.LOCATION_PERMISSION_CODE);
        checkPermission(PermissionUtils.CAMERA_PERMISSION_CODE);
        checkPermission(PermissionUtils.WRITE_EXTERNAL_STORAGE_PERMISSION_CODE);
    }

    //添加图片
    private void addImage(MyAlbumItem albumItem) {
        // The last entry is dropped on the assumption that it is the placeholder, the new item is
        // appended, and the placeholder is restored if room remains. For example, [a,b,+] becomes
        // [a,b], then [a,b,c], then [a,b,c,+]; eight images plus the placeholder plus one more
        // gives nine images and isShowAdd false.
        int size = mImageList.size();

        if (size > 0 && size <= IMAGE_MAX_COUNTER) {
            //删除加号
            mImageList.remove(size - 1);
        }

        if (albumItem != null && size <= IMAGE_MAX_COUNTER) {
            //添加进来
            mImageList.add(albumItem);
        }

        if (mImageList.size() < IMAGE_MAX_COUNTER) {
            //展示加号
            mImageList.add(new MyAlbumItem(1, ADD_IMAGE));
            isShowAdd = true;
        } else {
            //隐藏加号
            isShowAdd = false;
        }

        // Full refresh, because both the placeholder and the new item may have moved.
        mImagesAdapter.notifyDataSetChanged();
    }

    private void deleteImage(int position) {

        // The size is read before removal so that a full grid can be detected: nine entries with
        // isShowAdd false. For example, deleting index 3 from nine images leaves eight, and the
        // placeholder is appended again. With eight images plus the placeholder, isShowAdd is
        // already true and nothing is added.
        int size = mImageList.size();

        if (position >= 0 && position <= IMAGE_MAX_COUNTER) {
            //删除当前位置
            mImageList.remove(position);
        }

        //隐藏 加号
        if (size == IMAGE_MAX_COUNTER) {
            if (!isShowAdd) {
                //展示加号
                mImageList.add(new MyAlbumItem(1, ADD_IMAGE));
                isShowAdd = true;
            }
        }

        mImagesAdapter.notifyDataSetChanged();
    }

    //多选添加图片
    private void addImages(List<MyAlbumItem> imageList) {
        // Same steps as addImage but for a batch. A null or empty batch removes and restores the
        // placeholder, leaving the grid unchanged.
        int size = mImageList.size();

        if (size > 0 && size <= IMAGE_MAX_COUNTER) {
            //删除加号
            mImageList.remove(size - 1);
        }

        if (!EmptyUtils.isEmpty(imageList) && size <= IMAGE_MAX_COUNTER) {
            //添加进来
            mImageList.addAll(imageList);
        }

        // For example, [a,+] with three picked images becomes [a,x,y,z,+].
        if (mImageList.size() < IMAGE_MAX_COUNTER) {
            //展示加号
            mImageList.add(new MyAlbumItem(1, ADD_IMAGE));
            isShowAdd = true;
        } else {
            //隐藏加号
            isShowAdd = false;
        }

        mImagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void initTitlebar() {
    }

    @Override
    public void setListener() {
        // Titlebar clicks come back to this activity; the right text triggers onClickRightText,
        // which sends.
        tbTitlebar.setOnClickTitlebarListener(this);
        //所在位置
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than three rows means no POI results are loaded (the list is empty or
                // holds only the two fixed rows), so a new fix and search run. Otherwise the
                // existing rows are shown again without locating.
                if (mLocationList.size() < 3) {
                    startLocation();
                    //显示进度
                    mLoadingDialog.showLoading("定位…");

                    // The adapter and dialog are created lazily and reused. closeLocation sets the
                    // dialog to null, so it is rebuilt here or in the else branch on the next tap.
                    if (mLocationAdapter == null) {
                        mLocationAdapter = new LocationAdapter(R.layout.item_dialog_location, mLocationList);
                    }

                    if (mLocationDialog == null) {
                        mLocationDialog = new LocationDialog(SendDynamicActivity.this, mLocationAdapter);
                    }

                    //添加点击事件
                    mLocationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The previous selection is cleared before the tapped row is toggled.
                            // Tapping the already selected row therefore first unchecks it and
                            // then checks it again, so it stays selected. The tapped row, row 0
                            // included, always becomes locationItem.
                            LocationItem item = mLocationList.get(position);
                            if (locationItem != null) {
                                locationItem.setChecked(false);
                            }
                            if (item.isChecked()) {
                                item.setChecked(false);
                            } else {
                                item.setChecked(true);
                            }
                            locationItem = item;
                            mLocationAdapter.notifyDataSetChanged();
                            //显示详细位置
                            if (position == 0) {
                                tvLocation.setText("所在位置");
                            } else {
                                tvLocation.setText(locationItem.getName());
                            }
                            //关闭弹出框
                            closeLocation();
                        }
                    });
                } else {
                    // Existing results are reused; the dialog may have been set to null by
                    // closeLocation after a previous pick.
                    if (mLocationDialog == null) {
                        mLocationDialog = new LocationDialog(SendDynamicActivity.this, mLocationAdapter);
                    }
                    //展示
                    showLocation();
                }
            }
        });


        //删除
        mImagesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the index of the tapped tile's item, passed straight to
                // deleteImage.
                deleteImage(position);
            }
        });

        //加号
        mImagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyAlbumItem albumItem = mImageList.get(position);
                // The placeholder opens the image source dialog; a real image opens the preview.
                if (albumItem.getImagePath().equals(ADD_IMAGE)) {
                    mSelectImageDialog = new EditImageDialog(SendDynamicActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_edit_image_local_album:
                                    //图片选择
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("max_image_counter", IMAGE_MAX_COUNTER);
                                    // The placeholder is present whenever this branch runs, so
                                    // size minus one is the count of real images.
                                    map.put("has_image_counter", mImageList.size() - 1);
                                    openResultActivity(SendDynamicActivity.this, ImagePickerActivity.class, map, CHECK_IMAGE_CODE);
                                    break;
                                case R.id.dialog_edit_image_take_photos:
                                    // The file is created before the camera opens so that
                                    // onActivityResult can add its path or delete it.
                                    mImageFile = FileUtils.createTempFile("jpg");
                                    mSelectImageDialog.openCamera(SendDynamicActivity.this, mImageFile, CAMERA_IMAGE_CODE);
                                    break;
                            }
                            mSelectImageDialog.dismiss();
                        }
                    });
                    mSelectImageDialog.show();
                } else {
                    //打开图片列表
                    Map<String, Object> map = new HashMap<>();
                    // When the placeholder is present it is the last entry, so copying all but the
                    // last entry gives only real images. start_position stays valid because the
                    // placeholder never comes before a real image.
                    if (isShowAdd) {
                        List<MyAlbumItem> tempAlbumList = new ArrayList<>();
                        tempAlbumList.addAll(mImageList.subList(0, mImageList.size() - 1));
                        map.put("image_data", tempAlbumList);
                    } else {
                        map.put("image_data", mImageList);
                    }
                    map.put("start_position", position);
                    openActivity(SendDynamicActivity.this, PreviewImageActivity.class, map);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        //清空
        if (mLocationList != null) {
            // Clearing the rows means the next tap on the location text runs a new fix and search.
            // The previous locationItem is kept.
            mLocationList.clear();
            closeLoading();
        }
    }

    @Override
    public void onClickRightText() {
        super.onClickRightText();
        //发送
        content = tvContent.getText().toString().trim();

        // The limit applies to the trimmed text; longer text shows a toast and nothing is sent.
        if (content.length() > 500) {
            ToastUtils.getInstance().showMsg("文字内容500字符以内");
        } else {
            mLoadingDialog.showLoading("发送…");

            //上传图片
            List<String> paths = new ArrayList<>();
            // Placeholder entries are filtered out so that only real file paths are uploaded.
            for (MyAlbumItem item : mImageList) {
                String path = item.getImagePath();
                if (!path.equals(ADD_IMAGE)) {
                    paths.add(path);
                }
            }

            //发送
            if (paths.size() > 0) {
                // Sending continues in onUploadSuccess, or stops in onUploadFailed.
                mUploadPresenter.uploadFile(paths);
            } else {
                // With no images, sending skips the upload and passes an empty URL string.
                send("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHECK_IMAGE_CODE:
                    //显示
                    HashSet<String> imageSet = (HashSet<String>) DataContainerUtils
                            .getData("check_image_list");
                    List<MyAlbumItem> myAlbumItems = new ArrayList<>();
                    for (String path : imageSet) {
                        myAlbumItems.add(new MyAlbumItem(1, path));
                    }
                    addImages(myAlbumItems);
                    break;
                case CAMERA_IMAGE_CODE:
                    // Camera shots are stored with type 2; picked images use type 1.
                    addImage(new MyAlbumItem(2, mImageFile.getAbsolutePath()));
                    break;
            }
        } else {
            switch (requestCode) {
                case CAMERA_IMAGE_CODE:
                    // Any result other than RESULT_OK from the camera deletes the unused temp
                    // file.
                    FileUtils.deleteFile(mImageFile);
                    break;
            }
        }
    }

    @Override
    public void onProgress(long current, long total, boolean done) {

    }

    @Override
    public void onUploadSuccess(BaseResult result) {
        //图片
        String imageUrls = result.getDataObject();
        // The upload result's data object is used directly as the image URL string for the post.
        send(imageUrls);
    }

    private void send(String imageUrls) {
        // Zero and empty defaults are used when no row has been selected.
        double longitude = 0, latitude = 0;
        String name = "", city = "", address = "";
        if (locationItem != null) {
            longitude = locationItem.getLongitude();
            latitude = locationItem.getLatitude();
            name = locationItem.getName();
            city = locationItem.getCity();
            address = locationItem.getAddress();
        }

        SendDynamicPresenter presenter = new SendDynamicPresenter(this);
        // An empty city covers both a null locationItem and row 0, and in either case the post
        // carries no location.
        if (city.equals("")) {
            presenter.onSend(content, 0, 0, "",
                    "", "", imageUrls);
        } else {
            presenter.onSend(content, longitude, latitude, name,
                    city, address, imageUrls);
        }
    }

    @Override
    public void onUploadFailed(ResponseResult result) {
        //关闭
        closeLoading();
    }

    @Override
    public void onSendSuccess(BaseResult result) {
        //关闭
        closeLoading();
        ToastUtils.getInstance().showMsg("发送成功");
        //清空
        tvContent.setText("");
        tvLocation.setText("");
        mImageList.clear();
        mImageList.add(new MyAlbumItem(1, ADD_IMAGE));
        mImagesAdapter.notifyDataSetChanged();
        //删除缓存图片
        ImageCompress.getInstance().deleteTempImage();
        //刷新
        WorkCircleResult workCircle = (WorkCircleResult) result.getDataObject(WorkCircleResult.class);
        // Other EventBus subscribers receive the newly created item.
        EventBus.getDefault().post(workCircle);
        //完成
        finish();
    }

    @Override
    public void onSendFailed(ResponseResult result) {
        //关闭
        closeLoading();

        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    /**
     * The dialog is dismissed only if it exists and is showing, so repeated calls are harmless.
     */
    private void closeLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        LogUtils.e(location.toStr());
        // Location updates stop after the first successful fix.
        if (null != location &&
                location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            //停止定位
            stopLocation();
        }

        // On failure a toast is shown, location stops and loading is dismissed; the dialog does
        // not open.
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            ToastUtils.getInstance().showMsg("定位失败，稍后再试");

            stopLocation();
            //关闭
            closeLoading();
        } else {
            double lon = location.getLongitude();
            double lat = location.getLatitude();
            String city = location.getCity();
            String name = location.getPoiName();
            // The address is city plus street plus street number joined with no separator.
            String address = location.getCity() + location.getStreet() + location.getStreetNum();
            // The list is rebuilt as row 0 for "hide location", then row 1 for the current fix,
            // and the search results are appended after them.
            if (mLocationList.size() > 0) {
                mLocationList.clear();
            }

            //不显示位置
            mLocationList.add(new LocationItem(0d, 0d, "", "不显示位置", ""));

            mLocationList.add(new LocationItem(lon, lat, city, name, address));

            //位置列表
            String keyWord = location.getStreet();
            // The search uses the street name as keyword and the fix as centre, limited to the
            // fix's city code; results arrive in onPoiSearched.
            doSearchQuery(keyWord,
                    new LatLonPoint(location.getLatitude(), location.getLongitude()),
                    location.getCityCode());

            LogUtils.e(location.toStr());
        }
    }

    //解析poi
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Appends each place after the two fixed rows, then shows the dialog if it is not already
        // open. A failed search (a code other than 1000) has no result and adds no place.
        List<PoiItem> poiItems = rCode == 1000 && poiResult != null ? poiResult.getPois() : new ArrayList<PoiItem>();
        for (PoiItem item : poiItems) {
            LatLonPoint latLonPoint = item.getLatLonPoint();
            double lon = latLonPoint.getLongitude();
            double lat = latLonPoint.getLatitude();
            String city = item.getCityName();
            // The item's toString value is used as the place name.
            String name = item.toString();
            // The city name is prefixed to the snippet to form the address.
            String address = city + item.getSnippet();


            mLocationList.add(new LocationItem(lon, lat, city, name, address));

            LogUtils.e("PoiId: " + item.getPoiId() + "\nName:" + item.toString() + "\n地址:" +
                    item.getSnippet());
        }
        //关闭loading
        closeLoading();

        //弹出框
        if (mLocationDialog != null && !mLocationDialog.isShowing()) {
            mLocationAdapter.notifyDataSetChanged();
            mLocationDialog.show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    protected void doSearchQuery(String keyWord, LatLonPoint lp, String cityCode) {
        // Category filter handed to the query as is, with codes separated by "|".
        String types = "080304|080302|050000|060101|060102|060400|070000|080100|100000|090000|110203" +
                "|120100|120200|120201|120202|130000|140000|160100|170000";
        PoiSearch.Query query = new PoiSearch.Query(keyWord, types, cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        //搜索条件
        if (lp != null) {
            // A new PoiSearch is made for each query, with this activity as its listener; without
            // a centre point no search starts.
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));//设置周边搜索的中心点以及区域
            poiSearch.searchPOIAsyn();//异步搜索
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止定位
        stopLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 显示 location
     */
    private void showLocation() {
        // Shows the dialog only if it exists and is not already open.
        if (mLocationDialog != null && !mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
    }

    /**
     * 关闭 location
     */
    private void closeLocation() {
        if (mLocationDialog != null && mLocationDialog.isShowing()) {
            mLocationDialog.dismiss();
            // Set to null so that the next tap on the location text creates a new dialog.
            mLocationDialog = null;
        }
    }


    @Override
    public void onPermissionSuccess(int requestCode) {
        // No extra handling; both permission results only go to the base class.
        super.onPermissionSuccess(requestCode);
    }

    @Override
    public void onPermissionFailed(int requestCode) {
        super.onPermissionFailed(requestCode);
    }
}
