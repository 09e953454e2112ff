/*
 * Process-wide factory that creates a Cipher for a numeric type on first request and caches it, so
 * later requests for the same type get the same object.
 */
package com.cf.cfadsdk.remote.a;

import java.util.HashMap;

public class CipherFactory {

    public static final int AES = 2;
    public static final int RSA = 3;
    public static final int AES_BASE64 = 4;
    public static final int DES = 5;

    static CipherFactory INSTANCE = new CipherFactory();

    /**
     * Cache keyed by type constant. Because instances are shared, a key stored through setKey on
     * one cipher is seen by every caller of that type.
     */
    HashMap<Integer, Cipher> ciphers = new HashMap<>();

    private CipherFactory() {
    }

    public static CipherFactory getInstance() {
        return INSTANCE;
    }

    public Cipher getCipher(int type) {
        Cipher cipher = ciphers.get(type);
        if (cipher == null) {
            // Types 2 to 5 map to AES, RSA, AES_BASE64 and DES, and the result is cached before it
            // is returned.
            switch (type) {
                case AES:
                    cipher = new AesCipher();
                    break;
                case RSA:
                    cipher = new RsaCipher();
                    break;
                case AES_BASE64:
                    cipher = new AesBase64Cipher();
                    break;
                case DES:
                    cipher = new DesCipher();
                    break;
            }
            ciphers.put(type, cipher);
        }
        return cipher;
    }
}
