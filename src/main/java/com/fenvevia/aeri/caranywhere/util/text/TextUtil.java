/*
 * Text check: true only for a non-null string that still has characters after trim().
 */
package com.fenvevia.aeri.caranywhere.util.text;

public class TextUtil {

	// 非空且含有非空白字符
	public static boolean hasText(String text) {
		return text != null && text.trim().length() != 0;
	}
}
