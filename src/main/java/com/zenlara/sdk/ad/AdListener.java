package com.zenlara.sdk.ad;

/**
 * 广告加载监听，由应用实现
 */
public interface AdListener {

    /**
     * @param code    错误码
     * @param message 错误信息
     */
    void onLoadFail(int code, String message);
}
