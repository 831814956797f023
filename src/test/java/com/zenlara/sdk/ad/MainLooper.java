/*
 * Runs the Robolectric main looper's pending tasks over and over, pausing 20 ms between rounds,
 * until a test's condition holds or the time limit passes, and reports which happened.
 */
package com.zenlara.sdk.ad;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试工具：运行主线程Looper直到条件成立
 */
public final class MainLooper {

    /**
     * @param condition 条件
     * @param millis    最长等待(毫秒)
     * @return 条件是否成立
     */
    public static boolean waitFor(final BooleanSupplier condition, final long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is checked only after idling and testing, so even with millis 0 the
            // condition gets one try before false.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
