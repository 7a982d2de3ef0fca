/*
 * Activity that reports a game role to the server, skipping the network when the role matches the
 * one cached in preferences. onCreate reads seven role values from the launching intent and seven
 * cached values, and if all match it finishes at once with CallBack_Role. Otherwise it sends an
 * initgame request, doGameServerSuccess turns the server's gid and sid into an updaterole request,
 * and doRoleSuccess caches the intent values and finishes with the same result code. The static
 * currentActivity points at the latest instance.
 */
package com.example.xykjsdk;

import android.content.Intent;
import android.os.Bundle;

import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.RoleModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;

public class XinyouRoleActivity extends BaseActivity {
	
	
	private String hcpid;
	private static final String TAG = "XinyouRoleActivity";
	// RoleActivity Manage
	public static XinyouRoleActivity currentActivity;
	private String gid;
	private String sid;
	private String uid;
	private String username;
	private String level;
	private String professional;
	private String conversion;
	
	private String roleGid;
	private String roleSid;
	private String roleUid;
	private String roleUsername;
	private String roleLevel;
	private String roleProfessional;
	private String roleConversion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		HttpService.initLiteHttp(); //初始化网络请求框架
		currentActivity = this;
		// 接收遊戲的角色信息
		Intent intent=getIntent();
		// hcpid is the pid saved in preferences, and it is sent as unid in the initgame request.
		hcpid=PreferenceUtil.getString(this, "pid");
		gid=intent.getStringExtra("gid");
		sid=intent.getStringExtra("sid");
		uid=intent.getStringExtra("uid");
		username=intent.getStringExtra("username");
		level=intent.getStringExtra("level");
		professional=intent.getStringExtra("professional");
		conversion=intent.getStringExtra("conversion");
		
		roleGid=PreferenceUtil.getString(this, "roleGid");
		roleSid=PreferenceUtil.getString(this, "roleSid");
		roleUid=PreferenceUtil.getString(this, "roleUid");
		roleUsername=PreferenceUtil.getString(this, "roleUsername");
		roleLevel=PreferenceUtil.getString(this, "roleLevel");
		roleProfessional=PreferenceUtil.getString(this, "roleProfessional");
		roleConversion=PreferenceUtil.getString(this, "roleConversion");
		
		// Each of the seven intent extras must be present, because equals is called on the intent
		// value. A missing cached value only makes that comparison false, which forces the network
		// path.
		if ( gid.equals(roleGid) == true 
				&& sid.equals(roleSid) == true
				&& uid.equals(roleUid) == true
				&& username.equals(roleUsername) == true 
				&& level.equals(roleLevel) == true
				&& professional.equals(roleProfessional) == true 
				&& conversion.equals(roleConversion) == true) {	
			
			Intent intent1 = new Intent();
	        setResult(XinyouCallBackNumber.CallBack_Role, intent1);
		    finish();
			
		}else{
			String time=TimeUtil.getNowTimeStamp();
			GameModel gameModel = new GameModel();
			gameModel.setPid("PID_PLACEHOLDER");
			gameModel.setUnid(hcpid);
			gameModel.setType("initgame");
			gameModel.setGid(gid);
			gameModel.setSid(sid);
			gameModel.setTime(time);
			// The sign is the MD5 of the two fixed pid literals, the timestamp and the request
			// type joined by '#', so it changes with every timestamp.
			gameModel.setSign(MD5Tools.MD5("PID_PLACEHOLDER"+"#"+"PID_PLACEHOLDER"+"#"+time+"#initgame"));
			HttpService.doGame(gameModel);
		}
		
		
	}

	public void doGameServerSuccess(GameResponseData result){
		String time=TimeUtil.getNowTimeStamp();
		RoleModel roleModel=new RoleModel();
		roleModel.setPid("PID_PLACEHOLDER");
		roleModel.setUid(uid);
		roleModel.setTime(time);
		roleModel.setType("updaterole");
		roleModel.setSign(MD5Tools.MD5("PID_PLACEHOLDER"+"#"+"PID_PLACEHOLDER"+"#"+time+"#updaterole"));
		// gid and sid here come from the server response, while doRoleSuccess caches the intent's
		// own gid and sid. The cache is therefore compared against what the next intent carries.
		roleModel.setGid(result.getData().getGid());
		roleModel.setSid(result.getData().getSid());
		roleModel.setUsername(username);
		roleModel.setLevel(level);
		roleModel.setProfessional(professional);
		roleModel.setConversion(conversion);
		HttpService.doRole(roleModel);
		
	}
	
	
	public void doRoleSuccess(Object result) {
		
		PreferenceUtil.putString(this, "roleGid", gid);
		PreferenceUtil.putString(this, "roleSid", sid);
		PreferenceUtil.putString(this, "roleUid", uid);
		PreferenceUtil.putString(this, "roleUsername", username);
		PreferenceUtil.putString(this, "roleLevel", level);
		PreferenceUtil.putString(this, "roleProfessional", professional);
		PreferenceUtil.putString(this, "roleConversion", conversion);
		
		Intent intent = new Intent();
		setResult(XinyouCallBackNumber.CallBack_Role, intent);
		finish();
		
	}
}
