/*
 * Opens the TestShow screen from the launcher and checks that its label and button show one
 * message and that clicking the button toasts it. getActivityInfo throws NameNotFoundException if
 * the manifest does not declare TestShow, so the declaration is checked first.
 */
package com.flygame.rising;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;

import com.example.xykjsdk.TestShow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TestShowTest extends DeviceTest {

	@Test
	public void declaredScreenShowsItsMessageAndItsButtonToastsIt() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getPackageManager().getActivityInfo(new ComponentName(ctx, TestShow.class), 0);
		d.tap("dzz_testshow");
		Activity a = d.top();
		assertEquals(TestShow.class, a.getClass());
		String msg = "我是来自Jar中的Activity";
		assertEquals(msg, ((TextView) a.findViewById(R.id.textView1)).getText().toString());
		TextView button = a.findViewById(R.id.button1);
		assertEquals(msg, button.getText().toString());
		button.performClick();
		// performClick does not go through tap, so settle has to run the posted work here.
		d.settle();
		assertEquals(msg, d.toast());
	}
}
