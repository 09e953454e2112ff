/*
 * AES cipher that hands the full app key, the data and a digest of the setKey key to AesUtil's
 * string methods.
 */
package com.cf.cfadsdk.remote.a;

import com.cf.cfadsdk.remote.a.a.AesUtil;

class AesCipher implements Cipher {

    String key;

    @Override
    public String encrypt(String data, String appKey) throws Exception {
        return AesUtil.encrypt(appKey, data, key);
    }

    @Override
    public void setKey(String key) throws Exception {
        // Only the digest is kept, so encrypt and decrypt depend on an earlier setKey call.
        this.key = AesUtil.digest(key.getBytes());
    }

    @Override
    public String decrypt(String data, String appKey) throws Exception {
        return AesUtil.decrypt(appKey, data, key);
    }
}
