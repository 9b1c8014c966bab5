/*
 * Grabs a frame from a video file with MediaMetadataRetriever and writes it as a JPEG into the
 * AppConfig.IAMGE directory, named from the current milliseconds. It returns the file's absolute
 * path, or an empty string when reading the frame, creating the file or writing fails.
 */
package com.zaltevik.coach.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zaltevik.coach.constant.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频
 */
public class VideoUtils {

    /**
     * 取视频第一帧保存为 AppConfig.IAMGE 下的 jpg
     *
     * @return 缩略图路径，失败时为 ""
     */
    public static String createVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally, so the retriever is freed whether or not the frame was
                // read.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return "";
        }
        File file = FileUtils.createImageFile(AppConfig.IAMGE + "video_" + TimeUtils.getMillisToLong() + ".jpg");
        if (file == null) {
            return "";
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality is 80 out of 100. The path is returned only after the stream is
            // flushed, and the stream is closed in finally on both success and failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
