/*
 * Posts a local class reminder. On Android O and later it first creates the notification channel
 * if it is missing. It then formats the start time to hours and minutes through TimeUtils and
 * posts with the start-time string as the tag, so each distinct start time owns one notification
 * slot.
 */
package com.zaltevik.coach.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.zaltevik.coach.R;

/**
 * 本地通知
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "coach_appointment";

    private static final String CHANNEL_NAME = "上课提醒";

    private static final int NOTICE_ID = 1;

    /**
     * 上课提醒。同一预约（开始时间相同）只保留一条通知，重复调用只更新它。
     *
     * @param starttime   上课开始时间（秒级时间戳字符串）
     * @param courseName  科目
     * @param studentName 学员
     */
    public static void sendLocalNotice(Context context, String starttime, String courseName, String studentName) {
        Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Checking for an existing channel stops repeated calls from recreating it. The
            // importance given here only takes effect when the channel is first created.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
        // An unparsable start time formats to an empty string, which leaves the time blank in the
        // message; null names likewise become empty.
        String time = TimeUtils.getTimeByMillisToString(starttime, "HH:mm");
        String content = (studentName == null ? "" : studentName) + " 的 "
                + (courseName == null ? "" : courseName) + " 将于 " + time + " 开始";
        // setOnlyAlertOnce lets a repeat call for the same start time update the posted
        // notification without sounding again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("课程即将开始")
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
        NotificationManagerCompat.from(appContext).notify(starttime, NOTICE_ID, builder.build());
    }
}
