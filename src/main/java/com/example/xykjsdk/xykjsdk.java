/*
 * Entry point a game calls to drive the SDK: it starts the login screen, sends a payment intent,
 * reports role data in two chained requests, logs the user out and relays callbacks to a
 * registered listener. getInstance stores the given context in a static field that later calls use
 * for intents, preferences and toasts. updaterole must run before dorole, because dorole reads the
 * role fields that updaterole saves on the instance. Server replies are JSON objects whose code
 * field picks the branch, with "1" meaning success.
 */
package com.example.xykjsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouLoginMyService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class xykjsdk extends BaseActivity {

	private static Context cxt;
	private static xykjsdk singleton;
	private static Intent intent;
	private XinyouCallBackLogin listener; // 声明回调函数
	private XinyouMyDialog myDialog;
	
	private String gamegid;
	private String gamesid;
	private String gameuid;;
	private String gameusername;
	private String gamelevel;
	private String gameprofessional;
	private String gameconversion;
	private String gamefighting;
	private String hcpid;
	
	public static xykjsdk currentActivity;
	
	/**
	 * Each call builds a fresh object and replaces the shared context, so a listener set on one
	 * returned instance is not seen by another. callBackLoginOnSuccess and demo need the same
	 * instance that setXinyouCallBackLogin was called on.
	 */
	public static xykjsdk getInstance(Context context) {
		cxt = context;
		singleton = new xykjsdk();
		return singleton;
	}

	public void Login(final String pid,final String gid ,final String sid) {
	    intent=new Intent(cxt, XinyouLoginActivity.class);

	    intent.putExtra("pid", pid);
		intent.putExtra("gid", gid);
		intent.putExtra("sid", sid);
		cxt.startActivity(intent);
	}
	
	public void pay(final String pid,final String gid,final String sid,final String money,String other) {
		intent=new Intent(cxt, XinyouBallsActivity.class);
		// ontype "2" goes with the payment extras, and the intent is passed to startService rather
		// than startActivity.
		intent.putExtra("ontype", "2");
		intent.putExtra("pid", pid);
		intent.putExtra("gid", gid);
		intent.putExtra("sid", sid);
		intent.putExtra("money", money);
		intent.putExtra("other", other);
	    cxt.startService(intent);
	}
	
	public void updaterole(final String gid ,final String gamesid,final String gameuid,final String gameusername,final String gamelevel
			,final String gameprofessional,final String gameconversion,final String gamefighting){
		HttpService.initLiteHttp();
		currentActivity = this;
		// hcpid is the pid stored in preferences, and it is sent as unid in the initgame query.
		hcpid=PreferenceUtil.getString(cxt, "pid");
		gamegid=gid;
		this.gamesid=gamesid;
		this.gameuid=gameuid;
		this.gameusername=gameusername;
		this.gamelevel=gamelevel;
		this.gameprofessional=gameprofessional;
		this.gameconversion=gameconversion;
		this.gamefighting=gamefighting;
		
		String time=TimeUtil.getNowTimeStamp();
		// The sign is the MD5 of the two fixed pid literals, the timestamp and initgame joined by
		// '#'.
		String url="https://gm.example/api/m/?unid="+hcpid+"&gid="+gid+"&sid="+gamesid+"&pid=PID_PLACEHOLDER"
				+"&time="+time+"&type=initgame&sign="+MD5Tools.MD5("PID_PLACEHOLDER"+"#"+"PID_PLACEHOLDER"+"#"+time+"#initgame");
		HttpService.liteHttp.executeAsync(new StringRequest(url)
				.setHttpListener(new HttpListener<String>() {

					@Override
					public void onSuccess(String data, Response<String> response) {
						response.printInfo();
						try {
							JSONObject jsonObjects = new JSONObject(data);
							String s = jsonObjects.getString("code");
							Log.e("验证帳號Code", s);
							// On code 1 the server's data.gid and data.sid feed dorole, together
							// with the caller's own gamesid, which dorole sends as gsid. Other
							// codes only show a toast, and a malformed reply is just printed.
							if (jsonObjects.getString("code").equals("1")) {

								JSONObject jsonObject1 = jsonObjects.getJSONObject("data");
								String gid1 = jsonObject1.getString("gid");
								String sid1 = jsonObject1.getString("sid");
								dorole(gid1, sid1,gamesid);
																
							} else {
								Toast.makeText(cxt, "Code" + s, Toast.LENGTH_LONG).show();

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}));
	}
	
	public void dorole(String gid,String sid,String gsid) {
		final String time = TimeUtil.getNowTimeStamp();
		// Every caller-supplied value goes through Uri.encode, so spaces or ampersands in names
		// cannot split the query. sid is the server's id and gsid the game's own.
		String url = "https://gm.example/api/m/?" + "conversion="
				+ Uri.encode(gameconversion) + "&gid=" + Uri.encode(gid) + "&level=" + Uri.encode(gamelevel)
				+ "&pid=" + "PID_PLACEHOLDER" + "&professional=" + Uri.encode(gameprofessional)
				+ "&sid=" + Uri.encode(sid) + "&sign=" + MD5Tools.MD5("PID_PLACEHOLDER" + "#"
				+ "PID_PLACEHOLDER" + "#" + time + "#updaterole") + "&time=" + time
				+ "&type=updaterole&uid="+Uri.encode(gameuid)+"&rolename="+Uri.encode(gameusername)
				+"&gsid="+Uri.encode(gsid)+"&fighting="+Uri.encode(gamefighting);

		HttpService.liteHttp.executeAsync(new StringRequest(url)
				.setHttpListener(new HttpListener<String>() {

					@Override
					public void onSuccess(String data, Response<String> response) {
						response.printInfo();
						try {
							JSONObject jsonObjects = new JSONObject(data);
							String s = jsonObjects.getString("code");

							Log.e("验证帳號Code", s);
							if (jsonObjects.getString("code").equals("1")) {
								
								// Success is reported through the shared XinyouManagerListener,
								// not this instance's listener, so it reaches whatever
								// setXinyouCallBackLogin last registered there.
								XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_Role);
							} else if (jsonObjects.getString("code").equals("2")) {
								Toast.makeText(cxt, "pid異常", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(cxt, "Code" + s, Toast.LENGTH_LONG).show();

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}));
	}
	
	
	//退出用户
	public void Logoutlogin() {
		myDialog = new XinyouMyDialog(cxt, MResource.getIdByName(cxt, "style", "dialogstyle"));
		myDialog.setTitle("退出登錄");
		myDialog.setMessage("確定要退出登錄嗎？");
		myDialog.setYesOnclickListener("退出",new XinyouMyDialog.onYesOnclickListener() {
			@Override
			public void onYesOnclick() {
				// 删除本地保存的登录信息
				PreferenceUtil.removeKey(cxt, "wxappid");
				PreferenceUtil.removeKey(cxt, "wxsecret");
				PreferenceUtil.removeKey(cxt, "pid");
				PreferenceUtil.removeKey(cxt, "gid");
				PreferenceUtil.removeKey(cxt, "sid");
				PreferenceUtil.removeKey(cxt, "uname");
				PreferenceUtil.removeKey(cxt, "uid");

				// Listeners get CallBack_LoginExit only after the stored keys are removed, so a
				// listener reading preferences sees the logged-out state.
				XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_LoginExit);

				// 删除半球
				Intent intent = new Intent(cxt, XinyouBallsActivity.class);
				// Stopping a service that is not running has no effect, so logout works whether or
				// not the ball or login service was started.
				cxt.stopService(intent);

				// 删除登錄service
				Intent intent1 = new Intent(cxt, XinyouLoginMyService.class);
				cxt.stopService(intent1);

				myDialog.dismiss();

			}
		});
		
		myDialog.setNoOnclickListener("取消", new XinyouMyDialog.onNoOnclickListener() {
												
			@Override
			public void onNoClick() {
				myDialog.dismiss();
			}
		});
		
		myDialog.show();
	}
	//退出用户
		public void LogoutLogin() {
			// 删除本地保存的登录信息
			PreferenceUtil.removeKey(cxt, "wxappid");
			// LogoutLogin repeats the confirmed branch of Logoutlogin without asking: it removes
			// the same seven keys, sends the same exit code and stops both services.
			PreferenceUtil.removeKey(cxt, "wxsecret");
			PreferenceUtil.removeKey(cxt, "pid");
			PreferenceUtil.removeKey(cxt, "gid");
			PreferenceUtil.removeKey(cxt, "sid");
			PreferenceUtil.removeKey(cxt, "uname");
			PreferenceUtil.removeKey(cxt, "uid");

			XinyouManagerListener.getInstance().demo(
					XinyouCallBackNumber.CallBack_LoginExit);

			// 删除半球
			Intent intent = new Intent(cxt, XinyouBallsActivity.class);
			cxt.stopService(intent);

			// 删除登錄service
			Intent intent1 = new Intent(cxt, XinyouLoginMyService.class);
			cxt.stopService(intent1);

		}
	
	
	// 设置回调函数
	public void setXinyouCallBackLogin(XinyouCallBackLogin l) {

		this.listener = l;
		// The listener is kept both on this instance, for callBackLoginOnSuccess and demo, and on
		// the shared XinyouManagerListener, which dorole and the logout methods notify.
		XinyouManagerListener.getInstance().setConnectionStateListener(l);
	}

	public void callBackLoginOnSuccess(String gid, String sid) {
		// setXinyouCallBackLogin must be called on this instance first, since the call goes
		// straight to the stored listener.
		this.listener.callBackLoginOnSuccess(gid, sid);
	}

	public void demo(int s) {
		this.listener.demo(s);
	}
	
	
}
