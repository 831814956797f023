/*
 * Starts one ad request for an ad type and keeps per-type bookkeeping that outlives a single
 * request. load posts the given parameters to baseUrl plus "/ad/load" and hands the result to a
 * DataLoadResponse built with the same list, listener, HttpRequest, path and parameters. The last
 * ad ID per type persists in a private SharedPreferences file. Per-type request counts live only
 * in a static in-memory map guarded by the class lock. The listener hears of success, failure, or
 * an ad of another kind with status 1 or 10000.
 */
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
    private static final String RELATIVE_URL = "/ad/load";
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

        /** 首个广告可展示，adCount为返回的广告数 */
        void onAdDataLoadSuccess(List<AdContent> adContentList, AdContent adContent, int adCount);

        /** 加载失败 */
        void onAdDataLoadFail(int statusCode, String responseString, Throwable throwable);

        /** 其他广告，status为1(gdt)或10000(ssp) */
        void onAdDataLoadOtherAD(int status, List<AdContent> adContentList, AdContent adContent);
    }

    /** 见getInstance */
    private AdDataLoad(final Activity activity, final List<AdContent> adContentList, final String adType,
                       final AdDataLoadInterface adDataLoadInterface) {
        this.activity = activity;
        this.adContentList = adContentList;
        this.adType = adType;
        this.adDataLoadInterface = adDataLoadInterface;
    }

    /** @return 加载到adContentList的AdDataLoad */
    public static AdDataLoad getInstance(final Activity activity, final List<AdContent> adContentList,
                                         final String adType, final AdDataLoadInterface adDataLoadInterface) {
        return new AdDataLoad(activity, adContentList, adType, adDataLoadInterface);
    }

    /** 发送广告请求 */
    public void load(final RequestAdParas requestAdParas) {
        HttpRequest httpRequest = new HttpRequest(activity);
        // A new HttpRequest is made for each load, and the response handler receives that same
        // instance along with the path and parameters.
        httpRequest.requestAd(RELATIVE_URL, requestAdParas, new DataLoadResponse(adContentList, activity,
                adType, adDataLoadInterface, httpRequest, RELATIVE_URL, requestAdParas));
    }

    /** 保存该广告类型最近一次的广告ID */
    public static void setLastAdId(final Context context, final String adType, final int lastAdId) {
        // Keyed by ad type, so each type keeps only its latest ID; apply writes to disk in the
        // background.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(adType, lastAdId).apply();
    }

    /** @return 该广告类型最近一次的广告ID，没有时为0 */
    public static int getLastAdId(final Context context, final String adType) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(adType, 0);
    }

    /** 请求次数清零 */
    public static synchronized void initializeRequestTimes(final String adType) {
        // The counters are static and share the class lock, so each type has one count shared by
        // every AdDataLoad and every thread in the process.
        REQUEST_TIMES.put(adType, 0);
    }

    /** 请求次数加1 */
    public static synchronized void addRequestTimes(final String adType) {
        // A type that was never counted reads as 0, so its first increment stores 1.
        REQUEST_TIMES.put(adType, REQUEST_TIMES.getOrDefault(adType, 0) + 1);
    }

    /** @return 是否超过最多请求次数 */
    public static synchronized boolean isOverRequestTimes(final String adType) {
        // Strictly greater than 3: counts 0 through 3 pass, and only the fourth increment since
        // the last reset reports over.
        return REQUEST_TIMES.getOrDefault(adType, 0) > MAX_REQUEST_TIMES;
    }
}
