/*
 * Produces Glide request builders for a source object, applying the placeholder and error
 * resources stored in the instance. getBaseBitmapRequest and getGifRequest set up the load with
 * memory caching off and a disk cache strategy picked from the source. getBitmapRequest and
 * getCenterBitmapRequest add scaling and the two resources. The corner and circle variants add a
 * transformation on top of getBitmapRequest.
 */
package com.mividex.base.image;

import android.content.Context;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mividex.base.image.transform.CornerTransformation;
import com.mividex.base.image.transform.CropCircleTransformation;

/**
 * 功能：Glide图片加载配置管理类
 */

public class ImageConfig {

    /**
     * Directory name that ImageLoader.getDiskCacheSize looks up through SDCardUtils when measuring
     * the image cache.
     */
    public static final String IMAGE_CACHE_DIR = "ImageDir";//设置图片缓存目录名

    /**
     * Zero means no placeholder; getBitmapRequest and getCenterBitmapRequest skip it.
     */
    private int loadResId;//加载中的占位图片id

    /**
     * Zero means no error image, as for loadResId.
     */
    private int errorResId;//加载错误的图片id

    public int getLoadResId() {
        return loadResId;
    }

    public void setLoadResId(int loadResId) {
        this.loadResId = loadResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    public ImageConfig() {

    }

    public ImageConfig(int loadResId, int errorResId) {
        this.loadResId = loadResId;
        this.errorResId = errorResId;
    }


    public GifRequestBuilder getGifRequest(Context context, Object object) {
        GifRequestBuilder request = Glide.with(context)
                .load(object)// 请求的 URL 或者资源
                .asGif()// 将请求的资源当做 GIF 对待
                .skipMemoryCache(true);// 内存中也不缓存图片
        // The disk strategy is chosen after memory caching is disabled, so only the disk holds
        // cached copies.
        return setDiskCacheStrategy(object, request);
    }

    public BitmapRequestBuilder getBaseBitmapRequest(Context context, Object object) {
        BitmapRequestBuilder request = Glide.with(context)
                .load(object)// 请求的 URL 或者资源
                .asBitmap()// 将请求的资源当做静态图片对待
                .skipMemoryCache(true);// 内存中也不缓存图片
        return setDiskCacheStrategy(object, request);
    }

    /**
     * 网络图片缓存原始数据，其他字符串来源缓存转换后的图片
     */
    private GifRequestBuilder setDiskCacheStrategy(Object object, GifRequestBuilder requestBuilder) {
        if (object instanceof String) {
            String uri = (String) object;
            if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                return requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);//保存转换后的图片
            }
            return requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);//保存原始 数据
        }
        return requestBuilder;
    }

    /**
     * 网络图片缓存原始数据，其他字符串来源缓存转换后的图片
     */
    private BitmapRequestBuilder setDiskCacheStrategy(Object object, BitmapRequestBuilder requestBuilder) {
        // Same rule as the GIF overload, applied to bitmap requests.
        if (object instanceof String) {
            String uri = (String) object;
            if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                return requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);//保存转换后的图片
            }
            return requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);//保存原始 数据
        }
        return requestBuilder;
    }

    /**
     * 设置图片加载配置
     *
     * @param object     图片来源（int/file/url/Uri）
     */
    public BitmapRequestBuilder getBitmapRequest(Context context, Object object) {
        BitmapRequestBuilder requestBuilder = getBaseBitmapRequest(context, object);
        // The return values are ignored because these Glide calls configure the builder in place;
        // fitCenter scales the image to fit inside the view.
        requestBuilder.fitCenter();
        if (errorResId != 0) {
            requestBuilder.error(errorResId);//设置错误图片
        }
        if (loadResId != 0) {
            requestBuilder.placeholder(loadResId);//设置占位图
        }
        return requestBuilder;
    }

    /**
     * 获取圆角图片配置
     *
     * @param object  图片来源（int/file/url/Uri）
     * @param radius  圆角半径
     * @param margin  边距
     */
    public BitmapRequestBuilder getCornerBitmapRequest(Context context, Object object, int radius, int margin) {
        BitmapRequestBuilder requestBuilder = getBitmapRequest(context, object);
        // The corner transformation is set on a builder already configured with fitCenter and the
        // two resources; radius and margin go to CornerTransformation unchanged.
        return requestBuilder.transform(new CornerTransformation(context, radius, margin));
    }

    /**
     * 获取圆形图片配置
     *
     * @param object  图片来源（int/file/url/Uri）
     */
    public BitmapRequestBuilder getCircleBitmapRequest(Context context, Object object) {
        BitmapRequestBuilder requestBuilder = getBitmapRequest(context, object);
        return requestBuilder.transform(new CropCircleTransformation(context));
    }

    /**
     * 设置裁剪（填充）图片加载配置
     *
     * @param object  图片来源（int/file/url/Uri）
     */
    public BitmapRequestBuilder getCenterBitmapRequest(Context context, Object object) {
        BitmapRequestBuilder requestBuilder = getBaseBitmapRequest(context, object);
        // Differs from getBitmapRequest only in using centerCrop, which fills the view and crops
        // the overflow.
        requestBuilder.centerCrop();
        if (errorResId != 0) {
            requestBuilder.error(errorResId);//设置错误图片
        }
        if (loadResId != 0) {
            requestBuilder.placeholder(loadResId);//设置占位图
        }
        return requestBuilder;
    }

}
