/*
 * Drives the SDK from a host screen. onCreate records the package name, shows channel, app name
 * and version, registers a callback that prints each code, and binds every button to one SDK
 * entry. Screens opened for a result report back through onActivityResult, which shows the result
 * code and any gid and sid. The role buttons read the uid that the SDK stores under "uid", so they
 * need a login first.
 */
package com.jaldetix.dzz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xykjsdk.TestShow;
import com.example.xykjsdk.XinyouCallBackLogin;
import com.example.xykjsdk.XinyouRoleActivity;
import com.example.xykjsdk.XinyouSdk;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.xykjsdk;
import com.flygame.rising.R;
import com.jaldetix.utils.UTUtils;

/**
 * 遊戲的啟動界面，代替遊戲接入SDK：每個按鈕是遊戲的一個SDK調用，並顯示收到的最後一個回調碼。
 */
public class dzzActivity extends Activity {
	// 平臺上的遊戲（與平臺替身的種子數據一致）
	static final String PID = "70444999", GID = "101", SID = "1";
	// 角色按鈕和角色界面上報的同一個角色
	static final String ROLE_NAME = "俠客", ROLE_LEVEL = "10", ROLE_PROFESSIONAL = "劍士", ROLE_CONVERSION = "0";
	// 遊戲的提醒，按一次發下一種
	static final String[] REMINDERS = {"tili", "zhanqi", "lunch", "dinner", "long_time1", "long_time2", "long_time3", "world_boss"};
	/**
	 * One request code serves both screens started for a result; onActivityResult does not check
	 * it, so either screen's result is shown the same way.
	 */
	private static final int REQUEST = 1;
	/**
	 * Static, so order numbers keep rising while the process lives, even across recreated
	 * activities; together with the time prefix, two taps in the same millisecond still get
	 * different order numbers.
	 */
	private static int orders;
	/**
	 * This instance is used here only to call createNotification directly.
	 */
	private final DzzReceiver receiver = new DzzReceiver();
	/**
	 * Index of the next reminder; the remind button wraps it with a modulo.
	 */
	private int reminders;
	private xykjsdk sdk;
	private TextView code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dzz);
		// Set before any button can fire, so DzzReceiver already has the package when a reminder
		// is posted.
		UserInfo.packageName = getPackageName();
		code = (TextView) findViewById(R.id.dzz_code);
		((TextView) findViewById(R.id.dzz_app)).setText("渠道 " + UTUtils.getChannel(this) + " · " + UTUtils.getAppName(this)
				+ " · 版本 " + UTUtils.getAppVersionCode(this));
		// Both callbacks write to the same view, so it shows whichever came last, a login or a
		// code.
		sdk = xykjsdk.getInstance(this);
		sdk.setXinyouCallBackLogin(new XinyouCallBackLogin() {
			@Override
			public void callBackLoginOnSuccess(String gid, String sid) {
				// A successful login shows gid and sid in place of a numeric code.
				code.setText("gid " + gid + " sid " + sid);
			}

			@Override
			public void demo(int s) {
				code.setText(String.valueOf(s));
			}
		});
		findViewById(R.id.dzz_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.Login(PID, GID, SID);
			}
		});
		findViewById(R.id.dzz_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Amount 30 with an order number of the form G<millis>-1, G<millis>-2 and so on;
				// PayTest checks 1004, 1005 and 1003 against this flow.
				sdk.pay(PID, GID, SID, "30", "G" + System.currentTimeMillis() + "-" + (++orders));
			}
		});
		findViewById(R.id.dzz_role).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The uid comes from stored preferences and is null before any login; the role
				// values are the constants shared with the role screen button.
				sdk.updaterole(GID, SID, PreferenceUtil.getString(dzzActivity.this, "uid"), ROLE_NAME, ROLE_LEVEL, ROLE_PROFESSIONAL,
						ROLE_CONVERSION, "1000");
			}
		});
		findViewById(R.id.dzz_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls Logoutlogin; the dzz_logout_now button calls LogoutLogin, which is a
				// different method.
				sdk.Logoutlogin();
			}
		});
		findViewById(R.id.dzz_lookup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens XinyouSdk with pid, gid and sid extras; its result comes back in
				// onActivityResult.
				startActivityForResult(new Intent(dzzActivity.this, XinyouSdk.class).putExtra("pid", PID).putExtra("gid", GID)
						.putExtra("sid", SID), REQUEST);
			}
		});
		findViewById(R.id.dzz_role_screen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the same five role constants and stored uid as the role button, so both
				// paths report one role.
				startActivityForResult(new Intent(dzzActivity.this, XinyouRoleActivity.class).putExtra("gid", GID).putExtra("sid", SID)
						.putExtra("uid", PreferenceUtil.getString(dzzActivity.this, "uid")).putExtra("username", ROLE_NAME)
						.putExtra("level", ROLE_LEVEL).putExtra("professional", ROLE_PROFESSIONAL).putExtra("conversion", ROLE_CONVERSION), REQUEST);
			}
		});
		findViewById(R.id.dzz_logout_now).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls LogoutLogin, which differs only in case from the Logoutlogin that the
				// dzz_logout button calls.
				sdk.LogoutLogin();
			}
		});
		findViewById(R.id.dzz_testshow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started without a result, so nothing returns to onActivityResult.
				startActivity(new Intent(dzzActivity.this, TestShow.class));
			}
		});
		findViewById(R.id.dzz_remind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles through the eight types: taps 1 to 8 send each type once, and tap 9
				// starts again at tili.
				String type = REMINDERS[reminders++ % REMINDERS.length];
				// The type string is passed both as the second and the fourth argument, with the
				// app name between them and 0 last.
				receiver.createNotification(dzzActivity.this, type, getString(R.string.app_name), type, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code always shows; gid and sid are added only when the returned intent has a
		// gid extra, for example "-1 gid 101 sid 1" for RESULT_OK.
		String shown = String.valueOf(resultCode);
		if (data != null && data.hasExtra("gid")) {
			shown += " gid " + data.getStringExtra("gid") + " sid " + data.getStringExtra("sid");
		}
		code.setText(shown);
	}
}
