/*
 * Holds the state every ad type shares: request inputs, the loaded AdContent list, the host's
 * callbacks, the carousel thread and the close view. carousel and adCount are volatile, so a
 * background thread and the main thread see each other's writes. A Handler bound to the main
 * Looper lets any thread post work to the UI thread, either at once or after a delay in seconds.
 */
package com.zenlara.sdk.ad.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zenlara.sdk.ad.AdContent;
import com.zenlara.sdk.ad.AdInternalInterface;
import com.zenlara.sdk.ad.AdListener;

import java.util.List;

/**
 * 广告基础字段与主线程工具
 */
public abstract class BaseAd {

    /** activity */
    protected Activity activity;
    /** 广告类型 */
    protected String adType;
    /** AppId */
    protected String applianceId;
    /** 广告位ID */
    protected String advertisingSpaceId;
    /** 签名 */
    protected String sign;
    /** 广告内容 */
    protected List<AdContent> adContentList;
    /** 加载监听 */
    protected AdListener adListener;
    /** 广告描述回调 */
    protected AdInternalInterface adInternalInterface;
    /** 关键字 */
    protected String keyword;
    /** 广告数量 */
    protected int advertisingNum;
    /** 轮播线程 */
    protected Thread carouselAdThread;
    /** 关闭按钮 */
    private View closeImg;
    /** 是否轮播 */
    private volatile boolean carousel;
    /** 广告数量 */
    private volatile int adCount;
    /** 主线程Handler */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** @param adInternalInterface 广告描述回调 */
    public void setAdInternalInterface(final AdInternalInterface adInternalInterface) {
        this.adInternalInterface = adInternalInterface;
    }

    /** @return 关闭按钮 */
    public View getCloseImg() {
        return closeImg;
    }

    /** @param closeImg 关闭按钮 */
    public void setCloseImg(final View closeImg) {
        this.closeImg = closeImg;
    }

    /** @return 是否轮播 */
    public boolean getCarousel() {
        return carousel;
    }

    /** @param carousel 是否轮播 */
    public void setCarousel(final boolean carousel) {
        this.carousel = carousel;
    }

    /** @return 广告数量 */
    public int getAdCount() {
        return adCount;
    }

    /** @param adCount 广告数量 */
    public void setAdCount(final int adCount) {
        this.adCount = adCount;
    }

    /** @return 屏幕宽(像素) */
    public int getWidth() {
        // Read on each call from the current display metrics, so the value follows rotation.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** @return 屏幕高(像素) */
    public int getHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** 在主线程执行 */
    public void runMainUIThread(final Runnable runnable) {
        // Posting always queues the Runnable, even when the caller is already on the main thread,
        // so it runs after the current work.
        mainHandler.post(runnable);
    }

    /** 延迟seconds秒后在主线程执行 */
    public void runMainUIThreadDelay(final Runnable runnable, final int seconds) {
        // seconds is widened to long before multiplying: 3 becomes 3000 ms, and large int values
        // cannot overflow.
        mainHandler.postDelayed(runnable, seconds * 1000L);
    }
}
