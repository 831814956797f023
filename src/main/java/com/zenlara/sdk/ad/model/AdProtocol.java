/*
 * Immutable record of one ad from the server: ID, title, description type, image URL, close and
 * show times in seconds, and track URLs grouped by event. Nothing is checked on construction, and
 * JsonToAdProtocol fills absent fields with "" or 0.
 */
package com.zenlara.sdk.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告协议内容
 */
public class AdProtocol {

    /** 广告ID */
    private final String advertisingId;
    /** 标题 */
    private final String title;
    /** 描述类型，1为gdt广告 */
    private final String descriptionType;
    /** 图片地址 */
    private final String imageUrl;
    /** 关闭按钮显示时间(秒) */
    private final int closeTimes;
    /** 展示时间(秒) */
    private final int showTimes;
    /** 上报地址，按事件分组，可为null */
    private final JSONObject track;

    /**
     * 各字段见上
     */
    public AdProtocol(final String advertisingId, final String title, final String descriptionType,
                      final String imageUrl, final int closeTimes, final int showTimes,
                      final JSONObject track) {
        this.advertisingId = advertisingId;
        this.title = title;
        this.descriptionType = descriptionType;
        this.imageUrl = imageUrl;
        this.closeTimes = closeTimes;
        this.showTimes = showTimes;
        // track is kept by reference, so later edits to the caller's JSONObject show up in
        // getTrackUrls.
        this.track = track;
    }

    /** @return 广告ID */
    public String getAdvertisingId() {
        return advertisingId;
    }

    /** @return 标题 */
    public String getTitle() {
        return title;
    }

    /** @return 描述类型 */
    public String getDescriptionType() {
        return descriptionType;
    }

    /** @return 图片地址 */
    public String getImageUrl() {
        return imageUrl;
    }

    /** @return 关闭按钮显示时间 */
    public int getCloseTimes() {
        return closeTimes;
    }

    /** @return 展示时间 */
    public int getShowTimes() {
        return showTimes;
    }

    /**
     * @param key 事件，如AD_IMP
     * @return 该事件的上报地址，可为null
     */
    public JSONArray getTrackUrls(final String key) {
        // optJSONArray also gives null for a value that is not an array; for example,
        // 'AD_IMP':'/x' yields null rather than a one-entry list.
        return track == null ? null : track.optJSONArray(key);
    }
}
