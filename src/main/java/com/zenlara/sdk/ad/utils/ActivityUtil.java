/*
 * Tells whether this app's process is in the foreground by finding the running process named
 * exactly like the package and checking its importance.
 */
package com.zenlara.sdk.ad.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Activity工具
 */
public class ActivityUtil {

    /**
     * @param activity activity
     * @return 本应用进程是否在前台
     */
    public static boolean isRuningForegroundActivity(final Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null list or no exact match gives false; for example, a process named only
        // "pkg:remote" does not match. A process that is visible but not foreground also gives
        // false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (activity.getPackageName().equals(process.processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
