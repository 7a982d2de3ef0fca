/*
 * Hosts the floating-ball account panel as one landscape activity with eight stacked panels:
 * account detail with played games, gifts, four web pages, customer-service info and settings. A
 * radio group switches between them, and each tab shows its own panel and hides the other seven.
 * At start-up initView reads uid, gid and uname from PreferenceUtil, wires every view and sends
 * the played, user-info and game-tool requests. Each request is a model whose sign is the MD5 of a
 * fixed prefix, the timestamp and its type string, sent through a static HttpService call. The
 * public do...Success methods parse a reply object's toString() as JSON and fill views or fields
 * such as vip and the web links that later clicks read. Web tabs load their link and may inject a
 * stored-credential login script, and logout runs in its own WebView whose script reports back
 * through jsloginout.
 */
package com.example.xykjsdk.ui;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.adapter.GiftListAdapter;
import com.example.xykjsdk.adapter.PlayedAdapter;
import com.example.xykjsdk.component.imageloader.ImageLoaderHelper;
import com.example.xykjsdk.domain.base.GiftList;
import com.example.xykjsdk.domain.base.Played;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.GametoolModel;
import com.example.xykjsdk.domain.httpmodel.GiftListModel;
import com.example.xykjsdk.domain.httpmodel.GiftModel;
import com.example.xykjsdk.domain.httpmodel.PlayModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengSelectModel;
import com.example.xykjsdk.domain.httpmodel.SelectPaypwdModel;
import com.example.xykjsdk.domain.httpmodel.UpdatePwdModel;
import com.example.xykjsdk.domain.httpmodel.UserInfoModel;
import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.Check;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5浮标页
 * 手动+自动 登录接口主页
 * 礼包中心/我要挖宝/玩家交易/聚宝盆/积分商城/我的
 */
public class XinyouBaseFragment extends BaseActivity{

    /**
     * Logout page address. It stays null until initViewWeb finds a stored uid, and the no-argument
     * webView() refuses to load while it is empty.
     */
    String url;
    /**
     * hcuname and hcuid are copies of the saved login, read once in initView. Every request below
     * uses them, so a later change to the stored values is not seen by this instance.
     */
    private  String hcuname;
    private  String hcuid;
    private  String uname;
    /**
     * Compared numerically against each gift's pack_vip in the gift click handler.
     * doUserInfoSuccess replaces it with the server's string.
     */
    private  String vip = "0"; // 用戶信息返回前按VIP0
    private static final String TAG = "XinyouBaseFragment";
    /**
     * Tab buttons. The four web tabs are hidden in initView, and only doGametoolSuccess can make
     * them visible again.
     */
    private RadioButton sdk_rbmore;
    private RadioButton sdk_rblibao;
    private RadioButton sdk_rbwabao;
    private RadioButton sdk_rbjiaoyi;
    private RadioButton sdk_rbjubaopen;
    private RadioButton sdk_shezhi;
    private RadioButton sdk_rbmine;
    private RadioButton sdk_rbjfshop;
    /**
     * Its checked-change listener drives all panel switching. The handler compares the checked id
     * with ids resolved by name.
     */
    private RadioGroup sdk_mRadioGroup;
    private TextView sdk_main_title;

    //更多页
    private LinearLayout sdk_ll_more;
    private ImageView sdk_imageview;
    private TextView sdk_user_nickname;
    private TextView sdk_more_playcount;
    private ListView sdk_list_play;
    /**
     * playedArrayList and playedAdapter are replaced on every doPlaySuccess call, and the new
     * adapter is bound to the new list.
     */
    private ArrayList<Played> playedArrayList ;
    private PlayedAdapter playedAdapter ;
    /**
     * WebView used only by the logout flow. It is also the one that carries the "android" script
     * bridge.
     */
    private WebView web_logout;

    //礼包页
    private LinearLayout sdk_ll_libao;
    private ListView sdk_list_libao;
    private GiftListAdapter giftListAdapter;
    /**
     * Read by position in the gift click listener, so it must remain the same list object the
     * current adapter displays.
     */
    private ArrayList<GiftList> giftListArrayList;
    /**
     * Shared by the gift-received dialog and the logout confirmation. Each button listener
     * dismisses whatever dialog the field holds at click time.
     */
    private XinyouMyDialog myDialog;

    //挖宝页
    private LinearLayout sdk_ll_wabao;
    private WebView sdk_wabao_web;
    /**
     * Game id from preferences. The game-tool, gift-list and claim requests are keyed by it.
     */
    private String hcgid;

    //交易页
    private LinearLayout sdk_ll_jiaoyi;
    private WebView sdk_jiaoyi_web;

    //聚宝盆页
    private LinearLayout sdk_ll_jubaopen;
    private WebView sdk_jubaopen_web;

    //积分商城页
    private LinearLayout sdk_ll_jfshop;
    private WebView sdk_jifenshangcheng_web;

    //我的页
    private LinearLayout sdk_ll_mine;
    //客服
    private TextView sdk_mine_txtphone;
    private TextView sdk_mine_txtwx;
    private TextView sdk_mine_txtqq;
    private TextView sdk_mine_txttime;
    private TextView sdk_mine_txtaddress;
    //个人
    private TextView sdk_mine_username;
    private TextView sdk_mine_vip;
    private TextView sdk_mine_ptb;
    private Button sdk_mine_btnExit;
    //设置
    private LinearLayout sdk_ll_shezhi;
    private RelativeLayout sdk_mine_rlpwd;
    private RelativeLayout sdk_mine_rlmibao;
    private RelativeLayout sdk_mine_rlrenzheng;
    //修改密码
    private LinearLayout sdk_ll_updatepwd;
    private EditText sdk_update_oldpwd;
    private EditText sdk_update_newpwd;
    private EditText sdk_update_twopwd;
    private Button sdk_update_btnpwd;
    //密保
    private LinearLayout sdk_ll_mibao;
    //实名验证
    private LinearLayout sdk_ll_renzheng;
    private EditText sdk_renzheng_name;
    private EditText sdk_renzheng_card;
    private Button sdk_renzheng_btnok;
    //支付密码
    private TextView sdk_txt_paypwd;
    private RelativeLayout sdk_mine_rlpaypwd;

