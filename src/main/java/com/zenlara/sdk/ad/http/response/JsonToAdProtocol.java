package com.zenlara.sdk.ad.http.response;

import com.zenlara.sdk.ad.AdLog;
import com.zenlara.sdk.ad.model.AdProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
            Map<String, List<String>> track = new HashMap<>();
            JSONObject trackJson = jsonObject.optJSONObject("track");
            if (trackJson != null) {
                Iterator<String> keys = trackJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray urlArray = trackJson.getJSONArray(key);
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < urlArray.length(); ++i) {
                        urls.add(urlArray.getString(i));
                    }
                    track.put(key, urls);
                }
            }
            return new AdProtocol(jsonObject.getString("advertisingId"), jsonObject.optString("title"),
                    jsonObject.optString("descriptionType"), jsonObject.optString("imageUrl"),
                    jsonObject.optInt("closeTimes"), jsonObject.optInt("showTimes"), track);
        } catch (JSONException e) {
            AdLog.e(TAG, e);
            return null;
        }
    }
}
