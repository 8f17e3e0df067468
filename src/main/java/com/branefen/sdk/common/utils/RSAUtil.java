/*
 * Encrypts short texts such as passwords with RSA and PKCS#1 padding under the X.509 public key
 * that SDKConfig holds as Base64 under rsa_public_key, returning unwrapped Base64.
 */
package com.branefen.sdk.common.utils;

import android.util.Base64;

import com.branefen.sdk.common.config.SDKConfig;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    /** encrypts with the game config's RSA public key; Base64 text, null on failure */
    public static String publicEncrypt(String text) {
        try {
            byte[] key = Base64.decode(SDKConfig.getGameConfig("rsa_public_key"), Base64.DEFAULT);
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
            return Base64.encodeToString(c.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.d("rsa: " + e);
            return null;
        }
    }
}
