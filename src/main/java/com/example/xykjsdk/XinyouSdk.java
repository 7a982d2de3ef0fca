/*
 * Activity that asks the server for the game and server ids matching the pid, gid and sid in its
 * launching intent, then returns them to the caller with CallBack_Start. It also offers login,
 * registration and a repeatable game lookup, each of which hands a request model to HttpService.
 * The static currentActivity points at the most recent instance and is set both in onCreate and in
 * game.
 */
package com.example.xykjsdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.RegModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.http.HttpService;

public class XinyouSdk extends BaseActivity {
	
	private String gid; // 遊戲的id
	private String sid; // 遊戲伺服器的id
	private String pid;
	private static final String TAG = "XinyouSdk";
	public static XinyouSdk currentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HttpService.initLiteHttp(); // 初始化网络请求框架
		currentActivity = this;
		// 接收遊戲的角色信息
		Intent intent = getIntent();
		pid = intent.getStringExtra("pid");
		gid = intent.getStringExtra("gid");
		sid = intent.getStringExtra("sid");
		Log.e("pid", pid);
		Log.e("gid", gid);
		Log.e("sid", sid);

		GameModel gameModel = new GameModel();
		gameModel.setPid(pid);
		gameModel.setGid(gid);
		gameModel.setSid(sid);
		// Unlike the role activity's request, this one carries no type or sign, only the three ids
		// and a timestamp.
		gameModel.setTime(TimeUtil.getNowTimeStamp());
		HttpService.doGame(gameModel);

	}

	// 登录
	public void login(String pid,String uname, String password, String sign) {
		LoginModel loginModel = new LoginModel();
		
		loginModel.setPid(pid);
		loginModel.setUname(uname);
		loginModel.setPassword(password);
		loginModel.setSign(sign);
		HttpService.doLogin(loginModel);
	}

	// 登陆结果返回成功
	public void doLoginSuccess(LoginResponseData result) {
		// 登陆成功
		Log.e("成功", "登陆成功");

	}

	// 注册账号
	public void reg(String pid,String uname, String password,
			String usersource, String regip, String realname, String idcard,String extra3,String extra4,
			String regtype,String sign) {
		RegModel regModel = new RegModel();
		regModel.setPid(pid);
		regModel.setUname(uname);
		regModel.setPassword(password);
		regModel.setUsersource(usersource);
		regModel.setRegip(regip);
		regModel.setRealname(realname);
		regModel.setIdcard(idcard);
		regModel.setRegtype(regtype);
		regModel.setSign(sign);
		HttpService.doReg(regModel);
	}

	public void game(String pid, String gid, String sid) {
		// game repeats the onCreate request with ids given as arguments, re-initialising the HTTP
		// layer and re-pointing currentActivity first.
		HttpService.initLiteHttp(); // 初始化网络请求框架
		currentActivity = this;
		GameModel gameModel = new GameModel();
		gameModel.setPid(pid);
		gameModel.setGid(gid);
		gameModel.setSid(sid);
		gameModel.setTime(TimeUtil.getNowTimeStamp());
		HttpService.doGame(gameModel);

	}

	
	// 获取成功
	public void doGameServerSuccess(GameResponseData result) {
		Intent intent = new Intent();
        // The result intent carries the server's gid and sid under the same keys the request
        // extras used. The activity then finishes so the caller's result handler runs.
        intent.putExtra("gid", result.getData().getGid());
        intent.putExtra("sid", result.getData().getSid());
        Log.e("gid", result.getData().getGid());
		setResult(XinyouCallBackNumber.CallBack_Start, intent);
		finish();
	}
}
