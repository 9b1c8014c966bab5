/*
 * Compresses a list of images one at a time on a new background thread, then reports the outcome
 * on the main thread through the listener. For each image, compressFile either returns the
 * original path when the image is already within both limits, or does the following: it decodes
 * the image with a power-of-two sample size, re-encodes it as JPEG at falling quality, and writes
 * the bytes to a new file under AppConfig.IAMGE. The returned path is stored as the image's
 * compressPath. The worker thread reads the images list and updates its items, so the list should
 * not change while compress runs.
 */
package com.zaltevik.coach.photo.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.photo.moddle.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片压缩：长边缩到 MAX_SIDE 以内，JPEG 质量逐步降低直到不超过 MAX_SIZE。
 * 压缩后的文件放在 AppConfig.IAMGE 下；原图本来就够小时直接用原图。
 * 在后台线程压缩，结果在主线程回调。
 */
public class CompressImageImpl implements CompressImageLister {

    /**
     * 长边最大像素
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 压缩后最大字节数
     */
    private static final int MAX_SIZE = 200 * 1024;

    private final ArrayList<TImage> images;
    private final CompressResultListener listener;
    private final Handler handler;

    private CompressImageImpl(Context context, ArrayList<TImage> images, CompressResultListener listener) {
        this.images = images;
        this.listener = listener;
        // Results are posted through a Handler on the context's main looper, so the listener runs
        // on the UI thread no matter which thread called compress.
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * @param context  上下文
     * @param images   要压缩的图片
     * @param listener 结果回调（主线程）
     */
    public static CompressImageImpl of(Context context, ArrayList<TImage> images, CompressResultListener listener) {
        return new CompressImageImpl(context, images, listener);
    }

    @Override
    public void compress(final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                for (int i = 0; i < images.size(); i++) {
                    TImage image = images.get(i);
                    try {
                        // Processing stops at the first exception. Images before it keep their new
                        // compressPath, and later images are left untouched.
                        image.setCompressPath(compressFile(image.getOriginalPath(), i));
                    } catch (Exception e) {
                        e.printStackTrace();
                        error = e.getMessage();
                        break;
                    }
                }
                final String msg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null message means the loop finished. A non-null message taken from
                        // the caught exception selects onCompressFailed.
                        if (msg == null) {
                            listener.onCompressSuccess(images, type);
                        } else {
                            listener.onCompressFailed(images, msg, type);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 压缩一张图片，返回压缩后的文件路径
     */
    private String compressFile(String path, int index) throws IOException {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            throw new IOException("图片不存在: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // With inJustDecodeBounds set, only the size is read and no pixels are decoded. A file
        // that cannot be decoded leaves non-positive dimensions and is rejected below.
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            throw new IOException("无法读取图片: " + path);
        }
        // The image is already small on both counts, so the original path is returned as is and no
        // file is written.
        if (side <= MAX_SIDE && new File(path).length() <= MAX_SIZE) {
            return path;
        }
        int sample = 1;
        // Doubles the sample until the long side fits. For side 4000: 4000/2=2000 is still too
        // big, 4000/4=1000 fits, so sample is 4. A side already within MAX_SIDE keeps sample 1,
        // and only the quality is lowered.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls by 10 from 90, down to 10 at the lowest. If quality 10 is still above
        // MAX_SIZE, that last output is kept.
        while (out.size() > MAX_SIZE && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        File dir = new File(AppConfig.IAMGE);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + AppConfig.IAMGE);
        }
        // The millisecond time plus the image index keeps names distinct within one batch, even
        // when two images finish in the same millisecond.
        File file = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return file.getAbsolutePath();
    }
}
