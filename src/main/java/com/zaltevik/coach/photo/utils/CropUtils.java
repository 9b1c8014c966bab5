/*
 * Starts the system crop action for a square 300x300 result, then saves whatever the crop screen
 * returns as a JPEG file under AppConfig.IAMGE. Call crop first. In the activity's
 * onActivityResult for the same request code, pass the returned Intent to saveCropFile, which
 * reports failure as null rather than throwing.
 */
package com.zaltevik.coach.photo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片裁剪（系统裁剪 com.android.camera.action.CROP），用于头像：1:1，输出 300x300。
 */
public class CropUtils {

    /**
     * 裁剪输出的边长（px）
     */
    private static final int OUTPUT_SIZE = 300;

    /**
     * 打开裁剪，结果回到 activity 的 onActivityResult(requestCode, ...)，用 saveCropFile 取出裁剪后的图片
     *
     * @param activity    当前页面
     * @param imagePath   要裁剪的图片路径
     * @param requestCode 请求码
     */
    public static void crop(Activity activity, String imagePath, int requestCode) {
        File file = new File(imagePath);
        Uri uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
            // Lets the crop app read the content Uri it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", OUTPUT_SIZE);
        intent.putExtra("outputY", OUTPUT_SIZE);
        intent.putExtra("scale", true);
        // Asks the crop app to put the cropped bitmap in the "data" extra, which saveCropFile
        // checks first.
        intent.putExtra("return-data", true);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可以裁剪图片的应用");
        }
    }

    /**
     * 把裁剪结果（返回的 "data" 图片，或返回的 Uri）保存到 AppConfig.IAMGE 下
     *
     * @return 保存的文件路径，失败返回 null
     */
    public static String saveCropFile(Context context, Intent data) {
        // The bitmap extra takes priority. The Uri is used only when no bitmap came back.
        Bitmap bitmap = data.getParcelableExtra("data");
        Uri uri = data.getData();
        if (bitmap == null && uri == null) {
            return null;
        }
        File dir = new File(AppConfig.IAMGE);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name comes from the current millisecond, so each saved crop gets its own file.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        InputStream in = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                in = context.getContentResolver().openInputStream(uri);
                byte[] buffer = new byte[8192];
                int len;
                // If openInputStream yields null, nothing is copied, and the path of the empty
                // file is still returned.
                while (in != null && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Close errors are only logged. The path or null has already been chosen by the try or
            // catch block.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
