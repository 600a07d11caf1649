/*
 * Single-call AES encryption helper; callers must check for a null result.
 */
package com.fenvevia.aeri.caranywhere.energy;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用16字节密钥做 AES/ECB/PKCS5Padding 加密，失败时返回 null
 */
public class ByteCipher {

	public static byte[] encrypt(byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key length selects the AES variant (16, 24 or 32 bytes); any other length fails
			// here and returns null.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			// Output is padded to the next full 16-byte block, e.g. 20 bytes give 32 and 16 bytes
			// also give 32.
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
