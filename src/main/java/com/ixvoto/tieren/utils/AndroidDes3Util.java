package com.ixvoto.tieren.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES request signing for the points exchange (desKey). The server decrypts with the same
 * key and IV.
 */
public final class AndroidDes3Util {

    /** 24-byte DESede key. */
    public static final String SECRET_KEY = "tieren2018jifenexchange!";
    /** 8-byte CBC initial vector. */
    public static final String IV = "jfdh2018";

    private AndroidDes3Util() {}

    /**
     * DESede/CBC/PKCS5Padding of the UTF-8 text, as Base64 on one line.
     */
    public static String encode(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SECRET_KEY.getBytes("UTF-8"), "DESede"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
