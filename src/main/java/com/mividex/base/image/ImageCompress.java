/*
 * Turns image files into JPEG copies that stay within a byte limit where quality allows, and
 * writes them to a cache subdirectory. compress first decodes a down-sampled bitmap through
 * decodeBitmap. It then re-encodes in memory at falling quality until the size fits, and only then
 * writes the bytes to a new, uniquely named file. The list overload repeats this for each path.
 * deleteTempImage empties the shared directory, so any file returned earlier is gone once it runs.
 */
package com.mividex.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.mividex.base.application.BaseApplication;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.SDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：图片压缩，压缩后的JPEG图片保存在临时目录，用完后通过deleteTempImage删除
 */
public class ImageCompress {

    /**
     * 压缩图片的临时目录名
     */
    public static final String TEMP_IMAGE_DIR = "CompressImage";

    /**
     * 压缩前图片的最大边长（px），超过时按2的倍数缩小采样
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 最低压缩质量
     */
    private static final int MIN_QUALITY = 10;

    private static ImageCompress instance;

    public static ImageCompress getInstance() {
        if (instance == null) {
            synchronized (ImageCompress.class) {
                if (instance == null) {
                    instance = new ImageCompress();
                }
            }
        }
        return instance;
    }

    public ImageCompress() {

    }

    /**
     * 压缩图片，文件大小不超过maxSize（降到最低质量仍超过时，保存最低质量的结果）
     *
     * @param imagePath 原图路径
     * @param maxSize   最大字节数
     * @return 压缩后的临时文件，原图无法解码时返回null
     */
    public File compress(String imagePath, int maxSize) {
        Bitmap bitmap = decodeBitmap(imagePath);
        if (bitmap == null) {
            LogUtils.e("Image decode failed: " + imagePath);
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down by 10 from 100 and stops at 10. With maxSize 200000 and encodings of
        // 600000, 350000 and then 180000 bytes, the loop stops at quality 80. If the size never
        // fits, the quality-10 bytes are kept.
        while (baos.size() > maxSize && quality > MIN_QUALITY) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The pixels are no longer needed once the JPEG bytes are in memory, so recycling here
        // frees them before the file write.
        bitmap.recycle();

        File dir = getTempDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // nanoTime makes each name distinct, so repeated compressions of the same source do not
        // overwrite each other.
        File file = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            LogUtils.e("Image save failed: " + file.getAbsolutePath());
            // A partly written file is removed, so the directory holds only complete results.
            file.delete();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    /**
     * 按顺序压缩多张图片，无法解码的图片不在结果中
     */
    public List<File> compress(int maxSize, List<String> imagePaths) {
        List<File> files = new ArrayList<>();
        if (imagePaths != null) {
            for (String path : imagePaths) {
                File file = compress(path, maxSize);
                if (file != null) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * 删除所有压缩产生的临时图片
     */
    public void deleteTempImage() {
        // listFiles returns null when the directory does not exist yet, for example before the
        // first compress call has created it.
        File[] files = getTempDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * 按比例缩放图片
     */
    public Bitmap scaleBitmap(Bitmap src, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private File getTempDir() {
        return SDCardUtils.getDiskCacheDir(BaseApplication.getInstance(), TEMP_IMAGE_DIR);
    }

    /**
     * 解码图片，边长超过MAX_SIDE时缩小采样，避免内存溢出
     */
    private Bitmap decodeBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        // Doubles the sample size until the longer side fits. A 4000x3000 image tries 1, 2 and
        // then 4, since 4000/4 = 1000 <= 1280, and decodes at about 1000x750. If the bounds pass
        // fails, outWidth and outHeight are -1, the loop does not run, and the second decode
        // returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
