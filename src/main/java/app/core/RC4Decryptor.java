/*
 * Decrypts Base64 strings with the ARCFOUR cipher in two stages: a Base64 key blob is decrypted
 * with keyString, and its output becomes the key for the caller's input. Any exception, such as
 * bad Base64 or an unavailable cipher, leaves the result empty.
 */
package app.core;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class RC4Decryptor {
    static String algorithm = "ARCFOUR";
    static String keyString = "1r3ITpSIM7OTOPZl";

    // Decrypts the embedded key with keyString first, then the input with that key
    public static String decrypt(String _in) {
        String res = "";
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            Key key = new SecretKeySpec(keyString.getBytes(), algorithm);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptionKey = cipher.doFinal(Base64.decode("SVN/L30fnxe8ICVjMbAkDg==", Base64.DEFAULT));

            key = new SecretKeySpec(decryptionKey, algorithm);
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] plainBytes = cipher.doFinal(Base64.decode(_in, Base64.DEFAULT));
            // Bytes become text with the platform default charset.
            res = new String(plainBytes);
        } catch (Exception e) {
        }
        return res;
    }
}
