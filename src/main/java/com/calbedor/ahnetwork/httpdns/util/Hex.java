/*
 * Encodes byte arrays as lowercase hex and decodes hex back to bytes.
 */
package com.calbedor.ahnetwork.httpdns.util;

/**
 * 字节数组与十六进制字符串互转
 */
public class Hex {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask removes sign extension: byte 0xAB is -85, >> 4 gives -6, and & 0x0F gives
            // 10, so 'a', then 'b'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] decodeHex(char[] data) {
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit reads both letter cases, so "0aFf" decodes to {0x0a, 0xff}.
            out[i] = (byte) ((Character.digit(data[2 * i], 16) << 4) | Character.digit(data[2 * i + 1], 16));
        }
        return out;
    }
}
