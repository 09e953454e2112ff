package com.cf.cfadsdk.remote.a.a;

import android.util.Base64;

import com.cf.cfadsdk.utils.SecurityUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5: the 32-byte key comes from the sign, the IV from the first 16 characters of the
 * digest of the key string (see com.cf.cfadsdk.remote.a.Cipher.setKey).
 */
public class AesUtil {

    /**
     * Hex MD5 of bytes: 32 characters.
     */
    public static String digest(byte[] bytes) {
        return SecurityUtils.getMD5Str(new String(bytes, StandardCharsets.UTF_8));
    }

    public static byte[] encryptBytes(byte[] key, byte[] data, String digestKey) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key, digestKey).doFinal(data);
    }

    public static byte[] decryptBytes(byte[] key, byte[] data, String digestKey) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key, digestKey).doFinal(data);
    }

    /**
     * Base64 of data encrypted with the digest of appKey as the key.
     */
    public static String encrypt(String appKey, String data, String digestKey) throws Exception {
        byte[] bytes = encryptBytes(digest(appKey.getBytes()).getBytes(), data.getBytes(StandardCharsets.UTF_8), digestKey);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String appKey, String data, String digestKey) throws Exception {
        byte[] bytes = decryptBytes(digest(appKey.getBytes()).getBytes(), Base64.decode(data, Base64.NO_WRAP), digestKey);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] key, String digestKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(digestKey.substring(0, 16).getBytes()));
        return cipher;
    }
}
