/*
 * Process-wide SDK state: hasGDT is decided once, when the class loads, by whether the named class
 * exists. init must run before isScreenOn, because context is null until then.
 */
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
    public static boolean hasGDT;

    static {
        try {
            // Only whether the lookup succeeds matters; if it throws, hasGDT stays false.
            Class.forName("com.qq.e.comm.managers.GDTADManager");
            hasGDT = true;
        } catch (ClassNotFoundException e) {
            // 未集成GDT SDK
        }
    }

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
}
