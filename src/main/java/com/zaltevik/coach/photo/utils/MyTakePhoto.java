/*
 * Launches the camera app to save a photo at a given path, from an Activity or a Fragment, once
 * camera and storage permissions are held. All state lives in static fields. takePhotoByCamera
 * stores the page, path and request code, and if permissions are missing it asks for them with
 * request code 2000 and returns. The page's permission callback must then call
 * handlerPermissionResult with the matching type string. That method re-checks the permissions and
 * replays takePhotoByCamera with the stored values, so a second call made before the result
 * arrives overwrites the pending one.
 */
package com.zaltevik.coach.photo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.zaltevik.coach.permissions.PermissionUtils;
import com.zaltevik.coach.utils.AppUtils;
import com.zaltevik.coach.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>
 *     拍照
 * </p>
 * <p>
 *     在activity或fragment中调用 takePhotoByCamera 方法，并在权限请求回调中调用
 *     handlerPermissionResult(String, int, String[], int[]) 方法
 * </p>
 */

public class MyTakePhoto {
    /**
     * All three permissions must be held before the camera is started, and the same array is used
     * both for the request and for the check.
     */
    private static final String[] permission={Manifest.permission.CAMERA
            ,Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Scratch list filled in handlerPermissionResult; it is cleared at the start of each check so
     * entries from an earlier result don't carry over.
     */
    private static ArrayList<String> permissionsGranted =new ArrayList<>();
    private static Context context;
    /**
     * Path and request code are saved so a replay after the permission result uses the same target
     * file and result code.
     */
    private static String imagePath=null;
    private static int takePhotoCode;
    /**
     * Page that started the request, which handlerPermissionResult uses to replay the matching
     * overload; it is set back to null once the camera is started or permission is refused.
     */
    public static Fragment fra=null;
    public static Activity act=null;
    /**
     * Values for the type argument of handlerPermissionResult; they select which stored page the
     * replay uses, and any other string does nothing.
     */
    public static final String fragment="fragment";
    public static final String activity="activity";

    /**
     * @param activity 上下文
     * @param path  图片要保存的位置
     * @param TAKE_PHOTO 自定义的请求吗
     */
    public static  void takePhotoByCamera(Activity activity, String path, int TAKE_PHOTO){
        // State is stored before the permission check so that, if a request is made, the result
        // callback can replay this call.
        context=activity;
        imagePath=path;
        takePhotoCode=TAKE_PHOTO;
        act=activity;
        boolean flag = PermissionUtils.isGranted(activity, permission);
        if(!flag) {
            // 2000 is the code handlerPermissionResult switches on; the camera is not started
            // here, the replay after the grant does that.
            PermissionUtils.askPermission(activity, 2000, permission);
        }else{
            Intent takePictureIntent = new Intent();
            File photoFile=FileUtils.createImageFile(imagePath);
            //拍照后的照片存储路径
            Uri photoURI;
            // If the file could not be created, no intent is sent, but the stored page is still
            // released below.
            if (photoFile != null) {
                //7.0开始，文件不可用file://xxx./路径提供给别人
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // FileProvider requires this authority to match a provider declared in the
                    // manifest; for example, package a.b gives a.b.FileProvider.
                    String authority = AppUtils.getPackageInfo(activity).packageName + ".FileProvider";
                    photoURI = FileProvider.getUriForFile(activity,
                            authority,
                            photoFile);
                    //临时赋予读取写入的权限，拿到uri，就可以读写指定了
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    //7.0以前
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
                activity.startActivityForResult(takePictureIntent,TAKE_PHOTO);
            }
            //已不再等权限结果，不再持有页面
            context=null;
            act=null;
        }
    }

    /**
     * @param fragment
     * @param path  图片保存位置
     * @param TAKE_PHOTO 请求码
     */
    public static void takePhotoByCamera(Fragment fragment, String path, int TAKE_PHOTO){
        // Same flow as the Activity overload, but the permission request and the camera result go
        // through the Fragment, so its own callbacks receive them.
        context=fragment.getContext();
        imagePath=path;
        takePhotoCode=TAKE_PHOTO;
        fra=fragment;
        boolean flag = PermissionUtils.isGranted(fragment.getContext(), permission);
        if(!flag){
            if(!flag){
                PermissionUtils.askPermission(fragment, 2000, permission);
            }
        }else{
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile=FileUtils.createImageFile(imagePath);
            //拍照后的照片存储路径
            Uri photoURI;
            if (photoFile != null) {
                //7.0开始，文件不可用file://xxx./路径提供给别人
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = AppUtils.getPackageInfo(fragment.getContext()).packageName + ".FileProvider";
                    photoURI = FileProvider.getUriForFile(fragment.getContext(),
                            authority,
                            photoFile);
                    //临时赋予读取写入的权限，拿到uri，就可以读写指定了
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    //7.0以前
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
                fragment.startActivityForResult(takePictureIntent,TAKE_PHOTO);
            }
            //已不再等权限结果，不再持有页面
            context=null;
            fra=null;
        }
    }

    /**
     * 处理权限请求结果
     * @param type 请求源
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 请求的权限的结果
     */
    public static void handlerPermissionResult(String type,int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults ){
        switch (requestCode){
//            相机权限
            case 2000:
                // Runtime permissions exist only from API 23, so on older devices nothing happens
                // here and there is no replay.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //granted
                    permissionsGranted.clear();
                    // Each permission is re-checked with checkSelfPermission rather than read from
                    // grantResults, and the replay happens only if all of them are held; for
                    // example, two granted out of three gives 2 != 3 and the page is released.
                    for (int i=0;i<permissions.length;i++) {
                        int result = ContextCompat.checkSelfPermission(context, permissions[i]);
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            permissionsGranted.add(permissions[i]);
                        }
                    }
                    if(permissionsGranted.size()==permissions.length){
                        // The type string picks the stored Fragment or Activity for the replay,
                        // which then passes the permission check and starts the camera.
                        switch (type){
                            case fragment:
                                takePhotoByCamera(fra,imagePath,takePhotoCode);
                                break;
                            case activity:
                                takePhotoByCamera(act,imagePath,takePhotoCode);
                                break;
                        }
                    }else{
                        //未授权，不再持有页面
                        context=null;
                        act=null;
                        fra=null;
                    }
                }
                break;
        }
    }
}
