/*
 * RSA cipher that parses the key string on each call, as a public key for encrypt and a private
 * key for decrypt, and passes ciphertext as unwrapped Base64. setKey does nothing.
 */
package com.cf.cfadsdk.remote.a;

import android.util.Base64;

import com.cf.cfadsdk.remote.a.b.RsaUtil;

import java.security.PublicKey;

class RsaCipher implements Cipher {

    @Override
    public String encrypt(String data, String key) throws Exception {
        PublicKey publicKey = RsaUtil.loadPublicKey(key);
        // data.getBytes uses the platform default charset, and decrypt builds the String with the
        // same default.
        return Base64.encodeToString(RsaUtil.encrypt(data.getBytes(), publicKey), Base64.NO_WRAP);
    }

    @Override
    public void setKey(String key) throws Exception {

    }

    @Override
    public String decrypt(String data, String key) throws Exception {
        byte[] bytes = RsaUtil.decrypt(Base64.decode(data, Base64.NO_WRAP), RsaUtil.loadPrivateKey(key));
        return new String(bytes);
    }
}
