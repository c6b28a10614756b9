/*
 * A centred, dismissable dialog offering the camera or the album as an image source, plus a helper
 * that launches the camera. The constructor inflates the layout, finds both option views and hands
 * them the caller's listener, which decides what each click does. openCamera is called separately
 * with a target file and a request code. The photo result then comes back to the activity's
 * onActivityResult under that code.
 */
package com.mividex.appframe.widgets.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mividex.appframe.R;
import com.mividex.base.tools.ToastUtils;
import com.mividex.base.widgets.baseview.BaseDialog;

import java.io.File;

public class CheckImageDialog extends BaseDialog {

    private static final int OPEN_CAMERA_ID = 0x01000001;

    private static final int OPEN_ALBUM_ID = 0x01000002;

    private TextView tvOpenCamera, tvOpenAlbum;

    public CheckImageDialog(Context context, View.OnClickListener listener) {
        super(context);
        customViewStyle(context);
        setListener(listener);
    }

    @Override
    public void customViewStyle(Context context) {
        Window window = putContentView(context, R.layout.dialog_check_image_type_layout);
        initView();
        setCancel(true);
        setTouch(true);
        setParams(window, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        tvOpenCamera = (TextView) findViewById(R.id.dialog_check_image_open_camera);
        tvOpenAlbum = (TextView) findViewById(R.id.dialog_check_image_open_album);
    }


    /**
     * A null listener leaves both options without click handlers.
     */
    private void setListener(View.OnClickListener listener) {
        if (listener != null) {
            tvOpenAlbum.setOnClickListener(listener);
            tvOpenCamera.setOnClickListener(listener);
        }
    }

    public void openCamera(Activity activity, File saveFile, int requestCode) {
        // The camera app writes to saveFile, so external storage must be mounted. Otherwise a
        // toast asks for an SD card and nothing is launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera save the full image into saveFile instead of returning
            // only a thumbnail in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
            // Wrapped in a chooser so the user picks which camera app opens; requestCode
            // identifies the result when it returns.
            activity.startActivityForResult(Intent.createChooser(intent, "请选择打开方式"), requestCode);
        } else {
            ToastUtils.getInstance().showMsg("请插入SD卡！");
        }
    }
}
