/*
 * Holds constants for server reply messages, service URLs, page size, external-storage folders and
 * WeChat credentials. HOST is read once when the class loads, from the system property coach.port,
 * and BASE_URL and FILE_URL are built from it. The URL getters return strings built from BASE_URL
 * on each call.
 */
package com.zaltevik.coach.constant;

import android.os.Environment;

/**
 * 应用配置
 */
public class AppConfig {

    /**
     * 服务器返回成功时的 msg
     */
    public static final String CODE = "success";

    /**
     * 服务器返回签名失效时的 msg（与 R.string.sign_erro 相同）
     */
    public static final String SignErro = "签名失效";

    /**
     * 服务器地址，端口取系统属性 coach.port（默认 8090）
     */
    public static final String HOST = "http://127.0.0.1:" + System.getProperty("coach.port", "8090");

    /**
     * 接口根地址
     */
    public static final String BASE_URL = HOST + "/";

    /**
     * 文件地址前缀，上传返回的相对路径（如 /uploadfiles/abc.jpg）拼在其后
     */
    public static final String FILE_URL = HOST;

    /**
     * 分页大小
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 图片目录，以 "/" 结尾
     */
    public static final String IAMGE = Environment.getExternalStorageDirectory() + "/coach/image/";

    /**
     * 本地视频目录
     */
    public static final String SDKA = Environment.getExternalStorageDirectory() + "/coach/video/";

    /**
     * 微信 AppID（占位）
     */
    public static final String WX_APP_ID = "wx_app_id_placeholder";

    /**
     * 微信 AppSecret（占位）
     */
    public static final String WX_APP_SECRET = "wx_app_secret_placeholder";

    /**
     * 分享页地址，不以 "/" 结尾
     */
    public static String getShareUrl() {
        // BASE_URL already ends with "/", so the path is appended without a leading separator.
        return BASE_URL + "Home/Share/index";
    }

    /**
     * 支付服务根地址
     */
    public static String getPayUrl() {
        // Returns BASE_URL itself, as getWXUrl does, so payment and WeChat requests share one
        // root.
        return BASE_URL;
    }

    /**
     * 微信服务根地址
     */
    public static String getWXUrl() {
        return BASE_URL;
    }
}
