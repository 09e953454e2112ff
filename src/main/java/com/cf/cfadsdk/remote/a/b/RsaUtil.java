/*
 * Static RSA helpers: decode a Base64 key into a PublicKey or PrivateKey, then encrypt with the
 * public key or decrypt with the private one.
 */
package com.cf.cfadsdk.remote.a.b;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1 with Base64 keys: X.509 public, PKCS#8 private.
 */
public class RsaUtil {

    /**
     * Throws InvalidKeySpecException when the decoded bytes are not an X.509 key.
     */
    public static PublicKey loadPublicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
    }

    public static PrivateKey loadPrivateKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
    }

    /**
     * PKCS#1 padding limits the input to the key size in bytes minus 11, for example 245 bytes
     * with a 2048-bit key; longer data throws.
     */
    public static byte[] encrypt(byte[] data, PublicKey key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, PrivateKey key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    /**
     * A new Cipher is made on every call, so concurrent callers never share one instance, which
     * Cipher does not support.
     */
    private static Cipher cipher(int mode, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher;
    }
}
