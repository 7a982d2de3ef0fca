/*
 * Keeps a static reference to the SDK screen most recently created or resumed; resuming an older
 * screen points the reference back to it.
 */
package com.example.xykjsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * 所有SDK界面的父類；currentActivity 是前台的界面，網絡請求的結果交給它。
 */
public class BaseActivity extends Activity {

	public static BaseActivity currentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}
}
