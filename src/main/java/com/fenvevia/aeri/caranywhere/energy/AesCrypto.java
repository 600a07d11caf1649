/*
 * Encrypts and decrypts with AES/ECB/PKCS5Padding under a key built from a password string, and
 * passes ciphertext around as uppercase hex. encrypt turns the text into UTF-8 bytes, runs them
 * through encryptBytes and hex-encodes the result. decrypt reverses this with fromHex,
 * decryptBytes and UTF-8 decoding. Each byte method rebuilds the key with buildKey, so both sides
 * must use the same password. Failures in encrypt, decrypt and the byte methods are printed and
 * come back as null.
 */
package com.fenvevia.aeri.caranywhere.energy;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * 加密
     *
     * @param content 待加密的字符串
     * @param password  加密密码
     * @return      加密后的内容
     */
    public static String encrypt(String content, String password) {
        byte[] result = null;
        try {
            byte[] plain = content.getBytes("UTF-8");
            byte[] cipher = encryptBytes(plain, password);
            result = cipher;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // toHex runs only on a non-null result, so a failed encryption returns null instead of
        // throwing.
        return result == null ? null : toHex(result);
    }

    /**
     * 二进制转字符串
     *
     * @param bytes 二进制数据
     * @return 大写十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        StringBuffer result = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so toHexString gives
            // "ff" rather than "ffffffff".
            int value = bytes[i] & 0xff;
            String temp = Integer.toHexString(value);
            // Single-digit values get a leading zero so that each byte takes two characters, e.g.
            // 10 gives "a", which becomes "0a".
            if (temp.length() == 1) {
                result.append("0");
            }
            result.append(temp);
        }

        return result.toString().toUpperCase();
    }

    /**
     * 字符串转二进制
     *
     * @param hex 十六进制字符串
     * @return 二进制数据
     */
    private static byte[] fromHex(String hex) {
        byte[] result = new byte[0];
        // Null input, or input shorter than two characters, yields an empty array. Integer halving
        // drops an odd trailing character, e.g. "abc" gives one byte.
        if (hex != null && hex.length() >= 2) {
            String s = hex.toLowerCase();
            result = new byte[s.length() / 2];
            for (int i = 0; i < result.length; i++) {
                String substr = s.substring(2 * i, 2 * i + 2);
                // A pair that is not hex throws NumberFormatException, which decrypt catches.
                int value = Integer.parseInt(substr, 16);
                result[i] = (byte) (value & 0xFF);
            }
        }
        return result;
    }

    /**
     * 生成密钥
     *
     * @param password 密钥
     * @return SecretKeySpec
     */
    private static SecretKeySpec buildKey(String password) {
        byte[] result = null;
        String pwd = "";
        if (password != null) {
            pwd = password;
        }
        // 补齐或截断为 32 字节
        StringBuffer buffer = new StringBuffer(32);
        buffer.append(pwd);
        // Shorter passwords are padded with '0' characters up to 32, e.g. "abc" plus 29 zeros.
        // Longer ones are then cut to 32 characters.
        while (buffer.length() < 32) {
            buffer.append("0");
        }

        if (buffer.length() > 32) {
            buffer.setLength(32);
        }
        try {
            // With single-byte characters the key is 32 bytes, which is AES-256. Multi-byte UTF-8
            // characters make it longer.
            result = buffer.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        return new SecretKeySpec(result, "AES");
    }

    /**
     * 加密
     *
     * @param content  需要加密的内容
     * @param password 加密密码
     * @return 加密后的数据，失败时为 null
     */
    public static byte[] encryptBytes(byte[] content, String password) {
        try {
            // A fresh key and Cipher are made on each call, so calls share no cipher state.
            SecretKeySpec key = buildKey(password);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // PKCS5 padding rounds the output up to the next multiple of 16 bytes, e.g. 5 input
            // bytes give 16 and 16 give 32.
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param hex 需要解密的内容
     * @param password 解密密码
     * @return 解密后的字符串，失败时为 null
     */
    public static String decrypt(String hex, String password) {
        byte[] content = null;
        try {
            // If fromHex fails, content stays null, and decryptBytes then fails and returns null.
            content = fromHex(hex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] result = decryptBytes(content, password);
        String temp = null;
        if (result != null) {
            try {
                temp = new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * 解密
     *
     * @param content  需要解密的内容
     * @param password 解密密码
     * @return 解密后的数据，失败时为 null
     */
    public static byte[] decryptBytes(byte[] content, String password) {
        try {
            SecretKeySpec key = buildKey(password);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);

            // A wrong password or altered data usually fails the padding check here, which makes
            // the method return null.
            byte[] result = cipher.doFinal(content);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
