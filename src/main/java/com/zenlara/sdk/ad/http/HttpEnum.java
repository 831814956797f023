package com.zenlara.sdk.ad.http;

/**
 * 网络相关枚举
 */
public class HttpEnum {

    /**
     * 状态码
     */
    public enum HttpStatus {
        /** 成功 */
        OK(200);

        /** 状态值 */
        private final int value;

        /**
         * @param value 状态值
         */
        HttpStatus(final int value) {
            this.value = value;
        }

        /**
         * @return 状态值
         */
        public int getValue() {
            return value;
        }
    }
}
