/*
 * Runs an SDK login and registration screen inside one activity, switching between a login panel
 * and a register panel and finishing with a web page that reports the login back. On creation it
 * reads cached credentials, checks pid and gid from the intent and asks the server for game
 * settings, whose code_open value controls the invite-code row. Every request is a model signed
 * with MD5 of "70444999#70444999#" plus a timestamp and the request type, sent through
 * HttpService; the do...Success handlers then update views and cached preferences. After login or
 * registration succeeds, initViewWeb loads a login page whose script calls jslogin, which returns
 * uid and uname to the caller and finishes the activity.
 */
package com.example.xykjsdk.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.example.xykjsdk.Usersource;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.domain.httpmodel.CodeModel;
import com.example.xykjsdk.domain.httpmodel.GametoolModel;
import com.example.xykjsdk.domain.httpmodel.LockModel;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.RegModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.UserxieyiModel;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.Check;
import com.example.xykjsdk.util.Code;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ShebeiUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 密碼登錄授權界面
 */
public class XinyouLoginActivity extends BaseActivity {

    /**
     * Stays 0 unless the exit button is tapped; tiaozhuan only starts the floating-ball service
     * while it is 0, so closing through exit skips that service in onDestroy.
     */
    private int finishActivity = 0;// 懸浮框回調，用來判斷如果點叉號結束Activity

    /**
     * Assigned in onCreate, so it refers to the most recently created login screen; nothing in
     * this class resets it.
     */
    public static XinyouLoginActivity currentActivity;
    private static final String TAG = "XinyouLoginActivity";
    public static String qqappid;// qqappid
    public static String wxappid;// wx
    public static String wxsecret;
    /**
     * Lowercased text of the captcha image currently on screen; it is replaced whenever the image
     * is regenerated, and checkInputRes compares the lowercased input against it.
     */
    public String code;
    /**
     * Set only by the radio-group listener to "acc", "phone" or "mail"; it stays null until a
     * radio button becomes checked, which doLockSuccess forces after reading the server switches.
     */
    public String regtype;// 註冊類型  acc phone mail
    private EditText etAccount, etPassword;
    private String account, password;
    private String pid;
    /**
     * Static, so the value survives across instances, but initView overwrites it from the intent
     * every time the screen is created.
     */
    private static String gid;
    /**
     * Read from preferences in initView; doLoginSuccess and doRegSuccess write these same keys, so
     * they hold the values from the previous successful login or registration.
     */
    private String hcpid, hcgid, hcuname, hcuid;// 緩存的pid，gid，用戶名和uid
    private String unames = null;
    /**
     * Holds the "data" string from doCodeSuccess; doReg sends it as the user source only when
     * code_open is "1", and it stays null until a code has been accepted.
     */
    private String code_data;// 接收的邀請碼數據
    /**
     * Filled by doGametoolSuccess with "0", "1" or "2"; while it is still null the register link
     * does nothing, and doReg falls back to the default user source.
     */
    private String code_open;// 開關
    private Handler mHandler = null;
    private Handler handler = new Handler();
    /**
     * Stays null when neither mobile data nor Wi-Fi is connected at creation time; doLoginSuccess
     * passes it unchanged to the report service.
     */
    private String ip;
    private int countactivity = 0;
    // 註冊對象
    private Button sdk_btn_reg, sdk_reg_btnmsm, sdk_reg_btnemail;// 註冊按鈕 ,手機驗證碼，郵箱驗證碼
    private EditText sdk_reg_code, sdk_reg_name, sdk_reg_card, sdk_reg_email;// 圖形驗證碼
    // ，真實姓名，身份證，郵箱驗證碼
    private RadioGroup sdk_reg_mRadioGroup;
    private RadioButton sdk_reg_rbaccount, sdk_reg_rbphone, sdk_reg_rbemail;// 這個是賬號，手機號，郵箱註冊
    private LinearLayout sdk_reg_llcode, sdk_reg_llsms, sdk_reg_llemail, sdk_reg_llyqm;// 圖形驗證碼，短信，郵箱，邀請碼的布局
    private LinearLayout sdk_reg_llcard; // 身份證
    private LinearLayout sdk_reg_llname;// 姓名
    private CheckBox sdk_reg_checkpwd;// 記住密碼
    private LinearLayout sdk_ll_login, sdk_ll_reg;// 登錄和註冊總的
    private EditText sdk_reg_account, sdk_reg_password, sdk_reg_rpassword, sdk_reg_msm, sdk_reg_edtyqm;// 賬號和密碼和第一次輸入密碼和短信驗證碼和邀請碼
    /**
     * Each is set to "on" or "off" by doLockSuccess for the matching server key, and the "all off"
     * warning reads all three after the loop.
     */
    private String acc, phone, email;// 賬號註冊和手機註冊和郵箱註冊 on/off
    /**
     * Taken from the login or registration response and placed in the result intent by loginScuss.
     */
    private String getuid, getuname;

    public ImageView sdk_reg_imgcode;// 驗證碼
    private Button btn_login;// 登錄
    public Button sdk_login_exit;// 退出
    public TextView sdk_login_forgetpwd, // 忘記密碼
            sdk_login_reg;// 註冊

