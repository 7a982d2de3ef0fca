/*
 * Runs an account-security screen with three panels: a security question, an email address and a
 * phone number, each of which can be bound or cleared. On start it asks the server for the
 * account's status through Bind, and doBindSuccess stores three flags, issecret, ismail and
 * isphone; 0 means the item is already set and 1 means it is not. The flags pick both the button
 * labels and which request a button sends. Email and phone run a chain: image captcha check,
 * optional verify request, code send with a 60-second countdown, code check, then the bind or
 * reset request. Every request is signed with MD5 over PID, APP_KEY, a timestamp and the request
 * type.
 */
package com.example.xykjsdk.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.BindmailModel;
import com.example.xykjsdk.domain.httpmodel.BindphoneModel;
import com.example.xykjsdk.domain.httpmodel.BindsecretModel;
import com.example.xykjsdk.domain.httpmodel.MailcodeModel;
import com.example.xykjsdk.domain.httpmodel.MsccodeModel;
import com.example.xykjsdk.domain.httpmodel.ResetmailModel;
import com.example.xykjsdk.domain.httpmodel.ResetphoneModel;
import com.example.xykjsdk.domain.httpmodel.ResetsecretModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.VerifymailModel;
import com.example.xykjsdk.domain.httpmodel.VerifyphoneModel;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class XinyouMibaoActivity extends BaseActivity {
    //應用標識與簽名密鑰
    private static final String PID = "YOUR_PID";
    /**
     * Used only inside the signed string PID#APP_KEY#time#type in this file; it is never put into
     * a model field itself.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Replaced by a new popup each time the question row is tapped.
     */
    XinyouMibaoPopupWindow menuWindow;
    //頭部
    public ImageView sdk_web_btnexit;
    
    //主頁面
    private TextView sdk_mibao_txcheck;
    /**
     * Checking a button shows its panel and hides the other two, so only one of the three panels
     * below is visible at a time.
     */
    private RadioGroup sdk_mibao_mRadioGroup;
    private RadioButton sdk_mibao_rbwennti;
    private RadioButton sdk_mibao_rbemail;
    private RadioButton sdk_mibao_rbphone;
    private LinearLayout sdk_mibao_llwenti;
    private LinearLayout sdk_mibao_llemail;
    private LinearLayout sdk_mibao_llphone;
    
    //密保問題
    private TextView     sdk_wenti_txtwenti;
    private EditText     sdk_wenti_edtpassword;
    private EditText     sdk_wenti_edtcode;
    public  ImageView    sdk_wenti_imgcode;
    private Button       sdk_wenti_btnok;
    private LinearLayout sdk_wenti_llwenti;
    /**
     * Holds the lowercased text of the current question-panel captcha. It is compared with the
     * lowercased input, so "aB3x" typed as "AB3X" still matches. The email and phone panels keep
     * their own codes in emailcode and phonecode.
     */
    private String       wenticode;
    
    //郵箱
    private EditText     sdk_email_edtemail;
    private EditText     sdk_email_edtcode;
    public  ImageView    sdk_email_imgcode;
    private EditText     sdk_email_msm;
    private Button       sdk_email_btnmsm;
    private Button       sdk_email_btnok;
    private String       emailcode;
    
    //手機號碼
    private EditText     sdk_phone_edtphone;
    private EditText     sdk_phone_edtcode;
    public  ImageView    sdk_phone_imgcode;
    private EditText     sdk_phone_msm;
    private Button       sdk_phone_btnmsm;
    private Button       sdk_phone_btnok;
    private String       phonecode;


    //参数
    private CountDownTimer countDownTimer;
    /**
     * Read from preferences under "uid" at the start of initView, before any request that sends
     * it.
     */
    private String hcuid;
    /**
     * issecret, ismail and isphone hold 0 for already set and 1 for not set. As int fields they
     * stay 0 until doBindSuccess parses the server reply, and the bind and reset success handlers
     * flip them.
     */
    private int issecret;
    private int ismail;
    private int isphone;
    /**
     * Set only when the email or phone radio button is checked; doSendSuccess reads it to decide
     * which send button gets the countdown.
     */
    public  String mibaotype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are looked up by resource name through MResource, not
        // through generated R constants.
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_mibao"));
        currentActivity = XinyouMibaoActivity.this;
        initView();
        // Only a portrait start triggers the switch, and it goes to sensor landscape, so either
        // landscape direction is allowed.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
    private void initView() {
        hcuid = PreferenceUtil.getString(XinyouMibaoActivity.this,"uid");
        // Starts the status request first; the flags stay at 0 until the reply is handled.
        Bind();
        sdk_web_btnexit = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_web_btnexit"));
        sdk_web_btnexit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        sdk_mibao_txcheck=(TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_txcheck"));
        sdk_mibao_llwenti=(LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_llwenti"));
        sdk_wenti_txtwenti=(TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_txtwenti"));
        sdk_wenti_edtpassword=(EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_edtpassword"));
        sdk_wenti_edtcode = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_edtcode"));
        sdk_wenti_imgcode = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_imgcode"));
        // Each captcha image is drawn, then its code is read and stored lowercased. Tapping the
        // image repeats both steps, so the old code is dropped.
        sdk_wenti_imgcode.setImageBitmap(Code.getInstance().createBitmap());
        wenticode = Code.getInstance().getCode().toLowerCase();
        sdk_wenti_imgcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdk_wenti_imgcode.setImageBitmap(Code.getInstance().createBitmap());
                wenticode = Code.getInstance().getCode().toLowerCase();
            }
        });
        sdk_wenti_btnok=(Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_btnok"));
        sdk_wenti_btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button clears when the question is already set (0) and binds when it is
                // not (1). Both paths run checksecret first.
                if(issecret==0){
                    Resetsecret();
                }
                if(issecret==1){
                    Bindsecret();
                }
            }
        });
        
      sdk_mibao_llemail=(LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_llemail"));
      sdk_email_edtemail=(EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_edtemail"));
      sdk_email_edtcode=(EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_edtcode"));
      sdk_email_imgcode=(ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_imgcode"));
      sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
      emailcode = Code.getInstance().getCode().toLowerCase();
      sdk_email_imgcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
                emailcode = Code.getInstance().getCode().toLowerCase();
            }
        });
      sdk_email_msm=(EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_msm"));
      sdk_email_btnmsm=(Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_btnmsm"));
      sdk_email_btnmsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button checks only the image captcha, not the address. Then, with
                // ismail 0 (already bound), it first verifies the address against the account
                // through doverifymail. With ismail 1 it requests the code right away.
                if(ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())){
                    Toast.makeText(getApplication(), "請先輸入圖片驗證碼", Toast.LENGTH_SHORT).show();
                    return;
                }else if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode)){
                    Toast.makeText(getApplication(), "圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(ismail==0){
                    doverifymail();
                }
                if(ismail==1){
                    sendMessage("sendmail",sdk_email_edtemail.getText().toString());
                }
            }
        });
      sdk_email_btnok=(Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_email_btnok"));
      sdk_email_btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming needs all four email inputs. It then asks the server to check the
                // emailed code, and doMailcodeSuccess decides between bind and reset.
                if(checkemail()){
                    mailcode();
                }
            }
        });
      
      sdk_mibao_llphone=(LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_llphone"));
      sdk_phone_edtphone=(EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_edtphone"));
      sdk_phone_edtcode=(EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_edtcode"));
      sdk_phone_imgcode=(ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_imgcode"));
      sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
        phonecode = Code.getInstance().getCode().toLowerCase();
        sdk_phone_imgcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
                phonecode = Code.getInstance().getCode().toLowerCase();
            }
        });
      sdk_phone_msm=(EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_msm"));
      sdk_phone_btnmsm=(Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_btnmsm"));
      sdk_phone_btnmsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the email send button, with the phone captcha. The send type here
                // is "sendmsc".
                if(ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())){
                    Toast.makeText(getApplication(), "請先輸入圖片驗證碼", Toast.LENGTH_SHORT).show();
                    return;
                }else if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode)){
                    Toast.makeText(getApplication(), "輸入圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(isphone==0){
                    doverifyphone();
                }
                if(isphone==1){
                    sendMessage("sendmsc",sdk_phone_edtphone.getText().toString());
                }
            }
        });
      sdk_phone_btnok=(Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_phone_btnok"));
      sdk_phone_btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the email confirm: checkphone, then msccode, with doMsccodeSuccess
                // picking bind or reset.
                if(checkphone()){
                    msccode();
                }
            }
        });
      // Starts on the question panel with the status line hidden. doBindSuccess shows it if a
      // question is already set.
      sdk_mibao_llwenti.setVisibility(View.VISIBLE);
      sdk_mibao_llemail.setVisibility(View.GONE);
      sdk_mibao_llphone.setVisibility(View.GONE);
      sdk_mibao_txcheck.setVisibility(View.GONE);
      
      sdk_wenti_llwenti=(LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wenti_llwenti"));
      sdk_wenti_llwenti.setOnClickListener(new View.OnClickListener() {	
	    @Override
	    public void onClick(View v) {
		// The listener compares the clicked view's id with the six option buttons and copies the
		// matching question into the question text. Any other id leaves the text as it was.
		menuWindow = new XinyouMibaoPopupWindow(XinyouMibaoActivity.this, new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn1")) {
			    sdk_wenti_txtwenti.setText("請問父亲的姓名是?");
			}
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn2")) {
			    sdk_wenti_txtwenti.setText("請問母親的姓名是?");
			}
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn3")) {
			    sdk_wenti_txtwenti.setText("請問配偶的生日是?");
			}
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn4")) {
			    sdk_wenti_txtwenti.setText("請問最喜歡的顏色是?");
			}
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn5")) {
			    sdk_wenti_txtwenti.setText("請問最喜歡的食物是?");
			}
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "sdk_wenti_btn6")) {
			    sdk_wenti_txtwenti.setText("請問最好的朋友姓名是?");
			}
		    }
		});
		menuWindow.show();
	    }
        });
      
      
      sdk_mibao_mRadioGroup=(RadioGroup) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_mRadioGroup"));
      sdk_mibao_rbwennti=(RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbwennti"));
      sdk_mibao_rbemail=(RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbemail"));
      sdk_mibao_rbphone=(RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbphone"));
      sdk_mibao_mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      	@Override
      	public void onCheckedChanged(RadioGroup group, int checkedId) {
      		// Each branch rebuilds the status line and button label from the current flag. This is
      		// how the email and phone panels reflect ismail and isphone, since doBindSuccess
      		// updates only the question panel.
      		if(MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbwennti") == checkedId){
                    //密保問題
      		      sdk_mibao_llemail.setVisibility(View.GONE);
		      sdk_mibao_llphone.setVisibility(View.GONE);
		      // 0 shows "already set" and turns the button into clear; 1 hides the line and offers
		      // bind.
		      if (issecret == 0) {
			  sdk_mibao_txcheck.setVisibility(View.VISIBLE);
			  sdk_mibao_txcheck.setText("您已經設置了保密問題");
			  sdk_wenti_btnok.setText("清除保密");
		      }else{
			  sdk_mibao_txcheck.setVisibility(View.GONE);
			  sdk_wenti_btnok.setText("綁定保密");
		      }	      
		      sdk_mibao_llwenti.setVisibility(View.VISIBLE);
		} else if(MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbemail") == checkedId){
		    //郵箱
	    	      mibaotype="mail";
		      sdk_mibao_llwenti.setVisibility(View.GONE);
		      sdk_mibao_llphone.setVisibility(View.GONE);
		      // Same pattern as the question panel, driven by ismail.
		      if (ismail == 0) {
			  sdk_mibao_txcheck.setVisibility(View.VISIBLE);
			  sdk_mibao_txcheck.setText("您已經綁定信箱");
			  sdk_email_btnok.setText("清除信箱");
		      }else{
			  sdk_mibao_txcheck.setVisibility(View.GONE);
			  sdk_email_btnok.setText("確認綁定");
		      }	      
		      sdk_mibao_llemail.setVisibility(View.VISIBLE);
		} else if(MResource.getIdByName(getApplication(), "id", "sdk_mibao_rbphone") == checkedId){
		    //手機
		    mibaotype="phone";
		      sdk_mibao_llwenti.setVisibility(View.GONE);
		      sdk_mibao_llemail.setVisibility(View.GONE);
		      // Same pattern again, driven by isphone.
		      if (isphone == 0) {
			  sdk_mibao_txcheck.setVisibility(View.VISIBLE);
			  sdk_mibao_txcheck.setText("您已經綁定手機");
			  sdk_phone_btnok.setText("清除手機");
		      }else{
			  sdk_mibao_txcheck.setVisibility(View.GONE);
			  sdk_phone_btnok.setText("確認綁定");
		      }	      
		      sdk_mibao_llphone.setVisibility(View.VISIBLE);
		}
      	}
      });
    }
    //   檢查信息 
    public void Bind(){
	// Asks for the account's security status. The reply is read in doBindSuccess as data.issecret,
	// data.ismail and data.isphone.
	String time = TimeUtil.getNowTimeStamp();
	String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"bind");
	BindModel model = new BindModel();
	model.setType("bind");
	model.setPid(PID);
	model.setUid(hcuid);
	model.setTime(time);
	model.setSign(sign);
	HttpService.doBind(model);
    }
    //   綁定保密問題
    public void Bindsecret(){
	if(checksecret()){
	    String time = TimeUtil.getNowTimeStamp();
	    // Unlike the other requests, question and answer are URL-encoded before going into the
	    // model. Email and phone values are sent as typed.
	    String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"bindsecret");
	    BindsecretModel model = new BindsecretModel();
	    model.setType("bindsecret");
	    model.setUid(hcuid);
	    model.setQuestion(URLEncoder.encode(sdk_wenti_txtwenti.getText().toString()));
	    model.setAnswer(URLEncoder.encode(sdk_wenti_edtpassword.getText().toString()));
	    model.setPid(PID);
	    model.setTime(time);
	    model.setSign(sign);
	    HttpService.doBindsecret(model); 
	}
    }
    //   重置保密問題
    public void Resetsecret(){
	// Guarded by the same checksecret as binding. Question, answer and captcha are required even
	// when clearing.
	if(checksecret()){
	    String time = TimeUtil.getNowTimeStamp();
	    String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"resetsecret");
	    ResetsecretModel model = new ResetsecretModel();
	    model.setType("resetsecret");
	    model.setUid(hcuid);
	    model.setQuestion(URLEncoder.encode(sdk_wenti_txtwenti.getText().toString()));
	    model.setAnswer(URLEncoder.encode(sdk_wenti_edtpassword.getText().toString()));
	    model.setPid(PID);
	    model.setTime(time);
	    model.setSign(sign);
	    HttpService.doResetsecret(model);
	}
    }
    //   綁定郵箱
    public void Bindmail(){
	String time = TimeUtil.getNowTimeStamp();
	// Sends the typed address with the uid. The form is cleared only in doBindmailSuccess.
	String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"bindmail");
	BindmailModel model = new BindmailModel();
	model.setType("bindmail");
	model.setUid(hcuid);
	model.setPid(PID);
	model.setMail(sdk_email_edtemail.getText().toString());
	model.setTime(time);
	model.setSign(sign);
	HttpService.doBindmail(model);
    }
    //重置郵箱 
    public void Resetmail(){
	// Sends the address currently typed, which after a verify and code check is the one the code
	// was sent to, unless the field was edited in between.
	String time = TimeUtil.getNowTimeStamp();
	String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"resetmail");
	ResetmailModel model = new ResetmailModel();
	model.setType("resetmail");
	model.setUid(hcuid);
	model.setPid(PID);
	model.setMail(sdk_email_edtemail.getText().toString());
	model.setTime(time);
	model.setSign(sign);
	HttpService.doResetmail(model);
    }
    //   綁定手機
    public void Bindphone(){
	String time = TimeUtil.getNowTimeStamp();
	String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"bindphone");
	BindphoneModel model = new BindphoneModel();
	model.setType("bindphone");
	model.setUid(hcuid);
	model.setPid(PID);
	model.setPhone(sdk_phone_edtphone.getText().toString());
	model.setTime(time);
	model.setSign(sign);
	HttpService.doBindphone(model);
    }
    //   重置手機
    public void Resetphone(){
	String time = TimeUtil.getNowTimeStamp();
	String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"resetphone");
	ResetphoneModel model =new ResetphoneModel();
	model.setType("resetphone");
	model.setUid(hcuid);
	model.setPid(PID);
	model.setPhone(sdk_phone_edtphone.getText().toString());
	model.setTime(time);
	model.setSign(sign);
	HttpService.doResetphone(model);
    }
    //檢測郵箱 驗證碼是否正確 
    public void mailcode(){
	String time = TimeUtil.getNowTimeStamp();
	// Carries no uid, only the address and the code typed into sdk_email_msm.
	String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"mailcode");
	MailcodeModel model = new MailcodeModel();
	model.setType("mailcode");
	model.setPid(PID);
	model.setMail(sdk_email_edtemail.getText().toString());
	model.setMailcode(sdk_email_msm.getText().toString());
	model.setTime(time);
	model.setSign(sign);
	HttpService.doMailcode(model);
    }
    //手機驗證碼
    public void msccode(){
	String time = TimeUtil.getNowTimeStamp();
	// Phone counterpart of mailcode; the code goes in through setSmccode.
	String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"msccode");
	MsccodeModel model = new MsccodeModel();
	model.setType("msccode");
	model.setPid(PID);
	model.setPhone(sdk_phone_edtphone.getText().toString());
	model.setSmccode(sdk_phone_msm.getText().toString());
	model.setTime(time);
	model.setSign(sign);
	HttpService.doMsccode(model);
    }
    //  發送驗證碼 
    public void sendMessage(String type,String account) {
	// The signed type is whatever is passed in: "sendmail" for email and "sendmsc" for phone. No
	// uid is included.
	String time = TimeUtil.getNowTimeStamp();
	SendModel model = new SendModel();
	model.setPid(PID);
	model.setAccount(account);
	model.setType(type);
	model.setTime(time);
	model.setSign(MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+type));
	HttpService.doSend(model); 
    }
    //   驗證郵箱 
    public void doverifymail(){
	String time = TimeUtil.getNowTimeStamp();
	// Includes the uid, unlike sendMessage.
	String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"verifymail");
	VerifymailModel model = new VerifymailModel();
	model.setType("verifymail");
	model.setPid(PID);
	model.setUid(hcuid);
	model.setMail(sdk_email_edtemail.getText().toString());
	model.setTime(time);
	model.setSign(sign);
	HttpService.doVerifymail(model);
    }
    //   驗證手機 
        public void doverifyphone(){
    	String time = TimeUtil.getNowTimeStamp();
    	String sign = MD5Tools.MD5(PID+"#"+APP_KEY+"#"+time+"#"+"verifyphone");
    	VerifyphoneModel model = new VerifyphoneModel();
    	model.setType("verifyphone");
    	model.setPid(PID);
    	model.setUid(hcuid);
    	model.setPhone(sdk_phone_edtphone.getText().toString());
    	model.setTime(time);
    	model.setSign(sign);
    	HttpService.doVerifyphone(model);
        }
        
    public void doVerifymailSuccess(Object result){
	// Continues the email chain by requesting a code for the typed address, the same call the send
	// button makes directly when ismail is 1.
	sendMessage("sendmail", sdk_email_edtemail.getText().toString());
    }
    public void doVerifyphoneSuccess(Object result){
   	// Phone counterpart: requests an SMS code for the typed number.
   	sendMessage("sendmsc",sdk_phone_edtphone.getText().toString());
    }
    public void doMailcodeSuccess(Object result){
	// ismail 0 means an address is bound, so a passed code check leads to reset; 1 leads to bind.
	if (ismail == 0) {
	    //重置郵箱
	    Resetmail();
	}
	if(ismail ==1){
	    Bindmail();
	}
    }
    public void doMsccodeSuccess(Object result){
	// Same choice for the phone, driven by isphone.
	if (isphone == 0) {
	    //重置手機
	    Resetphone();
	}
	if(isphone ==1){
	    Bindphone();
	}
    }
    public void doSendSuccess(Object result){
	// One timer field serves both buttons. Starting a countdown cancels any running one and calls
	// its onFinish, so the other button gets its label and click back instead of staying locked.
	if(mibaotype=="phone"){
	    if (countDownTimer!=null) {
		countDownTimer.cancel();
		countDownTimer.onFinish();
	    }
    	    // Runs for 60000 ms and ticks every 1000 ms, keeping the phone send button unclickable
    	    // until onFinish.
    	    countDownTimer  = new CountDownTimer(60000, 1000) {
    	            @Override
    	            public void onTick(long millisUntilFinished) {
    	        	// Whole seconds left, rounded down: 45500 ms remaining shows "45秒後重發".
    	        	sdk_phone_btnmsm.setText(millisUntilFinished/1000 + "秒後重發");//根据毫秒数算出剩余秒数
    	        	sdk_phone_btnmsm.setClickable(false);
    	        	sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color","xykj_borderColor")));
    	            }
    	            @Override
    	            public void onFinish() {
    	        	sdk_phone_btnmsm.setClickable(true);
    	        	sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color","xykj_white")));
    	        	sdk_phone_btnmsm.setText("發送驗證碼");
    	            }
    	        };
    	        countDownTimer.start();//开始倒计时
	}
	if(mibaotype=="mail"){
	    if (countDownTimer!=null) {
		countDownTimer.cancel();
		countDownTimer.onFinish();
	    }
    	    // Same 60-second countdown, applied to the email send button.
    	    countDownTimer  = new CountDownTimer(60000, 1000) {
    	            @Override
    	            public void onTick(long millisUntilFinished) {
    	        	sdk_email_btnmsm.setText(millisUntilFinished/1000 + "秒後重發");//根据毫秒数算出剩余秒数
    	        	sdk_email_btnmsm.setClickable(false);
    	        	sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color","xykj_borderColor")));
    	            }
    	            @Override
    	            public void onFinish() {
    	        	sdk_email_btnmsm.setClickable(true);
    	        	sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color","xykj_white")));
    	        	sdk_email_btnmsm.setText("發送驗證碼");
    	            }
    	        };
    	        countDownTimer.start();//开始倒计时
	}
    }
    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Cancels the countdown so no tick touches the buttons once the screen is destroyed.
	if (countDownTimer!=null) {
	    countDownTimer.cancel();
	}
    }
    public void doBindSuccess(Object result){
	try{
	    // Expects a JSON object with a "data" object holding the three flags as strings. A JSON
	    // error is only printed, and the flags keep their previous values.
	    JSONObject jsonObject = new JSONObject(result.toString());
	    JSONObject data = jsonObject.getJSONObject("data");
	    issecret = Integer.parseInt(data.getString("issecret"));
	    ismail = Integer.parseInt(data.getString("ismail"));
	    isphone = Integer.parseInt(data.getString("isphone"));
	// Only the question panel's status line and button are set here. The email and phone labels
	// are set when their radio button is checked.
	if(issecret==0){
	    sdk_mibao_txcheck.setVisibility(View.VISIBLE);
	    sdk_mibao_txcheck.setText("您已經設置了保密問題");
	    sdk_wenti_btnok.setText("清除保密");
	}
	if(issecret==1){
	    sdk_mibao_txcheck.setVisibility(View.GONE);
	    sdk_wenti_btnok.setText("綁定保密");
	}
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }
    public void doBindsecretSuccess(Object result){
	// Marks the question as set, so the next press of the button calls Resetsecret. The form is
	// then cleared with a fresh captcha.
	issecret = 0;
	sdk_mibao_txcheck.setVisibility(View.VISIBLE);
	sdk_mibao_txcheck.setText("您已經設置了保密問題");
	sdk_wenti_btnok.setText("清除保密");
	cleanmibao();
    }
    public void doResetsecretSuccess(Object result){
	// Marks the question as not set, so the next press binds again.
	issecret = 1;
	sdk_mibao_txcheck.setVisibility(View.GONE);
	sdk_mibao_txcheck.setText("");
	sdk_wenti_btnok.setText("綁定保密");
	cleanmibao();
    }
    public void doBindmailSuccess(Object result){
	// Marks the email as bound, so later presses go through verify and reset.
	ismail = 0;
	sdk_mibao_txcheck.setVisibility(View.VISIBLE);
	sdk_mibao_txcheck.setText("您已經綁定信箱");
	sdk_email_btnok.setText("清除信箱");
	cleanemai();
	// cancel() does not invoke onFinish, so the next three lines restore the send button by hand.
	countDownTimer.cancel();
	sdk_email_btnmsm.setClickable(true);
	sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color","xykj_white")));
	sdk_email_btnmsm.setText("發送驗證碼");
    }
    public void doResetmailSuccess(Object result){
	// Email now unbound; the next send skips verification and the next confirm binds.
	ismail = 1;
	sdk_mibao_txcheck.setVisibility(View.GONE);
	sdk_mibao_txcheck.setText("");
	sdk_email_btnok.setText("確認綁定");
	cleanemai();
	countDownTimer.cancel();
	sdk_email_btnmsm.setClickable(true);
	sdk_email_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color","xykj_white")));
	sdk_email_btnmsm.setText("發送驗證碼");
    }
    public void doBindphoneSuccess(Object result){
	// Phone now bound; button state is restored after the countdown is cancelled, as for email.
	isphone = 0;
	sdk_mibao_txcheck.setVisibility(View.VISIBLE);
	sdk_mibao_txcheck.setText("您已經綁定手機");
	sdk_phone_btnok.setText("清除手機");
	cleanphone();
	countDownTimer.cancel();
	sdk_phone_btnmsm.setClickable(true);
	sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color","xykj_white")));
	sdk_phone_btnmsm.setText("發送驗證碼");
    }
    public void doResetphoneSuccess(Object result){
	// Phone now unbound; the next confirm leads to Bindphone.
	isphone = 1;
	sdk_mibao_txcheck.setVisibility(View.GONE);
	sdk_mibao_txcheck.setText("");
	sdk_phone_btnok.setText("確認綁定");
	cleanphone();
	countDownTimer.cancel();
	sdk_phone_btnmsm.setClickable(true);
	sdk_phone_btnmsm.setTextColor(getResources().getColor(MResource.getIdByName(getApplication(), "color","xykj_white")));
	sdk_phone_btnmsm.setText("發送驗證碼");
    }
    //   檢查密保輸入是否合法
    private Boolean checksecret(){
	// Checks run in order and stop at the first failure with one toast: question, answer, captcha
	// present, captcha matches.
	if (ValueUtil.isStrEmpty(sdk_wenti_txtwenti.getText().toString())) {
	    Toast.makeText(XinyouMibaoActivity.this,"保密問題不能為空", Toast.LENGTH_SHORT).show();
	    return false;
	}else if (ValueUtil.isStrEmpty(sdk_wenti_edtpassword.getText().toString())) {
	    Toast.makeText(XinyouMibaoActivity.this,"保密答案不能爲空", Toast.LENGTH_SHORT).show();
	    return false;
	}else if (ValueUtil.isStrEmpty(sdk_wenti_edtcode.getText().toString())) {
	    Toast.makeText(XinyouMibaoActivity.this,"圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
	    return false;
	}else if (!sdk_wenti_edtcode.getText().toString().toLowerCase().equals(wenticode)){
	    Toast.makeText(XinyouMibaoActivity.this,"圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
	    return false;
	}
	return true;
    }
    //   檢查郵箱輸入是否合法
    private Boolean checkemail(){
	// The emailed code is checked only for presence; whether it is correct is left to the mailcode
	// request.
	if (ValueUtil.isStrEmpty(sdk_email_edtemail.getText().toString())) {
	    Toast.makeText(XinyouMibaoActivity.this,"信箱不能為空", Toast.LENGTH_SHORT).show();
	    return false;
	}else if (ValueUtil.isStrEmpty(sdk_email_edtcode.getText().toString())) {
	    Toast.makeText(XinyouMibaoActivity.this,"圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
	    return false;
	}else if (!sdk_email_edtcode.getText().toString().toLowerCase().equals(emailcode)){
	    Toast.makeText(XinyouMibaoActivity.this,"圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
	    return false;
	}else if (ValueUtil.isStrEmpty(sdk_email_msm.getText().toString())){
	    Toast.makeText(XinyouMibaoActivity.this,"請輸入信箱驗證碼", Toast.LENGTH_SHORT).show();
	    return false;
	}
	return true;
    }
    //   檢查手機輸入是否合法
    private Boolean checkphone(){
	// Same order as checkemail: number, captcha present, captcha matches, SMS code present.
	if (ValueUtil.isStrEmpty(sdk_phone_edtphone.getText().toString())) {
	    Toast.makeText(XinyouMibaoActivity.this,"手機號不能為空", Toast.LENGTH_SHORT).show();
	    return false;
	}else if (ValueUtil.isStrEmpty(sdk_phone_edtcode.getText().toString())) {
	    Toast.makeText(XinyouMibaoActivity.this,"圖片驗證碼不能為空", Toast.LENGTH_SHORT).show();
	    return false;
	}else if (!sdk_phone_edtcode.getText().toString().toLowerCase().equals(phonecode)){
	    Toast.makeText(XinyouMibaoActivity.this,"圖片驗證碼有誤", Toast.LENGTH_SHORT).show();
	    return false;
	}else if (ValueUtil.isStrEmpty(sdk_phone_msm.getText().toString())){
	    Toast.makeText(XinyouMibaoActivity.this,"請輸入手機驗證碼", Toast.LENGTH_SHORT).show();
	    return false;
	}
	return true;
    }
    //清除保密問題輸入框
    public void  cleanmibao(){
	// Keeps the chosen question text and clears only the answer and captcha. A new image and code
	// replace the old ones, so a used captcha cannot be reused.
	sdk_wenti_edtpassword.setText("");
	sdk_wenti_edtcode.setText("");
	sdk_wenti_imgcode.setImageBitmap(Code.getInstance().createBitmap());
	wenticode = Code.getInstance().getCode().toLowerCase();
    }
    //清除郵箱輸入框
    public void  cleanemai(){
	// Also clears the address and the emailed code, so the next bind or reset starts from empty
	// inputs.
	sdk_email_edtemail.setText("");
	sdk_email_msm.setText("");
	sdk_email_edtcode.setText("");
	sdk_email_imgcode.setImageBitmap(Code.getInstance().createBitmap());
	emailcode = Code.getInstance().getCode().toLowerCase();
    }
    //清除手機輸入框
    public void  cleanphone(){
	// Phone counterpart of cleanemai, with a fresh phone captcha.
	sdk_phone_edtphone.setText("");
	sdk_phone_msm.setText("");
	sdk_phone_edtcode.setText("");
	sdk_phone_imgcode.setImageBitmap(Code.getInstance().createBitmap());
	phonecode= Code.getInstance().getCode().toLowerCase();
    }
}
