/*
 * Drives a password-recovery screen through three stacked panels: verify, set new password, then
 * finish. On confirm, the account is resolved to a uid, either looked up from the typed name or
 * taken from the saved login, and its bound recovery methods are fetched. The section for the
 * chosen method is then shown. Security question, email code or SMS code checks each move the
 * screen to the update panel, which submits either a login-password reset or, for a signed-in
 * caller, a pay password. Every request is a model signed with an MD5 over pid, key, timestamp and
 * request type, handed to HttpService, and the public do…Success methods take the response objects
 * that advance the panels.
 */
package com.example.xykjsdk.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.BindsecretModel;
import com.example.xykjsdk.domain.httpmodel.MailcodeModel;
import com.example.xykjsdk.domain.httpmodel.MsccodeModel;
import com.example.xykjsdk.domain.httpmodel.PaypwdModel;
import com.example.xykjsdk.domain.httpmodel.ResetpassModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.UserInfoModel;
import com.example.xykjsdk.domain.httpmodel.VerifymailModel;
import com.example.xykjsdk.domain.httpmodel.VerifyphoneModel;
import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class XinyouForgetActivity extends BaseActivity{
	
	/**
	 * Each captcha area has its own image view, redrawn on tap, paired with its own stored code
	 * field below.
	 */
	public ImageView sdk_email_imgcode,sdk_phone_imgcode;
	
	XinyouForgetPopupWindow menuWindow;					//选择弹框
	XinyouMibaoPopupWindow menuMibaoWindow;
	
	private Button sdk_renzheng_btnok,sdk_update_btnok,sdk_mibao_btnok,sdk_email_btnok,sdk_phone_btnok;

	private EditText sdk_phone_edtphone,sdk_phone_edtcode,sdk_phone_msm,sdk_email_edtcode,sdk_email_edtemail,sdk_email_msm,
					sdk_yanzheng_edtaccount, sdk_mibao_edtcode;
	
	private EditText sdk_mibao_edtpassword;
	
	private TextView sdk_mibao_txtwenti;
	
	private EditText sdk_update_edtpwd,sdk_update_edttwopwd;
	
	private TextView  sdk_llfinish_text;
	
	private Button sdk_finish_btnok;
	
	private TextView sdk_pwd_title,sdk_yanzheng_txttype;
	
	private ImageView sdk_forget_btnexit,sdk_mibao_imgcode;
	
	//手机区域验证码
	private Button sdk_phone_btnmsm;
	//邮箱区域验证码
	private Button sdk_email_btnmsm;
	
	private LinearLayout sdk_forget_llyanzheng,sdk_forget_llupdate,sdk_forget_llfinish,sdk_yanzheng_lltype,sdk_mibao_llwenti,
		sdk_yanzheng_llmibao,sdk_yanzheng_llemail,sdk_yanzheng_llphone,sdk_llaccount,sdk_yanzheng_llaccount;
	
	/**
	 * Filled only by doBindSuccess from the bind response; 0 means the method is bound, so the
	 * default 0 means nothing until a bind response arrives.
	 */
	private int issecret;//保密问题 0 已绑定，其他未绑定
	private int ismail;//保密信箱 0 已绑定，其他未绑定
	private int isphone;//保密手机 0 已绑定，其他未绑定
	
	
    /**
     * The three captcha codes are stored lowercased and compared with lowercased input, so the
     * check ignores case: an image code of "aB3d" is stored as "ab3d" and typed "AB3D" passes.
     */
    private String emailcode; //邮箱区域图片验证码

    private String phonecode; //手机区域图片验证码
	
    private String mibaocode; //密保区域图片验证码
    
    /**
     * Set to "phone" or "mail" by the send-code buttons before any request, so doSendSuccess knows
     * which button should count down.
     */
    public String mibaotype; //密保类型
    
    /**
     * uname and uid come from doUserInfoSuccess on the signed-out path; hcuid is the uid saved in
     * preferences and is used when a username was passed in the intent.
     */
    private String uname,uid,hcuid;
    
	/**
	 * One timer is shared by the phone and email send buttons; doSendSuccess cancels and finishes
	 * any running one before starting the next.
	 */
	private CountDownTimer countDownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are resolved by name through MResource, so the names here must match
		// the host app's resources.
		setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_forget"));
		currentActivity=XinyouForgetActivity.this;
		initView();
		// A portrait start is switched to sensor landscape after the views are built; a landscape
		// start keeps its orientation.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
	}

	private void initView() {
		//取出登陆成功的uid
		hcuid = PreferenceUtil.getString(XinyouForgetActivity.this, "uid");
		
		sdk_pwd_title = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_pwd_title"));
		final Intent intent = getIntent();
		final String title = intent.getStringExtra("title");
		// An empty "uname" extra selects the signed-out path and a non-empty one the signed-in
		// pay-password path; the listeners below branch on it with equals, so the extra is
		// expected to be present.
		String getuname = intent.getStringExtra("uname");
		sdk_pwd_title.setText(title);
		sdk_forget_btnexit = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_forget_btnexit"));
		sdk_forget_btnexit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		sdk_forget_llyanzheng = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_forget_llyanzheng"));
		sdk_forget_llupdate = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_forget_llupdate"));
		sdk_forget_llfinish = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_forget_llfinish"));
		
		// Only the verify panel starts visible; the success handlers later swap which of the three
		// is shown.
		sdk_forget_llyanzheng.setVisibility(View.VISIBLE);
		sdk_forget_llupdate.setVisibility(View.GONE);
		sdk_forget_llfinish.setVisibility(View.GONE);
		
		//认证账号
		sdk_yanzheng_llaccount = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_llaccount"));
		sdk_yanzheng_llmibao = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_llmibao"));
		sdk_yanzheng_llemail = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_llemail"));
		sdk_yanzheng_llphone = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_llphone"));
		sdk_llaccount = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_llaccount"));
		sdk_yanzheng_edtaccount = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_edtaccount"));
		sdk_yanzheng_txttype = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_txttype"));
		sdk_yanzheng_lltype = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_yanzheng_lltype"));
		// The chosen popup button writes a fixed label into the type text; checkrenzheng and
		// doBindSuccess compare this exact text, so all three sets of strings must stay identical.
		sdk_yanzheng_lltype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow = new XinyouForgetPopupWindow(XinyouForgetActivity.this, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_forget_btn0")) {
							sdk_yanzheng_txttype.setText("請選擇保密方式?");
						}
						if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_forget_btn1")) {
							sdk_yanzheng_txttype.setText("保密信箱");
						}
						if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_forget_btn2")) {
							sdk_yanzheng_txttype.setText("保密問題");
						}
						if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_forget_btn3")) {
							sdk_yanzheng_txttype.setText("保密手機");
						}
					}
				});
				menuWindow.show();
				
			}
		});
		//认证确认
		sdk_renzheng_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_btnok"));
		// Signed out, the typed account is looked up first, and doUserInfoSuccess then calls Bind
		// with the found uid; signed in, Bind runs directly with the saved uid.
		sdk_renzheng_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkrenzheng()) {
					if (getuname.equals("")) {
						// 未登录获取用户信息
						douserinfo(sdk_yanzheng_edtaccount.getText().toString());// 获取用户信息成功获取uid，去绑定
					} else {// 登陆后直接验证
						Bind(hcuid);// 获取绑定信息
					}
				}
			}
		});
		
		
		
		//安保问题验证
		sdk_mibao_txtwenti = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_txtwenti"));
		sdk_mibao_llwenti = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_llwenti"));
		// The picked question text is later URL-encoded and sent as the question, so it must match
		// the question text bound on the server.
		sdk_mibao_llwenti.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuMibaoWindow = new XinyouMibaoPopupWindow(XinyouForgetActivity.this, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn1")){
							sdk_mibao_txtwenti.setText("請問父亲的姓名是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn2")){
							sdk_mibao_txtwenti.setText("請問母親的姓名是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn3")){
							sdk_mibao_txtwenti.setText("請問配偶的生日是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn4")){
							sdk_mibao_txtwenti.setText("請問最喜歡的顏色是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn5")){
							sdk_mibao_txtwenti.setText("請問最喜歡的食物是?");
                        }
						if(v.getId()==MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn6")){
							sdk_mibao_txtwenti.setText("請問最好的朋友姓名是?");
                        }
					}
				});
				menuMibaoWindow.show();
			}
		});
		sdk_mibao_edtpassword = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_edtpassword"));
		sdk_mibao_edtcode = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_edtcode"));
		sdk_mibao_imgcode = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_imgcode"));
		//验证码
		sdk_mibao_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		//此处为获取验证码
	    mibaocode = Code.getInstance().getCode().toLowerCase();
	    sdk_mibao_imgcode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sdk_mibao_imgcode.setImageBitmap(Code.getInstance().createBitmap());
				mibaocode = Code.getInstance().getCode().toLowerCase();
			}
		});
	    //提交验证码
	    sdk_mibao_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_btnok"));
	    // Same uid choice as the other buttons: the looked-up uid when signed out, the saved one
	    // when signed in.
	    sdk_mibao_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getuname.equals("")) {// 未登录使用查询到的uid
					verifySecret(uid);
				} else {// 登陆后使用本地保存的uid
					verifySecret(hcuid);
				}
			}
		});
	    
	    
	  //邮箱验证
	    sdk_email_edtemail = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_edtemail"));
		sdk_email_edtcode = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_edtcode"));
		sdk_email_imgcode = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_imgcode"));
		//验证码
		sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		//此处为获取验证码
	    emailcode = Code.getInstance().getCode().toLowerCase();
	    sdk_email_imgcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
				emailcode = Code.getInstance().getCode().toLowerCase();
			}
		});
	    sdk_email_msm = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_msm"));
	    sdk_email_btnmsm = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_btnmsm"));
	    // mibaotype is set before validation, so even a rejected tap changes which button a later
	    // send response counts down.
	    sdk_email_btnmsm.setOnClickListener(new OnClickListener() {
	      @Override
	      public void onClick(View v) {
	        mibaotype = "mail";
	        if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())) {
	          Toast.makeText(getApplication(), "請先輸入圖片驗證碼", Toast.LENGTH_SHORT).show();
	        } else if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode)) {
	          Toast.makeText(getApplication(), "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
	        } else {// 根据接口验证邮箱
	          // 获取信箱验证码
	          if (getuname.equals("")) {
	            // The address is checked against the account via doverifymail; doVerifymailSuccess
	            // then asks for the code to be sent.
	            doverifymail(uid);
	          } else {
	            doverifymail(hcuid);
	          }

	        }
	      }
	    });
	    
	    sdk_email_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_btnok"));
	    // Submits the typed email and the received code; the mailcode request carries no uid.
	    sdk_email_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mailcode();
			}
		});
	    
	  //手机验证
	    sdk_phone_edtphone = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_edtphone"));
		sdk_phone_edtcode = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_edtcode"));
		sdk_phone_imgcode = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_imgcode"));
		//验证码
		sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
		//此处为获取验证码
	    phonecode = Code.getInstance().getCode().toLowerCase();
	    sdk_phone_imgcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
				phonecode = Code.getInstance().getCode().toLowerCase();
			}
		});
	    
	    sdk_phone_msm = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_msm"));
		sdk_phone_btnmsm = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_btnmsm"));
		// Mirrors the email send button for the phone section: type, captcha check, then the phone
		// ownership check.
		sdk_phone_btnmsm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mibaotype = "phone";
		        if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())) {
		          Toast.makeText(getApplication(), "請先輸入圖片驗證碼", Toast.LENGTH_SHORT).show();
		        } else if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode)) {
		          Toast.makeText(getApplication(), "輸入圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
		        } else {// 根据接口验证手机
		          if(getuname.equals("")){
		        	  doverifyphone(uid);
		          }else{
		        	  doverifyphone(hcuid);
		          }
		          
		        }
			}
		});
		sdk_phone_btnok  = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_btnok"));
		sdk_phone_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submits the phone and SMS code through msccode after checkphone passes.
				msccode();
			}
		});
        
    	//更新密码
    	sdk_update_edtpwd = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_edtpwd"));
    	sdk_update_edttwopwd = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_edttwopwd"));
		sdk_update_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_btnok"));
		// Signed in, the new value becomes the pay password for the saved uid; signed out, it
		// resets the login password using the uname and uid found by doUserInfoSuccess.
		sdk_update_btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkupdate()) {// 判断确认密码是否相同
					if (ValueUtil.isStrNotEmpty(getuname)) {
						// 支付密码
						String time = TimeUtil.getNowTimeStamp();
						PaypwdModel model = new PaypwdModel();
						model.setType("xy.vip.set.paypassword");
						model.setPid("YOUR_APP_ID");
						model.setUid(hcuid);
						model.setPaypassword(sdk_update_edtpwd.getText().toString());
						model.setTime(time);
						// The same timestamp string goes into both the model and the signed text,
						// so pid#key#time#type matches what the request carries.
						model.setSign(MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#" + time + "#xy.vip.set.paypassword"));
						HttpService.doPayPwd(model);
					} else {
						// 修改密码
						String time = TimeUtil.getNowTimeStamp();
						ResetpassModel model = new ResetpassModel();
						model.setType("resetpass");
						model.setPid("YOUR_APP_ID");
						model.setUname(uname);
						model.setUid(uid);
						model.setNewpass(sdk_update_edtpwd.getText().toString());
						model.setTime(time);
						model.setSign(MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#" + time + "#resetpass"));
						HttpService.doResetPwd(model);
					}

				}
			}
		});
		
		
		sdk_llfinish_text = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_llfinish_text"));
		
		//完成
		sdk_finish_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_finish_btnok"));
		sdk_finish_btnok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
		// For a signed-in caller the account row is hidden, filled and locked, and the password
		// field hint asks for a pay password instead.
		if(ValueUtil.isStrNotEmpty(getuname)){//登陆后的账号
			sdk_llaccount.setVisibility(View.GONE);
			//登陆后不允许修改用户名
			sdk_yanzheng_edtaccount.setText(getuname);
			sdk_yanzheng_edtaccount.setEnabled(false);
			sdk_update_edtpwd.setHint("請輸入支付密碼");
		}
	}
	//获取用户信息
	private void douserinfo(String uname) {
		String time = TimeUtil.getNowTimeStamp();
		String  sign = MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#"+time+"#xy.vip.query.user");
        UserInfoModel model=new UserInfoModel();
        model.setType("xy.vip.query.user");
        model.setUid("");
        model.setPid("YOUR_APP_ID");
        model.setUname(uname);
        model.setTime(time);
        model.setSign(sign);
        HttpService.doUserInfo(model);
	}
	//保密手机验证
	public void doverifyphone(String uid) {
       String time = TimeUtil.getNowTimeStamp();
       //保密手机Md5(pid#key#time#verifyphone)
       String  sign = MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#"+time+"#verifyphone");
       VerifyphoneModel model=new VerifyphoneModel();
       model.setType("verifyphone");
       model.setPid("YOUR_APP_ID");
       model.setUid(uid);
       model.setPhone(sdk_phone_edtphone.getText().toString());
       model.setTime(time);
       model.setSign(sign);
       HttpService.doVerifyphone(model);
	}
	//邮箱验证
	public void doverifymail(String uid) {
		String time = TimeUtil.getNowTimeStamp();
		// 保密信箱Md5(pid#key#time#verifymail)
		String sign = MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#" + time + "#verifymail");
		VerifymailModel model = new VerifymailModel();
		model.setType("verifymail");
		model.setPid("YOUR_APP_ID");
		model.setUid(uid);
		model.setMail(sdk_email_edtemail.getText().toString());
		model.setTime(time);
		model.setSign(sign);
		HttpService.doVerifymail(model);
	}
	//密保验证
	public void verifySecret(String hcuid) {
		if(checksecret()){
			String time = TimeUtil.getNowTimeStamp();
			// 保密问题Md5(pid#key#time#verifysecret)
			String sign = MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#" + time + "#verifysecret");
			BindsecretModel model = new BindsecretModel();
			model.setType("verifysecret");
			//用户id
			model.setUid(hcuid);
			//问题
			model.setQuestion(URLEncoder.encode(sdk_mibao_txtwenti.getText().toString()));
			//答案
			model.setAnswer(URLEncoder.encode(sdk_mibao_edtpassword.getText().toString()));
			model.setPid("YOUR_APP_ID");
			model.setTime(time);
			model.setSign(sign);
			HttpService.doVerifysecret(model);
		}
	}
	//验证邮箱验证码
	public void mailcode() {
		if (checkemail()) {
			String time = TimeUtil.getNowTimeStamp();
			// Md5(pid#key#time#mailcode)
			String sign = MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#" + time + "#mailcode");
			MailcodeModel model = new MailcodeModel();
			model.setType("mailcode");
			model.setPid("YOUR_APP_ID");
			model.setMail(sdk_email_edtemail.getText().toString());
			model.setMailcode(sdk_email_msm.getText().toString());
			model.setTime(time);
			model.setSign(sign);
			HttpService.doMailcode(model);
		}

	 }
	//验证手机验证码
	public void msccode() {
		if (checkphone()) {
			String time = TimeUtil.getNowTimeStamp();
			// Md5(pid#key#time#msccode)
			String sign = MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#" + time + "#msccode");
			MsccodeModel model = new MsccodeModel();
			model.setType("msccode");
			model.setPid("YOUR_APP_ID");
			model.setPhone(sdk_phone_edtphone.getText().toString());
			model.setSmccode(sdk_phone_msm.getText().toString());
			model.setTime(time);
			model.setSign(sign);
			HttpService.doMsccode(model);
		}
	}
    /**
     * 发送验证码（短信或邮件）
     *
     */
    public void sendMessage(String type,String account) {
    	String time = TimeUtil.getNowTimeStamp();
   	 	SendModel model=new SendModel();
     	model.setPid("YOUR_APP_ID");
     	model.setAccount(account);
     	model.setType(type);
     	model.setTime(time);
     	String sign = MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#"+time+"#"+type);
     	model.setSign(sign);
     	HttpService.doSend(model);
	}
	
	/**
	 * Sends the code to the email field's current text, so an address edited after the check is
	 * where the code goes.
	 */
	public void doVerifymailSuccess(Object obj) {
		//验证成功之后获取邮箱验证码
		sendMessage("sendmail", sdk_email_edtemail.getText().toString());
	}
	
	/**
	 * Sends the SMS code to whatever is currently in the phone field.
	 */
	public void doVerifyphoneSuccess(Object obj) {
		//验证成功之后获取手机验证码
		sendMessage("sendmsc", sdk_phone_edtphone.getText().toString());
	}
	/**
	 * A passed security question, email code or SMS code all lead to the same panel switch to the
	 * password update panel.
	 */
	public void doVerifysecretSuccess(Object obj) {
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.VISIBLE);
		sdk_forget_llfinish.setVisibility(View.GONE);
	}

	public void doMailcodeSuccess(Object obj) {
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.VISIBLE);
		sdk_forget_llfinish.setVisibility(View.GONE);
	}

	public void doMsccodeSuccess(Object obj) {
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.VISIBLE);
		sdk_forget_llfinish.setVisibility(View.GONE);
	}
	

	/**
	 * The data field is read as a string and parsed again as JSON; on a JSONException only the
	 * stack trace is printed, Bind is not called and the screen stays put.
	 */
	public void doUserInfoSuccess(Object obj) {
		//获取用户名成功的数据展示 userInfo信息
		try {
			JSONObject json=new JSONObject(obj.toString());
			String data = json.getString("data");
			json=new JSONObject(data);
			//获取uid和uname
			uid = json.getString("uid");
			uname = json.getString("uname");
			//拿到uid和用户名，去进行绑定
			Bind(uid);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike doUserInfoSuccess, data is read as a nested object here; each flag string is parsed
	 * to an int, and only the section matching the chosen type is revealed.
	 */
	public void doBindSuccess(Object obj) {
		try {
			JSONObject json=new JSONObject(obj.toString());
			JSONObject jsonObject = json.getJSONObject("data");
			issecret = Integer.parseInt(jsonObject.getString("issecret"));
			ismail = Integer.parseInt(jsonObject.getString("ismail"));
			isphone = Integer.parseInt(jsonObject.getString("isphone"));
			//判断选择的保密方式和绑定方式是否一致
			if (sdk_yanzheng_txttype.getText().equals("保密信箱")) {
				if (ismail != 0) {// 保密信箱未绑定
					Toast.makeText(getApplication(), "未綁定信箱", Toast.LENGTH_SHORT).show();
				} else {
					sdk_yanzheng_llaccount.setVisibility(View.GONE);
					sdk_yanzheng_llemail.setVisibility(View.VISIBLE);
					sdk_yanzheng_llmibao.setVisibility(View.GONE);
					sdk_yanzheng_llphone.setVisibility(View.GONE);
				}
			}
			if (sdk_yanzheng_txttype.getText().equals("保密問題")) {
				if (issecret != 0) {// 保密问题未绑定
					Toast.makeText(getApplication(), "保密問題未綁定", Toast.LENGTH_SHORT).show();
				} else {
					sdk_yanzheng_llaccount.setVisibility(View.GONE);
					sdk_yanzheng_llemail.setVisibility(View.GONE);
					sdk_yanzheng_llmibao.setVisibility(View.VISIBLE);
					sdk_yanzheng_llphone.setVisibility(View.GONE);
				}
			}
			if (sdk_yanzheng_txttype.getText().equals("保密手機")) {
				if (isphone != 0) {// 保密手机未绑定
					Toast.makeText(getApplication(), "保密手機未綁定", Toast.LENGTH_SHORT).show();
				} else {
					sdk_yanzheng_llaccount.setVisibility(View.GONE);
					sdk_yanzheng_llemail.setVisibility(View.GONE);
					sdk_yanzheng_llmibao.setVisibility(View.GONE);
					sdk_yanzheng_llphone.setVisibility(View.VISIBLE);
				}
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// 获取绑定信息
	public void Bind(String uid) {
   		String time = TimeUtil.getNowTimeStamp();
   	 	BindModel model=new BindModel();
     	model.setType("bind");
     	model.setPid("YOUR_APP_ID");
     	model.setUid(uid);
     	model.setTime(time);
     	String sign = MD5Tools.MD5("YOUR_APP_ID#YOUR_APP_KEY#"+time+"#bind");
     	model.setSign(sign);
     	HttpService.doBind(model);
	}
	
	/**
	 * The countdown runs 60000 ms with 1000 ms ticks, and the label shows whole seconds left, for
	 * example 59000 / 1000 = 59. Calling onFinish on the old timer restores its button's text,
	 * color and clickability before the new countdown starts.
	 */
	public void doSendSuccess(Object obj) {
		  if (mibaotype == "phone") {
		      if (countDownTimer != null) {
		        countDownTimer.cancel();
		        countDownTimer.onFinish();
		      }
		      countDownTimer = new CountDownTimer(60000, 1000) {
		        public void onTick(long millisUntilFinished) {
		          // Clickability and color are set on every tick, so the button stays locked for
		          // the whole countdown.
		          sdk_phone_btnmsm.setText((millisUntilFinished / 1000) + "秒後重發");
		          sdk_phone_btnmsm.setClickable(false);
		          sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_borderColor")));
		        }

		        public void onFinish() {
		          sdk_phone_btnmsm.setClickable(true);
		          sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
		          sdk_phone_btnmsm.setText("發送驗證碼");
		        }
		      };
		      countDownTimer.start();
		    }
		    // The mail branch repeats the phone branch for the email button; at most one branch
		    // runs for a given mibaotype.
		    if (mibaotype == "mail") {
		      if (countDownTimer != null) {
		        countDownTimer.cancel();
		        countDownTimer.onFinish();
		      }
		      countDownTimer = new CountDownTimer(60000, 1000) {
		        public void onTick(long millisUntilFinished) {
		          sdk_email_btnmsm.setText((millisUntilFinished / 1000) + "秒後重發");
		          sdk_email_btnmsm.setClickable(false);
		          sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_borderColor")));
		        }

		        public void onFinish() {
		          sdk_email_btnmsm.setClickable(true);
		          sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color", "xykj_white")));
		          sdk_email_btnmsm.setText("發送驗證碼");
		        }
		      };
		      countDownTimer.start();
		    }
	}
	
	/**
	 * Cancelling stops pending ticks so the callbacks no longer touch the destroyed views.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
	//修改密码
	public void doUpdatePwdSuccess(UpdatePwdResponse resinfo) {
		//修改密码成功，展示修改密码完成界面
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.GONE);
		sdk_forget_llfinish.setVisibility(View.VISIBLE);
	}
	//修改支付密码
	public void doPaypwdSuccess(Object obj) {
		sdk_llfinish_text.setText("支付密碼設置成功");
		sdk_finish_btnok.setVisibility(View.GONE);
		sdk_forget_llyanzheng.setVisibility(View.GONE);
		sdk_forget_llupdate.setVisibility(View.GONE);
		sdk_forget_llfinish.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Each check method stops at the first failing rule, shows a toast and returns false; true
	 * means every rule passed.
	 */
	private Boolean checkrenzheng() {
		Boolean a = false;
		if (ValueUtil.isStrEmpty(sdk_yanzheng_edtaccount.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "帳號不能爲空", Toast.LENGTH_SHORT).show();
			return a;
		}
		// Compared with the popup's placeholder text, so leaving the default choice blocks the
		// confirm step.
		if (sdk_yanzheng_txttype.getText().equals("請選擇保密方式?")) {
			Toast.makeText(XinyouForgetActivity.this, "請選擇保密方式", Toast.LENGTH_SHORT).show();
			return a;
		}
		return true;
	}
	
	private Boolean checksecret() {
		Boolean a = false;

		if (ValueUtil.isStrEmpty(sdk_mibao_txtwenti.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "保密問題不能為空", Toast.LENGTH_SHORT).show();
			return a;
		}
		if (ValueUtil.isStrEmpty(sdk_mibao_edtpassword.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "保密答案不能爲空", Toast.LENGTH_SHORT).show();
			return a;
		}
		if (ValueUtil.isStrEmpty(sdk_mibao_edtcode.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "驗證碼不能為空", Toast.LENGTH_SHORT).show();
			return a;
		}
		// Runs only after the code field is known to be non-empty; the stored code is already
		// lowercase.
		if (!sdk_mibao_edtcode.getText().toString().toLowerCase().equals(mibaocode)) {
			Toast.makeText(XinyouForgetActivity.this, "驗證碼有誤", Toast.LENGTH_SHORT).show();
			return a;
		}
		return true;
	}
	
	private Boolean checkemail() {
		Boolean a = false;

		if (ValueUtil.isStrEmpty(sdk_email_edtemail.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "信箱不能為空", Toast.LENGTH_SHORT).show();
			return a;
		}
		if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
			return a;
		}
		if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode)) {
			Toast.makeText(XinyouForgetActivity.this, "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
			return a;
		}
		// The image captcha is checked again here, so refreshing the image after a code was sent
		// means the new image must be typed before submitting.
		if (ValueUtil.isStrEmpty(sdk_email_msm.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "請輸入信箱驗證碼", Toast.LENGTH_SHORT).show();
			return a;
		}
		return true;
	}
	private Boolean checkphone() {
		Boolean a = false;

		if (ValueUtil.isStrEmpty(sdk_phone_edtphone.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "手機號不能為空", Toast.LENGTH_SHORT).show();
			return a;
		}
		if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
			return a;
		}
		if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode)) {
			Toast.makeText(XinyouForgetActivity.this, "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
			return a;
		}
		// Only checks that the SMS code is non-empty; its value is checked by the msccode request.
		if (ValueUtil.isStrEmpty(sdk_phone_msm.getText().toString())) {
			Toast.makeText(XinyouForgetActivity.this, "請輸入手機驗證碼", Toast.LENGTH_SHORT).show();
			return a;
		}
		return true;
	}
	
	private Boolean checkupdate() {
		Boolean a = false;
		if (ValueUtil.isStrEmpty(sdk_update_edtpwd.getText().toString())) {
			Toast.makeText(this, "請輸入密碼", Toast.LENGTH_SHORT).show();
			return a;
		}
		if (ValueUtil.isStrEmpty(sdk_update_edttwopwd.getText().toString())) {
			Toast.makeText(this, "請輸入確認密碼", Toast.LENGTH_SHORT).show();
			return a;
		}
		// The two fields must match exactly, including case; nothing here checks length or
		// strength.
		if (!sdk_update_edtpwd.getText().toString().equals(sdk_update_edttwopwd.getText().toString())) {
			Toast.makeText(this, "兩次密碼不一致", Toast.LENGTH_SHORT).show();
			return a;
		}
		return true;
	}
}
