/*
 * Builds the form body of an ad request: the constructor puts each argument under a key spelled
 * like its parameter, and setAdvertisingId replaces just that key.
 */
package com.zenlara.sdk.ad.http.paras;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * 广告请求参数
 */
public class RequestAdParas extends RequestParams {

    /**
     * 各参数按其名称放入表单
     */
    public RequestAdParas(final Context context, final String applianceId, final String advertisingId,
                          final int advertisingNum, final String packageName, final int width, final int height,
                          final String advertisingSpaceId, final long time, final String keyword,
                          final String sign, final String appList, final String packageNameUN) {
        // These key strings are what goes over the wire, so renaming a Java parameter leaves the
        // form unchanged, but editing a string changes it.
        put("applianceId", applianceId);
        put("advertisingId", advertisingId);
        put("advertisingNum", advertisingNum);
        put("packageName", packageName);
        put("width", width);
        put("height", height);
        put("advertisingSpaceId", advertisingSpaceId);
        put("time", time);
        put("keyword", keyword);
        put("sign", sign);
        put("appList", appList);
        put("packageNameUN", packageNameUN);
    }

    /**
     * @param advertisingId 广告ID
     */
    public void setAdvertisingId(final String advertisingId) {
        // put on an existing key replaces its value, so the same object can be posted again with
        // only the ID changed.
        put("advertisingId", advertisingId);
    }
}
