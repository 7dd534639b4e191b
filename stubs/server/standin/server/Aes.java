/* Stand-in for the app's backend: the field encryption it shares with the app's util.AesUtils
 * (AES/ECB/PKCS5Padding, key = UTF-8 bytes of system property yx.aes.key, which must be set as
 * for the app; upper-case hex or Base64 without line wraps; empty text stays empty). Incoming
 * fields are accepted in either form, or as plain text. */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Aes {
    static final String KEY_PROPERTY = "yx.aes.key";
    private static final Pattern HEX = Pattern.compile("^([0-9A-Fa-f]{2})+$");

    private Aes() {
    }

    private static SecretKeySpec key() {
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null || key.isEmpty()) {
            throw new IllegalStateException("AES key missing: set the system property " + KEY_PROPERTY);
        }
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    private static byte[] run(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key());
        return cipher.doFinal(input);
    }

    /** Upper-case hex form, as AesUtils.encrypt writes it. */
    static String encryptHex(String plain) {
        if (plain == null || plain.isEmpty()) return "";
        try {
            byte[] out = run(Cipher.ENCRYPT_MODE, (plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /** Base64 form, as AesUtils.encryptBase64 / encryptValue write it. */
    static String encryptBase64(String plain) {
        if (plain == null || plain.isEmpty()) return "";
        try {
            byte[] out = run(Cipher.ENCRYPT_MODE, (plain == null ? "" : plain).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /**
     * Decrypts a field sent by the app: hex when the text is all hex digits of even length,
     * otherwise Base64. Text that does not decrypt under the key is taken as plain text, so a
     * client that sends a field unencrypted is still understood.
     */
    static String decryptField(String value) {
        if (value == null) {
            return null;
        }
        String v = value.trim();
        if (v.isEmpty()) {
            return "";
        }
        try {
            byte[] cipherBytes;
            if (HEX.matcher(v).matches()) {
                cipherBytes = new byte[v.length() / 2];
                for (int i = 0; i < cipherBytes.length; i++) {
                    cipherBytes[i] = (byte) Integer.parseInt(v.substring(2 * i, 2 * i + 2), 16);
                }
            } else {
                cipherBytes = Base64.getDecoder().decode(v);
            }
            if (cipherBytes.length == 0 || cipherBytes.length % 16 != 0) {
                return v;
            }
            return new String(run(Cipher.DECRYPT_MODE, cipherBytes), StandardCharsets.UTF_8);
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            return v;
        }
    }
}
