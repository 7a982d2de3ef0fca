/*
 * Static holder for the package name, written by dzzActivity.onCreate at start.
 */
package com.jaldetix.dzz;

/**
 * 遊戲的包名，DzzReceiver 用它判斷遊戲是否在前台。
 */
public class UserInfo {
	public static String packageName;
}
