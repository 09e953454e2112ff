/*
 * String cipher contract: encrypt, decrypt and set a key; each may throw.
 */
package com.cf.cfadsdk.remote.a;

public interface Cipher {

    String encrypt(String data, String key) throws Exception;

    void setKey(String key) throws Exception;

    String decrypt(String data, String key) throws Exception;
}
