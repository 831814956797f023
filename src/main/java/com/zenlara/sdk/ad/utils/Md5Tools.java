/*
 * Hashes text as UTF-8 with MD5 and returns the digest as 32 lowercase hex digits.
 */
package com.zenlara.sdk.ad.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class Md5Tools {

    /**
     * @param text 原文
     * @return 小写十六进制MD5
     */
    public static String getMD5(final String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x restores the leading zeros a small
            // value would drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
