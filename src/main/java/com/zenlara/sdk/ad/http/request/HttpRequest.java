/*
 * Routes every SDK request through one static AsyncHttpClient shared by all instances. Ad requests
 * are POSTs to baseUrl plus a relative path, while image downloads and track reports are GETs to
 * the URLs as given. baseUrl starts empty and is static, so the host must set it before the first
 * requestAd.
 */
package com.zenlara.sdk.ad.http.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.zenlara.sdk.ad.http.paras.RequestAdParas;
import com.zenlara.sdk.ad.http.response.ImageDownLoad;
import com.zenlara.sdk.ad.http.response.comm.HttpResponseJson;

/**
 * 网络请求
 */
public class HttpRequest implements HttpRequestServer {

    /**
     * 网络客户端
     */
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();
    /**
     * 广告服务器地址，由应用设置
     */
    private static volatile String baseUrl = "";
    /**
     * Context
     */
    private final Context context;

    /** 构造 */
    public HttpRequest(final Context context) {
        this.context = context;
    }

    /** @param baseUrl 广告服务器地址，如 http://host:port */
    public static void setBaseUrl(final String baseUrl) {
        HttpRequest.baseUrl = baseUrl;
    }

    @Override
    public void requestAd(final String relativeUrl, final RequestAdParas requestAdParas,
                          final HttpResponseJson httpResponse) {
        CLIENT.post(context, baseUrl + relativeUrl, requestAdParas, httpResponse);
    }

    /** 下载图片 */
    public void getDownloadImage(final String url, final ImageDownLoad imageDownLoad) {
        CLIENT.get(context, url, imageDownLoad);
    }

    /** 上报，忽略返回结果；可在无Looper的轮播线程调用 */
    public void getTrack(final String url) {
        BlackholeHttpResponseHandler handler = new BlackholeHttpResponseHandler();
        // Pool-thread mode runs the handler's callbacks on the client's worker thread instead of
        // posting them through a Looper.
        handler.setUsePoolThread(true);
        CLIENT.get(context, url, handler);
    }
}