    //选择实名加入页
    private LinearLayout sdk_renzheng_select;
    private LinearLayout sdk_renzheng_bind;
    //已实名
    private TextView sdk_renzhengselect_realname;
    private TextView sdk_renzhengselect_idcard;

    //H5从app得到的数据
    private String GJWB_link;
    /**
     * Filled by doGametoolSuccess and null until then. The *_link values are what the web tabs
     * load, and a *_show value of "1" makes the matching tab button visible.
     */
    private String GJWB_show;
    private String XHJY_link;
    private String XHJY_show;
    private String JBP_link;
    private String JBP_show;
    private String JFSC_link;
    private String JFSC_show;
    /**
     * Contact texts from the same game-tool reply, copied straight into the customer-service
     * panel.
     */
    private String Info_phone;
    private String Info_wechat;
    private String Info_qq;
    private String Info_time;
    private String Info_address;

    private WebView sdk_mibao_web;
    /**
     * Top-bar back button. Its behaviour depends on the back flag declared further down.
     */
    private ImageView sdk_web_btnexit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every layout and view id in this class is resolved from its string name through
        // MResource, so those names must match the resource files exactly.
        setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_main"));
        initView();
        //竖屏时切换为横屏
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // Sensor landscape lets the device choose either landscape direction. Only activities
            // that start in portrait are switched; those that start in landscape keep their
            // orientation.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

    }

    /**
     * The order of steps matters here. The saved ids are read first because the request helpers at
     * the end need them. Every panel must be looked up before the first hide() call, which
     * dereferences all seven panels it is given.
     */
    private void initView() {
        hcuid = PreferenceUtil.getString(this, "uid");
        hcgid = PreferenceUtil.getString(this, "gid");
        hcuname = PreferenceUtil.getString(this, "uname");

        sdk_main_title = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_main_title"));
        sdk_rbmore = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbmore"));
        sdk_rblibao = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rblibao"));
        sdk_rbwabao = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbwabao"));
        sdk_rbjiaoyi = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbjiaoyi"));
        sdk_rbjubaopen = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbjubaopen"));
        sdk_rbjfshop = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbjfshop"));
        sdk_rbmine = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_rbmine"));
        sdk_shezhi = (RadioButton) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_shezhi"));
        sdk_mibao_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mibao_web"));

        // The web tabs stay hidden until the game-tool reply says which ones to show. A reply that
        // fails to parse leaves all four hidden.
        sdk_rbwabao.setVisibility(View.GONE);
        sdk_rbjiaoyi.setVisibility(View.GONE);
        sdk_rbjubaopen.setVisibility(View.GONE);
        sdk_rbjfshop.setVisibility(View.GONE);
        //游戏单
        sdk_user_nickname = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_user_nickname"));
        sdk_imageview = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_imageview"));
        sdk_ll_more = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_more"));
        sdk_list_play = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_list_play"));
        sdk_more_playcount = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_more_playcount"));
        web_logout = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "web_logout"));
        //礼包页面
        sdk_ll_libao = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_libao"));
        sdk_list_libao = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_list_libao"));
        //挖宝页面
        sdk_ll_wabao = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_wabao"));
        sdk_wabao_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_wabao_web"));
        //交易页
        sdk_ll_jiaoyi = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_jiaoyi"));
        sdk_jiaoyi_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_jiaoyi_web"));
        //聚宝盆页
        sdk_ll_jubaopen = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_jubaopen"));
        sdk_jubaopen_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_jubaopen_web"));
        //积分商城页
        sdk_ll_jfshop = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_jfshop"));
        sdk_jifenshangcheng_web = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_jifenshangcheng_web"));
        //我的页
        sdk_ll_mine = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_mine"));
        sdk_mine_txtphone = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtphone"));
        sdk_mine_txtwx = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtwx"));
        sdk_mine_txtqq = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtqq"));
        sdk_mine_txttime = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txttime"));
        sdk_mine_txtaddress = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_txtaddress"));

        sdk_mine_username = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_username"));
        sdk_mine_vip = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_vip"));
        sdk_mine_ptb = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_ptb"));
        //返回
        sdk_web_btnexit = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_web_btnexit"));
        // The listener reads sdk_ll_shezhi and the sub-panels, which are assigned later in
        // initView. This works because clicks can only arrive after initView has returned.
        sdk_web_btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back is 1 while a settings sub-page is open. A press then returns to the
                // settings list and clears the flag instead of leaving the screen.
                if(back==1){
                    sdk_main_title.setText("我的");
                    sdk_ll_shezhi.setVisibility(View.VISIBLE);
                    sdk_ll_updatepwd.setVisibility(View.GONE);
                    sdk_ll_mibao.setVisibility(View.GONE);
                    sdk_ll_renzheng.setVisibility(View.GONE);
                    back=0;
                }else {//跳转
                    // Otherwise the ball component is started through startService with ontype
                    // "1", and this screen is closed.
                    Intent showIntent = new Intent(getApplication(), XinyouBallsActivity.class);
                    showIntent.putExtra("ontype", "1");
                    startService(showIntent);
                    Log.e("跳转", "跳转");
                    Log.e(TAG, "ACTION_DOWN");
                    finish();
                }
             

            }
        });
        //注销登录
        sdk_mine_btnExit = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_btnExit"));
        // Only asks for confirmation here; the logout request itself is sent from exitLogin's
        // confirm button.
        sdk_mine_btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLogin();
            }
        });
        //设置页面
        sdk_ll_shezhi = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_shezhi"));
        sdk_mine_rlpwd = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlpwd"));
        // Switches the settings area to the password form and sets back, so the top-bar button
        // returns to the settings list.
        sdk_mine_rlpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back=1;
                sdk_main_title.setText("修改密碼");
                sdk_ll_shezhi.setVisibility(View.GONE);
                sdk_ll_updatepwd.setVisibility(View.VISIBLE);
                sdk_ll_mibao.setVisibility(View.GONE);
                sdk_ll_renzheng.setVisibility(View.GONE);

            }
        });
        sdk_mine_rlmibao = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlmibao"));
        // back is set even though the security page opens as a separate activity. After returning,
        // the first top-bar press therefore resets the settings panel rather than leaving.
        sdk_mine_rlmibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back=1;
                Intent it = new Intent(XinyouBaseFragment.this,XinyouMibaoActivity.class);
                startActivity(it);
              
            }
        });
        sdk_mine_rlrenzheng = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlrenzheng"));
        sdk_renzheng_bind = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_bind"));
        sdk_renzheng_select = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_select"));
        sdk_renzhengselect_realname = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzhengselect_realname"));
        sdk_renzhengselect_idcard = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzhengselect_idcard"));

        // Opens the identity panel and immediately sends a "bind" status request. Whether the
        // already-verified view or the entry form is shown is left to doRenzhengBindSuccess.
        sdk_mine_rlrenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back=1;
                sdk_main_title.setText("實名認證");
                sdk_ll_shezhi.setVisibility(View.GONE);
                sdk_ll_updatepwd.setVisibility(View.GONE);
                sdk_ll_mibao.setVisibility(View.GONE);
                sdk_ll_renzheng.setVisibility(View.VISIBLE);
                String time = TimeUtil.getNowTimeStamp();
                // For timestamp T the signed text is the fixed prefix, then T, then "#bind". The
                // type at the end of the signed text must match the value passed to setType; the
                // same pattern with a different type is used by every request in this class.
                String sign = MD5Tools.MD5("70444999#70444999#" + time + "#bind");
                BindModel bindModel = new BindModel();
                bindModel.setType("bind");
                bindModel.setPid("70444999");
                bindModel.setUid(hcuid);
                bindModel.setTime(time);
                bindModel.setSign(sign);
                HttpService.doBind(bindModel);
            }
        });

        sdk_ll_updatepwd = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_updatepwd"));
        sdk_update_oldpwd = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_oldpwd"));
        sdk_update_newpwd = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_newpwd"));
        sdk_update_twopwd = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_twopwd"));
        sdk_update_btnpwd = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_update_btnpwd"));
        // The request goes out only when checkInput passes. Old and new passwords are sent as
        // typed, and the sign covers only the prefix, the time and "cgpass".
        sdk_update_btnpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean boo = checkInput();
                if (boo) {
                    String time = TimeUtil.getNowTimeStamp();
                    UpdatePwdModel updatePwdModel = new UpdatePwdModel();
                    updatePwdModel.setType("cgpass");
                    updatePwdModel.setPid("70444999");
                    updatePwdModel.setUname(hcuname);
                    updatePwdModel.setUid(hcuid);
                    updatePwdModel.setOldpass(sdk_update_oldpwd.getText().toString());
                    updatePwdModel.setNewpass(sdk_update_newpwd.getText().toString());
                    updatePwdModel.setTime(time);
                    updatePwdModel.setSign(MD5Tools.MD5("70444999#70444999#" + time + "#cgpass"));
                    HttpService.doUpdatePwd(updatePwdModel);
                }
            }
        });

        sdk_ll_mibao = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_mibao"));

        sdk_ll_renzheng = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_ll_renzheng"));
        sdk_renzheng_name = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_name"));
        sdk_renzheng_card = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_card"));
        sdk_renzheng_btnok = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_renzheng_btnok"));
        // Sends the typed real name and ID number with type "fcm" once checkRenZheng finds both
        // fields filled. Nothing else about the ID format is checked here.
        sdk_renzheng_btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Boolean boo = checkRenZheng();
                if (boo) {
                    String time = TimeUtil.getNowTimeStamp();
                    RenzhengModel renzhengModel = new RenzhengModel();
                    renzhengModel.setType("fcm");
                    renzhengModel.setPid("70444999");
                    renzhengModel.setUid(hcuid);
                    renzhengModel.setTime(time);
                    renzhengModel.setRealname(sdk_renzheng_name.getText().toString());
                    renzhengModel.setIdcard(sdk_renzheng_card.getText().toString());
                    renzhengModel.setSign(MD5Tools.MD5("70444999#70444999#" + time + "#fcm"));
                    HttpService.doRenzheng(renzhengModel);
                }
            }
        });

        sdk_txt_paypwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_txt_paypwd"));
        sdk_mine_rlpaypwd = findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mine_rlpaypwd"));
        // Opens XinyouForgetActivity with a title extra and the cached uname, which lets that
        // screen serve the pay-password flow.
        sdk_mine_rlpaypwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(XinyouBaseFragment.this, XinyouForgetActivity.class);
                it.putExtra("title", "支付密碼");
                it.putExtra("uname", hcuname);
                startActivity(it);
            }
        });

        // Initial state: the account-detail panel is visible and every other top-level panel is
        // hidden. The three requests then fill the played list, the user info and the tool links.
        sdk_ll_more.setVisibility(View.VISIBLE);
        hide(sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine,sdk_ll_shezhi);
        //调取游戏单接口
        doplay();
        //掉用我的页用户信息接口
        douserinfo();
        //调取游戏工具接口
        dogametool();

        sdk_mRadioGroup = (RadioGroup) findViewById(MResource.getIdByName(getApplication(), "id", "sdk_mRadioGroup"));
        // i is the id of the newly checked button. It is compared against ids resolved by name on
        // every change, and at most one branch runs.
        sdk_mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //更多
                if (MResource.getIdByName(getApplication(), "id", "sdk_rbmore") == i) {
                    // Re-requests the played list each time this tab is chosen, so the list and
                    // count are refreshed on every visit.
                    doplay();
                    sdk_main_title.setText("帳號詳細");
                    sdk_ll_more.setVisibility(View.VISIBLE);
                    hide(sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine,sdk_ll_shezhi);
                    //礼包
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rblibao") == i) {
                    sdk_ll_libao.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine,sdk_ll_shezhi);
                    // The gift list is fetched again on every visit. Each reply rebuilds the
                    // adapter and the click listener.
                    dogifts();
                    sdk_main_title.setText("禮物");
                    //挖宝
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbwabao") == i) {
                    sdk_ll_wabao.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine,sdk_ll_shezhi);
                    // If the game-tool reply has not arrived yet, GJWB_link is still null, so
                    // webView only shows the not-open toast. The tab can be picked again later.
                    webView(sdk_wabao_web, GJWB_link);
                    sdk_main_title.setText("挂機挖寶");
                    //交易
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbjiaoyi") == i) {
                    sdk_ll_jiaoyi.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jubaopen, sdk_ll_jfshop, sdk_ll_mine,sdk_ll_shezhi);
                    webView(sdk_jiaoyi_web, XHJY_link);
                    sdk_main_title.setText("玩家交易");
                    //聚宝盆
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbjubaopen") == i) {
                    sdk_ll_jubaopen.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jfshop, sdk_ll_mine,sdk_ll_shezhi);
                    webView(sdk_jubaopen_web, JBP_link);
                    sdk_main_title.setText("聚寶盆");
                    //积分商城
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbjfshop") == i) {
                    sdk_ll_jfshop.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_mine,sdk_ll_shezhi);
                    webView(sdk_jifenshangcheng_web, JFSC_link);
                    sdk_main_title.setText("積分商城");
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_rbmine") == i) {
                    sdk_ll_mine.setVisibility(View.VISIBLE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop,sdk_ll_shezhi);
                    sdk_main_title.setText("客服中心");
                    //设置页
                } else if (MResource.getIdByName(getApplication(), "id", "sdk_shezhi") == i) {
                    // Asks whether a pay password exists and resets the three settings sub-panels,
                    // so the settings list is what shows on arrival.
                    SelectPaypwd();
                    sdk_main_title.setText("我的");
                    sdk_ll_shezhi.setVisibility(View.VISIBLE);
                    sdk_ll_updatepwd.setVisibility(View.GONE);
                    sdk_ll_mibao.setVisibility(View.GONE);
                    sdk_ll_renzheng.setVisibility(View.GONE);
                    hide(sdk_ll_more, sdk_ll_libao, sdk_ll_wabao, sdk_ll_jiaoyi, sdk_ll_jubaopen, sdk_ll_jfshop,sdk_ll_mine);
                }
            }
        });
    }

    //掉用我的页用户信息接口
    private void douserinfo() {
        // Same signing pattern with type "xy.vip.query.user". The user is identified by uid, and
        // uname is sent empty.
        String timeStamp = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("70444999#70444999#" + timeStamp + "#xy.vip.query.user");
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setType("xy.vip.query.user");
        userInfoModel.setUid(hcuid);
        userInfoModel.setPid("70444999");
        userInfoModel.setUname("");
        userInfoModel.setTime(timeStamp);
        userInfoModel.setSign(sign);
        HttpService.doUserInfo(userInfoModel);
    }

    //调取游戏工具接口
    private void dogametool() {
        // Keyed by game id rather than user id, so the returned links and contact texts are per
        // game.
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("70444999#70444999#" + time + "#get.game.tool.wap");
        GametoolModel gametoolModel = new GametoolModel();
        gametoolModel.setPid("70444999");
        gametoolModel.setType("get.game.tool.wap");
        gametoolModel.setTime(time);
        gametoolModel.setSign(sign);
        gametoolModel.setGid(hcgid);
        HttpService.doGametool(gametoolModel);
    }

    //查询是否已设置支付密码
    public void SelectPaypwd() {
        // Public so other code can trigger it. Only uid and the signed type identify the query.
        String time = TimeUtil.getNowTimeStamp();
        String sign = MD5Tools.MD5("70444999#70444999#" + time + "#xy.vip.query.paypassword");
        SelectPaypwdModel selectPaypwdModel = new SelectPaypwdModel();
        selectPaypwdModel.setType("xy.vip.query.paypassword");
        selectPaypwdModel.setPid("70444999");
        selectPaypwdModel.setUid(hcuid);
        selectPaypwdModel.setTime(time);
        selectPaypwdModel.setSign(sign);
        HttpService.doSelectPaypwd(selectPaypwdModel);
    }

    /**
     * Requests the user's played-games list by uid, signed with type "played".
     */
    private void doplay() {
        String timeStamp = TimeUtil.getNowTimeStamp();
        PlayModel playModel = new PlayModel();
        playModel.setPid("70444999");
        playModel.setUid(hcuid);
        playModel.setType("played");
        playModel.setTime(timeStamp);
        playModel.setSign(MD5Tools.MD5("70444999#70444999#" + timeStamp + "#played"));
        HttpService.doplayed(playModel);
    }

    /**
     * Requests the gift packs of the current game by gid only; no user id is sent.
     */
    private void dogifts() {
        String timeStamp = TimeUtil.getNowTimeStamp();
        GiftListModel giftListModel = new GiftListModel();
        giftListModel.setPid("70444999");
        giftListModel.setTime(timeStamp);
        giftListModel.setType("giftlist");
        giftListModel.setGid(hcgid);
        giftListModel.setSign(MD5Tools.MD5("70444999#70444999#" + timeStamp + "#giftlist"));
        HttpService.dogift(giftListModel);
    }

    /**
     * packid travels in the cardnumber field. paypassword is the text typed in the dialog, or ""
     * for gifts that cost no points.
     */
    private void dogetgift(String packid, String paypassword) {
        String timeStamp = TimeUtil.getNowTimeStamp();
        GiftModel giftModel = new GiftModel();
        giftModel.setPid("70444999");
        giftModel.setUid(hcuid);
        giftModel.setTime(timeStamp);
        giftModel.setGid(hcgid);
        giftModel.setCardnumber(packid);
        giftModel.setType("card");
        giftModel.setPaypassword(paypassword);
        giftModel.setSign(MD5Tools.MD5("70444999#70444999#" + timeStamp + "#card"));
        HttpService.doGetGift(giftModel);
    }

    /**
     * The reply content is not examined. Nine saved keys are removed, including account and
     * password, so neither the saved login nor the delayed web login script has credentials
     * afterwards. The listener is then notified and the screen closes.
     */
    public void doUpdatePwdSuccess(UpdatePwdResponse updatePwdResponse) {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        PreferenceUtil.removeKey(getApplication(), "account");
        PreferenceUtil.removeKey(getApplication(), "password");
        PreferenceUtil.removeKey(getApplication(), "wxappid");
        PreferenceUtil.removeKey(getApplication(), "wxsecret");
        PreferenceUtil.removeKey(getApplication(), "pid");
        PreferenceUtil.removeKey(getApplication(), "gid");
        PreferenceUtil.removeKey(getApplication(), "sid");
        PreferenceUtil.removeKey(getApplication(), "uname");
        PreferenceUtil.removeKey(getApplication(), "uid");
        XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_UpdatePwd);
        finish();
    }

    /**
     * Starts each call with a fresh empty list and adapter, and fills the list only after parsing.
     * A parse failure therefore leaves an empty list rather than stale rows.
     */
    public void doPlaySuccess(Object msg) {
        playedArrayList = new ArrayList<>();
        playedAdapter = new PlayedAdapter(getApplication(),
                MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_moreitem"), playedArrayList);
        sdk_list_play.setAdapter(playedAdapter);

        List<Played> list = new ArrayList<Played>();
        try {
            JSONObject jsonMsg = new JSONObject(msg.toString());
            JSONArray array = jsonMsg.getJSONArray("data");
            String size = array.length() + "";
            // The count label shows the full array length, while the list below shows at most
            // three entries.
            sdk_more_playcount.setText(size);
            // Reads indices 0, 1 and 2. With a two-element array, index 2 throws JSONException,
            // the catch below swallows it, and the two entries already read are still shown.
            for (int i = 0; i < 3; i++) {
                JSONObject item = array.getJSONObject(i);
                Played played = new Played();
                played.gid = item.getString("gid");
                played.gname = item.getString("gname");
                played.sid = item.getString("sid");
                played.sname = item.getString("sname");
                list.add(played);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Entries parsed before any exception are kept, because the list is only handed to the
        // adapter here, after the try block.
        playedArrayList.addAll(list);
        playedAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in a fixed order: old password, new password and confirmation must each be
     * non-empty, then new must equal confirmation. The first failure shows its toast and returns
     * false. Example: new "abc" with confirmation "abd" passes the three empty checks and fails on
     * the mismatch.
     */
    private Boolean checkInput() {
        if (ValueUtil.isStrEmpty(sdk_update_oldpwd.getText().toString())) {
            Toast.makeText(this, "原密碼不能爲空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_update_newpwd.getText().toString())) {
            Toast.makeText(this, "新密碼不能為空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_update_twopwd.getText().toString())) {
            Toast.makeText(this, "確認密碼不能爲空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!sdk_update_newpwd.getText().toString().equals(sdk_update_twopwd.getText().toString())) {
            Toast.makeText(this, "兩次密碼不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds a new list, adapter and item listener on every call. The listener looks up
     * giftListArrayList at click time, so it always sees the list bound here.
     */
    public void doGiftListSuccess(Object msg) {
        giftListArrayList = new ArrayList<>();
        giftListAdapter = new GiftListAdapter(getApplication(),
                MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_libaoitem"), giftListArrayList);
        sdk_list_libao.setAdapter(giftListAdapter);

        // 点击礼包领取
        sdk_list_libao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                final GiftList giftList = giftListArrayList.get(position);
                //防止重复点击
                if (!Check.isFastClick()) {
                    return;
                }
                // Numeric comparison: a pack_vip of "3" against the current vip "0" blocks the
                // claim. An empty pack_vip skips the VIP check entirely.
                if (ValueUtil.isStrNotEmpty(giftList.getPack_vip()) &&
                        Integer.valueOf(giftList.getPack_vip()) > Integer.valueOf(vip)) {
                    Toast.makeText(currentActivity, "vip等級不滿足要求", Toast.LENGTH_SHORT).show();
                } else {
                    // A non-empty pack_integral other than "0" asks for the pay password first. A
                    // value of "0" or an empty value claims directly with an empty password.
                    if (ValueUtil.isStrNotEmpty(giftList.getPack_integral()) &&
                            !giftList.getPack_integral().equals("0")) {
                        final EditText etpass = new EditText(XinyouBaseFragment.this);
                        etpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        AlertDialog.Builder inputDialog1 =
                                new AlertDialog.Builder(XinyouBaseFragment.this);
                        inputDialog1.setTitle("請輸入密碼").setView(etpass);
                        inputDialog1.setPositiveButton("確定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog's text is read only when OK is pressed.
                                        // Cancel dismisses the dialog without sending anything.
                                        dogetgift(giftList.getPack_id(), etpass.getText().toString());
                                    }
                                });
                        inputDialog1.setNegativeButton("取消", null);
                        inputDialog1.show();
                    } else {
                        dogetgift(giftList.getPack_id(), "");
                    }
                }
            }
        });
        // Enables the ListView's type-to-filter behaviour on the gift list.
        sdk_list_libao.setTextFilterEnabled(true);

        List<GiftList> gifts = new ArrayList<GiftList>();
        try {
            JSONObject jsonMsg = new JSONObject(msg.toString());
            JSONArray array = jsonMsg.getJSONArray("data");
            // Reads all five keys of every item. A missing key throws, and the items parsed before
            // it are still added below.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                GiftList giftlist = new GiftList();
                giftlist.pack_id = item.getString("pack_id");
                giftlist.pack_name = item.getString("pack_name");
                giftlist.pack_introduce = "" + item.getString("pack_introduce");
                giftlist.pack_integral = item.getString("pack_integral");
                giftlist.pack_vip = item.getString("pack_vip");
                gifts.add(giftlist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        giftListArrayList.addAll(gifts);
        giftListAdapter.notifyDataSetChanged();
    }

    /**
     * data is the card code returned by the server. It is shown in a dialog whose single button
     * copies it to the clipboard.
     */
    public void doGetGiftSuccess(Object msg) {
        try {
            JSONObject jsonMsg = new JSONObject(msg.toString());
            final String data = jsonMsg.getString("data");
            myDialog = new XinyouMyDialog(this,
                    MResource.getIdByName(getApplication(), "style", "dialogstyle"));
            myDialog.setTitle("領取成功");
            myDialog.setMessage("卡號：" + data);
            myDialog.setYesOnclickListener("复制", new XinyouMyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    // Copies the same data string captured above, then closes the dialog through
                    // the shared myDialog field.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(data);
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * data is a string holding nested JSON, so it is parsed a second time. uname and vip are
     * assigned to fields before the views change, which means a missing later key keeps the new
     * vip but leaves the views as they were.
     */
    public void doUserInfoSuccess(Object msg) {
        try {
            JSONObject object = new JSONObject(msg.toString());
            String data = object.getString("data");
            JSONObject jsonMsg = new JSONObject(data);
            String nickname = jsonMsg.getString("nickname");
            uname = jsonMsg.getString("uname");
            vip = jsonMsg.getString("vip");
            String currency = jsonMsg.getString("currency");
            String head = jsonMsg.getString("head");

            // Head image URL loaded through the shared ImageLoader helper below.
            showImageView(this, sdk_imageview, head);
            sdk_user_nickname.setText(nickname);
            sdk_mine_username.setText(uname);
            // Shown with a prefix, e.g. a vip of "3" displays as "VIP3".
            sdk_mine_vip.setText("VIP" + vip);
            sdk_mine_ptb.setText(currency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the identity sub-panel from data.isfcm.
     */
    public void doRenzhengBindSuccess(Object msg) {

        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            String data = jsonObject1.getString("isfcm");
            // A value of 0 shows the read-only summary and fetches the stored name and ID with
            // type "getfcm". Any other number shows the entry form instead.
            if (Integer.parseInt(data) == 0) {
                sdk_renzheng_select.setVisibility(View.VISIBLE);
                sdk_renzheng_bind.setVisibility(View.GONE);

                String time = TimeUtil.getNowTimeStamp();
                RenzhengSelectModel renzhengSelectModel = new RenzhengSelectModel();
                renzhengSelectModel.setPid("70444999");
                renzhengSelectModel.setUid(hcuid);
                renzhengSelectModel.setUname(hcuname);
                renzhengSelectModel.setTime(time);
                renzhengSelectModel.setType("getfcm");
                renzhengSelectModel.setSign(MD5Tools.MD5("70444999#70444999#" + time + "#getfcm"));
                HttpService.doRenzhengGet(renzhengSelectModel);
            } else {
                sdk_renzheng_select.setVisibility(View.GONE);
                sdk_renzheng_bind.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the read-only summary with the stored name and ID, both partly masked.
     */
    public void doRenzhengGetSuccess(Object msg) {

        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            String realname = jsonObject1.getString("realname");
            String idcard = jsonObject1.getString("idcard");


            char[] realnames = realname.toCharArray();
            char[] idcards = idcard.toCharArray();
            // Masking by character count. One character is shown as is; "AB" becomes "A*"; three
            // or more keep the first and last with a single star between, so "ABCDE" becomes
            // "A*E". An empty name leaves realnamer null.
            String realnamer = null;
            if (realnames.length == 1) {
                realnamer = realname;
            }
            if (realnames.length == 2) {
                realnamer = realname.substring(0, 1) + "*";
            }
            if (realnames.length > 2) {
                realnamer = realname.substring(0, 1) + "*" + realname.substring(realnames.length - 1);
            }
            //身份证号中间部分用*遮挡
            for (int i = 0; i < idcards.length; i++) {
                if (i > 5 && i < 14) {
                    idcards[i] = '*';
                }
            }
            String idcardr = String.valueOf(idcards);


            sdk_renzhengselect_realname.setText(realnamer);
            sdk_renzhengselect_idcard.setText(idcardr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the settings list and shows a toast. back is not changed, so it stays 1 and the
     * next top-bar press re-shows the settings list rather than leaving.
     */
    public void doRenzhengSuccess(Object msg) {
        sdk_ll_shezhi.setVisibility(View.VISIBLE);
        sdk_ll_updatepwd.setVisibility(View.GONE);
        sdk_ll_mibao.setVisibility(View.GONE);
        sdk_ll_renzheng.setVisibility(View.GONE);
        Toast.makeText(currentActivity, "认证成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * The reply is not inspected; any call marks the pay password as set.
     */
    public void doSelectPaypwdSuccess(Object msg) {
        sdk_txt_paypwd.setText("已設置");
    }

    /**
     * Only checks that the name and ID number fields are non-empty, name first, stopping at the
     * first failure with a toast.
     */
    private Boolean checkRenZheng() {
        if (ValueUtil.isStrEmpty(sdk_renzheng_name.getText().toString())) {
            Toast.makeText(this, "姓名不能爲空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (ValueUtil.isStrEmpty(sdk_renzheng_card.getText().toString())) {
            Toast.makeText(this, "身份證號不能爲空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * data is again a string holding nested JSON. All thirteen keys are read before any view
     * changes, so a single missing key leaves every tab hidden and the contact texts empty.
     */
    public void doGametoolSuccess(Object msg) {
        try {

            JSONObject object = new JSONObject(msg.toString());
            String data = object.getString("data");
            JSONObject jsonObject = new JSONObject(data);
            GJWB_link = jsonObject.getString("GJWB_link");
            GJWB_show = jsonObject.getString("GJWB_show");
            XHJY_link = jsonObject.getString("XHJY_link");
            XHJY_show = jsonObject.getString("XHJY_show");
            JBP_link = jsonObject.getString("JBP_link");
            JBP_show = jsonObject.getString("JBP_show");
            JFSC_link = jsonObject.getString("JFSC_link");
            JFSC_show = jsonObject.getString("JFSC_show");
            Info_phone = jsonObject.getString("Info_phone");
            Info_wechat = jsonObject.getString("Info_wechat");
            Info_qq = jsonObject.getString("Info_qq");
            Info_time = jsonObject.getString("Info_time");
            Info_address = jsonObject.getString("Info_address");

            // Only the exact string "1" shows a tab; "0", "true" or any other value hides it.
            if ("1".equals(GJWB_show)) {
                sdk_rbwabao.setVisibility(View.VISIBLE);
            } else {
                sdk_rbwabao.setVisibility(View.GONE);
            }
            if ("1".equals(XHJY_show)) {
                sdk_rbjiaoyi.setVisibility(View.VISIBLE);
            } else {
                sdk_rbjiaoyi.setVisibility(View.GONE);
            }
            if ("1".equals(JBP_show)) {
                sdk_rbjubaopen.setVisibility(View.VISIBLE);
            } else {
                sdk_rbjubaopen.setVisibility(View.GONE);
            }
            // Same rule written the other way round. JFSC_show cannot be null here, because
            // getString throws for a missing key instead of returning null.
            if (JFSC_show.equals("1")) {
                sdk_rbjfshop.setVisibility(View.VISIBLE);
            } else {
                sdk_rbjfshop.setVisibility(View.GONE);
            }
            sdk_mine_txtphone.setText(Info_phone);
            sdk_mine_txtwx.setText(Info_wechat);
            sdk_mine_txtqq.setText(Info_qq);
            sdk_mine_txttime.setText(Info_time);
            sdk_mine_txtaddress.setText(Info_address);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes exactly seven panels. Callers pass the seven they are not showing, so adding a panel
     * means changing every call and this signature.
     */
    private void hide(LinearLayout ll1, LinearLayout ll2, LinearLayout ll3, LinearLayout ll4, LinearLayout ll5,
                      LinearLayout ll6, LinearLayout ll7) {
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);
        ll5.setVisibility(View.GONE);
        ll6.setVisibility(View.GONE);
        ll7.setVisibility(View.GONE);
    }

    /**
     * Loads a tab's link into its WebView and installs navigation, alert and download handlers,
     * then schedules the automatic login. It runs on every tab selection, so the page and handlers
     * are set up afresh each time.
     */
    private void webView(WebView web, String link) {
        final WebView web_link = web;
        final String url_link = link;
        // A null or empty link, e.g. before the game-tool reply or when the server sends none,
        // stops here with the not-open toast.
        if (ValueUtil.isStrEmpty(url_link)) {
            Toast.makeText(currentActivity, "此功能尚未開放", Toast.LENGTH_SHORT).show();
            return;
        }
        // Script, pop-up windows and DOM storage are turned on because the injected login call and
        // the page's own code depend on script running.
        web_link.getSettings().setJavaScriptEnabled(true);
        web_link.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_link.getSettings().setDomStorageEnabled(true);
        // The media-autoplay setting is only set when the device's API level is at or above the
        // JELLY_BEAN_MR1 check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            web_link.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        web_link.loadUrl(url_link);
        web_link.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A null URL returns false, which leaves the load to the WebView's default
                // handling.
                if (url == null) return false;
                try {
                    // URLs with one of the listed app schemes, plus mailto: and tel:, are handed
                    // to the system as ACTION_VIEW so another app can open them.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                            || url.startsWith("mqqwpa://") //QQ
                            || url.startsWith("mqqwpa://") //QQ
                            || url.startsWith("baiduhaokan://") //百度好看视频
                            || url.startsWith("snssdk1112://") //今日头条
                            || url.startsWith("aqiyi://") //奇艺视频
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Returning false gives the URL back to the WebView when no app could take it.
                    return false;
                }

                //处理http和https开头的url
                view.loadUrl(url);
                // Every other URL, including http and https, is loaded in this same view.
                // Returning true stops the WebView's own handling so the page is not loaded twice.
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
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // proceed() is never called, so any certificate error leaves that page unloaded.
                handler.cancel(); // 證書有誤的頁面不加載
            }

        });

        // Page alert() calls become native dialogs; without a handler like this, alert() does not
        // show a native dialog.
        web_link.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(XinyouBaseFragment.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The page's alert() stays blocked until confirm() runs, and that
                                // happens only from the OK button.
                                result.confirm();
                            }
                        });
                // The dialog cannot be cancelled, so OK is the only way to release the waiting
                // alert.
                b.setCancelable(false);
                b.create().show();
                // Returning true tells the WebView the alert was handled here.
                return true;
            }

        });

        // Downloads are not saved in-app. The URL is handed to whichever app handles ACTION_VIEW
        // for it.
        web_link.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


        // Waits 3000 ms after the load starts before attempting the login script.
        web_link.postDelayed(new Runnable() {
            @Override
            public void run() {
                //自动登录
                final String pass = PreferenceUtil.getString(getApplication(), "password");
                final String uname = PreferenceUtil.getString(getApplication(), "account");
                // JSONObject.quote wraps each value in double quotes and escapes it, so a password
                // such as a"b is embedded as "a\"b" and cannot end the script string early. The
                // page's XYUS.login_s is called, and the page reloads itself when its callback
                // reports code 1.
                final String loginLink = "javascript:XYUS.login_s({uname:" + JSONObject.quote(uname) + ",pass:" + JSONObject.quote(pass) + "},function(jon){" +
                        "if (jon.code == 1) {  window.location.reload();}})";
                // The URL check happens inside this runnable, so it uses the page address at the
                // moment the script would run, after any redirects during the delay.
                web_link.post(new Runnable() {
                    @Override
                    public void run() {
                        // The credentials are injected only if the current page shares scheme,
                        // host and port with the link originally loaded. If the view has moved to
                        // another host, nothing is sent.
                        if (!isSameOrigin(web_link.getUrl(), url_link)) {
                            return;
                        }
                        web_link.loadUrl(loginLink);
                    }
                });
            }
        }, 3000);
    }

    private static boolean isSameOrigin(String current, String expected) {
        if (current == null || expected == null) {
            return false;
        }
        Uri a = Uri.parse(current);
        Uri b = Uri.parse(expected);
        // current must have a scheme and host. If expected has no scheme, equalsIgnoreCase(null)
        // is false, so a relative or malformed expected value never matches.
        return a.getScheme() != null && a.getHost() != null
                && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = this.getResources().getConfiguration().orientation;
        }
    }


    /**
     * 监听按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also re-starts the ball component with ontype "1", the same as the top-bar button
        // when no sub-page is open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent showIntent = new Intent(getApplication(), XinyouBallsActivity.class);
            showIntent.putExtra("ontype", "1");
            startService(showIntent);
        }
        // The superclass result is returned unchanged, so the default back handling still runs
        // after the service call.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 1 while the password, security or identity sub-page was entered from settings. The top-bar
     * button reads and resets it.
     */
    private int back = 0;
    /**
     * Only shows a confirmation. The logout request itself runs from the confirm button through
     * initViewWeb.
     */
    public void exitLogin() {
        //提示是否确认注销登录
        myDialog = new XinyouMyDialog(this, MResource.getIdByName(getApplication(), "style", "dialogstyle"));
        myDialog.setTitle("退出登錄");
        myDialog.setMessage("確定要退出登錄嗎？");
        myDialog.setYesOnclickListener("退出", new XinyouMyDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick() {
                // Starts the logout page before dismissing. Its completion arrives later through
                // jsloginout, which closes the activity.
                initViewWeb();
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

    /**
     * 加载图片
     */
    public static void showImageView(Context context, ImageView imageView, String url) {
        // Requires the ImageLoader singleton to have been configured elsewhere; display options
        // come from a new ImageLoaderHelper each call.
        ImageLoader.getInstance().displayImage(url, imageView, new ImageLoaderHelper(context).getOptions());
    }

    /**
     * url is set only when a uid is still saved. Otherwise it keeps its previous value (null on
     * first use), and webView() then shows the not-open toast.
     */
    private void initViewWeb() {


        if (ValueUtil.isStrNotEmpty(PreferenceUtil.getString(this, "uid"))) {
            url = "https://sdk-center.example/api/m/login/?type=logout&device=1";
            Log.e("js退出", "https://sdk-center.example/api/m/login/?type=logout&device=1");
        }
        webView();
    }

    /**
     * Loads the logout page in web_logout with the same navigation rules as the tab pages, plus
     * the "android" bridge the page uses to report back.
     */
    private void webView() {

        if (ValueUtil.isStrEmpty(url)) {
            Toast.makeText(currentActivity, "此功能尚未開放", Toast.LENGTH_SHORT).show();
            return;
        }
        // Script must be enabled so the page can reach the "android" bridge registered next,
        // through which it calls jslogin and jsloginout.
        web_logout.getSettings().setJavaScriptEnabled(true);
        web_logout.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_logout.getSettings().setDomStorageEnabled(true);
        //JS调用android
        web_logout.addJavascriptInterface(this, "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            web_logout.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        web_logout.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same URL routing as the tab WebViews: listed app schemes go to ACTION_VIEW,
                // failures fall back to the WebView, and everything else loads in this view.
                if (url == null) return false;
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                            || url.startsWith("mqqwpa://") //QQ
                            || url.startsWith("mqqwpa://") //QQ
                            || url.startsWith("baiduhaokan://") //百度好看视频
                            || url.startsWith("snssdk1112://") //今日头条
                            || url.startsWith("aqiyi://") //奇艺视频
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }

                //处理http和https开头的url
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
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the logout page load, so no logout callback
                // arrives in that case.
                handler.cancel(); // 證書有誤的頁面不加載
            }

        });

        // The load is started here, before the chrome client and download listener are set just
        // below.
        web_logout.loadUrl(url);

        web_logout.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {


                // Alerts from the logout page are logged, then shown with the same blocking
                // OK-only dialog used for the tab pages.
                Log.e("js登錄", message);
                AlertDialog.Builder b = new AlertDialog.Builder(XinyouBaseFragment.this);
                b.setTitle("提示");
                b.setMessage(message);
                Log.e("彈出", message);
                b.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create().show();
                return true;
            }

        });

        // Downloads from the logout page are handed to ACTION_VIEW, as in the tab WebViews.
        web_logout.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }


    /**
     * Bridge method callable from page script as android.jslogin; it only logs the code it is
     * given.
     */
    @JavascriptInterface
    public void jslogin(String code) {
        Log.e("登錄js回调", code);
    }

    /**
     * Called from page script as android.jsloginout. WebView invokes bridge methods on its own
     * background thread, not the main thread.
     */
    @JavascriptInterface
    public void jsloginout(String message) {


        Log.e("退出js回调", message);
        // code stays null when the message is not JSON or has no "code" key. In that case nothing
        // is cleared and the screen stays open.
        String code = null;
        try {
            JSONObject jsonMsg = new JSONObject(message);
            code = jsonMsg.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The value of code is not examined; any message with a code key logs out. Five saved keys
        // are removed, and account and password are kept, unlike in doUpdatePwdSuccess. The
        // listener is then notified and the screen closes.
        if (code != null) {
            PreferenceUtil.removeKey(getApplication(), "pid");
            PreferenceUtil.removeKey(getApplication(), "gid");
            PreferenceUtil.removeKey(getApplication(), "sid");
            PreferenceUtil.removeKey(getApplication(), "uname");
            PreferenceUtil.removeKey(getApplication(), "uid");
            XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_LoginExit);

            finish();
        }


    }
}
