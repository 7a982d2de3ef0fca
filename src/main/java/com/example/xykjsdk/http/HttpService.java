/*
 * Sends the SDK's account, binding, verification, payment and game-list calls through one shared
 * LiteHttp client and routes each reply to whatever screen BaseActivity.currentActivity holds when
 * the reply arrives. Each public do method wraps its model in a request for a fixed API base URL
 * and passes it, with an option string, to one of four private dispatchers; inside the dispatchers
 * the option string is only used to pick the branch that handles the reply. A dispatcher reads a
 * status value from the reply, calls the matching success handler if the current screen has the
 * right type, and otherwise shows a toast for known error codes. initLiteHttp must run before any
 * request, because every dispatcher calls executeAsync on the static client, which is null until
 * then.
 */
package com.example.xykjsdk.http;

import android.util.Log;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.XinyouRoleActivity;
import com.example.xykjsdk.XinyouSdk;
import com.example.xykjsdk.domain.httpmodel.ActivityLoginModel;
import com.example.xykjsdk.domain.httpmodel.BindModel;
import com.example.xykjsdk.domain.httpmodel.BindmailModel;
import com.example.xykjsdk.domain.httpmodel.BindphoneModel;
import com.example.xykjsdk.domain.httpmodel.BindsecretModel;
import com.example.xykjsdk.domain.httpmodel.CodeModel;
import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.GametoolModel;
import com.example.xykjsdk.domain.httpmodel.GiftListModel;
import com.example.xykjsdk.domain.httpmodel.GiftModel;
import com.example.xykjsdk.domain.httpmodel.GoolModle;
import com.example.xykjsdk.domain.httpmodel.LockModel;
import com.example.xykjsdk.domain.httpmodel.LoginModel;
import com.example.xykjsdk.domain.httpmodel.MailcodeModel;
import com.example.xykjsdk.domain.httpmodel.MsccodeModel;
import com.example.xykjsdk.domain.httpmodel.OrdercheckModel;
import com.example.xykjsdk.domain.httpmodel.PayModel;
import com.example.xykjsdk.domain.httpmodel.PaypwdModel;
import com.example.xykjsdk.domain.httpmodel.PlayModel;
import com.example.xykjsdk.domain.httpmodel.RegModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengModel;
import com.example.xykjsdk.domain.httpmodel.RenzhengSelectModel;
import com.example.xykjsdk.domain.httpmodel.ResetmailModel;
import com.example.xykjsdk.domain.httpmodel.ResetpassModel;
import com.example.xykjsdk.domain.httpmodel.ResetphoneModel;
import com.example.xykjsdk.domain.httpmodel.ResetsecretModel;
import com.example.xykjsdk.domain.httpmodel.RoleModel;
import com.example.xykjsdk.domain.httpmodel.SelectPaypwdModel;
import com.example.xykjsdk.domain.httpmodel.SendModel;
import com.example.xykjsdk.domain.httpmodel.ShiwanModel;
import com.example.xykjsdk.domain.httpmodel.ThirdloginModel;
import com.example.xykjsdk.domain.httpmodel.UpdatePwdModel;
import com.example.xykjsdk.domain.httpmodel.UserInfoModel;
import com.example.xykjsdk.domain.httpmodel.UserxieyiModel;
import com.example.xykjsdk.domain.httpmodel.VerifymailModel;
import com.example.xykjsdk.domain.httpmodel.VerifyphoneModel;
import com.example.xykjsdk.domain.request.GameRequest;
import com.example.xykjsdk.domain.request.LoginRequest;
import com.example.xykjsdk.domain.request.UpdatePwdRequest;
import com.example.xykjsdk.domain.response.BaseResponse;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.domain.response.LoginResponseData;
import com.example.xykjsdk.domain.response.PayResponse;
import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouForgetActivity;
import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.ui.XinyouMibaoActivity;
import com.example.xykjsdk.ui.XinyouPayGameActivity;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpService {

	/**
	 * Shared client used by every dispatcher; it is assigned only in initLiteHttp, so any request
	 * sent before that call fails on a null reference.
	 */
	public static LiteHttp liteHttp;

	/**
	 * Builds the client on the first call, using whichever screen is current at that moment as its
	 * context. Socket and connect timeouts are both 10_000, and the default retry count is 0, so a
	 * failed call reaches onFailure once, with no automatic retry.
	 */
	public static void initLiteHttp() {
		if (liteHttp == null) {
			liteHttp = LiteHttp.build(BaseActivity.currentActivity).setDebugged(true)
					.setDetectNetwork(true).setDoStatistics(true)
					.setUserAgent("Mozilla/5.0 (...)").setSocketTimeout(10_000)
					.setConnectTimeout(10_000).setDefaultMaxRetryTimes(0)
					.setDefaultHttpMethod(HttpMethods.Post).create();
		}else {
			// Later calls keep the existing instance and reapply the same config values to it; the
			// context and the default Post method set at build time are not touched again here.
			liteHttp.getConfig().setDebugged(true)
					.setDetectNetwork(true).setDoStatistics(true)
					.setUserAgent("Mozilla/5.0 (...)").setSocketTimeout(10_000)
					.setConnectTimeout(10_000).setDefaultMaxRetryTimes(0);
		}
	}

	public static void doLogin(LoginModel model){
		// LoginRequest is a JsonAbsRequest, so the body arrives already parsed; doJsonRequest
		// casts it to BaseResponse and, on code "1", to LoginResponseData, so this request must
		// produce that type.
		LoginRequest request = new LoginRequest("https://sdk.game-portal.example/api/m/", model);
		doJsonRequest(request, "login");
	}
	public static void doReg(RegModel model){
		// Model fields become the request parameters; doRequest receives the raw reply text, and
		// the "reg" option sends a code "1" reply to XinyouLoginActivity.doRegSuccess.
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "reg");
	}
	public static void douserxieyi(UserxieyiModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "xy.get.config" sends a successful reply to
		// XinyouLoginActivity.doUserxieyiSuccess; it reaches no other screen type.
		doRequest(request, "xy.get.config");
	}
	public static void doLock(LockModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// A code "1" reply goes to XinyouLoginActivity.doLockSuccess, if the login screen is still
		// current when the reply arrives.
		doRequest(request, "lock");
	}
	public static void dothirdlogin(ThirdloginModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "thirdlogin");
	}
	public static void doplayed(PlayModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// A successful reply goes to XinyouBaseFragment.doPlaySuccess when the current screen has
		// that type.
		doRequest(request, "played");
	}
	public static void dogift(GiftListModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "giftlist" sends success to doGiftListSuccess; failures such as code 36 or 37
		// are reported in doRequest's error switch.
		doRequest(request, "giftlist");
	}
	public static void doGetGift(GiftModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "card" sends success to doGetGiftSuccess on XinyouBaseFragment.
		doRequest(request, "card");
	}
	public static void doUserInfo(UserInfoModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// Two screen types can take this reply: XinyouBaseFragment and XinyouForgetActivity each
		// have a doUserInfoSuccess, and each instanceof check runs on its own.
		doRequest(request, "xy.vip.query.user");
	}
	public static void doGame(GameModel model){
		// GameRequest parses the body, and doJsonRequest casts it to GameResponseData; it can go
		// to XinyouSdk, XinyouRoleActivity or XinyouPayGameActivity, whichever is current.
		GameRequest request = new GameRequest("https://sdk.game-portal.example/api/m/",model);
		doJsonRequest(request, "game.aspx");
	}
	public static void doUpdatePwd(UpdatePwdModel model){
		UpdatePwdRequest request = new UpdatePwdRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "cgpass" also opens the code "0" case in doJsonRequest, which shows the data
		// text of the UpdatePwdResponse as the toast.
		doJsonRequest(request, "cgpass");
	}
	public static void doResetPwd(ResetpassModel model){
		// Takes a ResetpassModel but uses the same UpdatePwdRequest type as cgpass, so the reply
		// is cast to UpdatePwdResponse; success goes to XinyouForgetActivity.doUpdatePwdSuccess.
		UpdatePwdRequest request = new UpdatePwdRequest("https://sdk.game-portal.example/api/m/",model);
		doJsonRequest(request, "resetpass");
	}
	public static void doRenzheng(RenzhengModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "fcm" sends success to XinyouBaseFragment.doRenzhengSuccess; codes 19 and 20
		// show their own toasts in doRequest.
		doRequest(request, "fcm");
	}
	public static void doRenzhengGet(RenzhengSelectModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "getfcm" sends success to doRenzhengGetSuccess, again only when a
		// XinyouBaseFragment is current.
		doRequest(request, "getfcm");
	}
	public static void doPay(PayModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "pay" sends success to XinyouPayGameActivity.doPaySuccess; codes such as 8, 9
		// and 13 show their own toasts.
		doRequest(request, "pay");
		// executeAsync returns before the reply, so this log line is written every time doPay is
		// called, whatever the outcome of the request.
		Log.e("支付","zhifu");
	}
	public static void doGameName(String game,String server){
		// No model is passed here; all parameters go in the multipart body built below.
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/");
		MultipartBody body = new MultipartBody();
		// The server action name travels as the "xykj" part; the "h5.aspx" option string given to
		// the dispatcher is not added to the body.
		body.addPart(new StringPart("xykj","get.game.list"));
		body.addPart(new StringPart("game",game));
		body.addPart(new StringPart("server",server));
		// doMultipartRequest sets POST and attaches the body, then reads an IsSuccess field
		// instead of the code field used elsewhere.
		doMultipartRequest(request, "h5.aspx",body);
	}
	public static void doRole(RoleModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "updaterole" sends success to XinyouRoleActivity.doRoleSuccess.
		doRequest(request, "updaterole");
	}
	public static void doSend(SendModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// One reply can be handled by any of three screens: the login, security-question and
		// forgot-password activities each have a doSendSuccess.
		doRequest(request, "send");
	}
	public static void doBind(BindModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The same "bind" reply calls doRenzhengBindSuccess on XinyouBaseFragment but
		// doBindSuccess on the other two screen types.
		doRequest(request, "bind");
	}
	public static void doBindsecret(BindsecretModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// This option and the five bind/reset options below are handled only by
		// XinyouMibaoActivity, each through its own success method.
		doRequest(request, "bindsecret");
	}
	public static void doResetsecret(ResetsecretModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "resetsecret");
	}
	public static void doBindmail(BindmailModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "bindmail");
	}
	public static void doResetmail(ResetmailModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "resetmail");
	}
	public static void doBindphone(BindphoneModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "bindphone");
	}
	public static void doResetphone(ResetphoneModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "resetphone");
	}
	public static void doVerifysecret(BindsecretModel model){
		// Reuses BindsecretModel with a different option string, so the same fields are sent but
		// the reply goes to XinyouForgetActivity.doVerifysecretSuccess.
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "verifysecret");
	}
	public static void doMailcode(MailcodeModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// Mail codes can be requested from either the security screen or the forgot-password
		// screen; both have doMailcodeSuccess.
		doRequest(request, "mailcode");
	}
	public static void doMsccode(MsccodeModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "msccode" follows the same two-screen routing as mailcode, with
		// doMsccodeSuccess on each.
		doRequest(request, "msccode");
	}
	public static void doVerifymail(VerifymailModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// Verification replies are offered to XinyouForgetActivity first and then
		// XinyouMibaoActivity; the two checks do not depend on each other.
		doRequest(request, "verifymail");
	}
	public static void doVerifyphone(VerifyphoneModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "verifyphone");
	}
	public static void doOrderCheck(OrdercheckModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		doRequest(request, "get.pay.order.h5");
	}
	public static void doSelectPaypwd(SelectPaypwdModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "xy.vip.query.paypassword" turns off the code 40 toast in doRequest, so a
		// query for an unset pay password returns quietly with no callback and no message.
		doRequest(request, "xy.vip.query.paypassword");
	}
	public static void doPayPwd(PaypwdModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// A successful set goes to XinyouForgetActivity.doPaypwdSuccess; a wrong or missing pay
		// password (code 40) shows a toast for this option.
		doRequest(request, "xy.vip.set.paypassword");
	}
	public static void doGametool(GametoolModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// Either XinyouBaseFragment or XinyouLoginActivity can take this reply, each through
		// doGametoolSuccess.
		doRequest(request, "get.game.tool.wap");
	}
	public static void doCode(CodeModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "get.spread.code" is the one case where code "0" calls a screen method,
		// doCodeFail, instead of showing the data text as a toast.
		doRequest(request, "get.spread.code");
	}
	public static void doActivityLogin(ActivityLoginModel model){
		StringRequest request = new StringRequest("https://sdk.game-portal.example/api/m/",model);
		// The option "xy.report.user.active" sends success to
		// XinyouLoginActivity.doActivityLoginSuccess.
		doRequest(request, "xy.report.user.active");
	}
	public static void doShiwan(ShiwanModel model){
		// Goes to a separate external host, not the SDK base URL, and uses its own dispatcher
		// because that host answers with status and message fields.
		StringRequest request = new StringRequest("https://service.pceggs.com/TryAD/TryAD_Register.ashx",model);
		doRequestShiwan(request);
	}
	public static void doPayGool(GoolModle model,String url){
		// The URL comes from the caller, but the reply is still read in the standard code format;
		// success goes to XinyouPayGameActivity.doGoolPaySuccess.
		StringRequest request = new StringRequest(url,model);
		doRequest(request, "goolpay");
	}
	/**
	 * Handles requests whose body the request type already parses into a bean. The bean is cast to
	 * BaseResponse; code "1" leads to a typed success handler picked by optionType, and any other
	 * code shows a fixed toast. Codes with no case, such as "32" or "33", show nothing at all.
	 */
	private static void doJsonRequest(JsonAbsRequest request,final String optionType){
		// The listener reads BaseActivity.currentActivity when the callback runs, not when the
		// request is sent, so a reply that arrives after the user has switched screens is handled
		// against the new screen.
		request.setHttpListener(new HttpListener<Object>(true,false,true) {
			@Override
			public void onStart(AbstractRequest request) {
				super.onStart(request);
			}

			@Override
			public void onSuccess(Object responseBodyBean, Response response) {
				// A null bean means nothing could be parsed; one generic toast is shown and no
				// screen handler runs.
				if (responseBodyBean == null){
					Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
				}else {
					BaseResponse baseResponse = (BaseResponse) responseBodyBean;
					// Trace: a login reply with code "1" enters the switch under "login"; one with
					// code "15" skips it and shows the account-exists toast below.
					if (baseResponse.getCode().equals("1")) {
						// 请求正常
						switch (optionType){
							case "game.aspx":
								if (BaseActivity.currentActivity instanceof XinyouSdk) {
									((XinyouSdk) BaseActivity.currentActivity).doGameServerSuccess((GameResponseData) responseBodyBean);
								}
								if (BaseActivity.currentActivity instanceof XinyouRoleActivity) {
									((XinyouRoleActivity) BaseActivity.currentActivity).doGameServerSuccess((GameResponseData) responseBodyBean);
								}
								if (BaseActivity.currentActivity instanceof XinyouPayGameActivity) {
									((XinyouPayGameActivity) BaseActivity.currentActivity).doGameServerSuccess((GameResponseData) responseBodyBean);
								}
								break;
							case "login":
								if (BaseActivity.currentActivity instanceof XinyouSdk) {
									((XinyouSdk) BaseActivity.currentActivity).doLoginSuccess((LoginResponseData) responseBodyBean);
								}
								if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
									((XinyouLoginActivity) BaseActivity.currentActivity).doLoginSuccess((LoginResponseData) responseBodyBean);
								}
								break;
							case "cgpass":
								// The cast target here is UpdatePwdResponse, the same type the
								// code "0" branch below uses to read the message text.
								if(BaseActivity.currentActivity instanceof XinyouBaseFragment){
									((XinyouBaseFragment) BaseActivity.currentActivity).doUpdatePwdSuccess((UpdatePwdResponse)responseBodyBean);
								}
								break;
							// This is the last case, so leaving the switch without a break behaves
							// the same as having one.
							case "resetpass":
								if(BaseActivity.currentActivity instanceof XinyouForgetActivity){
									((XinyouForgetActivity)BaseActivity.currentActivity).doUpdatePwdSuccess((UpdatePwdResponse)responseBodyBean);
								}
						}
					}else {
						switch (baseResponse.getCode()) {
							case "0":
								// Code "0" is only shown for the two password options, using the
								// reply's data as the message; for "login" or "game.aspx" a code
								// "0" reply shows nothing.
								if(optionType.equals("cgpass") || optionType.equals("resetpass")){
									Toast.makeText(BaseActivity.currentActivity, ((UpdatePwdResponse)responseBodyBean).getData(), Toast.LENGTH_SHORT).show();
								}
								break;
							case "2":
								Toast.makeText(BaseActivity.currentActivity, "pid", Toast.LENGTH_SHORT).show();
								break;
							case "3":
								Toast.makeText(BaseActivity.currentActivity, "合作暫停", Toast.LENGTH_SHORT).show();
								break;
							case "4":
								Toast.makeText(BaseActivity.currentActivity, "游戲id異常", Toast.LENGTH_SHORT).show();
								break;
							case "5":
								Toast.makeText(BaseActivity.currentActivity, "游戲服id異常或未到開服時間", Toast.LENGTH_SHORT).show();
								break;
							case "6":
								Toast.makeText(BaseActivity.currentActivity, "用戶id異常", Toast.LENGTH_SHORT).show();
								break;
							case "7":
								Toast.makeText(BaseActivity.currentActivity, "time參數異常", Toast.LENGTH_SHORT).show();
								break;
							case "8":
								// 订单号已存在
								Toast.makeText(BaseActivity.currentActivity, "訂單號已存在", Toast.LENGTH_SHORT).show();
								break;
							case "9":
								// 充值金额出错
								Toast.makeText(BaseActivity.currentActivity, "充值金額異常", Toast.LENGTH_SHORT).show();
								break;
							case "10":
								// 请求方式错误
								Toast.makeText(BaseActivity.currentActivity, "請求類型異常", Toast.LENGTH_SHORT).show();
								break;
							case "11":
								// sign错误
								Toast.makeText(BaseActivity.currentActivity, "sign錯誤", Toast.LENGTH_SHORT).show();
								break;
							case "12":
								// 不在IP白名单
								Toast.makeText(BaseActivity.currentActivity, "ip不在白名單", Toast.LENGTH_SHORT).show();
								break;
							case "13":
								// 支付方式不存在
								Toast.makeText(BaseActivity.currentActivity, "支付方式異常", Toast.LENGTH_SHORT).show();
								break;
							case "14":
								// 游戏注册账号不合法
								Toast.makeText(BaseActivity.currentActivity, "註冊帳號不合法", Toast.LENGTH_SHORT).show();
								break;
							case "15":
								// 游戏账号已经存在
								Toast.makeText(BaseActivity.currentActivity, "帳號已存在", Toast.LENGTH_SHORT).show();
								break;
							case "16":
								// 密码不符合要求
								Toast.makeText(BaseActivity.currentActivity, "密碼不符合要求", Toast.LENGTH_SHORT).show();
								break;
							case "17":
								// 手机号码不正确
								Toast.makeText(BaseActivity.currentActivity, "手機號不正確", Toast.LENGTH_SHORT).show();
								break;
							case "18":
								// 邮箱不正确
								Toast.makeText(BaseActivity.currentActivity, "信箱不正確", Toast.LENGTH_SHORT).show();
								break;
							case "19":
								// 真实姓名错误
								Toast.makeText(BaseActivity.currentActivity, "真實姓名錯誤", Toast.LENGTH_SHORT).show();
								break;
							case "20":
								// 身份证号错误
								Toast.makeText(BaseActivity.currentActivity, "身份證號錯誤", Toast.LENGTH_SHORT).show();
								break;
							case "21":
								// 手机号已被绑定
								Toast.makeText(BaseActivity.currentActivity, "手機號已被綁定", Toast.LENGTH_SHORT).show();
								break;
							case "22":
								// 邮箱已被绑定
								Toast.makeText(BaseActivity.currentActivity, "信箱已被綁定", Toast.LENGTH_SHORT).show();
								break;
							case "23":
								// 账号不存在
								Toast.makeText(BaseActivity.currentActivity, "帳號不存在", Toast.LENGTH_SHORT).show();
								break;
							case "24":
								// 绑定手机号不存在
								Toast.makeText(BaseActivity.currentActivity, "綁定手機號不存在", Toast.LENGTH_SHORT).show();
								break;
							case "25":
								// 绑定邮箱不存在
								Toast.makeText(BaseActivity.currentActivity, "綁定信箱不存在", Toast.LENGTH_SHORT).show();
								break;
							case "26":
								// 登录密码错误
								Toast.makeText(BaseActivity.currentActivity, "登錄密碼錯誤", Toast.LENGTH_SHORT).show();
								break;
							case "27":
								Toast.makeText(BaseActivity.currentActivity, "登錄受限", Toast.LENGTH_SHORT).show();
								break;
							case "28":
								// 保密问题不存在
								Toast.makeText(BaseActivity.currentActivity, "保密問題不存在", Toast.LENGTH_SHORT).show();
								break;
							case "29":
								// 保密答案不存在
								Toast.makeText(BaseActivity.currentActivity, "保密答案不存在", Toast.LENGTH_SHORT).show();
								break;
							case "30":
								// 来源异常
								Toast.makeText(BaseActivity.currentActivity, "來源異常", Toast.LENGTH_SHORT).show();
								break;
							case "31":
								// 验证码错误
								Toast.makeText(BaseActivity.currentActivity, "驗證碼錯誤", Toast.LENGTH_SHORT).show();
								break;
							case "34":
								// 请求超时
								Toast.makeText(BaseActivity.currentActivity, "請求超時", Toast.LENGTH_SHORT).show();
								break;
						}
					}
				}
			}

			@Override
			public void onUploading(AbstractRequest request, long total, long len) {
			}

			// Runs on transport errors such as a timeout or no connection; with retries set to 0,
			// one failed call gives exactly one toast.
			@Override
			public void onFailure(HttpException e, Response response) {
				super.onFailure(e, response);
				Toast.makeText(BaseActivity.currentActivity, "請求發生異常：網絡連接失敗", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEnd(Response response) {
			}
		});
		// Queues the request and returns at once; all screen updates happen later in the listener
		// callbacks.
		liteHttp.executeAsync(request);

	}
	/**
	 * Reads the bean as PayResponse, which carries a boolean success flag and a message instead of
	 * a numeric code.
	 */
	private static void doPayJsonRequest(JsonAbsRequest request,final String optionType){
		request.setHttpListener(new HttpListener<Object>(true,false,true) {
			@Override
			public void onStart(AbstractRequest request) {
				super.onStart(request);
			}

			@Override
			public void onSuccess(Object responseBodyBean, Response response) {
				if (responseBodyBean == null){
					Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
				}else {
					PayResponse baseResponse = (PayResponse) responseBodyBean;
					// When the success flag is false, the server's own message text is the toast,
					// so no local table of codes is used here.
					if (baseResponse.getSuccess()) {
						// 请求正常
						switch (optionType){
							case "login":
								break;

						}
					}else {
						Toast.makeText(BaseActivity.currentActivity, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onUploading(AbstractRequest request, long total, long len) {
			}

			@Override
			public void onFailure(HttpException e, Response response) {
				super.onFailure(e, response);
				Toast.makeText(BaseActivity.currentActivity, "請求發生異常：網絡連接失敗", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEnd(Response response) {
			}
		});
		// Sent in the same asynchronous way as the other dispatchers, through the shared client.
		liteHttp.executeAsync(request);

	}
	/**
	 * Forces POST and attaches the multipart body before sending, so this request does not rely on
	 * the client's default method.
	 */
	private static void doMultipartRequest(StringRequest request,final String optionType,MultipartBody body){
		request.setMethod(HttpMethods.Post).setHttpBody(body).setHttpListener(new HttpListener<Object>(true,false,true) {
			@Override
			public void onStart(AbstractRequest request) {
				super.onStart(request);
			}

			@Override
			public void onSuccess(Object responseBodyBean, Response response) {
				if (responseBodyBean == null){
					Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
				}else {
					try {
						// For a StringRequest the bean is the raw body text, so toString gives
						// back the JSON that is parsed here.
						JSONObject object = new JSONObject(responseBodyBean.toString());
						// A reply without an IsSuccess key throws JSONException, which is caught
						// below; such a reply produces no toast and no callback.
						String code = object.getString("IsSuccess");
						if (code.equals("true")) {
							// 请求正常
							switch (optionType){
								case "login":
									break;

							}
						}else {
							switch (optionType){
								case "login":
									break;

							}
						}
					} catch (JSONException e) {
						// Parse errors are only printed to the log; the user sees nothing for a
						// body that is not valid JSON.
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onUploading(AbstractRequest request, long total, long len) {
			}

			@Override
			public void onFailure(HttpException e, Response response) {
				super.onFailure(e, response);
				Toast.makeText(BaseActivity.currentActivity, "請求發生異常：網絡連接失敗", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEnd(Response response) {
			}
		});
		liteHttp.executeAsync(request);

	}
	/**
	 * The main dispatcher for plain string replies. It parses the text, compares the code field
	 * with "1" and calls a screen handler chosen by optionType, passing the raw text on instead of
	 * the parsed object. Other codes map to fixed toasts, with special handling for codes 0 and
	 * 40.
	 */
	private static void doRequest(StringRequest request,final String optionType){
		request.setHttpListener(new HttpListener<Object>(true,false,true) {
			@Override
			public void onStart(AbstractRequest request) {
				super.onStart(request);
			}

			@Override
			public void onSuccess(Object responseBodyBean, Response response) {
				// A null body shows the generic no-data toast; an empty but non-null body reaches
				// the parser and fails there.
				if (responseBodyBean == null){
					Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
				}else {
					try {
						// Each handler below receives responseBodyBean, the unparsed text, so a
						// handler that needs fields must parse it again.
						JSONObject object = new JSONObject(responseBodyBean.toString());
						// Android's getString coerces a numeric code such as 1 into "1", so
						// numeric and string codes compare alike; a missing code key throws and is
						// caught.
						String code = object.getString("code");
						if (code.equals("1")) {
							// 请求正常
							switch (optionType){
								case "reg":
								if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
									((XinyouLoginActivity) BaseActivity.currentActivity).doRegSuccess(responseBodyBean);
								}
									break;
								case "thirdlogin":
								if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {

								}
									break;
								case "fcm":
								if(BaseActivity.currentActivity instanceof XinyouBaseFragment) {
									((XinyouBaseFragment) BaseActivity.currentActivity).doRenzhengSuccess(responseBodyBean);
								}
									break;
								case "lock":
								if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
									((XinyouLoginActivity) BaseActivity.currentActivity).doLockSuccess(responseBodyBean);
								}
									break;
								case "getfcm":
								if(BaseActivity.currentActivity instanceof XinyouBaseFragment) {
									((XinyouBaseFragment) BaseActivity.currentActivity).doRenzhengGetSuccess(responseBodyBean);
								}
									break;
								case "updaterole":
								if(BaseActivity.currentActivity instanceof XinyouRoleActivity) {
									((XinyouRoleActivity) BaseActivity.currentActivity).doRoleSuccess(responseBodyBean);
								}
									break;
								case "xy.vip.query.user":
								if(BaseActivity.currentActivity instanceof XinyouBaseFragment) {
									((XinyouBaseFragment) BaseActivity.currentActivity).doUserInfoSuccess(responseBodyBean);
								}
								if(BaseActivity.currentActivity instanceof XinyouForgetActivity) {
									((XinyouForgetActivity) BaseActivity.currentActivity).doUserInfoSuccess(responseBodyBean);
								}
									break;
								case "card":
								if(BaseActivity.currentActivity instanceof XinyouBaseFragment) {
									((XinyouBaseFragment) BaseActivity.currentActivity).doGetGiftSuccess(responseBodyBean);
								}
									break;
								case "giftlist":
								if(BaseActivity.currentActivity instanceof XinyouBaseFragment) {
									((XinyouBaseFragment) BaseActivity.currentActivity).doGiftListSuccess(responseBodyBean);
								}
									break;
								case "played":
								if(BaseActivity.currentActivity instanceof XinyouBaseFragment) {
									((XinyouBaseFragment) BaseActivity.currentActivity).doPlaySuccess(responseBodyBean);
								}
									break;
								case "xy.get.config":
								if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
									((XinyouLoginActivity) BaseActivity.currentActivity).doUserxieyiSuccess(responseBodyBean);
								}
									break;
								case "pay":
								if(BaseActivity.currentActivity instanceof XinyouPayGameActivity) {
									((XinyouPayGameActivity) BaseActivity.currentActivity).doPaySuccess(responseBodyBean);
								}
									break;
								case "send":
								if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
									((XinyouLoginActivity) BaseActivity.currentActivity).doSendSuccess(responseBodyBean);
								}
								if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
									((XinyouMibaoActivity) BaseActivity.currentActivity).doSendSuccess(responseBodyBean);
								}
								if(BaseActivity.currentActivity instanceof XinyouForgetActivity) {
									((XinyouForgetActivity) BaseActivity.currentActivity).doSendSuccess(responseBodyBean);
								}
									break;
								case "bind":
									if(BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doRenzhengBindSuccess(responseBodyBean);
									}
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doBindSuccess(responseBodyBean);
									}
									if(BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doBindSuccess(responseBodyBean);
									}
									break;
								case "bindsecret":
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doBindsecretSuccess(responseBodyBean);
									}
									break;
								case "resetsecret":
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doResetsecretSuccess(responseBodyBean);
									}
									break;
								case "bindmail":
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doBindmailSuccess(responseBodyBean);
									}
									break;
								case "resetmail":
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doResetmailSuccess(responseBodyBean);
									}
									break;
								case "bindphone":
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doBindphoneSuccess(responseBodyBean);
									}
									break;
								case "resetphone":
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doResetphoneSuccess(responseBodyBean);
									}
									break;
								case "verifysecret":
									if(BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doVerifysecretSuccess(responseBodyBean);
									}
									break;
								case "mailcode":
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doMailcodeSuccess(responseBodyBean);
									}
									if(BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doMailcodeSuccess(responseBodyBean);
									}
									break;
								case "msccode":
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doMsccodeSuccess(responseBodyBean);
									}
									if(BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doMsccodeSuccess(responseBodyBean);
									}
									break;
								case "verifymail":
									if(BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doVerifymailSuccess(responseBodyBean);
									}
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doVerifymailSuccess(responseBodyBean);
									}
									break;
								case "verifyphone":
									if(BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doVerifyphoneSuccess(responseBodyBean);
									}
									if(BaseActivity.currentActivity instanceof XinyouMibaoActivity) {
										((XinyouMibaoActivity) BaseActivity.currentActivity).doVerifyphoneSuccess(responseBodyBean);
									}
									break;
								case "xy.vip.query.paypassword":
									if(BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doSelectPaypwdSuccess(responseBodyBean);
									}
									break;
								case "xy.vip.set.paypassword":
									if(BaseActivity.currentActivity instanceof XinyouForgetActivity) {
										((XinyouForgetActivity) BaseActivity.currentActivity).doPaypwdSuccess(responseBodyBean);
									}
									break;
								case "get.game.tool.wap":
									if(BaseActivity.currentActivity instanceof XinyouBaseFragment) {
										((XinyouBaseFragment) BaseActivity.currentActivity).doGametoolSuccess(responseBodyBean);
									}
									if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doGametoolSuccess(responseBodyBean);
									}
									break;
								case "get.spread.code":
									if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doCodeSuccess(responseBodyBean);
									}
									break;
								case "xy.report.user.active":
									if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
										((XinyouLoginActivity) BaseActivity.currentActivity).doActivityLoginSuccess(responseBodyBean);
									}
									break;
								case "goolpay":
									if(BaseActivity.currentActivity instanceof XinyouPayGameActivity) {
										((XinyouPayGameActivity) BaseActivity.currentActivity).doGoolPaySuccess(responseBodyBean);
									}
									break;

							}
						}else {
							// Codes 35 to 44 appear only in this error table, not in
							// doJsonRequest's, so the same code can show a toast here and nothing
							// on the JSON path.
							switch (code){
								case "0":
									// For the spread-code request, code "0" goes to doCodeFail
									// when the login screen is current, and the return skips the
									// toast even when it is not.
									if(optionType.equals("get.spread.code")){
										if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
											((XinyouLoginActivity) BaseActivity.currentActivity).doCodeFail(responseBodyBean);
										}
										return;
									}
									// Every other option shows the server's data field as the
									// message; if data is missing, getString throws, the exception
									// is caught, and nothing is shown.
									Toast.makeText(BaseActivity.currentActivity, object.getString("data"), Toast.LENGTH_SHORT).show();
									break;
								case "2":
									Toast.makeText(BaseActivity.currentActivity, "pid異常", Toast.LENGTH_SHORT).show();
									break;
								case "3":
									Toast.makeText(BaseActivity.currentActivity, "合作暫停", Toast.LENGTH_SHORT).show();
									break;
								case "4":
									Toast.makeText(BaseActivity.currentActivity, "游戲id異常", Toast.LENGTH_SHORT).show();
									break;
								case "5":
									Toast.makeText(BaseActivity.currentActivity, "游戲服id異常或未到開服時間", Toast.LENGTH_SHORT).show();
									break;
								case "6":
									Toast.makeText(BaseActivity.currentActivity, "用戶id異常", Toast.LENGTH_SHORT).show();
									break;
								case "7":
									Toast.makeText(BaseActivity.currentActivity, "time參數異常", Toast.LENGTH_SHORT).show();
									break;
								case "8":
									// 订单号已存在
									Toast.makeText(BaseActivity.currentActivity, "訂單號已存在", Toast.LENGTH_SHORT).show();
									break;
								case "9":
									// 充值金额出错
									Toast.makeText(BaseActivity.currentActivity, "充值金額異常", Toast.LENGTH_SHORT).show();
									break;
								case "10":
									// 请求方式错误
									Toast.makeText(BaseActivity.currentActivity, "請求類型異常", Toast.LENGTH_SHORT).show();
									break;
								case "11":
									// sign错误
									Toast.makeText(BaseActivity.currentActivity, "sign錯誤", Toast.LENGTH_SHORT).show();
									break;
								case "12":
									// 不在IP白名单
									Toast.makeText(BaseActivity.currentActivity, "ip不在白名單", Toast.LENGTH_SHORT).show();
									break;
								case "13":
									// 支付方式不存在
									Toast.makeText(BaseActivity.currentActivity, "支付方式異常", Toast.LENGTH_SHORT).show();
									break;
								case "14":
									// 游戏注册账号不合法
									Toast.makeText(BaseActivity.currentActivity, "註冊帳號不合法", Toast.LENGTH_SHORT).show();
									break;
								case "15":
									// 游戏账号已经存在
									Toast.makeText(BaseActivity.currentActivity, "帳號已存在", Toast.LENGTH_SHORT).show();
									break;
								case "16":
									// 密码不符合要求
									Toast.makeText(BaseActivity.currentActivity, "密碼不符合要求", Toast.LENGTH_SHORT).show();
									break;
								case "17":
									// 手机号码不正确
									Toast.makeText(BaseActivity.currentActivity, "手機號不正確", Toast.LENGTH_SHORT).show();
									break;
								case "18":
									// 邮箱不正确
									Toast.makeText(BaseActivity.currentActivity, "信箱不正確", Toast.LENGTH_SHORT).show();
									break;
								case "19":
									// 真实姓名错误
									Toast.makeText(BaseActivity.currentActivity, "真實姓名錯誤", Toast.LENGTH_SHORT).show();
									break;
								case "20":
									// 身份证号错误
									Toast.makeText(BaseActivity.currentActivity, "身份證號錯誤", Toast.LENGTH_SHORT).show();
									break;
								case "21":
									// 手机号已被绑定
									Toast.makeText(BaseActivity.currentActivity, "手機號已被綁定", Toast.LENGTH_SHORT).show();
									break;
								case "22":
									// 邮箱已被绑定
									Toast.makeText(BaseActivity.currentActivity, "信箱已被綁定", Toast.LENGTH_SHORT).show();
									break;
								case "23":
									// 账号不存在
									Toast.makeText(BaseActivity.currentActivity, "帳號不存在", Toast.LENGTH_SHORT).show();
									break;
								case "24":
									// 绑定手机号不存在
									Toast.makeText(BaseActivity.currentActivity, "綁定手機號不存在", Toast.LENGTH_SHORT).show();
									break;
								case "25":
									// 绑定邮箱不存在
									Toast.makeText(BaseActivity.currentActivity, "綁定信箱不存在", Toast.LENGTH_SHORT).show();
									break;
								case "26":
									// 登录密码错误
									Toast.makeText(BaseActivity.currentActivity, "登錄密碼錯誤", Toast.LENGTH_SHORT).show();
									break;
								case "27":
									Toast.makeText(BaseActivity.currentActivity, "登錄受限", Toast.LENGTH_SHORT).show();
									break;
								case "28":
									// 保密问题不存在
									Toast.makeText(BaseActivity.currentActivity, "保密問題不存在", Toast.LENGTH_SHORT).show();
									break;
								case "29":
									// 保密答案不存在
									Toast.makeText(BaseActivity.currentActivity, "保密答案不存在", Toast.LENGTH_SHORT).show();
									break;
								case "30":
									// 来源异常
									Toast.makeText(BaseActivity.currentActivity, "來源異常", Toast.LENGTH_SHORT).show();
									break;
								case "31":
									// 验证码错误
									Toast.makeText(BaseActivity.currentActivity, "驗證碼錯誤", Toast.LENGTH_SHORT).show();
									break;
								case "34":
									// 请求超时
									Toast.makeText(BaseActivity.currentActivity, "請求超時", Toast.LENGTH_SHORT).show();
									break;
								case "35":
									// 平臺幣數量異常
									Toast.makeText(BaseActivity.currentActivity, "平臺幣數量異常", Toast.LENGTH_SHORT).show();
									break;
								case "36":
									// 禮物編號異常或者禮物不存在
									Toast.makeText(BaseActivity.currentActivity, "禮物編號異常或者禮物不存在", Toast.LENGTH_SHORT).show();
									break;
								case "37":
									// 禮物已領取完
									Toast.makeText(BaseActivity.currentActivity, "禮物已領取完", Toast.LENGTH_SHORT).show();
									break;
								case "38":
									// 優惠券碼錯誤
									Toast.makeText(BaseActivity.currentActivity, "優惠券碼錯誤", Toast.LENGTH_SHORT).show();
									break;
								case "39":
									// vip等級不滿足要求
									Toast.makeText(BaseActivity.currentActivity, "vip等級不滿足要求", Toast.LENGTH_SHORT).show();
									break;
								case "40":
									// 支付密碼未設置或錯誤
									if(optionType.equals("xy.vip.query.paypassword")){
										return;
									}
									Toast.makeText(BaseActivity.currentActivity, "支付密碼未設置或錯誤", Toast.LENGTH_SHORT).show();
									break;
								case "41":
									// 積分不足，扣除失敗
									Toast.makeText(BaseActivity.currentActivity, "積分不足，扣除失敗", Toast.LENGTH_SHORT).show();
									break;
								case "42":
									// 游戲接口不存在或異常
									Toast.makeText(BaseActivity.currentActivity, "游戲接口不存在或異常", Toast.LENGTH_SHORT).show();
									break;
								case "43":
									// 未登錄站點
									Toast.makeText(BaseActivity.currentActivity, "未登錄站點", Toast.LENGTH_SHORT).show();
									break;
								case "44":
									// 沒有此操作的權限
									Toast.makeText(BaseActivity.currentActivity, "沒有此操作的權限", Toast.LENGTH_SHORT).show();
									break;

							}
						}
					} catch (JSONException e) {
						// A reply that is not JSON, or that lacks a field read above, ends here
						// with only a stack trace and nothing shown to the user.
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onUploading(AbstractRequest request, long total, long len) {
			}

			@Override
			public void onFailure(HttpException e, Response response) {
				super.onFailure(e, response);
				// Same single network-failure toast as the other dispatchers; the screen that sent
				// the request gets no callback on failure.
				Toast.makeText(BaseActivity.currentActivity, "請求發生異常：網絡連接失敗", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEnd(Response response) {
			}
		});
		// Asynchronous send; the listener's callbacks perform all screen routing after this method
		// has returned.
		liteHttp.executeAsync(request);

	}

	/**
	 * Dispatcher for the external host's reply format. Success is status "0" here, unlike code "1"
	 * everywhere else, and it is routed only to XinyouLoginActivity.doShiwanSuccess.
	 */
	private static void doRequestShiwan(StringRequest request){
		request.setHttpListener(new HttpListener<Object>(true,false,true) {
			@Override
			public void onStart(AbstractRequest request) {
				super.onStart(request);
			}

			@Override
			public void onSuccess(Object responseBodyBean, Response response) {
				if (responseBodyBean == null){
					Toast.makeText(BaseActivity.currentActivity, "請求發生異常：服務器未返回數據", Toast.LENGTH_SHORT).show();
				}else {
					try {
						JSONObject object = new JSONObject(responseBodyBean.toString());
						// A missing status key throws JSONException, which is caught below, so
						// such a reply neither calls the screen nor shows a toast.
						String code = object.getString("status");
						if (code.equals("0")) {
							// 请求正常
							if(BaseActivity.currentActivity instanceof XinyouLoginActivity) {
								((XinyouLoginActivity) BaseActivity.currentActivity).doShiwanSuccess(responseBodyBean);
							}
						}else {
							// On a non-zero status, the host's own message field is shown as the
							// toast; there is no local table of codes for this host.
							Toast.makeText(BaseActivity.currentActivity, object.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onUploading(AbstractRequest request, long total, long len) {
			}

			@Override
			public void onFailure(HttpException e, Response response) {
				super.onFailure(e, response);
				Toast.makeText(BaseActivity.currentActivity, "請求發生異常：網絡連接失敗", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onEnd(Response response) {
			}
		});
		// Uses the same shared client and timeouts as the SDK calls, even though it goes to a
		// different host.
		liteHttp.executeAsync(request);

	}
}
