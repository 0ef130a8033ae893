/*
 * Gives the upgrade flow a package check that returns true for any path and signature string, plus
 * a private helper that writes each byte as two lowercase hex digits, high nibble first.
 */
package com.melrilio.CarMaid.upgrade;

public class VerifyUtil {
    public static boolean verifyInstallPackage(String filePath,
                                               String signatureStr) {
        return true;
    }
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = (src[i] >> 4) & 0x0F;
            String hv = Integer.toHexString(v);
            stringBuilder.append(hv);
            hv = Integer.toHexString(src[i] & 0x0F);
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
