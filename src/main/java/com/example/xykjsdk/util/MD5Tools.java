/*
 * Hands hashing entirely to UTUtils.MD5 and returns its result unchanged.
 */
package com.example.xykjsdk.util;

import com.jaldetix.utils.UTUtils;

public class MD5Tools {

	// 32位小寫的MD5
	public static String MD5(String s) {
		return UTUtils.MD5(s);
	}
}
