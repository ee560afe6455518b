/*
 * Turns a string into the lower-case hex MD5 of its UTF-8 bytes; SimpleCache uses the result as
 * the file name for each key.
 */
package com.hx100.baselib.kit;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest helpers.
 */
public class Codec {

    /** MD5 digests. */
    public static class MD5 {
        /** Lower-case hex MD5 of the string's UTF-8 bytes. */
        public static String getMD5(String value) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = digest.digest(value.getBytes(Charset.forName("UTF-8")));
                StringBuilder hex = new StringBuilder(bytes.length * 2);
                for (byte b : bytes) {
                    // Each byte gives two hex digits, high nibble first, and masking with 0xf
                    // drops the sign bits, so byte -1 (0xff) becomes "ff" and the 16-byte digest
                    // gives 32 characters.
                    hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                    hex.append(Character.forDigit(b & 0xf, 16));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
