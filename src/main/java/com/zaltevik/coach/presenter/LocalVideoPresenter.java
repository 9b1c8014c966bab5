/*
 * Walks a directory tree for video files, sorts them newest first, and turns each into a VideoBean
 * holding the path and a readable size. It then replaces the stored VideoBean rows with this list
 * and hands the same list to the bound View. The scan runs inside Observable.fromCallable, and the
 * threads involved come from the TransformUtils.mainThread() transformer. Success and error both
 * check that a View is still attached before calling it.
 */
package com.zaltevik.coach.presenter;

import android.content.Context;
import android.text.format.Formatter;

import com.zaltevik.coach.lib.base.BasePresneter;
import com.zaltevik.coach.lib.http.CallBack;
import com.zaltevik.coach.lib.http.TransformUtils;
import com.zaltevik.coach.modle.helper.VideoBeanHelper;
import com.zaltevik.coach.modle.response.VideoBean;
import com.zaltevik.coach.presenter.contract.LocalVideoContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 本地视频：在子线程扫描目录（含子目录）中的视频文件，保存到数据库后在主线程交给 View（新的在前）。
 */
public class LocalVideoPresenter extends BasePresneter<LocalVideoContract.View> implements LocalVideoContract {

    /**
     * Extensions are stored in lower case because isVideo lower-cases the name's suffix before
     * looking it up.
     */
    private static final Set<String> VIDEO_SUFFIXES = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3g2", "mkv", "webm", "avi", "mov", "m4v", "flv", "wmv", "rmvb", "ts"));

    public LocalVideoPresenter(LocalVideoContract.View view) {
        attachView(view);
    }

    @Override
    public void getLocalVideo(Context context, final File file) {
        // Without a bound View there is no one to report to, so no scan is started.
        if (!isViewBind()) return;
        if (file == null || !file.isDirectory()) {
            getView().showErrorMessage("本地视频目录不存在");
            return;
        }
        // The application context is captured so that the background work does not keep the
        // passed-in Activity alive.
        final Context appContext = context.getApplicationContext();
        Observable.fromCallable(new Callable<List<VideoBean>>() {
            @Override
            public List<VideoBean> call() {
                List<File> videoFiles = new ArrayList<>();
                findVideos(file, videoFiles);
                Collections.sort(videoFiles, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // Arguments are reversed for a descending order. A file modified at 200
                        // sorts before one modified at 100.
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                List<VideoBean> videoBeans = new ArrayList<>();
                for (File video : videoFiles) {
                    videoBeans.add(new VideoBean(video.getAbsolutePath(),
                            Formatter.formatFileSize(appContext, video.length())));
                }
                // 数据库中只保留本次扫描到的视频
                try {
                    // A failed delete is only logged and the inserts still run. In that case old
                    // rows can remain next to the new ones.
                    VideoBeanHelper.deleteAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (VideoBean videoBean : videoBeans) {
                    VideoBeanHelper.insertOrReplace(videoBean);
                }
                return videoBeans;
            }
        }).compose(TransformUtils.<List<VideoBean>>mainThread())
                .subscribe(new CallBack<List<VideoBean>>() {
                    @Override
                    public void beginStart() {
                    }

                    @Override
                    public void successful(List<VideoBean> videoBeans) {
                        // The View may have been detached while the scan ran.
                        if (getView() == null) return;
                        getView().getLocalVideoSucess(videoBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (getView() == null) return;
                        getView().showErrorMessage("读取本地视频失败");
                    }
                });
    }

    /**
     * Depth-first recursion into every subdirectory. listFiles returns null for unreadable
     * directories or I/O errors, and such a directory is simply skipped.
     */
    private static void findVideos(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                findVideos(f, out);
            } else if (isVideo(f.getName())) {
                out.add(f);
            }
        }
    }

    /**
     * Only the text after the last dot counts. "clip.MP4" matches as "mp4", "a.mp4.bak" does not
     * match, and a name with no dot never matches.
     */
    private static boolean isVideo(String name) {
        int dot = name.lastIndexOf('.');
        return dot >= 0 && VIDEO_SUFFIXES.contains(name.substring(dot + 1).toLowerCase(Locale.US));
    }
}
