/*
 * One static timestamp, shared by every caller, gates clicks that come within 1000 ms of the
 * previous call.
 */
package com.example.xykjsdk.util;

import android.os.SystemClock;

/**
 * 防止重複點擊。
 */
public class Check {
	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private static long lastClickTime;

	// 距上次點擊超過1秒返回true，可以繼續處理
	public static boolean isFastClick() {
		long curClickTime = SystemClock.uptimeMillis();
		boolean flag = curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
		// The time is stored even when the result is false, so calls at 5000, 5600 and 6200 ms
		// give true, false, false: each gap is 600 ms.
		lastClickTime = curClickTime;
		return flag;
	}
}
