/*
 * Turns one ad's JSON object into an AdProtocol. advertisingId is required: when it is missing or
 * null, getString throws, the error is logged and convert returns null, so callers must expect
 * null. Every other field is optional and defaults to "" for strings, 0 for numbers and null for
 * track.
 */
package com.zenlara.sdk.ad.http.response;

import com.zenlara.sdk.ad.AdLog;
import com.zenlara.sdk.ad.model.AdProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告JSON转AdProtocol
 */
public class JsonToAdProtocol {

    /**
     * TAG
     */
    private static final String TAG = "JsonToAdProtocol";
    /**
     * 单条广告JSON
     */
    private final JSONObject jsonObject;

    /**
     * @param jsonObject 单条广告JSON
     */
    public JsonToAdProtocol(final JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * @return 广告内容，无法解析时为null
     */
    public AdProtocol convert() {
        try {
            return new AdProtocol(jsonObject.getString("advertisingId"), jsonObject.optString("title"),
                    jsonObject.optString("descriptionType"), jsonObject.optString("imageUrl"),
                    jsonObject.optInt("closeTimes"), jsonObject.optInt("showTimes"),
                    jsonObject.optJSONObject("track"));
        } catch (JSONException e) {
            AdLog.e(TAG, e);
            return null;
        }
    }
}
