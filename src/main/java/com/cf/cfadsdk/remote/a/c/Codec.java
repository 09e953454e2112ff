package com.cf.cfadsdk.remote.a.c;

import com.cf.cfadsdk.utils.SecurityUtils;

import java.util.UUID;

/**
 * The codec of the request signature. encode gives 32 hex characters, long enough for
 * RequestSigner's insertions and AesBase64Cipher's 32-character key.
 */
public class Codec {

    public static String encode(String str) {
        return SecurityUtils.getMD5Str(str);
    }

    /**
     * A random nonce. It holds no "_", since the request token joins its parts with "_".
     */
    public static String generateCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
