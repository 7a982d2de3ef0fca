package com.example.xykjsdk.util;

public class ValueUtil {

	/**
	 * Null and zero-length strings count as empty; a string of spaces does not.
	 */
	public static boolean isStrEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isStrNotEmpty(String value) {
		return !isStrEmpty(value);
	}
}
