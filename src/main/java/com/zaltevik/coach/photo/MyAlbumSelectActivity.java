/*
 * Shows a grid of the phone's images and lets the user pick up to a set number of them. onCreate
 * reads the limit and binds the grid to the images list. It then loads images at once if access is
 * already granted, or otherwise asks for permission and loads them in the callback; a denial
 * closes the screen. Each tap toggles an image in selectImages, which the grid and the title
 * counter both read, and the done button returns that list.
 */
package com.zaltevik.coach.photo;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.adapter.MyBaseAdapter;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.permissions.PermissionUtils;
import com.zaltevik.coach.photo.moddle.MyImage;
import com.zaltevik.coach.utils.ActivityUtils;
import com.zaltevik.coach.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>名称: 相册选图</p>
 * <p>
 * 显示手机里的 jpg/png 图片（MediaStore，新的在前），最多选 intent 的 int 参数 "limit" 张；
 * 点“完成”后以 RESULT_OK 返回，选中的图片在 "images"（ArrayList&lt;MyImage&gt;）中。
 * </p>
 */
public class MyAlbumSelectActivity extends BaseActivity {

    /**
     * 读取存储权限的请求码
     */
    private static final int REQUEST_PERMISSION = 100;

    /**
     * Read from the intent in onCreate; it is 1 when the extra is absent, so a caller that passes
     * nothing gets a single-image picker.
     */
    private int limit;
    /**
     * loadImages empties and refills this list in place, then notifies the adapter that draws it.
     */
    private ArrayList<MyImage> images = new ArrayList<>();
    private ArrayList<MyImage> selectImages = new ArrayList<>();
    private MyBaseAdapter<MyImage> adapter;
    private TextView textEmpty;

    /**
     * “完成”：返回选中的图片
     */
    private final View.OnClickListener doneLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishing with an empty selection is refused here, so a caller receiving RESULT_OK
            // always gets at least one image.
            if (selectImages.isEmpty()) {
                showToast("请选择图片");
                return;
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra("images", selectImages);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    public void setTitle() {
        setTitleLeftImageOnClick();
        setTitleCenter("选择图片");
        // The counter text comes from the current selection, and the item click handler calls this
        // again after each change so the count stays in step.
        setTitleRightTextOnClick(getRightText(), doneLister);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", 1);
        setContentView(R.layout.album_activity_select);
        GridView gridView = (GridView) findViewById(R.id.album_grid_images);
        textEmpty = (TextView) findViewById(R.id.album_text_empty);
        adapter = new MyBaseAdapter<MyImage>(this, R.layout.album_item_image, images) {
            @Override
            public void convert(ViewHolder holder, MyImage item) {
                ImageView imageView = (ImageView) holder.getView(R.id.album_image_item);
                ImageView imageCheck = (ImageView) holder.getView(R.id.album_image_item_check);
                GlideUtil.getInstance().displayImageFromUrl(MyAlbumSelectActivity.this, item.path, imageView);
                // The check box image follows selectImages.contains(item), so a
                // notifyDataSetChanged after any toggle redraws every tick.
                imageCheck.setImageResource(selectImages.contains(item)
                        ? android.R.drawable.checkbox_on_background
                        : android.R.drawable.checkbox_off_background);
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyImage image = images.get(position);
                // Removing is always allowed, but adding is blocked at the limit. With limit 3 and
                // three images picked, tapping a fourth shows the toast and returns before any
                // redraw, while tapping a picked one drops the count to 2.
                if (selectImages.contains(image)) {
                    selectImages.remove(image);
                } else if (selectImages.size() >= limit) {
                    showToast("最多只能选择" + limit + "张图片");
                    return;
                } else {
                    selectImages.add(image);
                }
                adapter.notifyDataSetChanged();
                setTitleRightTextOnClick(getRightText(), doneLister);
            }
        });

        // Images are loaded right away only if read access is already granted; otherwise loading
        // waits for onRequestPermissionsResult.
        if (PermissionUtils.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            PermissionUtils.askPermission(this, REQUEST_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Re-checks the grant through PermissionUtils instead of reading grantResults, then
            // loads. Without access the picker has nothing to show, so it closes.
            if (PermissionUtils.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                loadImages();
            } else {
                showToast("没有读取图片的权限");
                finish();
            }
        }
    }

    /**
     * 从 MediaStore 读取 jpg/png 图片，新的在前
     */
    private void loadImages() {
        // Clearing first keeps a second call from listing every image twice.
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Two placeholders joined by or and filled from selectionArgs, so only JPEG and PNG
        // entries match.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png"};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null; the list then stays empty and the empty text is shown below.
        if (cursor != null) {
            try {
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent,
                // and the finally block still closes the cursor.
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // 数据库里可能还留着已删除的文件
                    if (path != null && new File(path).isFile()) {
                        images.add(new MyImage(path));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
        textEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 右上角文字，如“完成(1/9)”
     */
    private String getRightText() {
        // With the default limit of 1 and nothing picked yet, this gives 完成(0/1).
        return "完成(" + selectImages.size() + "/" + limit + ")";
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // 本页不请求网络，没有 Presenter
        return null;
    }

    @Override
    public void reLogin(String message) {
        // The message is ignored and re-login handling is passed to ActivityUtils.
        ActivityUtils.getInstance().reLogin(this);
    }
}
