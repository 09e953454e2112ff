package com.cf.cfadsdk.remote.a;

import java.util.HashMap;

public class CipherFactory {

    public static final int AES = 2;
    public static final int RSA = 3;
    public static final int AES_BASE64 = 4;
    public static final int DES = 5;

    static CipherFactory INSTANCE = new CipherFactory();

    HashMap<Integer, Cipher2> ciphers = new HashMap<>();

    private CipherFactory() {
    }

    public static CipherFactory getInstance() {
        return INSTANCE;
    }

    public Cipher2 getCipher(int type) {
        Cipher2 cipher2 = ciphers.get(type);
        if (cipher2 == null) {
            switch (type) {
                case AES:
                    cipher2 = new AesCipher();
                    break;
                case RSA:
                    cipher2 = new RsaCipher();
                    break;
                case AES_BASE64:
                    cipher2 = new AesBase64Cipher();
                    break;
                case DES:
                    cipher2 = new DesCipher();
                    break;
            }
            ciphers.put(type, cipher2);
        }
        return cipher2;
    }
}
