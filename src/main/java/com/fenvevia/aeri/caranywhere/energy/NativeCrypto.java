/*
 * Loads the jni_cloud library once, keeps a shared JNI instance and a settable app password, and
 * offers byte helpers. deriveKey and encryptParam read the password at call time, so
 * setAppPassword must come first to take effect.
 */
package com.fenvevia.aeri.caranywhere.energy;

import com.fenvevia.jnitest.JNI;

public class NativeCrypto {

	public static String alphabet = "abcdefghijklmnopqrstuvwxyz0123456789"
			+ "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static JNI jni = null;
	static {
		System.loadLibrary("jni_cloud");
		jni = new JNI();
	}

	public static String bytesToHexString(byte[] bArray) {
		StringBuffer sb = new StringBuffer(16);
		String sTemp;
		for (int i = 0; i < bArray.length; i++) {
			// Masking with 0xFF avoids sign extension, so -1 gives 'ff', not 'ffffffff'; for
			// example, {0x0A, -1} yields '0AFF'.
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			if (sTemp.length() == 1) {
				sTemp = '0' + sTemp;
			}
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}

	public static String appPassword = "YOUR_APP_PASSWORD";

	public static void setAppPassword(String pss) {
		appPassword = pss;
	}

	// 从本地库生成的数据中取出16字节密钥，失败时返回全零密钥
	public static byte[] deriveKey() {
		byte[] derKey = mixBlock(jni.buildParm(getAppPassword()));
		byte[] aKey = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		if (derKey != null) {
			// Takes bytes 0-3, 5-8, 10-13 and 15-18 of the mixed block, skipping 4, 9, 14 and 19.
			for (int i = 0; i < aKey.length / 4; i++) {
				aKey[0 + i] = derKey[0 + i];
				aKey[4 + i] = derKey[5 + i];
				aKey[8 + i] = derKey[10 + i];
				aKey[12 + i] = derKey[15 + i];
			}
			return aKey;
		}
		return aKey;
	}

	public static String getAppPassword() {
		return appPassword;
	}

	public static String encryptParam(String parm) {
		return jni.buildData(parm, getAppPassword());
	}

	public static byte[] mixBlock(byte[] bArray) {
		byte[] destArray = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0 };
		// Input shorter than 20 bytes throws ArrayIndexOutOfBoundsException.
		if (bArray != null && bArray.length != 0) {
			for (int k = 0; k < 4; k++) {
				destArray[0 + k] = (byte) ~((byte) bArray[0 + k]);
			}
			destArray[4] = bArray[4];
			for (int k = 5; k < 9; k++) {
				// ~(a ^ ~c) equals a ^ c; for example, 0x33 with bArray[4] = 0x0F gives 0x3C.
				destArray[k] = (byte) ~(bArray[k] ^ ~bArray[4]);
			}
			destArray[9] = bArray[9];
			for (int k = 10; k < 14; k++) {
				destArray[k] = (byte) ~(bArray[k] ^ ~bArray[9]);
			}
			destArray[14] = bArray[14];
			for (int k = 15; k < 19; k++) {
				destArray[k] = (byte) ~(bArray[k] ^ ~bArray[14]);
			}
			destArray[19] = bArray[19];
			return destArray;
		}
		return null;
	}

}
