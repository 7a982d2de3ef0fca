/*
 * Handles each start intent on the IntentService worker thread. It waits 30 minutes, then builds
 * an activity report from the uid, uname, ip and gid extras plus a timestamp and a sign, and
 * passes it to doActivity. Intents are handled one at a time, so each queued start adds its own
 * wait.
 */
package com.example.xykjsdk.ui;

import android.app.IntentService;
import android.content.Intent;

import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.util.MD5Tools;

//自定义一个IntentService，默认方法都继承过来了
public class XinyouLoginMyService extends IntentService{
    
    public final static String TAG = "XinyouLoginMyService";
 
    //在java中直接自己调用父类的构造函数
    public XinyouLoginMyService() {
        super("XinyouLoginMyService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        //先等待30分钟
        try {
			// 30*60*1000 is 1,800,000 ms. An interrupt ends the wait early, and the report is
			// still sent.
			Thread.sleep(30*60*1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        
        //然后进行登录上报
		String time = TimeUtil.getNowTimeStamp();// 获取时间戳
		ActivityLoginModel loginmodel = new ActivityLoginModel();
		loginmodel.setType("xy.report.user.active");
		loginmodel.setTime(time);
		loginmodel.setPid("APP_ID_PLACEHOLDER");
		loginmodel.setUid(intent.getStringExtra("uid"));
		loginmodel.setUname(intent.getStringExtra("uname"));
		loginmodel.setIp(intent.getStringExtra("ip"));
		loginmodel.setGid(intent.getStringExtra("gid"));
		loginmodel.setChannelid("sdk_a_s");
		// The signed string joins two fixed values, the timestamp and the report type with '#', so
		// the sign changes with every timestamp.
		String basesign = "APP_ID_PLACEHOLDER#APP_SECRET_PLACEHOLDER#"+time+"#xy.report.user.active";
		String sign = MD5Tools.MD5(basesign);
		loginmodel.setSign(sign);

		XinyouLoginActivity m = new XinyouLoginActivity();
		m.doActivity(loginmodel);
    }
    
}
