/*
 * Looks up a resource id at runtime by type and name; an unknown name yields 0.
 */
package com.example.xykjsdk;

import android.content.Context;

/**
 * 按名字取資源id，SDK不依賴宿主的R類。
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
