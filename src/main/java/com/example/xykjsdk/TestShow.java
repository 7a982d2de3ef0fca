/*
 * Android activity that shows a fixed message in a text view and on a button, toasts that message
 * when the button is tapped, and sets up the HTTP layer. Its login method fills a login model and
 * hands it to HttpService.
 */
package com.example.xykjsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.http.HttpService;

public class TestShow extends Activity {
	
	String msg = "我是来自Jar中的Activity";
	public static TestShow currentActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		// Layout and view ids are looked up through MResource by resource type and name rather
		// than taken from generated constants.
		setContentView(MResource.getIdByName(getApplication(), "layout", "activity_main"));
		
		TextView textView = (TextView) this.findViewById(MResource.getIdByName(getApplication(), "id", "textView1"));
		textView.setText(msg);
		Button button = (Button) this.findViewById(MResource.getIdByName(getApplication(), "id", "button1"));
		button.setText(msg);
		button.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
			}
		});
		
		HttpService.initLiteHttp();
	}
	
	public void login(LoginModel loginModel) {
		HttpService.initLiteHttp(); //初始化网络请求框架
		Log.e("111", "111");
		// These four setters overwrite whatever the caller put in the model, so only the model
		// object itself comes from the caller.
		loginModel.setPid("1");
		loginModel.setUname("demo_user");
		loginModel.setPassword("PASSWORD_PLACEHOLDER");
		loginModel.setSign("aa");
		HttpService.doLogin(loginModel);
	}
	
	//网络请求成功后，返回结果
	public void doLoginSuccess(LoginResponseData result) {
		Log.e("aaa", "aaaaa11");
	} 
   
	/**
	 * Both arguments are ignored, and the result is always the same constant string.
	 */
	public String show(Context context, String strs) {
		return "aa";
	}

}
