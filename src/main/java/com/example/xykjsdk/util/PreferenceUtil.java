/*
 * Reads and writes strings in one private preferences file. Writes use apply, so they reach disk
 * in the background, while later reads in the same process already see the new value.
 */
package com.example.xykjsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK保存在本地的登錄信息和設置。
 */
public class PreferenceUtil {
	private static final String NAME = "xykjsdk";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	// 沒有保存時返回null
	public static String getString(Context context, String key) {
		return get(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		get(context).edit().putString(key, value).apply();
	}

	public static void removeKey(Context context, String key) {
		get(context).edit().remove(key).apply();
	}
}
