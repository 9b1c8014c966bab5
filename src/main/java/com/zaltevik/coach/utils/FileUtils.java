/*
 * Creates an image file along with its parent directories, and builds the path for a new video
 * file under AppConfig.SDKA.
 */
package com.zaltevik.coach.utils;

import com.zaltevik.coach.constant.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * 文件
 */
public class FileUtils {

    /**
     * 创建图片文件（含上级目录），已存在时直接返回；失败返回 null
     *
     * @param path 文件完整路径
     */
    public static File createImageFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A parent that cannot be created makes the whole call return null.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            // An existing file is returned as is, without being emptied or replaced.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 录像保存的文件：AppConfig.SDKA 下的 VID_时间.mp4
     */
    public static File getOutputMediaFile() {
        File dir = new File(AppConfig.SDKA);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have one-second resolution, so two calls within the same second get the same file.
        String name = "VID_" + TimeUtils.getDateByCurrentTimeToString(TimeUtils.getMillisToLong(), "yyyyMMdd_HHmmss") + ".mp4";
        return new File(dir, name);
    }
}
