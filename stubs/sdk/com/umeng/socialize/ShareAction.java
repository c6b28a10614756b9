// Stand-in for UMeng share SDK 6.x (com.umeng.socialize): share() hands the content to the
// platform's app with an ACTION_SEND intent (text and link; an image as a stream) and reports
// onResult, or onError when the app is missing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public class ShareAction {

    private Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private ShareContent mShareContent = new ShareContent();

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setShareContent(ShareContent shareContent) {
        mShareContent = shareContent;
        return this;
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, mPlatform)) {
            if (mListener != null) {
                mListener.onError(mPlatform, new Throwable(mPlatform.toSnsPlatform().mShowWord + "未安装"));
            }
            return;
        }
        UMediaObject media = mShareContent.mMedia;
        StringBuilder text = new StringBuilder();
        if (mShareContent.mText != null) {
            text.append(mShareContent.mText);
        }
        if (media != null && media.toUrl() != null) {
            text.append(text.length() > 0 ? " " : "").append(media.toUrl());
        }
        // The content goes out only as ACTION_SEND extras, without the platform's own SDK.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(UMShareAPI.getPackageName(mPlatform))
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        String subject = mShareContent.subject != null ? mShareContent.subject : media != null ? media.getTitle() : null;
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        Bitmap image = media instanceof UMImage ? ((UMImage) media).toBitmap() : null;
        if (image != null) {
            String uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), image,
                    media.getTitle(), media.getDescription());
            if (uri != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            }
        }
        mActivity.startActivity(intent);
        // onResult comes right after startActivity, before the user has shared or backed out, and
        // onCancel is never called, whereas UMeng reports the outcome that the platform app
        // returns.
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
