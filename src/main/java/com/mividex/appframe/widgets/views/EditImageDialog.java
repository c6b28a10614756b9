/*
 * A dialog for changing an existing image, with five actions: take a photo, pick from the album,
 * delete, cancel or close. Construction inflates the layout, finds the five clickable views and
 * gives all of them the caller's listener, which must branch on the clicked view. openCamera is
 * independent of those listeners. It starts a camera capture into a given file under a request
 * code, and the activity receives the result under that code.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mividex.appframe.R;
import com.mividex.base.tools.ToastUtils;
import com.mividex.base.widgets.baseview.BaseDialog;

import java.io.File;

public class EditImageDialog extends BaseDialog {

    private static final int OPEN_CAMERA_ID = 0x01000001;

    private static final int OPEN_ALBUM_ID = 0x01000002;

    private TextView tvTakePhotos, tvLocalAlbum, tvCancel, tvDelete;

    private ImageView ivClose;

    public EditImageDialog(Context context, View.OnClickListener listener) {
        super(context);
        customViewStyle(context);
        setListener(listener);
    }

    @Override
    public void customViewStyle(Context context) {
        Window window = putContentView(context, R.layout.dialog_edit_image_type_layout);
        initView();
        setCancel(true);
        setTouch(true);
        // Gravity.BOTTOM docks the dialog to the bottom edge as a sheet, whereas CheckImageDialog
        // is centred.
        setParams(window, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        tvTakePhotos = (TextView) findViewById(R.id.dialog_edit_image_take_photos);
        tvLocalAlbum = (TextView) findViewById(R.id.dialog_edit_image_local_album);
        tvCancel = (TextView) findViewById(R.id.dialog_edit_image_cancel);
        tvDelete = (TextView) findViewById(R.id.dialog_edit_image_delete);
        ivClose = (ImageView) findViewById(R.id.dialog_edit_image_close);
    }


    /**
     * With a null listener, none of the five views gets a click handler.
     */
    private void setListener(View.OnClickListener listener) {
        if (listener != null) {
            tvTakePhotos.setOnClickListener(listener);
            tvLocalAlbum.setOnClickListener(listener);
            tvCancel.setOnClickListener(listener);
            tvDelete.setOnClickListener(listener);
            ivClose.setOnClickListener(listener);
        }
    }

    public void openCamera(Activity activity, File saveFile, int requestCode) {
        // Works the same way as CheckImageDialog.openCamera. Without mounted external storage only
        // a toast is shown. Otherwise the camera writes the full photo to saveFile through
        // EXTRA_OUTPUT, and the result returns under requestCode.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
            activity.startActivityForResult(Intent.createChooser(intent, "请选择打开方式"), requestCode);
        } else {
            ToastUtils.getInstance().showMsg("请插入SD卡！");
        }
    }
}
