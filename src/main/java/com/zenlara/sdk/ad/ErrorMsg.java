package com.zenlara.sdk.ad;

/**
 * 错误码与错误信息
 */
public enum ErrorMsg {
    /** 获取广告失败 */
    GetADError(1000, "获取广告失败"),
    /** 无广告 */
    NO_AD(1001, "无广告"),
    /** 应用无效 */
    APP_INVALID(1002, "应用无效"),
    /** 广告位无效 */
    POS_INVALIDAD(1003, "广告位无效"),
    /** 签名无效 */
    SIGN_INVALID(1004, "签名无效"),
    /** 该地区广告关闭 */
    AD_PROVINCE_CLOSE(1005, "该地区广告关闭"),
    /** 应用不在前台 */
    ACTIVITY_NOFORGROUND(1006, "应用不在前台"),
    /** 屏幕关闭 */
    SCREEN_OFF(1007, "屏幕关闭");

    /** 错误码 */
    private final int code;
    /** 错误信息 */
    private final String message;

    /**
     * @param code    错误码
     * @param message 错误信息
     */
    ErrorMsg(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * @return 错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * @return 错误信息
     */
    public String getMessage() {
        return message;
    }
}
