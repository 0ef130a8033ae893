/*
 * Computes MD5 hex digests and 3DES encryption with a fixed key. Both return "" when anything
 * throws.
 */
package com.calbedor.ahkit.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * MD5摘要、3DES加密
 */
public class SecurityUtil {

    // 3DES密钥，24字节
    private static final String DES3_KEY = "YOUR_3DES_KEY_24_BYTES__";

    /**
     * @return 小写十六进制MD5
     */
    public static String encodeMD5(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives a value from 0 to 255, so each byte is exactly two digits; for
                // example -1 becomes "ff", and the result is 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return 3DES(ECB/PKCS5Padding)加密后的Base64串
     */
    public static String encode3Des(String str) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // DESedeKeySpec reads the first 24 bytes of the key's UTF-8 form.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                    .generateSecret(new DESedeKeySpec(DES3_KEY.getBytes("utf-8"))));
            // PKCS5 pads to 8-byte blocks: 5 input bytes give 8 cipher bytes, which make 12 Base64
            // characters. A null str throws inside the try and yields "".
            return Base64.encodeToString(cipher.doFinal(str.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
