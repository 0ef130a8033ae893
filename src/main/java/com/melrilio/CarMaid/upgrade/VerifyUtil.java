/*
 * Confirms a file's MD5 digest matches an expected hex string: the file is streamed into the
 * digest, the result turned into lowercase hex, and compared ignoring case.
 */
package com.melrilio.CarMaid.upgrade;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class VerifyUtil {
    public static boolean verifyInstallPackage(String filePath,
                                               String signatureStr) {
        // Any exception, such as a missing file, is caught and returns false.
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
            return bytesToHexString(md5.digest()).equalsIgnoreCase(signatureStr);
        } catch (Exception e) {
            return false;
        }
    }
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Two digits per byte, high nibble first: 0x0A gives "0a"; masking drops sign
            // extension on negative bytes.
            int v = (src[i] >> 4) & 0x0F;
            String hv = Integer.toHexString(v);
            stringBuilder.append(hv);
            hv = Integer.toHexString(src[i] & 0x0F);
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
