/*
 * DES cipher that passes the per-call key straight to DESUtils; it keeps no state, so setKey does
 * nothing.
 */
package com.cf.cfadsdk.remote.a;

import com.cf.cfadsdk.utils.des.DESUtils;

public class DesCipher implements Cipher {
    @Override
    public String encrypt(String data, String key) throws Exception {
        return DESUtils.encode(data, key);
    }

    @Override
    public void setKey(String key) throws Exception {

    }

    @Override
    public String decrypt(String data, String key) throws Exception {
        return DESUtils.decode(data, key);
    }
}
