/*
 * Reads app and device facts from PackageManager: this app's PackageInfo (or null), the installed
 * package names joined by commas, and the app's label.
 */
package com.zenlara.sdk.ad.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenlara.sdk.ad.AdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用信息工具
 */
public class AppUtils {

    /**
     * TAG
     */
    private static final String TAG = "AppUtils";

    /**
     * @param context Context
     * @return 本应用包信息
     */
    public static PackageInfo getPackageInfo(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            AdLog.e(TAG, e);
            return null;
        }
    }

    /**
     * @param context Context
     * @return 已安装应用包名，以","分隔
     */
    public static String getAllInstalledApp(final Context context) {
        List<String> names = new ArrayList<>();
        // The result follows the platform's package visibility rules, so it can list fewer apps
        // than are installed.
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
            names.add(packageInfo.packageName);
        }
        // An empty list gives ""; two packages give "a.b,c.d" with no trailing comma.
        return TextUtils.join(",", names);
    }

    /**
     * @param context Context
     * @return 应用名称
     */
    public static String getAppName(final Context context) {
        // loadLabel falls back to the package name when the app has no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
