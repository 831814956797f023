package com.zenlara.sdk.ad;

import android.content.Context;
import android.os.PowerManager;

/**
 * SDK全局状态
 */
public class SDKClass {

    /**
     * 是否集成了GDT SDK
     */
    public static boolean hasGDT = hasClass("com.qq.e.comm.managers.GDTADManager");
    /**
     * Application Context
     */
    private static Context context;

    /**
     * @param context Context
     */
    public static void init(final Context context) {
        SDKClass.context = context.getApplicationContext();
    }

    /**
     * @return 屏幕是否点亮
     */
    public static boolean isScreenOn() {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    /**
     * @param className 类名
     * @return 类是否存在
     */
    private static boolean hasClass(final String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
