package com.zaltevik.coach.photo.compress;

import com.zaltevik.coach.photo.moddle.TImage;

import java.util.ArrayList;

/**
 * 图片压缩
 */
public interface CompressImageLister {

    /**
     * 开始压缩，结果在主线程回调 CompressResultListener
     *
     * @param type 调用方的标记，原样交回回调
     */
    void compress(String type);

    /**
     * 压缩结果
     */
    interface CompressResultListener {
        /**
         * 全部压缩成功，每张图片的 getCompressPath() 为压缩后的文件
         */
        void onCompressSuccess(ArrayList<TImage> images, String type);

        /**
         * 压缩失败
         *
         * @param error 失败原因
         */
        void onCompressFailed(ArrayList<TImage> images, String error, String type);
    }
}
