/*
 * Plays one video from a path passed in the intent, with the standard media controls, and closes
 * itself when playback completes. A path beginning with "/uploadfiles/" is treated as relative to
 * the file server and gets AppConfig.FILE_URL put in front of it. No presenter backs this screen.
 */
package com.zaltevik.coach.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zaltevik.coach.R;
import com.zaltevik.coach.base.BaseActivity;
import com.zaltevik.coach.constant.AppConfig;
import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.utils.ActivityUtils;

/**
 * 视频播放
 */

public class VideoPlayActivity extends BaseActivity {
    private String videoPath;
    private VideoView videoView;

    /**
     * The path is passed in the intent, so a screen the system re-creates still has it.
     */
    public static void jumpTo(Context context, String path) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setToolbarVisible(View.GONE);
        setTitleLeftImageOnClick();
        setTitleCenter("视频预览");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview_preview);
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoPath = getIntent().getStringExtra("path");
        // For example, "/uploadfiles/a.mp4" becomes AppConfig.FILE_URL + "/uploadfiles/a.mp4"; any
        // other path is parsed unchanged.
        if (videoPath.startsWith("/uploadfiles/")) {
            videoPath = AppConfig.FILE_URL+videoPath;
        }
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
        // Completing playback finishes the activity, so the user returns to the previous screen
        // without pressing back.
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing stops playback while the screen is torn down; the reference is then dropped.
        videoView.pause();
        videoView = null;
    }

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            VideoPlayActivity.this.finish();
        }
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // This screen has no presenter, so this returns null.
        return null;
    }

    @Override
    public void reLogin(String message) {
        ActivityUtils.getInstance().reLogin(this);
    }
}
