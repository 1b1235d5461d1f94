/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters; the
 * one-argument forms encode the text as UTF-8 first.
 */
package com.obnetia.framework.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SDK's one MD5: lowercase hex of the digest.
 */
public class MD5Util {
    public static String encode(String str) {
        return getMd5(str, "UTF-8");
    }

    public static String getMd5(String str) {
        return getMd5(str, "UTF-8");
    }

    public static String getMd5(String str, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName(charset)));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from sign-extending, so byte -1 becomes
                // 255 and prints as "ff"; %02x pads small values, so 10 prints as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
