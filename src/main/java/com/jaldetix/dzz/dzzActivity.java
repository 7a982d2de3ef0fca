package com.jaldetix.dzz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xykjsdk.XinyouCallBackLogin;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.xykjsdk;
import com.flygame.rising.R;

/**
 * 遊戲的啟動界面，代替遊戲接入SDK：每個按鈕是遊戲的一個SDK調用，並顯示收到的最後一個回調碼。
 */
public class dzzActivity extends Activity {
	// 平臺上的遊戲（與平臺替身的種子數據一致）
	static final String PID = "70444999", GID = "101", SID = "1";
	private static int orders;
	private xykjsdk sdk;
	private TextView code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dzz);
		UserInfo.packageName = getPackageName();
		code = (TextView) findViewById(R.id.dzz_code);
		sdk = xykjsdk.getInstance(this);
		sdk.setXinyouCallBackLogin(new XinyouCallBackLogin() {
			@Override
			public void callBackLoginOnSuccess(String gid, String sid) {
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
				sdk.pay(PID, GID, SID, "30", "G" + System.currentTimeMillis() + "-" + (++orders));
			}
		});
		findViewById(R.id.dzz_role).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.updaterole(GID, SID, PreferenceUtil.getString(dzzActivity.this, "uid"), "俠客", "10", "劍士", "0", "1000");
			}
		});
		findViewById(R.id.dzz_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk.Logoutlogin();
			}
		});
	}
}
