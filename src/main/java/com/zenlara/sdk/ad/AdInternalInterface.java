package com.zenlara.sdk.ad;

/**
 * 广告描述回调，由应用实现
 */
public interface AdInternalInterface {

    /**
     * @param status      广告类型(1:gdt, 10000:ssp)
     * @param description 描述
     */
    void descriptionContent(int status, String description);
}
