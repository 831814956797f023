package com.zenlara.sdk.ad.http.request;

import com.zenlara.sdk.ad.http.paras.RequestAdParas;
import com.zenlara.sdk.ad.http.response.comm.HttpResponseJson;

/**
 * 广告请求接口
 */
public interface HttpRequestServer {

    /**
     * @param relativeUrl    相对地址
     * @param requestAdParas 请求参数
     * @param httpResponse   响应处理
     */
    void requestAd(String relativeUrl, RequestAdParas requestAdParas, HttpResponseJson httpResponse);
}
