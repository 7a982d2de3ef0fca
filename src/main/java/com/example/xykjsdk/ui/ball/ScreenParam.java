/*
 * Reads the display size in pixels from system resources on the first call only; later calls
 * return those same numbers, even after the screen rotates.
 */
package com.example.xykjsdk.ui.ball;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕的寬和高（像素）。
 */
public class ScreenParam {
	private static ScreenParam instance;
	public int width;
	public int height;

	public static ScreenParam getInstance() {
		if (instance == null) {
			instance = new ScreenParam();
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			instance.width = dm.widthPixels;
			instance.height = dm.heightPixels;
		}
		return instance;
	}
}
