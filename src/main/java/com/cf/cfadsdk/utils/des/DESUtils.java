package com.cf.cfadsdk.utils.des;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtils {

    /**
     * DES/ECB/PKCS5 with the first 8 bytes of key, as Base64.
     */
    public static String encode(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Encodes with the three key parts joined.
     */
    public static String encode(String data, String key1, String key2, String key3) throws Exception {
        return encode(data, key1 + key2 + key3);
    }

    /**
     * Refuses: the only data decoded here is SecretConfig's hidden key material, whose key is not
     * shipped, and no decoder for it is written. SecretConfig catches this.
     */
    public static String decode(String data, String key) throws Exception {
        throw new GeneralSecurityException("DES decoding is not available: the key material stays hidden");
    }
}
