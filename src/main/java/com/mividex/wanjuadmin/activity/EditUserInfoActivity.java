/*
 * Lets the logged-in user edit nickname, gender, introduction and portrait. Fields are filled from
 * the login info held by UserInfoEntity. The radio listener writes gender changes into mGender,
 * and Save checks lengths before asking UpdateUserInfoPresenter to update the profile. A portrait
 * comes from the album picker (request 10000) or a camera temp file (request 10001).
 * UploadFilePresenter uploads it and the returned address goes to updatePortrait. When that
 * succeeds, the login info is re-read and every field is refilled.
 */
package com.mividex.wanjuadmin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.CheckImageDialog;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.FileUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.LoginResult;
import com.mividex.wanjuadmin.mvp.presenter.UpdateUserInfoPresenter;
import com.mividex.wanjuadmin.mvp.presenter.UploadFilePresenter;
import com.mividex.wanjuadmin.mvp.view.IUpdateUserInfoView;
import com.mividex.wanjuadmin.mvp.view.IUploadFileView;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Description: 个人信息界面
 */
public class EditUserInfoActivity extends FrameActivity implements IUploadFileView, RadioGroup.OnCheckedChangeListener,
        View.OnClickListener , IUpdateUserInfoView {

    private LinearLayout llItemPortrait;
    private LinearLayout llItemIntroduce;
    private Titlebar tbTitle;
    private ImageView ivPortrait;
    private EditText etNickName;
    private RadioGroup rgGender;
    private RadioButton rbMan;
    private RadioButton rbWoman;
    private EditText etIntroduce;
    private Button btnSave;

    /**
     * onRefreshView sets this to null so that initViewStatus re-reads it from UserInfoEntity.
     */
    private LoginResult mLoginInfo; //当前用户信息
    //相机相关的
    private CheckImageDialog mCheckDialog;

    //个人信息
    private String mNickName;
    /**
     * 1 means man and 2 means woman; read from the login info, changed by onCheckedChanged and
     * sent as is by Save.
     */
    private int mGender;
    private String mIntroduction;

    /**
     * Created just before the camera opens; deleted once its upload ends or the capture is
     * cancelled.
     */
    private File mImageFile; //相机拍摄的图片
    private UploadFilePresenter mUploadPresenter;
    private UpdateUserInfoPresenter mUpdatePresenter;


    @Override
    public int putContentView() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        tbTitle = (Titlebar) findViewById(R.id.activity_personal_info_titlebar);
        llItemPortrait = (LinearLayout) findViewById(R.id.activity_personal_info_item_portrait);
        llItemIntroduce = (LinearLayout) findViewById(R.id.activity_personal_info_item_introduce);
        ivPortrait = (ImageView) findViewById(R.id.activity_personal_info_portrait);
        etNickName = (EditText) findViewById(R.id.activity_personal_info_item_nick);
        rgGender = (RadioGroup) findViewById(R.id.activity_personal_info_item_gender);
        rbMan = (RadioButton) findViewById(R.id.activity_personal_info_man);
        rbWoman = (RadioButton) findViewById(R.id.activity_personal_info_woman);
        etIntroduce = (EditText) findViewById(R.id.activity_personal_info_introduce);
        btnSave = (Button) findViewById(R.id.activity_personal_info_save);

        mLoginInfo = UserInfoEntity.getInstance().getLoginInfo();
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        //填充头像
        if (mLoginInfo == null) {
            mLoginInfo = UserInfoEntity.getInstance().getLoginInfo();
        }
        if (mLoginInfo != null) {
            String headImage = mLoginInfo.getHeadImage();
            if (EmptyUtils.isEmpty(headImage)) {
                ImageLoader.loadCircle(ivPortrait, R.drawable.image_loading);
            } else {
                ImageLoader.loadCircle(ivPortrait, mLoginInfo.getHeadImage());
            }

            // Refilling the text fields replaces any unsaved edits, which also happens on each
            // onRefreshView.
            mNickName = mLoginInfo.getName();
            mGender = mLoginInfo.getGender();
            mIntroduction = mLoginInfo.getIntroduction();
            etNickName.setText(mNickName);
            if(!EmptyUtils.isEmpty(mNickName)){
                // Moves the cursor to the end of the filled text; skipped for empty or null text.
                etNickName.setSelection(mNickName.length());
            }
            // Any other gender value checks neither button.
            if (mGender == 1) {
                rbMan.setChecked(true);
            } else if (mGender == 2) {
                rbWoman.setChecked(true);
            }
            etIntroduce.setText(mIntroduction);
            if(!EmptyUtils.isEmpty(mIntroduction)){
                etIntroduce.setSelection(mIntroduction.length());
            }

        }
        // Both presenters are created here, also without login info: Save then shows the server's answer.
        mUpdatePresenter = new UpdateUserInfoPresenter(this);
        // Each refresh through onRefreshView replaces both presenters with new instances.
        mUploadPresenter = new UploadFilePresenter(this, 1);
    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        llItemIntroduce.setOnClickListener(this);
        llItemPortrait.setOnClickListener(this);
        rgGender.setOnCheckedChangeListener(this);
        btnSave.setOnClickListener(this);
        tbTitle.setOnClickTitlebarListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera capture deletes its temp file; a cancelled album pick needs no
        // cleanup.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    // Chosen paths are read from "check_image_list". The album is opened with a
                    // limit of one, so only the first path is uploaded, and an empty set uploads
                    // nothing.
                    HashSet<String> imageSet = (HashSet) DataContainerUtils.getData("check_image_list");
                    Iterator<String> iterator = imageSet.iterator();
                    if (iterator.hasNext()) {//只有一张
                        String path = iterator.next();
                        mUploadPresenter.uploadFile(path);
                    }
                    break;
                case 10001:
                    mUploadPresenter.uploadFile(mImageFile);
                    break;
            }
        } else {
            switch (requestCode) {
                case 10001:
                    FileUtils.deleteFile(mImageFile);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_personal_info_item_portrait://头像
                // The dialog gets this activity as its click listener, so its album and camera
                // buttons arrive back in this onClick.
                mCheckDialog = new CheckImageDialog(this, this);
                mCheckDialog.show();
                break;
            case R.id.activity_personal_info_save://保存
                mNickName = etNickName.getText().toString().trim();
                mIntroduction = etIntroduce.getText().toString().trim();
                // Limits apply to the trimmed text and the nickname is checked first: a
                // 21-character nickname shows the toast and sends nothing.
                if(mNickName.length() > 20){
                    ToastUtils.getInstance().showMsg("呢称最多20字符");
                }else if(mIntroduction.length() > 100){
                    ToastUtils.getInstance().showMsg("个人介绍最多100字符");
                }else{
                    // Gender comes from mGender as kept by onCheckedChanged, not from reading the
                    // radio group here.
                    mUpdatePresenter.updateUserInfo(mNickName,mGender,mIntroduction);
                }
                break;
            case R.id.dialog_check_image_open_album://打开相册
                Map<String, Object> map = new HashMap<>();
                // Tells the picker it may pick at most one image and none are chosen yet; its
                // result returns as request 10000.
                map.put("max_image_counter", 1);
                map.put("has_image_counter", 0);
                openResultActivity(this, ImagePickerActivity.class, map, 10000);
                if (mCheckDialog != null) mCheckDialog.dismiss();
                break;
            case R.id.dialog_check_image_open_camera://打开相机
                mImageFile = FileUtils.createTempFile("jpg");
                // The camera writes into the new temp file and returns as request 10001.
                mCheckDialog.openCamera(this, mImageFile, 10001);
                if (mCheckDialog != null) mCheckDialog.dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.activity_personal_info_man:
                mGender = 1;
                break;
            case R.id.activity_personal_info_woman:
                mGender = 2;
                break;
        }
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
    }

    @Override
    public void onUploadSuccess(BaseResult result) {
        // The uploaded image's address is taken from the result's error-message field.
        String imageUrl = result.getErrorMessage();
        //调用更新
        mUpdatePresenter.updatePortrait(imageUrl);
        // The local head image is set at once, before updatePortrait answers.
        if (mLoginInfo != null) mLoginInfo.setHeadImage(imageUrl);
        FileUtils.deleteFile(mImageFile);
    }

    @Override
    public void onUploadFailed(ResponseResult result) {
        FileUtils.deleteFile(mImageFile);
    }

    @Override
    public void onUpdateUserInfoSuccess(BaseResult result) {
        ToastUtils.getInstance().showMsg("修改成功");
        // The screen closes only after a successful profile update.
        finish();
    }

    @Override
    public void onUpdateUserInfoFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onUpdateHeadImgSuccess(BaseResult<String> result) {
        // Replaces the head image set in onUploadSuccess with the value from the server, then
        // refreshes.
        mLoginInfo.setHeadImage(result.getDataObject());
        onRefreshView();
    }

    @Override
    public void onUpdateHeadImgFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    private void onRefreshView(){
        // Clearing it makes initViewStatus re-read the login info from UserInfoEntity and refill
        // every field.
        mLoginInfo = null;
        initViewStatus(null);
    }
}
