package com.zenlara.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.zenlara.sdk.ad.http.paras.RequestAdParas;
import com.zenlara.sdk.ad.http.request.HttpRequest;
import com.zenlara.sdk.ad.http.response.DataLoadResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告数据加载
 */
public class AdDataLoad {

    /** 广告请求相对地址 */
    public static final String RELATIVE_URL = "/ad/load";
    /** 最近一次广告ID的存储文件 */
    private static final String PREFERENCES = "zenlara_ad";
    /** gdt广告最多重新请求次数 */
    private static final int MAX_REQUEST_TIMES = 3;
    /** 各广告类型的请求次数 */
    private static final Map<String, Integer> REQUEST_TIMES = new HashMap<>();

    /** activity */
    private final Activity activity;
    /** 广告内容 */
    private final List<AdContent> adContentList;
    /** 广告类型 */
    private final String adType;
    /** 加载监听 */
    private final AdDataLoadInterface adDataLoadInterface;

    /**
     * 加载监听
     */
    public interface AdDataLoadInterface {

        /**
         * @param adContentList 广告内容
         * @param adContent     首个可展示的广告
         * @param adCount       广告数量
         */
        void onAdDataLoadSuccess(List<AdContent> adContentList, AdContent adContent, int adCount);

        /**
         * @param statusCode     错误码
         * @param responseString 错误信息
         * @param throwable      异常
         */
        void onAdDataLoadFail(int statusCode, String responseString, Throwable throwable);

        /**
         * @param status        广告类型(1:gdt, 10000:ssp)
         * @param adContentList 广告内容
         * @param adContent     广告
         */
        void onAdDataLoadOtherAD(int status, List<AdContent> adContentList, AdContent adContent);
    }

    /**
     * 见getInstance
     */
    private AdDataLoad(final Activity activity, final List<AdContent> adContentList, final String adType,
                       final AdDataLoadInterface adDataLoadInterface) {
        this.activity = activity;
        this.adContentList = adContentList;
        this.adType = adType;
        this.adDataLoadInterface = adDataLoadInterface;
    }

    /**
     * @param activity            activity
     * @param adContentList       广告内容
     * @param adType              广告类型
     * @param adDataLoadInterface 加载监听
     * @return AdDataLoad
     */
    public static AdDataLoad getInstance(final Activity activity, final List<AdContent> adContentList,
                                         final String adType, final AdDataLoadInterface adDataLoadInterface) {
        return new AdDataLoad(activity, adContentList, adType, adDataLoadInterface);
    }

    /**
     * @param requestAdParas 请求参数
     */
    public void load(final RequestAdParas requestAdParas) {
        HttpRequest httpRequest = new HttpRequest(activity);
        httpRequest.requestAd(RELATIVE_URL, requestAdParas, new DataLoadResponse(adContentList, activity,
                adType, adDataLoadInterface, httpRequest, RELATIVE_URL, requestAdParas));
    }

    /**
     * @param context  Context
     * @param adType   广告类型
     * @param lastAdId 最近一次的广告ID
     */
    public static void setLastAdId(final Context context, final String adType, final int lastAdId) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(adType, lastAdId).apply();
    }

    /**
     * @param context Context
     * @param adType  广告类型
     * @return 最近一次的广告ID，没有时为0
     */
    public static int getLastAdId(final Context context, final String adType) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(adType, 0);
    }

    /**
     * @param adType 广告类型
     */
    public static synchronized void initializeRequestTimes(final String adType) {
        REQUEST_TIMES.put(adType, 0);
    }

    /**
     * @param adType 广告类型
     */
    public static synchronized void addRequestTimes(final String adType) {
        REQUEST_TIMES.put(adType, REQUEST_TIMES.getOrDefault(adType, 0) + 1);
    }

    /**
     * @param adType 广告类型
     * @return 是否超过最多请求次数
     */
    public static synchronized boolean isOverRequestTimes(final String adType) {
        return REQUEST_TIMES.getOrDefault(adType, 0) > MAX_REQUEST_TIMES;
    }
}
