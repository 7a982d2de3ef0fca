/*
 * Covers what the game itself calls: the logout buttons, role reports and the role screen, the
 * XinyouSdk server lookup, and the SDK's web page screen with its link handling. Some tests log in
 * and tap launcher buttons. Others start an SDK activity directly through start, which builds it
 * with extras and waits for the platform's replies. Results are read from the callback text,
 * toasts, stored preferences, the running services and the platform's recorded roles.
 */
package com.flygame.rising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.xykjsdk.XinyouRoleActivity;
import com.example.xykjsdk.XinyouSdk;
import com.example.xykjsdk.ui.XinyouLoginMyService;
import com.example.xykjsdk.ui.XinyouPayActivity;
import com.example.xykjsdk.ui.ball.XinyouBallsActivity;
import com.example.xykjsdk.xykjsdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The game's logout calls, role reports, the XinyouSdk lookup and the web page screen. */
public class GameCallsTest extends DeviceTest {

	/** Starts an activity the way a game does (for a result) and lets the platform answer. */
	private Activity start(Class<? extends Activity> c, String... extras) throws Exception {
		// Extras come as name and value pairs, so their count must be even.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		// setup runs the activity up to visible, so its startup requests are sent before
		// waitReplies lets them be answered.
		Activity a = Robolectric.buildActivity(c, i).setup().get();
		d.waitReplies();
		return a;
	}

	@Test
	public void logoutButtonAsksAndOnlyYesLogsOut() throws Exception {
		logIn("player1", "pass123");
		d.tap("dzz_logout");
		// Declining keeps both the stored uid and the ball service.
		d.tap("sdk_dialog_no");
		assertEquals("10001", stored("uid"));
		assertNotNull(d.service(XinyouBallsActivity.class));
		d.tap("dzz_logout");
		// Accepting clears the uid and stops both the ball and the login-report services.
		d.tap("sdk_dialog_yes");
		assertNull(stored("uid"));
		assertNull(d.service(XinyouBallsActivity.class));
		assertNull(d.service(XinyouLoginMyService.class));
		assertEquals("1006", d.callback());
	}

	@Test
	public void logoutLoginLogsOutAtOnce() throws Exception {
		logIn("player1", "pass123");
		// This button logs out with no dialog.
		d.tap("dzz_logout_now");
		assertNull(stored("uname"));
		assertNull(d.service(XinyouBallsActivity.class));
		assertNull(d.service(XinyouLoginMyService.class));
		assertEquals("1006", d.callback());
	}

	@Test
	public void roleButtonReportsWithTheGamesServerIdAndTheGameIsListedAsPlayed() throws Exception {
		logIn("player1", "pass123");
		d.tap("dzz_role");
		d.waitReplies();
		assertEquals("1008", d.callback());
		// The first report carries the game's server id "1".
		assertEquals("1", d.platform().roles().get(0).get("gsid").getAsString());
		// a name with a space and an ampersand arrives whole
		xykjsdk.getInstance(d.top()).updaterole("101", "1", stored("uid"), "俠客 A&B", "10", "劍士", "0", "1000");
		d.waitReplies();
		// Index 1 is the second report, which keeps the space and ampersand.
		assertEquals("俠客 A&B", d.platform().roles().get(1).get("rolename").getAsString());
		d.tap("alert_window_imagebtn");
		d.waitReplies();
		// Two reports in one game still list it once as played.
		assertEquals("1", d.text("sdk_more_playcount"));
		assertEquals("示例遊戲", d.text("sdk_moreitem_gname"));
	}

	@Test
	public void roleReportOfAnUnknownServerToastsItsCode() throws Exception {
		logIn("player1", "pass123");
		// Server "9" is unknown to the platform, so the reply's code is toasted and no callback
		// text is written.
		xykjsdk.getInstance(d.top()).updaterole("101", "9", stored("uid"), "俠客", "10", "劍士", "0", "1000");
		d.waitReplies();
		assertEquals("Code5", d.toast());
		assertEquals("", d.callback());
	}

