package tech.caldania.easy.mp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of files, as the server names packages ("&lt;md5&gt;.ma").
 */
public class MD5Utils {
    /** Returned when the file can't be read; it matches no package name. */
    private static final String UNREADABLE = "unreadable";

    /**
     * The file's MD5 as 32 lower-case hex digits, or {@link #UNREADABLE}.
     */
    public static String getMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            MALogger.e("MD5Utils", "getMD5: " + e.getMessage());
            return UNREADABLE;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