    public Button sdk_reg_return;// 註冊返回
    public ImageView sdk_imgwx, sdk_imgqq, sdk_imgwb, sdk_imgbd;
    /**
     * Holds the latest 60-second resend timer created by doTime; a new send replaces the
     * reference.
     */
    private CountDownTimer countDownTimer;// 計時器
    private String userxieyi_url;// 用戶協議連結
    public TextView sdk_reg_xieyi; // 注册协议
    private CheckBox sdk_reg_checkxieyi;// 用戶協議
    /**
     * 1 means the agreement box is ticked and 0 means it is not; initView starts it at 1, and
     * after that only change events update it.
     */
    private int checkxieyi;// 用戶勾選協議
    private String wechatstate; // Wx的登錄狀態
    private String qqstate; // Qq的登錄狀態
    private String sinastate; // sina登錄狀態

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up by resource name at runtime through MResource, as are all
        // view ids in this class.
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_login"));
        currentActivity = this;
        // The HTTP client is set up before initView, because initView sends the game-settings
        // request and doCheck uses HttpService.liteHttp directly.
        HttpService.initLiteHttp();
        /*
         * 获取手机本机网络ip
         */
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data is checked first, so when both networks report connected, the address comes
        // from scanning the interfaces rather than from WifiManager.
        NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (gprs != null && gprs.isConnected()) {
            ip = getLocalIpAddress();
        } else if (wifi.isConnected()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            // On Wi-Fi, the address comes from WifiInfo as a packed int and is converted to dotted
            // text by intToIp.
            ip = intToIp(wifiinfo.getIpAddress());
        }
        initView();
        Log.e("user", Usersource.usersource);
    }

    /*
     * 获取手机本机网络ip
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements();
                 ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements();
                     ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IpAddress", ex.toString());
        }
        return null;
    }

    private String intToIp(int i) {
        return ((i) & 0xFF)
                + "."
                + ((i >> 8) & 0xFF)
                + "."
                + ((i >> 16) & 0xFF)
                + "."
                + (i >> 24 & 0xFF);
    }

    /**
     * Binds every view and listener. If pid or gid is empty, it shows a toast and returns right
     * after locating the WebView, so every view bound below stays null and no button on the screen
     * gets a listener.
     */
    private void initView() {
        qunxian();
        mHandler = new Handler();
        // 登錄的賬號和密碼
        etAccount = (EditText) findViewById(MResource.getIdByName(
                getApplication(), "id", "et_account"));
        etPassword = (EditText) findViewById(MResource.getIdByName(
                getApplication(), "id", "et_password"));
        // 获取存入的帐号密码
        String boolpwd = PreferenceUtil.getString(this, "remberpwd");
        String account1 = PreferenceUtil.getString(this, "account");
        String password1 = PreferenceUtil.getString(this, "password");
        // sp读取帐号密码
        if (boolpwd != null && account1 != null && password1 != null) {
            if (boolpwd.equals("1")) {
                etAccount.setText(account1);
                etPassword.setText(password1);
            }
        }
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        gid = intent.getStringExtra("gid");
        // hcgid is compared with the incoming gid in dogametool; the other cached values are only
        // read here.
        hcpid = PreferenceUtil.getString(this, "pid");
        hcgid = PreferenceUtil.getString(this, "gid");
        hcuname = PreferenceUtil.getString(this, "uname");
        hcuid = PreferenceUtil.getString(this, "uid");
        // The WebView is located before the pid/gid check, so initViewWeb can still use it on the
        // early-return path.
        web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "web"));
        Log.e("登錄传来的pid", String.valueOf(pid));
        Log.e("登錄传来的gid", String.valueOf(gid));
        // The settings request goes out before the register views are bound; doGametoolSuccess
        // sets visibility on sdk_reg_llyqm, which is looked up further down in this method.
        if (ValueUtil.isStrNotEmpty(pid) && ValueUtil.isStrNotEmpty(gid)) {
            dogametool();// 把数据传递过去
        } else {
            Toast.makeText(this, "pid|gid参数有空", Toast.LENGTH_SHORT).show();
            return;
        }
        sdk_reg_checkpwd = (CheckBox) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_reg_checkpwd"));
        // 登录和注册整个布局
        sdk_ll_login = (LinearLayout) findViewById(MResource
                .getIdByName(getApplication(), "id", "sdk_ll_login"));
        sdk_ll_reg = (LinearLayout) findViewById(MResource
                .getIdByName(getApplication(), "id", "sdk_ll_reg"));

        // 默认进入登录界面
        sdk_ll_login.setVisibility(View.VISIBLE);
        sdk_ll_reg.setVisibility(View.GONE);
        btn_login = (Button) findViewById(MResource.getIdByName(
                getApplication(), "id", "btn_login"));
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed values are stored in the account and password fields before login,
                // because doLoginSuccess saves those fields, not the values passed to doUserLogin.
                account = etAccount.getText().toString();// 取出密碼布局編輯框的數據
                password = etPassword.getText().toString();

                doUserLogin(account, password);
            }
        });

        sdk_login_exit = (Button) findViewById(MResource.getIdByName(
                getApplication(), "id", "sdk_login_exit"));
        sdk_login_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is set before finish() so that onDestroy, which runs afterwards, sees 1
                // and skips the floating-ball service. The close callback is sent first.
                finishActivity = 1;

                if (finishActivity == 1) {
                    XinyouManagerListener.getInstance().demo(
                            XinyouCallBackNumber.CallBack_LoginClose);
                    finish();
                }
            }
        });

        // 忘記密碼
        sdk_login_forgetpwd = (TextView) findViewById(MResource
                .getIdByName(getApplication(), "id", "sdk_login_forgetpwd"));

        sdk_login_forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 開啟忘記密碼Activity
                // The forgot-password screen is shared with password reset; an empty uname and
                // this title select the forgot-password use.
                Intent it = new Intent(XinyouLoginActivity.this, XinyouForgetActivity.class);
                it.putExtra("title", "忘記密碼");// 忘記密碼和重置密碼共用一個
                it.putExtra("uname", "");
                startActivity(it);
            }
        });

        // 註冊
        sdk_login_reg = (TextView) findViewById(MResource
                .getIdByName(getApplication(), "id", "sdk_login_reg"));

        sdk_login_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the settings response has set code_open. The panel switch
                // happens later, in doLockSuccess, once the lock response arrives; this handler
                // only focuses the invite box and sends the requests.
                if (code_open != null) {
                    // Modes "1" and "2" both move focus to the invite-code box, so its focus
                    // listener fires when the user leaves it.
                    if (code_open.equals("1")) {
                        sdk_reg_edtyqm.setFocusable(true);
                        sdk_reg_edtyqm.setFocusableInTouchMode(true);
                        sdk_reg_edtyqm.requestFocus();
                        sdk_reg_edtyqm.setSelection(0);
                    }
                    if (code_open.equals("2")) {
                        sdk_reg_edtyqm.setFocusable(true);
                        sdk_reg_edtyqm.setFocusableInTouchMode(true);
                        sdk_reg_edtyqm.requestFocus();
                        sdk_reg_edtyqm.setSelection(0);
                    }
                    // Sign pattern used by every request here: with time "1600000000", the MD5
                    // input is "70444999#70444999#1600000000#lock". The type at the end must match
                    // the model's type.
                    String time = TimeUtil.getNowTimeStamp();
                    LockModel model = new LockModel();
                    model.setPid("70444999");
                    model.setType("lock");
                    model.setTime(time);
                    String sign = MD5Tools.MD5("70444999#70444999#" + time + "#lock");
                    model.setSign(sign);
                    HttpService.doLock(model);
                    // The agreement link is fetched only here, so userxieyi_url stays null until
                    // the register link has been tapped at least once.
                    doUserxieyi();// 開啟去注册的时候才去执行获取协议连接
                }
            }
        });


        // 这些是开关的布局
        sdk_reg_llyqm = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_reg_llyqm"));
        sdk_reg_llname = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_llname"));
        sdk_reg_llcard = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_llcard"));
        sdk_reg_llcode = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_llcode"));
        sdk_reg_llsms = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_llsms"));
        sdk_reg_llemail = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_llemail"));
        // 邀請碼
        sdk_reg_edtyqm = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_reg_edtyqm"));
        // When the invite box loses focus in mode "1", the typed code is sent for server
        // validation; the matching doCodeSuccess stores its data and doCodeFail clears the box and
        // focuses it again.
        sdk_reg_edtyqm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (code_open.equals("1")) {// 判断状态是否是开的 如果开 进去
                        docode(sdk_reg_edtyqm.getText().toString());
                    }
                }
            }
        });
        // 姓名
        sdk_reg_name = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_reg_name"));
        // 身份证
        sdk_reg_card = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_reg_card"));
        // 圖形驗證碼
        sdk_reg_code = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_reg_code"));
        // 短信驗證碼
        sdk_reg_msm = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_reg_msm"));
        // 邮箱验证码
        sdk_reg_email = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_reg_email"));
        // 用戶協議
        sdk_reg_checkxieyi = (CheckBox) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_checkxieyi"));
        // The flag starts at 1 regardless of the checkbox's initial state; only a change event
        // moves it to 0 or back.
        checkxieyi = 1;// 默認鉤選上用戶協議
        sdk_reg_checkxieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkxieyi = 1;
                } else {
                    checkxieyi = 0;
                }
            }
        });

        // 用戶類型(賬號,手機,郵箱)
        sdk_reg_mRadioGroup = (RadioGroup) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_mRadioGroup"));

        sdk_reg_rbaccount = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_rbaccount"));

        sdk_reg_rbphone = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_rbphone"));

        sdk_reg_rbemail = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_rbemail"));

        // Ids are compared with the names resolved through MResource. Each branch sets regtype,
        // shows the SMS or mail-code row for its mode, changes the account hint and calls Clean(),
        // so a phone number typed in phone mode does not carry over into mail mode.
        sdk_reg_mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (MResource.getIdByName(getApplication(), "id",
                                "sdk_reg_rbaccount") == checkedId) {
                            sdk_reg_llsms.setVisibility(View.GONE);
                            sdk_reg_llemail.setVisibility(View.GONE);
                            sdk_reg_account.setHint("請輸入帳號");
                            regtype = "acc";
                            Clean();
                        } else if (MResource.getIdByName(getApplication(), "id",
                                "sdk_reg_rbphone") == checkedId) {
                            sdk_reg_llsms.setVisibility(View.VISIBLE);
                            sdk_reg_llemail.setVisibility(View.GONE);
                            sdk_reg_account.setHint("請輸入手機號");
                            regtype = "phone";
                            Clean();
                        } else if (MResource.getIdByName(getApplication(), "id",
                                "sdk_reg_rbemail") == checkedId) {
                            sdk_reg_llsms.setVisibility(View.GONE);
                            sdk_reg_llemail.setVisibility(View.VISIBLE);
                            sdk_reg_account.setHint("請輸入信箱");
                            regtype = "mail";
                            Clean();
                        }
                    }
                });

        // 賬號密碼和確認密碼
        sdk_reg_account = (EditText) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_account"));

        sdk_reg_password = (EditText) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_password"));

        sdk_reg_rpassword = (EditText) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_rpassword"));
        // 注冊按鈕
        sdk_btn_reg = (Button) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_btn_reg"));
        sdk_btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration runs only after every check in checkInputRes passes. Name and ID
                // card are sent even when their rows are hidden, in which case they are empty
                // strings.
                if (checkInputRes()) {
                    doReg(sdk_reg_account.getText().toString(),
                            sdk_reg_password.getText().toString(), sdk_reg_name.getText().toString(),
                            sdk_reg_card.getText().toString(), regtype);
                }

            }
        });
        // 发送手机验证码按钮
        sdk_reg_btnmsm = (Button) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_btnmsm"));
        sdk_reg_btnmsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account field holds the phone number here; an empty field stops the send
                // before the click gate.
                if (ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())) {
                    Toast.makeText(getApplication(), "請輸入帳號", Toast.LENGTH_SHORT).show();
                } else {
                    // Sending goes ahead only when Check.isFastClick returns true; otherwise the
                    // tap is ignored without a message.
                    if (!Check.isFastClick())
                        return;
                    sendMessage("sendmsc");
                }
            }
        });
        // 發送郵箱驗證碼
        sdk_reg_btnemail = (Button) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_btnemail"));
        sdk_reg_btnemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mail mode, the account field holds the mailbox address that the code is sent
                // to.
                if (ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())) {
                    Toast.makeText(getApplication(), "請輸入帳號", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Check.isFastClick())
                        return;
                    // The type "sendmail" is used both as the model type and as the last part of
                    // the signed string.
                    sendMessage("sendmail");
                }
            }
        });
        // 註冊返回按鈕
        sdk_reg_return = (Button) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_return"));
        sdk_reg_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back only swaps the panels; the register inputs, regtype and any running
                // timer are kept.
                sdk_ll_login.setVisibility(View.VISIBLE);
                sdk_ll_reg.setVisibility(View.GONE);
            }
        });
        // 用戶協議
        sdk_reg_xieyi = (TextView) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_xieyi"));
        sdk_reg_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes userxieyi_url, which stays null until doUserxieyiSuccess has stored the
                // agreement link.
                Intent it = new Intent(XinyouLoginActivity.this, XinyouPayActivity.class);
                it.putExtra("url", userxieyi_url);
                it.putExtra("title", "用戶註冊協議");
                startActivity(it);
            }
        });
        // 圖形驗證碼
        sdk_reg_imgcode = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id",
                "sdk_reg_imgcode"));
        // A captcha is generated at startup and its text lowercased, so the check ignores case: an
        // image reading "aB3d" stores "ab3d", and input "AB3D" lowercases to the same value.
        sdk_reg_imgcode.setImageBitmap(Code.getInstance().createBitmap());
        code = Code.getInstance().getCode().toLowerCase();// 获取显示的验证码
        sdk_reg_imgcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示验证码
                sdk_reg_imgcode.setImageBitmap(Code.getInstance()
                        .createBitmap());
                code = Code.getInstance().getCode().toLowerCase();
            }
        });
        // 微信登录
        sdk_imgwx = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_imgwx"));
        sdk_imgwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // qq登录
        sdk_imgqq = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_imgqq"));
        sdk_imgqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 微博登录
        sdk_imgwb = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_imgwb"));
        sdk_imgwb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 百度登錄
        sdk_imgbd = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_imgbd"));
        sdk_imgbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Parses a JSON object whose "data" array lists switches. Each entry needs ArgsName, ArgsKey,
     * ArgsValue and ArgaExplain, because a missing field throws JSONException and stops the loop.
     * Keys acc, phone and mail show or hide their radio button, and any "on" switches to the
     * register panel. Keys realname, idcard and code show or hide their input rows. The "all off"
     * check after the loop expects all three account keys to be present.
     */
    public void doLockSuccess(Object object) {
        try {
            JSONObject jsonobject = new JSONObject(object.toString());
            JSONArray json = jsonobject.getJSONArray("data");
            for (int i = 0; i < json.length(); i++) {
                JSONObject job = json.getJSONObject(i);
                String ArgsName = job.getString("ArgsName");
                String ArgsKey = job.getString("ArgsKey");
                String ArgsValue = job.getString("ArgsValue");
                String ArgaExplain = job.getString("ArgaExplain");
                if (ArgsKey.equals("acc")) {
                    if (ArgsValue.equals("on")) {
                        sdk_ll_login.setVisibility(View.GONE);
                        sdk_ll_reg.setVisibility(View.VISIBLE);
                        sdk_reg_rbaccount.setVisibility(View.VISIBLE);
                        acc = "on";
                    } else {
                        sdk_reg_rbaccount.setVisibility(View.GONE);
                        acc = "off";
                    }
                }
                if (ArgsKey.equals("phone")) {
                    if (ArgsValue.equals("on")) {
                        sdk_ll_login.setVisibility(View.GONE);
                        sdk_ll_reg.setVisibility(View.VISIBLE);
                        sdk_reg_rbphone.setVisibility(View.VISIBLE);
                        phone = "on";
                    } else {
                        sdk_reg_rbphone.setVisibility(View.GONE);
                        phone = "off";
                    }
                }
                if (ArgsKey.equals("mail")) {
                    if (ArgsValue.equals("on")) {
                        sdk_ll_login.setVisibility(View.GONE);
                        sdk_ll_reg.setVisibility(View.VISIBLE);
                        sdk_reg_rbemail.setVisibility(View.VISIBLE);
                        email = "on";
                    } else {
                        sdk_reg_rbemail.setVisibility(View.GONE);
                        email = "off";
                    }
                }

                if (ArgsKey.equals("realname")) {
                    if (ArgsValue.equals("on")) {
                        sdk_reg_llname.setVisibility(View.VISIBLE);
                    } else {
                        sdk_reg_llname.setVisibility(View.GONE);
                    }
                }
                if (ArgsKey.equals("idcard")) {
                    if (ArgsValue.equals("on")) {
                        sdk_reg_llcard.setVisibility(View.VISIBLE);
                    } else {
                        sdk_reg_llcard.setVisibility(View.GONE);
                    }
                }
                if (ArgsKey.equals("code")) {
                    if (ArgsValue.equals("on")) {
                        sdk_reg_llcode.setVisibility(View.VISIBLE);
                    } else {
                        sdk_reg_llcode.setVisibility(View.GONE);
                    }
                }

            }
            if (acc.equals("off") && phone.equals("off") && email.equals("off")) {
                Toast.makeText(this, "没有开启註冊开关", Toast.LENGTH_SHORT).show();
            }
            // The first visible radio button, in the order account, phone, mail, is checked, and
            // the listener then sets regtype and clears the inputs. For example, with acc off and
            // phone and mail on, phone is checked, regtype becomes "phone" and the SMS row
            // appears. If all three are hidden, the mail button is still checked.
            if (sdk_reg_rbaccount.getVisibility() == View.VISIBLE) {
                sdk_reg_rbaccount.setChecked(true);
            } else if (sdk_reg_rbphone.getVisibility() == View.VISIBLE) {
                sdk_reg_rbphone.setChecked(true);
            } else {
                sdk_reg_rbemail.setChecked(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 检查是否已经存在
    public void doCheck(String unames, String source) {
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("70444999#70444999#" + time + "#" + "query");

        Log.e("加密前的sign", "70444999#70444999#" + time + "#" + "query");
        Log.e("加密後的sign", sign);

        final String urls = "https://gm.gameportal.example/api/m/?sign=" + sign + "&type=query&pid=70444999"
                + "&uname=" + unames + "&time=" + time;

        Log.e("验证帳號是否存在的地址", urls);

        HttpService.liteHttp.executeAsync(new StringRequest(urls)
                .setHttpListener(new HttpListener<String>() {
                    @Override
                    public void onSuccess(String data, Response<String> response) {
                        response.printInfo();
                        try {
                            JSONObject jsonobject = new JSONObject(data);
                            // This local code shadows the captcha field, so the captcha value is
                            // left unchanged.
                            String code = jsonobject.getString("code");
                            Log.e("验证帳號Code", code);
                            if (code.equals("1")) {
                                JSONObject json = jsonobject.getJSONObject("data");
                                String uname = json.getString("uname");
                                Log.e("返回的帳號", uname);
                                doUserLogin(uname, uname);
                            } else if (code.equals("23")) {
                                doThirdReg(unames, unames, source);
                            } else {
                                Toast.makeText(getApplication(), "Code" + code, Toast.LENGTH_LONG)
                                        .show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }));
    }

    // 第三方註冊
    public void doThirdReg(String uname, String password, String SThirdType) {
        qunxian();
        // 註冊成功後按登錄保存帳號和密碼
        account = uname;
        this.password = password;
        Log.e("进入了註冊", gid);
        String time = TimeUtil.getNowTimeStamp();
        RegModel model = new RegModel();
        model.setType("reg");
        model.setPid("70444999");
        model.setUname(uname);
        model.setPassword(password);
        model.setUsersource(SThirdType);
        model.setRegtype("bind");
        model.setTime(time);
        model.setRealname("");
        model.setIdcard("");
        model.setGid(gid);
        model.setChannelid("sdk_a_s");// 渠道参数
        model.setDevice("1");// 机型 0=ios，1=android，默認爲1
        model.setImei(ShebeiUtil.getDeviceId(this));
        String sign = MD5Tools.MD5("70444999#70444999#" + time + "#" + "reg");
        model.setSign(sign);
        HttpService.doReg(model);
    }

    // 註冊
    public void doReg(String uname, String password, String realname,
                      String idcard, String regtype) {
        // Asks for the phone-state permission first, because the request includes the value from
        // ShebeiUtil.getDeviceId.
        qunxian();
        // 註冊成功後按登錄保存帳號和密碼
        account = uname;
        this.password = password;
        Log.e("进入了註冊", gid);
        String time = TimeUtil.getNowTimeStamp();
        RegModel model = new RegModel();
        model.setType("reg");
        model.setPid("70444999");
        model.setUname(uname);
        model.setPassword(password);
        model.setGid(gid);
        model.setChannelid("sdk_a_s");// 渠道参数
        model.setDevice("1");// 机型 0=ios，1=android，默認爲1
        model.setImei(ShebeiUtil.getDeviceId(this));
        // User source priority: mode "1" sends the validated code_data, which may still be null if
        // no code was accepted; mode "2" sends the typed code, or the fallback when the box is
        // empty; mode "0" or a null code_open sends the fallback.
        if (code_open != null) {
            if (code_open.equals("1")) {// 使用校驗過的邀請碼數據
                model.setUsersource(code_data);
            }
            if (code_open.equals("2")) {// 使用输入框里的邀請碼
                if (ValueUtil.isStrEmpty(sdk_reg_edtyqm.getText().toString())) {
                    // Fallback: when the configured source holds the literal "xykj", "gid" is
                    // joined to the game id, so gid "1001" becomes "gid1001"; otherwise the
                    // configured source itself is sent.
                    if (Usersource.usersource == "xykj") {// 如果没有配置渠道号，使用gid进行注册
                        model.setUsersource("gid" + gid);
                    } else {
                        model.setUsersource(Usersource.usersource);
                    }
                } else {
                    model.setUsersource(sdk_reg_edtyqm.getText().toString());// 不为空的话就传什么邀请码
                }

            }
            if (code_open.equals("0")) {
                if (Usersource.usersource == "xykj") {// 如果没有配置渠道号，使用gid进行注册
                    model.setUsersource("gid" + gid);
                } else {
                    model.setUsersource(Usersource.usersource);
                }
            }
        } else {
            if (Usersource.usersource == "xykj") {// 如果没有配置渠道号，使用gid进行注册
                model.setUsersource("gid" + gid);
            } else {
                model.setUsersource(Usersource.usersource);
            }

        }

        model.setRegtype(regtype);
        model.setTime(time);
        model.setRealname(realname);
        model.setIdcard(idcard);
        // 短信验证码
        if (regtype == "phone") {
            model.setSmccode(sdk_reg_msm.getText().toString());
        }
        // 邮箱验证码
        if (regtype == "mail") {
            model.setMailcode(sdk_reg_email.getText().toString());
        }
        String sign = MD5Tools.MD5("70444999#70444999#" + time + "#" + "reg");
        model.setSign(sign);
        HttpService.doReg(model);
    }

    // 點登錄按鈕上傳參數
    public void doUserLogin(String uname, String password) {
        qunxian();
        Log.e("进入登錄", "进入登錄");
        if (checkInput(uname, password)) {
            String time = TimeUtil.getNowTimeStamp();
            LoginModel model = new LoginModel();
            model.setType("login");
            model.setPid("70444999");
            model.setUname(uname);
            model.setPassword(password);
            model.setTime(time);
            model.setGid(gid);
            model.setChannelid("sdk_a_s");// 渠道参数
            model.setDevice("1");// 机型 0=ios，1=android，默認爲1
            model.setImei(ShebeiUtil.getDeviceId(this));
            String sign = MD5Tools.MD5("70444999#70444999#" + time + "#"
                    + "login");
            model.setSign(sign);
            HttpService.doLogin(model);
        }
    }

    /****
     * 傳參數 ，Pid ，Gid獲取遊戲獎勵
     *****/
    private void dogametool() {
        // 緩存的gid和傳來的gid相同時使用緩存的gid
        if (ValueUtil.isStrNotEmpty(hcgid)) {
            // The branch assigns gid the value it already equals, so gid sent below is always the
            // intent value; initView has already made sure it is not empty.
            if (gid.equals(hcgid)) {
                gid = hcgid;
            }

        }
        String time = TimeUtil.getNowTimeStamp();
        // pid#pid#time#接口类型
        String sign = MD5Tools.MD5("70444999#70444999#" + time + "#"
                + "get.game.tool.wap");
        GametoolModel model = new GametoolModel();
        model.setPid("70444999");
        model.setType("get.game.tool.wap");
        model.setTime(time);
        model.setSign(sign);
        model.setGid(gid);
        HttpService.doGametool(model);
    }

    /*******
     * 传邀请码
     *****/
    public void docode(String code) {
        if (ValueUtil.isStrEmpty(code)) {
            Toast.makeText(getApplication(), "請輸入邀請碼", Toast.LENGTH_SHORT).show();
        } else {
            String time = TimeUtil.getNowTimeStamp();
            // pid#pid#time#接口类型
            String sign = MD5Tools.MD5("70444999#70444999#" + time + "#" + "get.spread.code");
            CodeModel model = new CodeModel();
            model.setPid("70444999");
            model.setType("get.spread.code");
            model.setTime(time);
            model.setSign(sign);
            model.setCode(code);
            HttpService.doCode(model);
        }
    }

    /*********
     * 获取遊戲配置返回
     ***********/
    public void doGametoolSuccess(Object object) {
        try {
            JSONObject jsonobject = new JSONObject(object.toString());
            String data = jsonobject.getString("data");
            JSONObject jsontype = new JSONObject(data);
            // 提出登錄ico
            String Info_ico = jsontype.getString("Info_ico");
            PreferenceUtil.putString(this, "Info_ico", Info_ico);// 保持登陆之后loginico
            code_open = jsontype.getString("code_open");
            // 如果是0就隱藏邀請碼，1和2就顯示出來

            if (code_open.equals("0")) {
                sdk_reg_llyqm.setVisibility(View.GONE);
            }
            if (code_open.equals("1")) {
                sdk_reg_llyqm.setVisibility(View.VISIBLE);

            }
            if (code_open.equals("2")) {
                sdk_reg_llyqm.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplication(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /****** 保存邀請碼校驗返回的數據 **********/
    public void doCodeSuccess(Object object) {
        try {
            JSONObject jsonobject = new JSONObject(object.toString());
            code_data = jsonobject.getString("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the rejected code and puts the cursor back in the box; code_data keeps any earlier
     * accepted value.
     */
    public void doCodeFail(Object object) {
        Toast.makeText(getApplication(), "請輸入正确的邀請碼", Toast.LENGTH_SHORT).show();
        sdk_reg_edtyqm.setText("");
        sdk_reg_edtyqm.setFocusable(true);
        sdk_reg_edtyqm.setFocusableInTouchMode(true);
        sdk_reg_edtyqm.requestFocus();
        sdk_reg_edtyqm.setSelection(0);
    }

    /**
     * Requests the agreement settings with type "xy.get.config"; the response handler picks the
     * link out of the "data" object.
     */
    public void doUserxieyi() {
        String time = TimeUtil.getNowTimeStamp();
        UserxieyiModel model = new UserxieyiModel();
        model.setPid("70444999");
        model.setType("xy.get.config");
        model.setTime(time);
        String sign = MD5Tools.MD5("70444999#70444999#" + time + "#" + "xy.get.config");
        model.setSign(sign);
        HttpService.douserxieyi(model);
    }

    /**
     * Takes "regagreement" from the "data" object; on a parse failure the previous link is kept.
     */
    public void doUserxieyiSuccess(Object object) {
        try {
            JSONObject jsonobject = new JSONObject(object.toString());
            JSONObject data = jsonobject.getJSONObject("data");
            userxieyi_url = data.getString("regagreement");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*******
     * 傳接口類型,註冊帳號 ，加密的簽名
     ******/
    public void sendMessage(String type) {// 这里根据不同的状态传不同的type过去
        String time = TimeUtil.getNowTimeStamp();
        SendModel model = new SendModel();
        model.setPid("70444999");
        model.setAccount(sdk_reg_account.getText().toString());
        model.setType(type);
        model.setTime(time);
        String sign = MD5Tools.MD5("70444999#70444999#" + time + "#" + type);
        model.setSign(sign);
        HttpService.doSend(model);
    }

    /**
     * A successful send only starts the resend countdown; the code itself is typed in by the user.
     */
    public void doSendSuccess(Object object) {
        doTime();
    }

    /**
     * Counts down 60,000 ms in 1,000 ms ticks on the button for the current mode; account mode
     * starts no timer. Integer division means a tick at 59,999 ms shows "59秒後重發". The button stays
     * unclickable and grey until onFinish restores it.
     */
    public void doTime() {
        // 手机注册的话 启动手机计时器
        if (regtype == "phone") {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                // 第一个参数是总的时间，第二个是间隔时间 都是毫秒为单位

                @Override
                public void onTick(long millisUntilFinished) {
                    sdk_reg_btnmsm.setText(millisUntilFinished / 1000 + "秒後重發");
                    // 设置不能点击
                    sdk_reg_btnmsm.setClickable(false);
                    sdk_reg_btnmsm
                            .setTextColor(getResources()
                                    .getColor(
                                            MResource
                                                    .getIdByName(
                                                            getApplication(),
                                                            "color",
                                                            "xykj_borderColor")));

                }

                @Override
                public void onFinish() {
                    // 设置可点击
                    sdk_reg_btnmsm.setClickable(true);
                    sdk_reg_btnmsm.setTextColor(getResources().getColor(
                            MResource.getIdByName(getApplication(), "color", "xykj_white")));
                    sdk_reg_btnmsm.setText("发送驗證碼");
                }
            }.start();

        }
        if (regtype == "mail") {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                // 第一个参数是总的时间，第二个是间隔时间 都是毫秒为单位

                @Override
                public void onTick(long millisUntilFinished) {
                    sdk_reg_btnemail.setText(millisUntilFinished / 1000 + "秒後重發");
                    // 设置不能点击
                    sdk_reg_btnemail.setClickable(false);
                    sdk_reg_btnemail
                            .setTextColor(getResources()
                                    .getColor(
                                            MResource
                                                    .getIdByName(
                                                            getApplication(),
                                                            "color",
                                                            "xykj_borderColor")));

                }

                @Override
                public void onFinish() {
                    // 设置可点击
                    sdk_reg_btnemail.setClickable(true);
                    sdk_reg_btnemail.setTextColor(getResources().getColor(
                            MResource.getIdByName(getApplication(), "color", "xykj_white")));
                    sdk_reg_btnemail.setText("发送驗證碼");
                }
            }.start();

        }

    }

    /**
     * Saves the remember flag from the checkbox, but always saves account and password; the flag
     * only decides whether initView fills them in next time. It then starts the report service
     * with uid, uname, ip and gid and loads the web login page.
     */
    public void doLoginSuccess(LoginResponseData loginRes) {
        getuid = loginRes.getData().getUid();
        getuname = loginRes.getData().getUname();
        if (sdk_reg_checkpwd.isChecked() == true) {
            PreferenceUtil.putString(this, "remberpwd", "1"); // 值為1代表已勾選
        } else {
            PreferenceUtil.putString(this, "remberpwd", "0"); // 值為0代表沒有勾選
        }
        PreferenceUtil.putString(this, "account", account);
        PreferenceUtil.putString(this, "password", password);
        PreferenceUtil.putString(this, "pid", pid);
        PreferenceUtil.putString(this, "gid", gid);
        PreferenceUtil.putString(this, "uname", getuname);
        PreferenceUtil.putString(this, "uid", getuid);
        Log.e("开始缓存", pid);
        Log.e("开始缓存", gid);
        Log.e("开始缓存", getuname);
        Log.e("开始缓存", getuid);
        // 登錄上報
        Intent report = new Intent(this, XinyouLoginMyService.class);
        report.putExtra("uid", getuid);
        report.putExtra("uname", getuname);
        report.putExtra("ip", ip);
        report.putExtra("gid", gid);
        startService(report);
        // 登錄後需要啟動web
        initViewWeb();
    }

    /**
     * Takes uid and uname from the "data" object and saves the same keys as login, except the
     * remember flag, then opens the web page; no report service is started. A parse failure skips
     * both the caching and the page.
     */
    public void doRegSuccess(Object object) {
        try {
            JSONObject jsonobject = new JSONObject(object.toString());

            JSONObject data = jsonobject.getJSONObject("data");
            getuid = data.getString("uid");
            getuname = data.getString("uname");

            PreferenceUtil.putString(this, "account", account);
            PreferenceUtil.putString(this, "password", password);
            PreferenceUtil.putString(this, "pid", pid);
            PreferenceUtil.putString(this, "gid", gid);
            PreferenceUtil.putString(this, "uname", getuname);
            PreferenceUtil.putString(this, "uid", getuid);
            Toast.makeText(this, "註冊成功", Toast.LENGTH_SHORT).show();
            initViewWeb();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success message and opens the web page using whatever credentials are already in
     * preferences.
     */
    public void doShiwanSuccess(Object object) {

        // 註冊成功
        Toast.makeText(this, "註冊成功", Toast.LENGTH_SHORT).show();
        initViewWeb();

    }

    public void doActivity(ActivityLoginModel model) {
        HttpService.doActivityLogin(model);

    }

    /**
     * Stops the report service that doLoginSuccess started.
     */
    public void doActivityLoginSuccess(Object object) {
        Intent intent = new Intent(this, XinyouLoginMyService.class);
        stopService(intent);// 停止服务

    }

    /**
     * Checks the name first, so when both are empty only the name toast appears.
     */
    private Boolean checkInput(String uname, String password) {
        if (ValueUtil.isStrEmpty(uname)) {
            Toast.makeText(this, "用戶名不能爲空", Toast.LENGTH_SHORT).show();
            // 让它停止下来
            return false;
        }
        if (ValueUtil.isStrEmpty(password)) {
            Toast.makeText(this, "密碼不能爲空", Toast.LENGTH_SHORT).show();// 让它停止下来

            return false;
        }

        return true;

    }

    // 註冊
    private Boolean checkInputRes() {
        if (code_open.equals("1")) {
            if (ValueUtil.isStrEmpty(sdk_reg_edtyqm.getText().toString())) {
                Toast.makeText(this, "請輸入邀請碼", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            }
        }
        if (regtype == "acc") {
            if (ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())) {
                Toast.makeText(this, "請輸入帳號", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            }
        }
        if (regtype == "phone") {
            if (ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())) {
                Toast.makeText(this, "請輸入手機號", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            }
            if (ValueUtil.isStrEmpty(sdk_reg_msm.getText().toString())) {
                Toast.makeText(this, "請輸入手機短信驗證碼", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            }
        }
        if (regtype == "mail") {
            if (ValueUtil.isStrEmpty(sdk_reg_account.getText().toString())) {
                Toast.makeText(this, "請輸入信箱", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            }
            if (ValueUtil.isStrEmpty(sdk_reg_email.getText().toString())) {
                Toast.makeText(this, "請輸入信箱驗證碼", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            }

        }

        if (ValueUtil.isStrEmpty(sdk_reg_password.getText().toString())) {
            Toast.makeText(this, "請輸入密碼", Toast.LENGTH_SHORT).show(); // 让它停止下来
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_reg_rpassword.getText().toString())) {
            Toast.makeText(this, "請再次輸入密碼", Toast.LENGTH_SHORT).show();// 让它停止下来
            return false;
        }
        if (!sdk_reg_password.getText().toString()
                .equals(sdk_reg_rpassword.getText().toString())) {
            Toast.makeText(this, "兩次密碼不一致", Toast.LENGTH_SHORT).show();// 让它停止下来
            return false;
        }
        if (sdk_reg_llname.getVisibility() == View.VISIBLE) {
            if (ValueUtil.isStrEmpty(sdk_reg_name.getText().toString())) {
                Toast.makeText(this, "請輸入真實姓名", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            }
        }
        if (sdk_reg_llcard.getVisibility() == View.VISIBLE) {
            if (ValueUtil.isStrEmpty(sdk_reg_card.getText().toString())) {
                Toast.makeText(this, "請輸入身份證號", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            }
        }
        if (sdk_reg_llcode.getVisibility() == View.VISIBLE) {
            if (ValueUtil.isStrEmpty(sdk_reg_code.getText().toString())) {
                Toast.makeText(this, "請輸入驗證碼", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            } else if (!sdk_reg_code.getText().toString().toLowerCase().equals(code)) {
                Toast.makeText(this, "驗證碼有誤", Toast.LENGTH_SHORT).show();// 让它停止下来
                return false;
            }

        }
        if (checkxieyi != 1) {
            Toast.makeText(this, "請選擇註冊協議", Toast.LENGTH_SHORT).show();// 让它停止下来
            return false;
        }

        return true;

    }

    // 檢查Pid 和Gid是否爲空
    private Boolean checkGame() {
        if (ValueUtil.isStrEmpty(pid)) {
            Toast.makeText(this, "Pid爲空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(gid)) {
            Toast.makeText(this, "Gid爲空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /*
     * 当这个Activity被销毁的时候，启动悬浮球服务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())),
                        10);
                tiaozhuan();
            } else {
                tiaozhuan();
            }
        } else {
            tiaozhuan();
        }

    }

    /**
     * Starts XinyouBallsActivity through startService with ontype "1", but only when the screen
     * was not closed with the exit button.
     */
    public void tiaozhuan() {
        if (finishActivity == 0) {
            Intent intent = new Intent(XinyouLoginActivity.this, XinyouBallsActivity.class);
            intent.putExtra("ontype", "1");
            startService(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is handled, and only a still-missing overlay permission leads to a
        // message.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted...
                    Toast.makeText(this, "權限授予失敗，無法開啓懸浮窗", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    // 清空所有註冊輸入框
    public void Clean() {
        sdk_reg_account.setText("");
        sdk_reg_password.setText("");
        sdk_reg_rpassword.setText("");
        sdk_reg_code.setText("");
        sdk_reg_name.setText("");
        sdk_reg_card.setText("");
        sdk_reg_msm.setText("");
        sdk_reg_email.setText("");
    }

    // 請求權限的方法
    public void qunxian() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }

    }

    // 登入成功处理 返回接口
    public void loginScuss() {

        Intent it = new Intent();
        it.putExtra("uid", getuid);
        it.putExtra("uname", getuname);

        // 对登录接口回调参数的赋值
        setResult(XinyouCallBackNumber.CallBack_Login, it);
        finish();
    }

    /******* 下边是登录以后调用界面 调用web ******/
    private WebView web;
    /**
     * Package-private; set only by initViewWeb when a uid is cached, otherwise it keeps its
     * earlier value or null, which makes webView show "not open" instead.
     */
    String url; // 拿到URL地址

    /**
     * Reloads account and password from preferences, which the success handlers have just written,
     * and builds the login page address with both values passed through Uri.encode, so "a b"
     * becomes "a%20b". The log line cuts the address off before the password parameter.
     */
    private void initViewWeb() {
        // 初始化找到控件的操作
        password = PreferenceUtil.getString(this, "password");
        account = PreferenceUtil.getString(this, "account");
        if (ValueUtil.isStrNotEmpty(PreferenceUtil.getString(this, "uid"))) {
            url = "https://gm.gameportal.example/api/m/login/?type=login&device=1" + "&uname=" + Uri.encode(account)
                    + "&password=" + Uri.encode(password);
            Log.e("登錄的url", url.substring(0, url.indexOf("&password=")));
        }
        webView();

    }

    /**
     * Loads url into the WebView with JavaScript and DOM storage enabled and registers this
     * activity as the script object "android", so page script can call jslogin and jsloginout. An
     * empty url only shows a toast.
     */
    private void webView() {
        if (ValueUtil.isStrEmpty(url)) {
            Toast.makeText(BaseActivity.currentActivity, "此功能尚未開放", Toast.LENGTH_SHORT).show();
        } else {
            // 设置相关属性 初始化相关属性
            web.getSettings().setJavaScriptEnabled(true);// 設置支持js
            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 設置支持javascript重新打开的窗口
            web.getSettings().setDomStorageEnabled(true); // 打开本地缓存提供JS调用
            web.addJavascriptInterface(this, "android");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The Browser requires a user gesture to play media
                web.getSettings().setMediaPlaybackRequiresUserGesture(false);// 4.2以上的版本需要手动点击播放
            }

            /************* 使用 WebView 加载显示url **********************/
            web.setWebViewClient(new WebViewClient() { // 解决调用系统浏览器的问题
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The listed app schemes open through the system with ACTION_VIEW and the
                    // WebView does not load them; if no app handles a scheme, the exception makes
                    // the method return false. Every other address loads in the same WebView.
                    if (url == null) {
                        return false;
                    }
                    try {
                        if (url.startsWith("weixin://") // 微信
                                || url.startsWith("alipays://") // 支付宝
                                || url.startsWith("mailto:") // 邮件
                                || url.startsWith("tel:")// 电话
                                // 其他自定义的scheme
                                | url.startsWith("mqqwpa://")
                                | url.startsWith("mqqwpa://")
                                // qq
                                | url.startsWith("baiduhaokan://")
                                | url.startsWith("snssdk1112://")
                                | url.startsWith("aqiyi://")) { // 爱奇艺
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(intent);
                            return true;// 没有使用网络协议, 无法重定向, 拦截该链接
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    // 如果有其他协议在此继续添加判断
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);


                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view,
                                               final SslErrorHandler sslErrorHandler,
                                               SslError error) {// 證書有誤的頁面不加載
                    // Cancelling stops any page with a certificate error from loading, and no
                    // message is shown.
                    sslErrorHandler.cancel();
                }
            });
            web.loadUrl(url);

            /************* 处理网页的js弹窗 **********************/
            web.setWebChromeClient(new WebChromeClient() {
                // 显示弹出的dialog
                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         final JsResult result) {
                    Log.e("js登錄", message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(XinyouLoginActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(message);
                    Log.e("彈出", message);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点击按钮控制事务
                            result.confirm();
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                    return true;
                }

            });
            // 下载交给系统处理
            web.setDownloadListener(new DownloadListener() {
                // Downloads are passed to the system as a view intent for the download address;
                // the WebView does not fetch them itself.
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                            long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }

    }


    /**
     * Called from page script as android.jslogin; the payload is only logged, and every call
     * finishes login through loginScuss.
     */
    @JavascriptInterface
    public void jslogin(String payData) {

        Log.e("登錄js回调", payData);
        loginScuss();

    }

    /**
     * Called from page script as android.jsloginout with a JSON text carrying a "code" field;
     * malformed text or a missing code is caught and only printed.
     */
    @JavascriptInterface
    public void jsloginout(String loginoutData) {
        Log.e("退出js回调", loginoutData);
        try {
            JSONObject jsonobject = new JSONObject(loginoutData);
            String code = jsonobject.getString("code");
            if (code != null) {
                if ("1".equals(code)) {

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
