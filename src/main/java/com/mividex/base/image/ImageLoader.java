/*
 * Static entry points that load images into views through Glide. Each makes a fresh ImageConfig
 * with the given placeholder and error resources and picks a bitmap, GIF, crop, circle or corner
 * builder before calling into. It also wraps Glide's pause and resume of requests, clears the
 * memory and disk caches, and measures the image cache directory. Single entries are looked up or
 * deleted in the disk cache held by ImageModule.sDiskCache, and those calls do nothing while that
 * cache is unset.
 */
package com.mividex.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.mividex.base.image.interfaces.BitmapLoaderListener;
import com.mividex.base.tools.SDCardUtils;

import java.io.File;

/**
 * 功能：Glide图片加载类(图片来源 int/file/url/Uri)
 */
public class ImageLoader {

    /**
     * 获取图片加载配置
     *
     * @param load  设置占位图
     * @param error 设置错误图片
     */
    public static ImageConfig getImageConfig(int load, int error) {
        // A new config per call, so loads never share placeholder or error settings.
        return new ImageConfig(load, error);
    }

    /**
     * 获取默认加载配置
     */
    public static ImageConfig getImageConfig() {
        // Zeros mean neither a placeholder nor an error image is set.
        return getImageConfig(0, 0);
    }

    /**
     * 没有加载和错误图片资源
     */
    public static void loadGif(Object object, ImageView imageView) {
        loadGif(object, imageView, 0, 0);
    }

    /**
     * 自动设置加载和错误图片资源
     */
    public static void loadGif(Object object, ImageView imageView, int resId) {
        // The one resId serves as both the placeholder and the error image.
        getImageConfig(resId, resId).getGifRequest(imageView.getContext(), object).into(imageView);
    }

    /**
     * 自定义加载资源
     */
    public static void loadGif(Object object, ImageView imageView, int loadResId, int errorResId) {
        getImageConfig(loadResId, errorResId).getGifRequest(imageView.getContext(), object).into(imageView);
    }

    /**
     * GIF图片加载
     */
    public static void loadGif(ImageView imageView, GifRequestBuilder requestBuilder) {
        // Lets callers build and tune the request themselves, for example from
        // ImageConfig.getGifRequest.
        requestBuilder.into(imageView);
    }

    /**
     * 没有加载和错误图片资源
     */
    public static void load(Object object, ImageView imageView) {
        load(object, imageView, 0, 0);
    }

    /**
     * 裁切图片加载
     */
    public static void loadCrop(Object object, ImageView imageView) {
        // Uses centerCrop with no placeholder or error image.
        getImageConfig().getCenterBitmapRequest(imageView.getContext(), object).into(imageView);
    }

    /**
     * 自动设置加载和错误图片资源
     */
    public static void load(Object object, ImageView imageView, int resId) {
        getImageConfig(resId, resId).getBitmapRequest(imageView.getContext(), object).into(imageView);
    }

    /**
     * 自定义加载资源
     */
    public static void load(Object object, ImageView imageView, int loadResId, int errorResId) {
        getImageConfig(loadResId, errorResId).getBitmapRequest(imageView.getContext(), object).into(imageView);
    }

    /**
     * 直接加载
     */
    public static void load(ImageView imageView, BitmapRequestBuilder requestBuilder) {
        requestBuilder.into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircle(ImageView imageView, Object object) {
        loadCircle(imageView, object, 0, 0);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircle(ImageView imageView, Object object, int resId) {
        getImageConfig(resId, resId).getCircleBitmapRequest(imageView.getContext(), object).into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircle(ImageView imageView, Object object, int loadResId, int errorResId) {
        getImageConfig(loadResId, errorResId).getCircleBitmapRequest(imageView.getContext(), object).into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param object 图片来源（int/file/url/Uri）
     * @param radius 圆角半径
     * @param margin 边距
     */
    public static void loadCorner(ImageView imageView, Object object, int radius, int margin) {
        loadCorner(imageView, object, radius, margin, 0, 0);
    }

    /**
     * 加载圆角图片
     *
     * @param object 图片来源（int/file/url/Uri）
     * @param radius 圆角半径
     * @param margin 边距
     */
    public static void loadCorner(ImageView imageView, Object object, int radius, int margin, int resId) {
        getImageConfig(resId, resId).getCornerBitmapRequest(imageView.getContext(), object, radius, margin).into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param object 图片来源（int/file/url/Uri）
     * @param radius 圆角半径
     * @param margin 边距
     */
    public static void loadCorner(ImageView imageView, Object object, int radius, int margin, int loadResId, int errorResId) {
        getImageConfig(loadResId, errorResId).getCornerBitmapRequest(imageView.getContext(), object, radius, margin).into(imageView);
    }

    /**
     * 加载图片并设置监听
     */
    public static void loadBitmap(Context context, Object object, final BitmapLoaderListener listener) {
        // A null source reports onError at once, without starting a Glide load.
        if (object == null) {
            if (listener != null) {
                listener.onError();
            }
        } else {
            // A SimpleTarget delivers the Bitmap to the listener instead of a view; dontAnimate
            // skips any transition since nothing is displayed.
            getImageConfig().getBaseBitmapRequest(context, object).fitCenter().dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (listener != null) {
                        // A null resource is reported as an error, so onSuccess only receives a
                        // non-null Bitmap.
                        if (resource != null) {
                            listener.onSuccess(resource);
                        } else {
                            listener.onError();
                        }
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * 暂停所有加载请求
     */
    public static void pauseAllTasks(Context context) {
        // Affects requests tied to this context's request manager; resumeAllTasks undoes it.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复暂停的加载请求
     */
    public static void resumeAllTasks(final Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 清理磁盘缓存。在后台线程清理 Glide 的磁盘缓存
     */
    public static void clearDiskCache(final Context context) {
        // Glide requires clearDiskCache to run off the main thread, hence the new thread; the call
        // returns before clearing finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清理磁盘缓存和内存缓存
     */
    public static void clearAllCache(final Context context) {
        clearDiskCache(context);
        // Memory is cleared on the caller's thread, which Glide requires to be the main thread,
        // while disk clearing may still be running.
        Glide.get(context).clearMemory();
    }

    /**
     * 获取缓存大小
     */
    public synchronized static long getDiskCacheSize(Context context) {
        long size = 0;
        File cacheDir = SDCardUtils.getDiskCacheDir(context, ImageConfig.IMAGE_CACHE_DIR);
        if (cacheDir != null && cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 删除指定图片在磁盘中的缓存并清理内存缓存
     */
    public static void clearTarget(Context context, String url) {
        if (ImageModule.sDiskCache != null && url != null) {
            // The entry is keyed by a StringSignature of the URL; memory is cleared as a whole
            // since single entries are not removed from it here.
            ImageModule.sDiskCache.delete(new StringSignature(url));
            Glide.get(context).clearMemory();
        }
    }

    public static void clearTarget(View target) {
        // Cancels any Glide load for this view and releases its resources.
        Glide.clear(target);
    }


    /**
     * 获取指定的图片缓存文件
     */
    public static File getTarget(Context context, String url) {
        // Null when the disk cache is unset or url is null; otherwise whatever the cache returns
        // for the URL's signature.
        return ImageModule.sDiskCache != null && url != null ? ImageModule.sDiskCache.get(new StringSignature(url)) : null;
    }



}
