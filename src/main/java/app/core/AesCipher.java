/*
 * Encrypts and decrypts strings with a cipher whose algorithm, transformation, charset and sizes
 * all come from ConfigKeys, and wraps each outcome as an AesCipher that holds either the output
 * text or an error message. encrypt puts a freshly generated IV in front of the ciphertext and
 * Base64-encodes the pair. decrypt reverses this by reading the first getKeySize() bytes back as
 * the IV. Both check the key length first and turn any Throwable into an error result instead of
 * throwing.
 */
package app.core;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    protected String error;
    protected String value;


    /**
     * Success paths pass a value and a null error; failure paths pass a null value and the
     * exception message, which can itself be null.
     */
    private AesCipher(String iv, String value, String error) {
        this.value = value;
        this.error = error;
    }

    public static AesCipher encrypt(String keyAES, String value) {
        String iv = null;
        try {
            if (!AesCipher.isValidKeyLength(keyAES))
                throw new Exception("Error: Key length");
            SecureRandom secureRandom = new SecureRandom();
            // getKeySize()/2 random bytes are hex-encoded below into getKeySize() characters, and
            // those characters' bytes become the IV. In a charset that encodes hex digits as one
            // byte each, the IV is therefore getKeySize() bytes long, the length decrypt reads
            // back; e.g. 8 random bytes give 16 hex characters and a 16-byte IV.
            byte[] ivBytes = new byte[ConfigKeys.getKeySize() / 2];
            secureRandom.nextBytes(ivBytes);
            String ivHex = AesCipher.bytesToHex(ivBytes);
            iv = ivHex;
            ivBytes = ivHex.getBytes(ConfigKeys.getCharset());
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec skeySpec = new SecretKeySpec(keyAES.getBytes(ConfigKeys.getCharset()), ConfigKeys.getKeyAlgorithm());
            Cipher cipher = Cipher.getInstance(ConfigKeys.getTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(value.getBytes(ConfigKeys.getCharset()));

            // The output layout is IV first, then ciphertext, and decrypt depends on this order.
            ByteBuffer byteBuffer = ByteBuffer.allocate(ivBytes.length + encrypted.length);
            byteBuffer.put(ivBytes);
            byteBuffer.put(encrypted);
            byte[] combined = byteBuffer.array();

            return new AesCipher(ivHex, android.util.Base64.encodeToString(combined, android.util.Base64.DEFAULT), null);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return new AesCipher(iv, null, ex.getMessage());
        }
    }

    public static AesCipher decrypt(String keyAES, String encrypted) {

        String iv;

        try {

            if (!AesCipher.isValidKeyLength(keyAES))
                throw new Exception("Error: Key length");

            byte[] combined = Base64.decode(encrypted, 0);
            // The first getKeySize() bytes are the IV written by encrypt; the rest, from that
            // offset to the end, is the ciphertext decrypted below.
            IvParameterSpec ivSpec = new IvParameterSpec(combined, 0, ConfigKeys.getKeySize());
            iv = AesCipher.bytesToHex(ivSpec.getIV());
            SecretKeySpec skeySpec = new SecretKeySpec(keyAES.getBytes(ConfigKeys.getCharset()), ConfigKeys.getKeyAlgorithm());
            Cipher cipher = Cipher.getInstance(ConfigKeys.getTransformation());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] original = cipher.doFinal(combined, ConfigKeys.getKeySize(), combined.length - ConfigKeys.getKeySize());
            return new AesCipher(iv, new String(original), null);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return new AesCipher(null, null, ex.getMessage());
        }

    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = ConfigKeys.getHexAlphabet().toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF keeps negative bytes in 0..255 so both nibbles index the alphabet;
            // e.g. byte 0xAB becomes 171, high nibble 10 and low nibble 11.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Counts characters, not bytes, so 16, 24 and 32 match AES key sizes only when each key
     * character encodes to one byte. A null key throws NullPointerException, which encrypt and
     * decrypt catch and return as an error result.
     */
    public static boolean isValidKeyLength(String keyAES) {
        return keyAES.length() == 16 || keyAES.length() == 24 || keyAES.length() == 32;
    }

    public boolean isError() {
        return this.error != null;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Returns null for an error result, because value is null then.
        return getValue();
    }

}
