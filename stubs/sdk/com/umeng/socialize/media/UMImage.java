// Stand-in for UMeng share SDK 6.x (com.umeng.socialize.media): an image from a drawable
// resource, a Bitmap or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage extends UMediaObject {

    private Context mContext;
    private int mResId;
    private Bitmap mBitmap;

    public UMImage(Context context, int resId) {
        super(null);
        mContext = context;
        mResId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        mContext = context;
        mBitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        super(url);
        mContext = context;
    }

    /**
     * @return 图片；网络图片为null（以地址分享）
     */
    public Bitmap toBitmap() {
        if (mBitmap == null && mResId != 0) {
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mResId);
        }
        return mBitmap;
    }
}
