/*
 * Walks the SDK login screen from the launcher: field checks, the platform's refusals, and the
 * stored account after success. It also covers the web page whose jslogin call ends the login and
 * starts the ball, and the remembered password and the delayed login report. openLogin and login
 * wrap the taps and typing, each waiting for the platform's replies. Tests read stored
 * preferences, running services, the web page's URL and the platform's recorded reports.
 */
package com.flygame.rising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.example.xykjsdk.XinyouCallBackNumber;
import com.example.xykjsdk.ui.XinyouLoginMyService;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

public class LoginTest extends DeviceTest {

	/**
	 * Opens the login screen and waits for its startup requests, which are what store the head
	 * icon.
	 */
	private void openLogin() throws Exception {
		d.tap("dzz_login");
		d.waitReplies();
	}

	/**
	 * Fills both fields, submits, and waits for the platform's answer.
	 */
	private void login(String account, String password) throws Exception {
		d.type("et_account", account);
		d.type("et_password", password);
		d.tap("btn_login");
		d.waitReplies();
	}

	@Test
	public void loginStoresTheAccountAndTheWebPageEndsItThenTheBallAndReportRun() throws Exception {
		openLogin();
		// The invite-code row shows, and the head icon URL is stored before any login.
		assertEquals(View.VISIBLE, d.view("sdk_reg_llyqm").getVisibility());
		assertEquals(d.platform().url() + "/head.png", stored("Info_ico"));
		login("player1", "pass123");
		assertEquals("10001", stored("uid"));
		assertEquals("player1", stored("uname"));
		assertEquals("101", stored("gid"));
		assertNotNull(d.service(XinyouLoginMyService.class));
		// Kept because after jslogin the screen is destroyed and no longer on top.
		Activity login = d.top();
		assertTrue(((WebView) d.view("web")).getUrl().contains("uname=player1"));
		assertEquals("cancel", certificateError((WebView) d.view("web")));
		d.js("jslogin", "{}");
		// Only the page's call ends the login with the login result code, and then the ball
		// service starts.
		assertEquals(XinyouCallBackNumber.CallBack_Login, shadowOf(login).getResultCode());
		assertTrue(login.isDestroyed());
		assertNotNull(d.service(XinyouBallsActivity.class));
		assertEquals(View.VISIBLE, d.view("alert_window_imagebtn").getVisibility());
	}

	@Test
	public void loginRefusesEmptyFieldsUnknownAccountsAndWrongPasswords() throws Exception {
		openLogin();
		d.tap("btn_login");
		assertEquals("用戶名不能爲空", d.toast());
		d.type("et_account", "player1");
		d.tap("btn_login");
		assertEquals("密碼不能爲空", d.toast());
		login("nobody", "pass123");
		assertEquals("帳號不存在", d.toast());
		login("player1", "wrong");
		assertEquals("登錄密碼錯誤", d.toast());
		assertNull(stored("uid"));
	}

	@Test
	public void webLoginCarriesAPasswordWithSpacesAndAmpersandsWhole() throws Exception {
		// The platform's password for the account is changed to one with an ampersand, a space and
		// a hash. getQueryParameter decodes the URL, so an exact match shows it was encoded whole.
		user("player1").addProperty("password", "p&ss 1#");
		openLogin();
		login("player1", "p&ss 1#");
		assertEquals("p&ss 1#", Uri.parse(((WebView) d.view("web")).getUrl()).getQueryParameter("password"));
	}

	@Test
	public void loginScreenOpensAndLogsInOnADeviceWithoutAMobileRadio() throws Exception {
		// No mobile network info at all, only a connected Wi-Fi network.
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		openLogin();
		login("player1", "pass123");
		assertEquals("10001", stored("uid"));
	}

	@Test
	public void rememberedPasswordFillsTheNextLoginScreen() throws Exception {
		openLogin();
		// Checking remember-password before login is what fills both fields when the screen is
		// opened again.
		d.tap("sdk_reg_checkpwd");
		login("player1", "pass123");
		d.js("jslogin", "{}");
		openLogin();
		assertEquals("player1", d.text("et_account"));
		assertEquals("pass123", d.text("et_password"));
	}

	@Test
	public void loginReportIsSentAfterItsWaitAndItsReplyStopsTheService() throws Exception {
		openLogin();
		login("player1", "pass123");
		// Reaches the report service's worker looper through IntentService's private field, and
		// interrupting its thread cuts the service's wait short.
		Field worker = IntentService.class.getDeclaredField("mServiceLooper");
		worker.setAccessible(true);
		((Looper) worker.get(d.service(XinyouLoginMyService.class))).getThread().interrupt(); // the 30 minutes are over
		// Keeps letting replies through for up to 10 real seconds until the service has stopped
		// itself.
		long end = System.currentTimeMillis() + 10_000;
		while (d.service(XinyouLoginMyService.class) != null && System.currentTimeMillis() < end) {
			d.waitReplies();
		}
		// Exactly one report is expected, carrying the stored uid and gid.
		assertEquals(1, d.platform().activeReports().size());
		assertEquals("10001", d.platform().activeReports().get(0).get("uid").getAsString());
		assertEquals("101", d.platform().activeReports().get(0).get("gid").getAsString());
		assertNull(d.service(XinyouLoginMyService.class));
	}

	@Test
	public void closingTheLoginScreenWithoutLoginShowsNoBall() throws Exception {
		openLogin();
		// Leaving the login screen without logging in must not show the ball.
		d.back();
		assertFalse(d.view("alert_window_imagebtn").isShown());
	}
}
