package com.talderix.yxquoteprice.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding for the values the app and its server share (phone numbers, names, ID
 * numbers, the loan user id). The key is not in the code: it is the UTF-8 text of the system
 * property "yx.aes.key" (16 bytes for AES-128), which the server reads too.
 * encrypt/decrypt carry the ciphertext as upper-case hex, the Base64 variants as Base64 (no line
 * breaks). null or empty input comes back unchanged; text that cannot be decrypted gives null.
 */
public class AesUtils {
    private static final String KEY_PROPERTY = "yx.aes.key";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String encrypt(String plain) {
        if (CommonUtils.isEmpty(plain)) {
            return plain;
        }
        byte[] bytes = crypt(Cipher.ENCRYPT_MODE, plain.getBytes(UTF_8));
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            hex[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            hex[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(hex);
    }

    public static String decrypt(String hex) {
        if (CommonUtils.isEmpty(hex)) {
            return hex;
        }
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return decryptBytes(bytes);
    }

    public static String encryptBase64(String plain) {
        if (CommonUtils.isEmpty(plain)) {
            return plain;
        }
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, plain.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptBase64(String base64) {
        if (CommonUtils.isEmpty(base64)) {
            return base64;
        }
        try {
            return decryptBytes(Base64.decode(base64, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A value the server stores encrypted, such as a new password.
     */
    public static String encryptValue(String plain) {
        return encryptBase64(plain);
    }

    private static String decryptBytes(byte[] cipherText) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(cipherText), UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static byte[] crypt(int mode, byte[] input) {
        try {
            return cipher(mode).doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A missing or unusable key is a set-up fault and throws IllegalStateException.
     */
    private static Cipher cipher(int mode) {
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null || key.isEmpty()) {
            throw new IllegalStateException("AES key missing: set the system property " + KEY_PROPERTY);
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("unusable AES key in " + KEY_PROPERTY, e);
        }
    }
}
