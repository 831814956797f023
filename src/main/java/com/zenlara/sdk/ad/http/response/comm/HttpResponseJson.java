/*
 * Base for handlers of JSON responses. On success it stores the status and a parsed JSONObject,
 * then passes the raw text to successResponseFunc; on failure it forwards straight to
 * onErrorResponse. Both fields are set before successResponseFunc runs, which is what lets
 * subclasses read them there.
 */
package com.zenlara.sdk.ad.http.response.comm;

import android.util.Base64;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zenlara.sdk.ad.http.HttpEnum;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * JSON响应处理基类
 */
public abstract class HttpResponseJson extends TextHttpResponseHandler {

    /**
     * 响应状态
     */
    protected int responseStatus;
    /**
     * 响应JSON，非JSON时为null
     */
    protected JSONObject responseJsonObject;

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
        responseStatus = statusCode;
        try {
            // String.valueOf turns a null body into "null", which is not an object, so a null body
            // leaves responseJsonObject null instead of throwing.
            responseJsonObject = new JSONObject(String.valueOf(responseString));
        } catch (JSONException e) {
            responseJsonObject = null;
        }
        successResponseFunc(responseString);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final String responseString,
                          final Throwable throwable) {
        onErrorResponse(statusCode, responseString, throwable);
    }

    /** 处理成功的响应正文 */
    public abstract void successResponseFunc(String response);

    /** 处理失败的响应 */
    public abstract void onErrorResponse(int statusCode, String responseString, Throwable throwable);

    /**
     * @return 是否成功
     */
    protected boolean isRequestSuccess() {
        // Only exactly 200 counts; any other status that reached onSuccess fails this check.
        return responseStatus == HttpEnum.HttpStatus.OK.getValue();
    }

    /** @return Base64文本解码后的UTF-8文本 */
    protected String decode(final String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