	@Test
	public void roleScreenReportsOnceThenAnswersFromTheCache() throws Exception {
		logIn("player1", "pass123");
		go("tap dzz_role_screen", "wait");
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
		assertEquals("1008", d.callback());
		((TextView) d.view("dzz_code")).setText("");
		d.platform().stop(); // the same role again needs no platform
		// With the platform stopped, act's log is expected to show the role screen closing on its
		// own from the cached report.
		assertTrue(d.act("tap dzz_role_screen").contains("closed XinyouRoleActivity"));
		assertEquals("1008", d.callback());
	}

	@Test
	public void roleActivityForAnUnknownGameToastsAndGivesNoResult() throws Exception {
		logIn("player1", "pass123");
		// Game id 999 is refused with a toast, and the activity stays open, so no result is set.
		Activity a = start(XinyouRoleActivity.class, "gid", "999", "sid", "1", "uid", stored("uid"),
				"username", "俠客", "level", "10", "professional", "劍士", "conversion", "0");
		assertEquals("游戲id異常", d.toast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void lookupButtonFindsTheServerAndTheGameGets1001() throws Exception {
		// The lookup needs no login.
		go("tap dzz_lookup", "wait");
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
		assertEquals("1001 gid 101 sid 1", d.callback());
	}

	@Test
	public void xinyouSdkForAnUnknownServerToastsAndGivesNoResultThenItsGameCallFindsAKnownOne() throws Exception {
		// Server 9 is refused and the screen stays open. The activity's own game call with server
		// 1 then sets result 1001 with sid "1".
		Activity a = start(XinyouSdk.class, "pid", "70444999", "gid", "101", "sid", "9");
		assertEquals("游戲服id異常或未到開服時間", d.toast());
		assertFalse(a.isFinishing());
		((XinyouSdk) a).game("70444999", "101", "1");
		d.waitReplies();
		assertEquals(1001, shadowOf(a).getResultCode());
		assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("sid"));
	}

	@Test
	public void agreementLinkOpensTheWebScreenWhichCloses() throws Exception {
		// Login, then register, then the agreement link leads to the web screen, and its exit
		// button returns to the login screen.
		d.tap("dzz_login");
		d.waitReplies();
		d.tap("sdk_login_reg");
		d.waitReplies();
		d.tap("sdk_reg_xieyi");
		assertEquals("XinyouPayActivity", d.top().getClass().getSimpleName());
		assertEquals("用戶註冊協議", d.text("sdk_web_title"));
		assertEquals(d.platform().url() + "/agreement.html", ((WebView) d.view("sdk_webpay")).getUrl());
		d.tap("sdk_web_btnexit");
		assertEquals("XinyouLoginActivity", d.top().getClass().getSimpleName());
	}

	@Test
	public void appLinksGoToOtherAppsAndPageLinksStay() throws Exception {
		XinyouPayActivity a = (XinyouPayActivity) start(XinyouPayActivity.class, "title", "客服", "url",
				d.platform().url() + "/h5/help");
		WebView web = (WebView) a.findViewById(R.id.sdk_webpay);
		// Each app-scheme link is taken over by the client and sent out as an ACTION_VIEW intent
		// with the link as its data.
		for (String link : new String[] {"weixin://dl/chat", "alipays://platformapi/startapp", "mailto://help@example.com", "tel://0212345678"}) {
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
			Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, sent.getAction());
			assertEquals(Uri.parse(link), sent.getData());
		}
		String page = d.platform().url() + "/h5/help/2";
		// A plain page link is also taken over, but it is loaded in the same WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page));
		assertEquals(page, web.getUrl());
		// with no app for the scheme the page keeps the link
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checks on and nothing to handle the scheme, the client returns false and
		// the link is left to the page.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
	}
}
