/*
 * One image's original path, the compressed path filled in later, and its source type. Instances
 * come only from of(), and compressPath stays null until setCompressPath runs.
 */
package com.zaltevik.coach.photo.moddle;

import java.io.Serializable;

/**
 * 一张待压缩、上传的图片：原图路径和压缩后的路径（压缩前为 null）。
 */
public class TImage implements Serializable {

    /**
     * 图片来源。
     */
    public enum FromType {
        CAMERA, OTHER
    }

    private String originalPath;
    private String compressPath;
    private FromType fromType;

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType type) {
        return new TImage(path, type);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /**
     * CompressImageImpl sets this either to a newly written JPEG or to the original path when the
     * image was already small enough.
     */
    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
