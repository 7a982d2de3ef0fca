package com.flygame.rising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.example.xykjsdk.ui.XinyouLoginActivity;
import com.example.xykjsdk.util.Code;

import org.junit.Test;

import java.time.Duration;

public class RegistrationTest extends DeviceTest {

	private void openRegistration(String codeOpen) throws Exception {
		// Platform.seed returns the live seed object, so this edit changes what get.game.tool.wap
		// answers for the first game from now on.
		d.platform().seed().getAsJsonArray("games").get(0).getAsJsonObject().addProperty("code_open", codeOpen);
		d.tap("dzz_login");
		// Each wait lets the platform's replies arrive before the next tap needs the views they
		// set up.
		d.waitReplies();
		d.tap("sdk_login_reg");
		d.waitReplies();
	}

	private void fill(String account, String invite) throws Exception {
		// A null invite leaves the invitation field alone, as the phone and mail tests do with
		// code_open 0.
		if (invite != null) {
			d.type("sdk_reg_edtyqm", invite);
		}
		d.type("sdk_reg_account", account);
		// Moving on to the account field starts the invitation check, as the wrong-code test
		// shows, so its reply is awaited here.
		d.waitReplies();
		d.type("sdk_reg_password", "secret1");
		d.type("sdk_reg_rpassword", "secret1");
		// Tapping the image makes a new code to type; the upper-cased form is typed here, and the
		// input-check test passes with the lower-cased one, so case does not matter.
		d.tap("sdk_reg_imgcode");
		d.type("sdk_reg_code", Code.getInstance().getCode().toUpperCase());
	}

	@Test
	public void accountRegistrationWithACheckedInvitationLogsTheNewPlayerIn() throws Exception {
		openRegistration("1");
		assertEquals(View.GONE, d.view("sdk_ll_login").getVisibility());
		assertEquals(View.VISIBLE, d.view("sdk_reg_llcode").getVisibility());
		assertEquals(View.GONE, d.view("sdk_reg_llname").getVisibility());
		fill("newbie", "INV2026");
		d.tap("sdk_btn_reg");
		d.waitReplies();
		assertEquals("註冊成功", d.toast());
		// The user source is the value the checked code maps to, not the code itself.
		assertEquals("spread01", user("newbie").get("usersource").getAsString());
		assertEquals(user("newbie").get("uid").getAsString(), stored("uid"));
		// The page's URL carries the new account and its password as typed.
		assertTrue(((WebView) d.view("web")).getUrl().contains("uname=newbie&password=secret1"));
	}

	@Test
	public void thirdPartyRegistrationKeepsItsOwnAccountForTheWebLogin() throws Exception {
		// Opens the login screen, then calls its doThirdReg directly with no view tap, passing
		// fan01 as both account and password.
		d.tap("dzz_login");
		d.waitReplies();
		((XinyouLoginActivity) d.top()).doThirdReg("fan01", "fan01", "facebook");
		d.waitReplies();
		assertEquals("fan01", stored("account"));
		assertTrue(((WebView) d.view("web")).getUrl().contains("uname=fan01&password=fan01"));
	}

	@Test
	public void agreementLinkOpensTheWebPageScreen() throws Exception {
		openRegistration("1");
		d.tap("sdk_reg_xieyi");
		assertEquals("XinyouPayActivity", d.top().getClass().getSimpleName());
		assertEquals("用戶註冊協議", d.text("sdk_web_title"));
		assertEquals(d.platform().url() + "/agreement.html", ((WebView) d.view("sdk_webpay")).getUrl());
	}

	@Test
	public void wrongInvitationCodeIsClearedAndTheOpenSwitchSendsTheTypedOne() throws Exception {
		openRegistration("1");
		d.type("sdk_reg_edtyqm", "BAD");
		d.type("sdk_reg_account", "someone");
		d.waitReplies();
		assertEquals("請輸入正确的邀請碼", d.toast());
		assertEquals("", d.text("sdk_reg_edtyqm"));
		// Back closes the form so the next openRegistration can load it again with code_open 2.
		d.back();
		openRegistration("2");
		fill("friend", "FRIEND7");
		d.tap("sdk_btn_reg");
		d.waitReplies();
		// With code_open 2 the typed invitation itself becomes the user source, even though it is
		// not one of the seed's codes.
		assertEquals("FRIEND7", user("friend").get("usersource").getAsString());
	}

