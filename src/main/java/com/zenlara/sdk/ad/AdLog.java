package com.zenlara.sdk.ad;

import android.util.Log;

/**
 * 日志工具
 */
public class AdLog {

    /**
     * @param tag TAG
     * @param msg 内容
     */
    public static void v(final String tag, final String msg) {
        Log.v(tag, msg);
    }

    /**
     * @param tag       TAG
     * @param throwable 异常，可为null
     */
    public static void e(final String tag, final Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
