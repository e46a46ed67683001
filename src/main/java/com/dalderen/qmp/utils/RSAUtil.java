/*
 * Turns base64 PKCS#8 text into an RSA private key and decrypts base64 RSA/PKCS#1 v1.5 cipher text
 * with it into UTF-8 text. Both methods return null on any failure, and decryption also returns
 * null for a null key. Feeding one into the other therefore needs only one null check, on the
 * final text.
 */
package com.dalderen.qmp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    /**
     * Base64 PKCS#8 text to a private key; null when the text is no key.
     */
    public static PrivateKey keyStrToPrivate(String keyStr) {
        try {
            // Bad base64 throws IllegalArgumentException here, and the catch below turns it into
            // null, the same as an invalid key.
            byte[] encoded = Base64.decode(keyStr, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Base64 RSA cipher text to plain text; null when it can't be decrypted with the key.
     */
    public static String decryptedToStrByPrivate(String cipherText, PrivateKey privateKey) {
        if (cipherText == null || privateKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // This is a single RSA block, so the cipher text must be exactly the key's size; for
            // example, 256 bytes for a 2048-bit key. Anything else, or a wrong key, fails in
            // doFinal and returns null.
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
