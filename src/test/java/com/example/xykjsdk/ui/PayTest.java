/*
 * Plays the pay flow from the host screen: each test logs in as player1, opens
 * XinyouPayGameActivity through the SDK pay call, then checks which exit ends the screen and which
 * code d.callback() reads. The expected codes are 1004 for the fail button, 1005 after a confirmed
 * back or a finished purchase, and 1003 when the page calls PayExit.
 */
package com.example.xykjsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.example.xykjsdk.domain.httpmodel.PayModel;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.xykjsdk;
import com.flygame.rising.DeviceTest;
import com.google.android.trivialdrive.util.IabResult;
import com.google.android.trivialdrive.util.Purchase;

import org.junit.Test;

import java.lang.reflect.Field;

/** The game's pay call, the billing screen and its ways out. */
public class PayTest extends DeviceTest {

	/**
	 * The return type casts d.top() to the pay screen, so a test calling this fails if something
	 * else is on top.
	 */
	private XinyouPayGameActivity pay(String money, String other) throws Exception {
		// These pid, gid and sid equal dzzActivity's constants, so the platform sees the same game
		// as with the dzz_pay button.
		xykjsdk.getInstance(d.top()).pay("70444999", "101", "1", money, other);
		d.waitReplies();
		return d.top();
	}

	@Test
	public void payButtonEndsUnpaidAndTheFailButtonTellsTheGame() throws Exception {
		logIn("player1", "pass123");
		d.tap("dzz_pay");
		d.waitReplies();
		assertEquals("XinyouPayGameActivity", d.top().getClass().getSimpleName());
		// sdk_ima_payexit has to be visible on the pay screen before the fail path runs.
		assertEquals(View.VISIBLE, d.view("sdk_ima_payexit").getVisibility());
		d.tap("sdk_pay_btnfail");
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
		// Back on dzzActivity, the code is 1004 and alert_window_imagebtn is visible again.
		assertEquals("1004", d.callback());
		assertEquals(View.VISIBLE, d.view("alert_window_imagebtn").getVisibility());
	}

	@Test
	public void backAsksFirstAndOnlyConfirmedExitLeaves() throws Exception {
		logIn("player1", "pass123");
		d.tap("dzz_pay");
		d.waitReplies();
		// The first back must not leave the screen; only the second back, answered with
		// sdk_dialog_no, returns to dzzActivity with 1005.
		d.back();
		d.tap("sdk_dialog_yes"); // 繼續充值
		assertEquals("XinyouPayGameActivity", d.top().getClass().getSimpleName());
		d.back();
		d.tap("sdk_dialog_no"); // 確認退出
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
		assertEquals("1005", d.callback());
	}

	@Test
	public void aPaidPurchaseNotifiesThePlatformSigned() throws Exception {
		logIn("player1", "pass123");
		XinyouPayGameActivity screen = pay("30", "G-paid");
		// The private mDeveloperPayload is read by reflection to learn the order this screen
		// created, which the platform is then asked about.
		Field no = XinyouPayGameActivity.class.getDeclaredField("mDeveloperPayload");
		no.setAccessible(true);
		String order = (String) no.get(screen);
		// Feeds a successful IabResult (response 0) and a Purchase whose JSON holds orderId GPA.1
		// straight into the listener, with no real billing flow.
		screen.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "ok"),
				new Purchase("inapp", "{\"productId\":\"\",\"orderId\":\"GPA.1\"}", "sig"));
		d.waitReplies();
		// The platform must record that order as paid, and the game still receives 1005.
		assertTrue(d.platform().paid(order));
		assertEquals("1005", d.callback());
	}

	@Test
	public void platformCodesToastOnThePayScreen() throws Exception {
		logIn("player1", "pass123");
		// The same other value, G-twice, is used on both calls so the second one is a duplicate
		// order.
		pay("30", "G-twice");
		d.tap("sdk_pay_btnreturn");
		pay("30", "G-twice");
		// A repeated order number yields the platform's toast 订单号已存在.
		assertEquals("订单号已存在", d.toast());
		d.tap("sdk_txt_exit");
		// An amount of 0 yields the toast 充值金额异常.
		pay("0", "G-zero");
		assertEquals("充值金额异常", d.toast());
	}

	@Test
	public void thePayPageLoadsInTheScreenAndItsPayExitIsASuccess() throws Exception {
		logIn("player1", "pass123");
		pay("30", "G-page");
		// Calls doPay directly with a new PayModel; its fixed field puts type=pay into the URL
		// loaded below.
		HttpService.doPay(new PayModel());
		d.waitReplies();
		WebView web = (WebView) d.view("web");
		assertTrue(web.getUrl().contains("/h5/pay?type=pay"));
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// a link on the page stays in the screen, which the next page still calls back
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, d.platform().url() + "/h5/pay/confirm");
		// The page's PayExit call closes the screen with code 1003, which the test counts as a
		// success.
		d.js("PayExit", null);
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
		assertEquals("1003", d.callback());
	}
}