	@Test
	public void phoneRegistrationNeedsTheSmsCodeSentToThatPhone() throws Exception {
		openRegistration("0");
		d.tap("sdk_reg_rbphone");
		assertEquals(View.VISIBLE, d.view("sdk_reg_llsms").getVisibility());
		fill("0988777666", null);
		d.tap("sdk_reg_btnmsm");
		d.waitReplies();
		// The code the platform kept for this phone when the send button was tapped.
		String sms = d.platform().lastCode("0988777666");
		assertEquals("60秒後重發", d.text("sdk_reg_btnmsm"));
		// 61 seconds covers the whole 60-second countdown, after which the button's text returns.
		d.pass(Duration.ofSeconds(61));
		assertEquals("发送驗證碼", d.text("sdk_reg_btnmsm"));
		// A six-digit code sure to differ from the one sent, so the wrong-code path runs whatever
		// random code came out.
		d.type("sdk_reg_msm", "000000".equals(sms) ? "111111" : "000000");
		d.tap("sdk_btn_reg");
		d.waitReplies();
		assertEquals("驗證碼錯誤", d.toast());
		d.type("sdk_reg_msm", sms);
		d.tap("sdk_btn_reg");
		d.waitReplies();
		assertEquals("註冊成功", d.toast());
		// A phone registration also fills the user's phone field with the number.
		assertEquals("0988777666", user("0988777666").get("phone").getAsString());
	}

	@Test
	public void mailRegistrationSendsTheCodeToTheMail() throws Exception {
		openRegistration("0");
		d.tap("sdk_reg_rbemail");
		fill("new@example.com", null);
		d.tap("sdk_reg_btnemail");
		d.waitReplies();
		// The mail code goes in its own field, not in sdk_reg_msm.
		d.type("sdk_reg_email", d.platform().lastCode("new@example.com"));
		d.tap("sdk_btn_reg");
		d.waitReplies();
		assertEquals("new@example.com", stored("uname"));
	}

	@Test
	public void registrationChecksEachInputAndRefusesATakenAccount() throws Exception {
		openRegistration("1");
		// Each row is the field to type into (or the button, with null for no typing), the text,
		// and the toast that the next register tap must show; filling one field per row makes each
		// tap fail on the next input in form order.
		String[][] steps = {
				{"sdk_btn_reg", null, "請輸入邀請碼"},
				{"sdk_reg_edtyqm", "INV2026", "請輸入帳號"},
				{"sdk_reg_account", "player1", "請輸入密碼"},
				{"sdk_reg_password", "abc123", "請再次輸入密碼"},
				{"sdk_reg_rpassword", "abc124", "兩次密碼不一致"},
				{"sdk_reg_rpassword", "abc123", "請輸入驗證碼"},
				{"sdk_reg_code", "!!!!", "驗證碼有誤"}};
		for (String[] step : steps) {
			if (step[1] != null) {
				d.type(step[0], step[1]);
			}
			d.tap("sdk_btn_reg");
			assertEquals(step[2], d.toast());
		}
		d.tap("sdk_reg_imgcode");
		d.type("sdk_reg_code", Code.getInstance().getCode().toLowerCase());
		// The agreement box starts ticked: this tap clears it so register is refused, and the next
		// tap ticks it again.
		d.tap("sdk_reg_checkxieyi");
		d.tap("sdk_btn_reg");
		assertEquals("請選擇註冊協議", d.toast());
		d.tap("sdk_reg_checkxieyi");
		d.tap("sdk_btn_reg");
		d.waitReplies();
		// player1 already exists, so the platform answers reg with 15, shown as this toast, and no
		// uid is kept.
		assertEquals("帳號已存在", d.toast());
		assertNull(stored("uid"));
	}
}
