/*
 * AES cipher whose ciphertext travels as unwrapped Base64 text, built from the first 32 characters
 * of the app key plus a digest of the key given to setKey.
 */
package com.cf.cfadsdk.remote.a;

import android.util.Base64;

import com.cf.cfadsdk.remote.a.a.AesUtil;

class AesBase64Cipher implements Cipher {

    String key;

    @Override
    public String encrypt(String data, String appKey) throws Exception {
        // appKey needs at least 32 characters or substring throws, and setKey must have run first
        // so that key holds the digest.
        byte[] encryptBytes = AesUtil.encryptBytes(appKey.substring(0, 32).getBytes(), data.getBytes(), key);
        return Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
    }

    @Override
    public void setKey(String key) throws Exception {
        this.key = AesUtil.digest(key.getBytes());
    }

    @Override
    public String decrypt(String data, String appKey) throws Exception {
        String main = appKey.substring(0, 32);
        // Reverses encrypt: Base64 decoding first, then AES with the same 32-character prefix and
        // digest.
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        byte[] decrypt = AesUtil.decryptBytes(main.getBytes(), bytes, key);
        return new String(decrypt);
    }
}
