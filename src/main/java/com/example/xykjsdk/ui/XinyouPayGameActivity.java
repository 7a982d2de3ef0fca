/*
 * Runs an in-app payment screen that either shows a server-supplied web payment page or drives a
 * Google Play purchase through IabHelper. initView first registers the purchase listeners with
 * jianting and sends an initgame request. doGameServerSuccess then stores the game and server ids
 * and calls doget, which creates an order. The order reply, or the same JSON passed from page
 * script to GoogleIpa, fills the shared order fields and calls chushihua. That chain runs setup,
 * inventory query, consume-or-buy, a notify POST to notifyurl, then finish. Every exit path starts
 * XinyouBallsActivity with ontype "1" and reports a callback code to XinyouManagerListener.
 */
package com.example.xykjsdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.xykjsdk.BaseActivity;
import com.example.xykjsdk.MResource;
import com.example.xykjsdk.TimeUtil;
import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.XinyouManagerListener;
import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.util.Codee;
import com.example.xykjsdk.util.MD5Tools;
import com.example.xykjsdk.util.PreferenceUtil;
import com.example.xykjsdk.util.ValueUtil;
import com.example.xykjsdk.view.XinyouMyDialog;
import com.google.android.trivialdrive.util.IabHelper;
import com.google.android.trivialdrive.util.IabResult;
import com.google.android.trivialdrive.util.Inventory;
import com.google.android.trivialdrive.util.Purchase;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class XinyouPayGameActivity extends BaseActivity {

	private Button sdk_pay_btnfail;
	private Button sdk_pay_btnreturn;
	/**
	 * Order fields below are filled from the order-create reply or the page's JSON and are read
	 * later by doPaySucc when notifying the server.
	 */
	private String method_code="";
	private String token="";
	private String amount="";
	private String productid = "";
	private String curcode = "";
	private ImageView sdk_ima_payload;
	private ImageView sdk_ima_paysucess;
	private ImageView sdk_ima_payexit;
	private WebView web;
	private String pid;
	private String gid;
	private String sid;
	private String uid;
	private String uname;
	private Handler handler = new Handler();
	private RelativeLayout sdk_rela_pay;
	private RelativeLayout sdk_pay_rlpay;
	private XinyouMyDialog myDialog;
	private ImageView sdk_txt_exit;
	private int countpay = 0;
	/**
	 * Built by the no-argument constructor on the thread that creates the activity, so messages
	 * sent from the short-lived threads below still change view visibility on that thread: what 1
	 * hides the loading image and what 2 shows the success image.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					sdk_ima_payload.setVisibility(View.GONE);
					break;
				case 2:
					sdk_ima_paysucess.setVisibility(View.VISIBLE);
					break;
			}
		}
	};
	private LinearLayout sdk_pay_llfail;
	private String sname;
	private String gname;
	private String money;
	private String other;
	/**
	 * Static, so the SKU is shared by every instance of this activity; both the inventory check
	 * and the purchase flow read it.
	 */
	static String purchaseId = "";
	/**
	 * Filled from the same "token" key as token; chushihua hands it to IabHelper as the billing
	 * public key, so it must be set before chushihua runs.
	 */
	private String base64EncodedPublicKey = "";
	private String mDeveloperPayload = "";

	// 谷歌支付工具类
	IabHelper mHelper;

	/**
	 * Target of the POST in doPaySucc; while it is still empty no notification can reach a server.
	 */
	private String notifyurl = "";
	/**
	 * Sets currentActivity before initView so that code reaching the activity through that field
	 * sees this instance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "xykjsdk_activity_pay"));
		currentActivity = this;
		initView();
	}

	/**
	 * Binds views, reads the launch extras and starts the server chain; jianting runs before any
	 * network call so the purchase and consume listeners exist before a purchase can be launched.
	 */
	private void initView() {
		sdk_rela_pay = (RelativeLayout) findViewById(MResource.getIdByName(this,
				"id", "sdk_rela_pay"));
		// Tapping the outer layout leaves the payment screen: it restarts XinyouBallsActivity with
		// ontype "1", reports CallBack_PayExit and finishes.
		sdk_rela_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), XinyouBallsActivity.class);
				intent.putExtra("ontype", "1");
				startService(intent);
				XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
				XinyouPayGameActivity.this.finish();
			}
		});
		sdk_ima_payload = (ImageView) findViewById(MResource.getIdByName(this,"id", "sdk_ima_payload"));
		sdk_ima_paysucess = (ImageView) findViewById(MResource.getIdByName(this,"id", "sdk_ima_paysucess"));
		sdk_ima_payexit = (ImageView) findViewById(MResource.getIdByName(this,"id", "sdk_ima_payexit"));
		web = (WebView) findViewById(MResource.getIdByName(this, "id", "web"));
		// The loading image stays visible until a successful order reply sends message 1 to
		// mHandler.
		sdk_ima_payload.setVisibility(View.VISIBLE);
		jianting();
		Intent intent = getIntent();
		pid = intent.getStringExtra("pid");
		String gameId = intent.getStringExtra("gid");
		String serverId = intent.getStringExtra("sid");
		money = intent.getStringExtra("money");
		other = intent.getStringExtra("other");
		productid = intent.getStringExtra("productid");
		curcode = intent.getStringExtra("curcode");
		// The initgame request signs the fixed pid, twice, the timestamp and the type joined by
		// "#", then MD5; the caller's pid goes in as unid and the gid and sid extras travel as
		// sent.
		String timer = TimeUtil.getNowTimeStamp();
		GameModel model = new GameModel();
		model.setPid("70444999");
		model.setUnid(pid);
		model.setType("initgame");
		model.setGid(gameId);
		model.setSid(serverId);
		model.setTime(timer);
		model.setSign(MD5Tools.MD5("70444999#70444999#" + timer + "#" + "initgame"));
		HttpService.doGame(model);

		// uid and uname come from saved preferences rather than the intent; doget sends uid as is,
		// even when it is empty.
		uname = PreferenceUtil.getString(XinyouPayGameActivity.this, "uname");
		uid = PreferenceUtil.getString(XinyouPayGameActivity.this, "uid");
		sdk_pay_rlpay = (RelativeLayout) findViewById(MResource.getIdByName(this, "id", "sdk_pay_rlpay"));
		sdk_pay_llfail = (LinearLayout) findViewById(MResource.getIdByName(this, "id", "sdk_pay_llfail"));
		sdk_pay_btnfail = (Button) findViewById(MResource.getIdByName(this, "id", "sdk_pay_btnfail"));
		// Unlike the other exit controls, the failure button reports CallBack_PayFail.
		sdk_pay_btnfail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), XinyouBallsActivity.class);
				intent.putExtra("ontype", "1");
				startService(intent);
				XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayFail);
				finish();
			}
		});
		sdk_pay_btnreturn = (Button) findViewById(MResource.getIdByName(this, "id", "sdk_pay_btnreturn"));
		sdk_pay_btnreturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), XinyouBallsActivity.class);
				intent.putExtra("ontype", "1");
				startService(intent);
				XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
				finish();
			}
		});
		sdk_txt_exit = (ImageView) findViewById(MResource.getIdByName(this, "id", "sdk_txt_exit"));
		sdk_txt_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), XinyouBallsActivity.class);
				intent.putExtra("ontype", "1");
				startService(intent);
				XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
				finish();
			}
		});
	}
	/**
	 * Takes the game and server ids and names from the initgame reply data and then creates the
	 * order; doget depends on gid and sid being set here first.
	 */
	public void doGameServerSuccess(GameResponseData response){
		gid = response.getData().getGid();
		sid = response.getData().getSid();
		gname = response.getData().getGname();
		sname = response.getData().getSname();
		doget();
	}
	/**
	 * Expects JSON whose "data" string is a payment URL; if parsing fails no page is loaded, but
	 * the chrome client below is still installed.
	 */
	public void doPaySuccess(Object object) {
		// 从服务端获取支付链接
		String payUrl = "";
		try {
			JSONObject json = new JSONObject(object.toString());
			payUrl = json.getString("data");
			web.getSettings().setJavaScriptEnabled(true);
			web.loadUrl(payUrl);
			// Exposes this activity to page script as "android", so the page can call PayExit,
			// jspay and GoogleIpa.
			web.addJavascriptInterface(XinyouPayGameActivity.this, "android");
			web.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 空链接不处理
					if (url == null)
						return false;
					// Settings and the script bridge are applied again on every navigation the
					// page starts.
					try {
						web.getSettings().setJavaScriptEnabled(true);
						web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
						web.getSettings().setDomStorageEnabled(true);
						web.addJavascriptInterface(XinyouPayGameActivity.this, "android");
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							web.getSettings().setMediaPlaybackRequiresUserGesture(false);
						}
						//外部协议链接交给系统打开
						if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
							// If no app handles the scheme, startActivity throws, the catch
							// returns false and the WebView tries to load the URL itself.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							return true;
						}
					} catch (Exception e) {
						return false;
					}
					// Any other URL is loaded in the same WebView; returning true stops the system
					// from opening a browser.
					view.loadUrl(url);
					return true;
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Page alerts become native dialogs; the page's script waits until the JsResult is
		// confirmed.
		web.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(XinyouPayGameActivity.this);
				b.setTitle("Alert");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				// The dialog cannot be dismissed by back or an outside tap, so OK is the only way
				// confirm is called.
				b.setCancelable(false);
				b.create().show();
				return true;
			}
		});
	}
	/**
	 * Called from page script when the web payment ends; it finishes the activity and reports
	 * CallBack_PaySuccess, not PayExit.
	 */
	@JavascriptInterface
	public void PayExit() {
		Intent intent = new Intent(getApplication(), XinyouBallsActivity.class);
		intent.putExtra("ontype", "1");
		startService(intent);
		XinyouPayGameActivity.this.finish();
		XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PaySuccess);
	}
	/**
	 * Checks the order fields in a fixed order, toasts the first empty one and returns false;
	 * money "0.5" parses to 0.5, which is below 1 and is refused, while text that is not a number
	 * makes parseDouble throw NumberFormatException.
	 */
	private Boolean checkPay() {
		if (ValueUtil.isStrEmpty(pid)) {
			Toast.makeText(this, "Pid為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(gid)) {
			Toast.makeText(this, "Gid為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(sid)) {
			Toast.makeText(this, "Sid為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(uid)) {
			Toast.makeText(this, "Uid為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(uname)) {
			Toast.makeText(this, "帳號為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(other)) {
			Toast.makeText(this, "訂單號為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ValueUtil.isStrEmpty(money)) {
			Toast.makeText(this, "支付金額為空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (Double.parseDouble(money) < 1) {
			Toast.makeText(this, "充值金額必須大於1元", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Back does not close the screen at once; it shows a two-button dialog and returns true so the
	 * key is consumed, while other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			myDialog = new XinyouMyDialog(this, MResource.getIdByName(getApplication(), "style", "dialogstyle"));
			myDialog.setTitle("溫馨提示");
			myDialog.setMessage("確認退出  返回游戲");
			// "繼續充值" only closes the dialog and leaves the payment screen open.
			myDialog.setYesOnclickListener("繼續充值", new XinyouMyDialog.onYesOnclickListener() {
				@Override
				public void onYesOnclick() {
					myDialog.dismiss();
				}
			});
			// "確認退出" closes the dialog, finishes, restarts XinyouBallsActivity and reports
			// CallBack_PayExit.
			myDialog.setNoOnclickListener("確認退出", new XinyouMyDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					myDialog.dismiss();
					XinyouPayGameActivity.this.finish();
					Intent intent = new Intent(getApplication(), XinyouBallsActivity.class);
					intent.putExtra("ontype", "1");
					startService(intent);
					XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
				}
			});
			myDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();

	}

	// 退出支付页面接入的js
	@JavascriptInterface
	public void jspay(String str) {
		Log.e("退出js回调", str);
	}

	/**
	 * Creates a Google Play order with a GET whose method_code is "googleipa" and curcode "TWD";
	 * the curcode extra read in initView is not sent.
	 */
	public void doget() {
		Log.e("====","doget");
		String timer = TimeUtil.getNowTimeStamp();
	// The signature hashes the fixed pid twice, the timestamp and the request type joined by "#";
	// other, money, productid and the ids are sent but do not enter it.
	String sign = MD5Tools.MD5("70444999#70444999#" + timer + "#xy.pay.order.create");
		Log.e("====","https://gm.game.example/api/m/?type=xy.pay.order.create&gid="+gid+"&uid="+uid+"&sid="+sid+"&method_code=googleipa&curcode=TWD&other="+other+"&money="+money+"&productid="+productid+"&pid=70444999&time="+timer+"&sign="+sign);
		OkHttpUtils
				.get()
				.url("https://gm.game.example/api/m/")
				.addParams("type","xy.pay.order.create")
				.addParams("gid",gid)
				.addParams("uid",uid)
				.addParams("sid",sid)
				.addParams("method_code","googleipa")
				.addParams("other",other)
				.addParams("money",money)
				.addParams("curcode","TWD")
				.addParams("productid",productid)
				.addParams("pid","70444999")
				.addParams("time",timer)
				.addParams("sign",sign)
				.build()
				.execute(new StringCallback() {
					// A network error is ignored, so the loading image stays and no purchase
					// starts.
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("====",response);
						try {
							final JSONObject json = new JSONObject(response);
							// Only code "1" continues to billing; any other code and the whole
							// reply go to Codee.Code.
							if (("1").equals(json.getString("code"))) {
								if (json.length() > 0) {
									JSONObject json1 = json.getJSONObject("data");
									notifyurl = json1.getString("notifyurl");
									Log.e("====notifyurl", notifyurl);
									mDeveloperPayload = json1.getString("out_trade_no");
									Log.e("====mDeveloperPayload", mDeveloperPayload);
									// The "token" value becomes both the billing public key and
									// the token sent back in the notify POST.
									base64EncodedPublicKey = json1.getString("token");
									Log.e("====base64E", base64EncodedPublicKey);
									purchaseId = json1.getString("goodsid");
									Log.e("====purchaseId", purchaseId);
									method_code = json1.getString("method_code");
									Log.e("====method_code", method_code);
									token = json1.getString("token");
									Log.e("====token", token);
									amount = json1.getString("amount");
									Log.e("====amount", amount);
									// Message 1 reaches mHandler about 10 ms later and hides the
									// loading image on the handler's thread.
									new Thread(new Runnable() {
										@Override
										public void run() {
											mHandler.sendEmptyMessageDelayed(1, 10);
										}
									}).start();
									// Billing setup runs only after every order field above is
									// stored, because the inventory check and purchase read
									// purchaseId and the key.
									chushihua();
								}
							}else{
								Codee.Code(json.getString("code"),json);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
	}
	/**
	 * Entry point for page script that supplies the order JSON itself, with the same keys as the
	 * data object of the order-create reply.
	 */
	@JavascriptInterface
	public void GoogleIpa(String orderData) {
		Log.e("登录js谷歌回调", orderData);
		initGoog(orderData);
	}
    /**
     * Same parsing as doget's success branch; a missing key throws JSONException, which is only
     * printed, and chushihua is not reached.
     */
    private void initGoog(String orderData) {
		Log.e("登录js谷歌回调1", orderData);
		try {
			Log.e("登录js谷歌回调2", orderData);
			final JSONObject json = new JSONObject(orderData);
			Log.e("登录js谷歌回调3", json.toString());
			if (json.length() > 0) {
				Log.e("登录js谷歌回调4", orderData);
				notifyurl = json.getString("notifyurl");
				Log.e("====notifyurl", notifyurl);
				mDeveloperPayload = json.getString("out_trade_no");
				Log.e("====mDeveloperPayload", mDeveloperPayload);
				base64EncodedPublicKey = json.getString("token");
				Log.e("====base64E", base64EncodedPublicKey);
				purchaseId = json.getString("goodsid");
				Log.e("====purchaseId", purchaseId);
				method_code = json.getString("method_code");
				Log.e("====method_code", method_code);
				token = json.getString("token");
				Log.e("====token", token);
				amount = json.getString("amount");
				Log.e("====amount", amount);
				new Thread(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessageDelayed(1, 10);
					}
				}).start();
				chushihua();
			}
		}catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	private void GoolPay() {
		// 初始化谷歌支付
		chushihua();
	}
	/**
	 * Reports a finished purchase to notifyurl; originalJson and signature must already hold the
	 * purchase data, which the purchase listener stores just before calling this.
	 */
	public void doPaySucc( ) {
		Log.e("通知服务端","谷歌支付完成通知服务端");
		// The nonce is a whole number from 1 to 10: Math.random() of 0.37 gives 4.7 after scaling
		// and adding 1, and the cast makes it 4.
		String nonce_str = ""+(int)(Math.random()*10+1);
		final String timer = TimeUtil.getNowTimeStamp();
		// The sign is MD5 taken twice over out_trade_no, amount, method_code, signature,
		// originalJson, token, nonce and time joined by "#"; the reply is only logged.
		OkHttpUtils
				.post()
				.url(notifyurl)
				.addParams("out_trade_no",mDeveloperPayload)
				.addParams("total_amount",amount)
				.addParams("nonce_str",nonce_str)
				.addParams("time",timer)
				.addParams("sign",MD5Tools.MD5(MD5Tools.MD5(mDeveloperPayload+"#"+amount+"#"+method_code+"#"+signature+"#"+originalJson+"#"+token+"#"+nonce_str+"#"+timer)))
				.addParams("originalJson",originalJson)
				.addParams("signature",signature)
				.addParams("method_code",method_code)
				.addParams("token",token)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}
					@Override
					public void onResponse(String response, int id) {
						Log.e("====res",response);
					}
				});
	}
	/**
	 * Purchase receipt JSON and its signature, copied from the completed Purchase.
	 */
	String originalJson = "";
	String signature= "";

	/**
	 * Only checks that the value parses as JSON and logs it; the parsed object is discarded.
	 */
	public void doGoolPaySuccess(Object str) {
		Log.e("====data", str.toString());
		try {
			new JSONObject(str.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Set once billing setup succeeds; chaxun and chacun2 query only when it is true.
	 */
	boolean isConnect = false;
	/**
	 * Creates a new IabHelper keyed with the server's token each time it runs; setup is
	 * asynchronous and continues in the listener.
	 */
	public void chushihua() {
		String publicKey = base64EncodedPublicKey;
		// 谷歌支付初始化
		mHelper = new IabHelper(this, publicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.e( "====","开始初始化.");
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						complain("Problem setting up in-app billing:初始化失败 " + result);
						return;
					}
					// isConnect becomes true before the disposal check, so a helper disposed
					// during setup still leaves the flag set.
					isConnect = true;
					// Have we been disposed of in the meantime? If so, quit.
					if (mHelper == null)
						return;
					chaxun();
					Log.e("====","Google初始化成功.");
				}
			});
	}
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	/** 查询 */
	public void chaxun() {
		// Replaces the consume listener made in jianting with one that behaves the same.
		mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				Log.e("====","消耗完。购买（Purchase）： " + purchase + ", result: " + result);
				// if we were disposed of in the meantime, quit.
				if (mHelper == null)
					return;

				if (result.isSuccess()) {
					Log.e("====","消费成功。Provisioning.");
				} else {
					complain("Error while consuming: " + result);
				}
			}
		};
		// After the inventory query, an unconsumed purchase of purchaseId is consumed instead of
		// buying again, since Google Play refuses a new purchase of an item that is still owned.
		IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result,
												 Inventory inventory) {
				Log.e("====","查询库存完成.");

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				if (result.isFailure()) {
					complain("查询库存失败: " + result);
					return;
				}

				Log.e("====","查询库存成功.");
				// getPurchase returns null when the SKU is not owned, which leads to the new
				// purchase below.
				Purchase fristPurchase = inventory.getPurchase(purchaseId);

				if ((fristPurchase != null)
						&& verifyDeveloperPayload(fristPurchase)) {

					// An already owned item is still in the inventory;
					// consume it instead of starting a new purchase.
					try {
						// Only one async helper operation may run at a time; if another is active
						// the consume fails with IabAsyncInProgressException.
						mHelper.consumeAsync(inventory.getPurchase(purchaseId),
								mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						complain("Error consuming gas. Another async operation in progress.");
					}
					return;
				}
				Log.e("====","查询库存成功.");

				// No purchase of this SKU is pending, so the purchase flow starts.
				toBuyGooglepay();

			}
		};
		// Without a successful setup nothing is queried and only a log line is written.
		if (isConnect) {
			try {
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}else{
			Log.e("====","Google Play初始化失败,当前无法进行支付，請确定您所在地区支持Google Play支付或重启游戏再试！");
		}
	}


	/*
	 * 查询浏览内购商品
	 */
	public void chacun2() {
		// Queries inventory with SKU details but passes empty item and subscription lists, and the
		// listener ignores the result.
		IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result,
												 Inventory inventory) {
			}
		};
		ArrayList<String> skuList = new ArrayList<String>();
		if (isConnect) {
			try {
				mHelper.queryInventoryAsync(true, skuList, skuList,
						mGotInventoryListener);
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}else{
			Log.e("====","Google Play初始化失败,当前无法进行支付，請确定您所在地区支持Google Play支付或重启游戏再试！");
		}
	}

	/**
	 * Starts the Play purchase screen; its result arrives through onActivityResult and then
	 * mPurchaseFinishedListener, and any exception thrown here is dropped.
	 */
	private void toBuyGooglepay() {
		Log.e("====","开始购买");
		try{
		mHelper.launchPurchaseFlow(this, purchaseId, RC_REQUEST,mPurchaseFinishedListener, "测试购买");
		}catch(Exception e){
			
		}
	}
	/**
	 * Request code that onActivityResult passes to the helper so it can match the purchase result.
	 */
	static final int RC_REQUEST = 10001; // 购买流程的请求码
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	/**
	 * Builds the purchase-finished and consume-finished listeners; it must run before
	 * toBuyGooglepay and before any consume call, which pass these fields.
	 */
	public void jianting() {
		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result,Purchase purchase) {
				Log.e("====","Purchase finished: " + result + ", purchase: "+ purchase);
				if (mHelper == null)
					return;
				// A failed or cancelled purchase shows the exit image and keeps the activity open.
				if (result.isFailure()) {
					complain("Error purchasing: " + result);
					sdk_ima_payexit.setVisibility(View.VISIBLE);
					return;
				}
				if (!verifyDeveloperPayload(purchase)) {
					complain("Error purchasing. Authenticity verification failed.");
					sdk_ima_payexit.setVisibility(View.VISIBLE);
					return;
				}

				sdk_ima_paysucess.setVisibility(View.VISIBLE);
				Log.e("MyLog1", "购买完成.");
				// Copies the receipt and signature into fields before doPaySucc, which reads them
				// for the POST and its sign.
				originalJson = purchase.getOriginalJson();
				signature= purchase.getSignature();
				// The server is notified before the item is consumed; the POST does not wait for
				// the consume result.
				doPaySucc();
				// Only the SKU ordered by this screen is consumed; if the consume cannot start,
				// the method returns and the activity stays open.
				if (purchase.getSku().equals(purchaseId)) {
					try {
						mHelper.consumeAsync(purchase,mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						complain("Error consuming gas. Another async operation in progress.");
						return;
					}
					Log.e("====","购买的是"+purchase.getSku());
				}
				// Message 2 shows the success image through mHandler, but finish follows at once
				// below.
				new Thread(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessageDelayed(2, 10);
					}
				}).start();

				Intent intent = new Intent(getApplication(), XinyouBallsActivity.class);
				intent.putExtra("ontype", "1");
				startService(intent);
				// A completed Play purchase reports CallBack_PayExit, not CallBack_PaySuccess.
				XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_PayExit);
				XinyouPayGameActivity.this.finish();
			}
		};
		mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				Log.e("====",
						"消耗完。购买（Purchase）： " + purchase + ", result: " + result);

				// if we were disposed of in the meantime, quit.
				if (mHelper == null)
					return;

				if (result.isSuccess()) {
					Log.e("====","消费成功。Provisioning.");

				} else {
					complain("Error while consuming: " + result);
				}

			}
		};

	}
	/**
	 * Returns true for every purchase; the getDeveloperPayload result is not compared with
	 * mDeveloperPayload.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();
		return true;
	}
	/**
	 * Reports billing problems only to the log; the user sees no message.
	 */
	public void  complain(String message) {
		Log.e( "====",message);
	}
	/**
	 * Disposes the helper and sets mHelper to null, so listeners that fire later stop at their
	 * null checks.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHelper != null){
			try {
				mHelper.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}
		mHelper = null;
	}
	/**
	 * Shows a one-button support-library dialog with the message and logs it.
	 */
	void alert(String message) {
		android.support.v7.app.AlertDialog.Builder bld = new android.support.v7.app.AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.e("====","Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Forwards results to the helper so the purchase flow can complete; when the helper is already
	 * gone it returns before calling super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper == null)
			return;
		mHelper.handleActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
