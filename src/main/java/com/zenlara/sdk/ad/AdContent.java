/*
 * Wraps one parsed AdProtocol with the Activity it belongs to, and from them works out where the
 * ad's image is cached and where its events are reported. The cache path is the Activity cache
 * directory joined with the MD5 hex of the image URL, so one URL always maps to one file.
 * allowShow and showNextAdTimes are volatile, so a write on one thread is seen by reads on
 * another; showNextAdTimes starts at 5.
 */
package com.zenlara.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.zenlara.sdk.ad.http.request.HttpRequest;
import com.zenlara.sdk.ad.model.AdProtocol;
import com.zenlara.sdk.ad.utils.Md5Tools;

import org.json.JSONArray;

import java.io.File;

/**
 * 广告内容：协议、本地图片与展示状态
 */
public class AdContent {

    /** activity */
    private final Activity activity;
    /** 广告协议 */
    private final AdProtocol adProtocol;
    /** 广告类型 */
    private final String adType;
    /** 是否可以展示 */
    private volatile boolean allowShow;
    /** 下一个广告的间隔(秒) */
    private volatile int showNextAdTimes = 5;

    /** 构造 */
    public AdContent(final Activity activity, final AdProtocol adProtocol, final String adType) {
        this.activity = activity;
        this.adProtocol = adProtocol;
        this.adType = adType;
    }

    /** @return 广告协议 */
    public AdProtocol getAdProtocol() {
        return adProtocol;
    }

    /** @return 广告类型 */
    public String getAdType() {
        return adType;
    }

    /** @return 图片地址 */
    public String getImageUrl() {
        return adProtocol.getImageUrl();
    }

    /** @return 本地图片地址，无图片地址时为"" */
    public String getLocalImagePath() {
        String imageUrl = getImageUrl();
        // A null or empty image URL gives "" instead of a path; otherwise the file name is the
        // 32-digit MD5 hex, which keeps slashes and query text out of the file name.
        return TextUtils.isEmpty(imageUrl) ? ""
                : new File(activity.getCacheDir(), Md5Tools.getMD5(imageUrl)).getPath();
    }

    /** @return 本地图片是否存在 */
    public boolean localImageIsExist() {
        return new File(getLocalImagePath()).isFile();
    }

    /** @return 是否可以展示 */
    public boolean isAllowShow() {
        return allowShow;
    }

    /** @param allowShow 是否可以展示 */
    public void setAllowShow(final boolean allowShow) {
        this.allowShow = allowShow;
    }

    /** @return 关闭按钮显示时间 */
    public int getCloseTimes() {
        return adProtocol.getCloseTimes();
    }

    /** @return 展示时间 */
    public int getShowTimes() {
        return adProtocol.getShowTimes();
    }

    /** @return 下一个广告的间隔(秒) */
    public int getShowNextAdTimes() {
        return showNextAdTimes;
    }

    /** @param showNextAdTimes 下一个广告的间隔(秒) */
    public void setShowNextAdTimes(final int showNextAdTimes) {
        this.showNextAdTimes = showNextAdTimes;
    }

    /** 上报事件(如AD_IMP、AD_CLICK)到它的每个地址 */
    public void adTrackReport(final String key) {
        // getTrackUrls gives null when there is no track object or no array for key, and the loop
        // condition then ends before any request.
        JSONArray urls = adProtocol.getTrackUrls(key);
        HttpRequest httpRequest = new HttpRequest(activity);
        for (int i = 0; urls != null && i < urls.length(); ++i) {
            // Each URL is sent once and no result is checked, so a failed report is neither
            // retried nor seen here.
            httpRequest.getTrack(urls.optString(i));
        }
    }
}
