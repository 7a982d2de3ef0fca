package com.flygame.rising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.xykjsdk.util.Code;

import org.junit.Test;

import java.time.Duration;

/** Pay password, forgotten password and security settings, played as a user does. */
public class AccountSecurityTest extends DeviceTest {

	@Test
	public void forgottenPasswordIsResetByPhoneCodeAndTheNewOneLogsIn() throws Exception {
		// sdk_forget_btn3 selects the phone way, which matches the phone section used next.
		forget("player2", "sdk_forget_btn3");
		String code = send("phone", "0912345678");
		// Right after a send, the send button's text ends with 秒後重發.
		assertTrue(d.text("sdk_phone_btnmsm").endsWith("秒後重發"));
		go("type sdk_phone_msm " + code, "tap sdk_phone_btnok", "wait",
				"type sdk_update_edtpwd fresh789", "type sdk_update_edttwopwd fresh789", "tap sdk_update_btnok", "wait");
		assertEquals("密碼修改成功", d.text("sdk_llfinish_text"));
		go("tap sdk_finish_btnok", "type et_account player2", "type et_password fresh789", "tap btn_login", "wait");
		// Logging in with the new password stores player2's uid, 10002.
		assertEquals("10002", stored("uid"));
	}

	@Test
	public void newUserSetsAPayPasswordThroughTheQuestionBoundInSecuritySettingsAndClaimsWithIt() throws Exception {
		settings("player1", "pass123");
		// player1 starts with no pay password.
		assertEquals("未設置", d.text("sdk_txt_paypwd"));
		// question 4 bound here must be the one the pay password screen asks
		go("tap sdk_mine_rlmibao", "wait", "tap sdk_wenti_llwenti", "tap sdk_wenti_btn4", "type sdk_wenti_edtpassword 藍色");
		// The question and answer bound here are what the pay password path checks further down.
		captcha("sdk_wenti");
		go("tap sdk_wenti_btnok", "wait", "tap sdk_web_btnexit", "tap sdk_mine_rlpaypwd");
		assertEquals("支付密碼", d.text("sdk_pwd_title"));
		// The account field is hidden here because the pay password screen works on the logged-in
		// account.
		assertFalse(d.view("sdk_yanzheng_edtaccount").isShown());
		go("tap sdk_yanzheng_lltype", "tap sdk_forget_btn2", "tap sdk_renzheng_btnok", "wait",
				"tap sdk_mibao_llwenti", "tap sdk_wenti_btn4", "type sdk_mibao_edtpassword 藍色");
		captcha("sdk_mibao");
		go("tap sdk_mibao_btnok", "wait");
		// Reaching this hint shows the answer bound earlier was accepted on the pay password path.
		assertEquals("請輸入支付密碼", hint("sdk_update_edtpwd"));
		go("type sdk_update_edtpwd 2468", "type sdk_update_edttwopwd 2468", "tap sdk_update_btnok", "wait");
		assertEquals("支付密碼設置成功", d.text("sdk_llfinish_text"));
		// Unlike a login password reset, sdk_finish_btnok is not shown; the flow leaves through
		// sdk_forget_btnexit.
		assertFalse(d.view("sdk_finish_btnok").isShown());
		go("tap sdk_forget_btnexit", "tap sdk_rbmore", "wait", "tap sdk_shezhi", "wait");
		assertEquals("已設置", d.text("sdk_txt_paypwd"));
		// With the pay password set, gift row 2 is claimed with 2468 typed into the custom field.
		go("tap sdk_rblibao", "wait", "row sdk_list_libao 2", "type custom 2468", "tap button1", "wait");
		// The card number arrives in XinyouMyDialog's message view as 卡號：INT-0001.
		assertEquals("卡號：INT-0001", d.text("sdk_dialog_message"));
	}

	@Test
	public void securitySettingsBindAndClearQuestionMailAndPhone() throws Exception {
		settings("player1", "pass123");
		go("tap sdk_mine_rlmibao", "wait");
		// This button reads 綁定保密 while no question is bound and 清除保密 once one is.
		assertEquals("綁定保密", d.text("sdk_wenti_btnok"));
		assertFalse(d.view("sdk_mibao_txcheck").isShown());
		go("tap sdk_wenti_llwenti", "tap sdk_wenti_btn6", "type sdk_wenti_edtpassword 阿明");
		captcha("sdk_wenti");
		go("tap sdk_wenti_btnok", "wait");
		assertEquals("清除保密", d.text("sdk_wenti_btnok"));
		assertEquals("您已經設置了保密問題", d.text("sdk_mibao_txcheck"));
		// Checks the platform record and not only the screen: the text of question 6 is stored.
		assertEquals("請問最好的朋友姓名是?", user("player1").get("question").getAsString());
		// Submitting the same answer a second time clears the binding, and question leaves the
		// record.
		go("type sdk_wenti_edtpassword 阿明");
		captcha("sdk_wenti");
		go("tap sdk_wenti_btnok", "wait");
		assertEquals("綁定保密", d.text("sdk_wenti_btnok"));
		assertFalse(d.view("sdk_mibao_txcheck").isShown());
		assertNull(user("player1").get("question"));
		// Mail and phone go through the same bind-then-clear cycle, each with its own address and
		// field.
		bindAndClear("email", "sdk_mibao_rbemail", "p1@example.com", "mail", "您已經綁定信箱", "清除信箱");
		bindAndClear("phone", "sdk_mibao_rbphone", "0933000111", "phone", "您已經綁定手機", "清除手機");
	}

	@Test
	public void forgotPasswordStopsAtAMissingOrUnknownAccountAMissingWayAndAnUnboundWay() throws Exception {
		// Each submit stops at the first failing check, in this order: empty account, no way
		// chosen, unknown account, unbound mail.
		go("tap dzz_login", "tap sdk_login_forgetpwd", "tap sdk_renzheng_btnok");
		assertEquals("帳號不能爲空", d.toast());
		go("type sdk_yanzheng_edtaccount nobody", "tap sdk_renzheng_btnok");
		assertEquals("請選擇保密方式", d.toast());
		go("tap sdk_yanzheng_lltype", "tap sdk_forget_btn1", "tap sdk_renzheng_btnok", "wait");
		assertEquals("帳號不存在", d.toast());
		go("type sdk_yanzheng_edtaccount player1", "tap sdk_renzheng_btnok", "wait");
		assertEquals("未綁定信箱", d.toast());
		// After the last error, the verify screen is still shown.
		assertTrue(d.view("sdk_renzheng_btnok").isShown());
	}

	@Test
	public void forgotPasswordByQuestionRejectsAWrongCaptchaAWrongAnswerAndUnequalPasswords() throws Exception {
		forget("player2", "sdk_forget_btn2");
		// 0000 cannot match, because the captcha alphabet has no 0.
		go("tap sdk_mibao_llwenti", "tap sdk_wenti_btn2", "type sdk_mibao_edtpassword 李美麗", "type sdk_mibao_edtcode 0000", "tap sdk_mibao_btnok");
		assertEquals("驗證碼有誤", d.toast());
		captcha("sdk_mibao");
		go("tap sdk_mibao_btnok", "wait");
		// 李美麗 is the wrong answer for player2; 王美麗, typed next, passes.
		assertEquals("保密答案不存在", d.toast());
		go("type sdk_mibao_edtpassword 王美麗", "tap sdk_mibao_btnok", "wait",
				"type sdk_update_edtpwd abc123", "type sdk_update_edttwopwd abc124", "tap sdk_update_btnok", "wait");
		assertEquals("兩次密碼不一致", d.toast());
		// The mismatched passwords leave player2's platform password at pass456.
		assertEquals("pass456", user("player2").get("password").getAsString());
	}

	@Test
	public void forgotPasswordByMailRejectsAWrongCaptchaAnotherMailAndAWrongCode() throws Exception {
		forget("player2", "sdk_forget_btn1");
		// 0000 again fails the picture captcha before any mail is sent.
		go("type sdk_email_edtemail p2@example.com", "type sdk_email_edtcode 0000", "tap sdk_email_btnmsm");
		assertEquals("圖片驗證碼有誤", d.toast());
		// send returns null because no code was issued for an address that is not bound.
		assertNull(send("email", "p9@example.com"));
		assertEquals("綁定信箱不存在", d.toast());
		String code = send("email", "p2@example.com");
		// Appending 9 turns the real code into a wrong one.
		go("type sdk_email_msm " + code + "9", "tap sdk_email_btnok", "wait");
		assertEquals("驗證碼錯誤", d.toast());
		assertFalse(d.view("sdk_forget_llupdate").isShown());
		// After d.pass of 60 seconds the button reads 發送驗證碼 again, and the code issued earlier
		// still verifies.
		d.pass(Duration.ofSeconds(60));
		assertEquals("發送驗證碼", d.text("sdk_email_btnmsm"));
		go("type sdk_email_msm " + code, "tap sdk_email_btnok", "wait");
		assertTrue(d.view("sdk_forget_llupdate").isShown());
	}

	@Test
	public void payPasswordScreenKeepsTheLoggedInAccountAndNeedsABoundWay() throws Exception {
		settings("player1", "pass123");
		go("tap sdk_mine_rlpaypwd", "tap sdk_yanzheng_lltype", "tap sdk_forget_btn3", "tap sdk_renzheng_btnok", "wait");
		// player1 has no phone bound, so the phone way is refused, and the account field keeps
		// player1.
		assertEquals("保密手機未綁定", d.toast());
		assertEquals("player1", d.text("sdk_yanzheng_edtaccount"));
	}

	@Test
	public void securitySettingsOfANewUserRejectAWrongCaptchaAWrongCodeAndATakenMail() throws Exception {
		settings("player1", "pass123");
		go("tap sdk_mine_rlmibao", "wait", "tap sdk_wenti_llwenti", "tap sdk_wenti_btn1", "type sdk_wenti_edtpassword 老王",
				"type sdk_wenti_edtcode 0000", "tap sdk_wenti_btnok", "wait");
		assertEquals("圖片驗證碼有誤", d.toast());
		go("tap sdk_mibao_rbemail");
		String code = send("email", "p2@example.com");
		go("type sdk_email_msm " + code + "9", "tap sdk_email_btnok", "wait");
		assertEquals("驗證碼錯誤", d.toast());
		go("type sdk_email_msm " + code, "tap sdk_email_btnok", "wait");
		assertEquals("信箱已被綁定", d.toast());
		assertEquals("確認綁定", d.text("sdk_email_btnok"));
		// Neither the failed question nor the refused mail reached player1's record.
		assertNull(user("player1").get("question"));
		assertNull(user("player1").get("mail"));
	}

	@Test
	public void securitySettingsKeepABindingWhenClearedWithAWrongAnswerOrAnotherAddress() throws Exception {
		settings("player2", "pass456");
		go("tap sdk_mine_rlmibao", "wait");
		assertEquals("您已經設置了保密問題", d.text("sdk_mibao_txcheck"));
		go("tap sdk_wenti_llwenti", "tap sdk_wenti_btn2", "type sdk_wenti_edtpassword 李美麗");
		captcha("sdk_wenti");
		go("tap sdk_wenti_btnok", "wait");
		// A wrong answer does not clear player2's question; the button still reads 清除保密.
		assertEquals("保密答案不存在", d.toast());
		assertEquals("清除保密", d.text("sdk_wenti_btnok"));
		go("tap sdk_mibao_rbphone");
		assertEquals("清除手機", d.text("sdk_phone_btnok"));
		// Clearing with a number other than the bound one sends no code and is refused.
		assertNull(send("phone", "0900000000"));
		assertEquals("綁定手機號不存在", d.toast());
		assertEquals("您已經綁定手機", d.text("sdk_mibao_txcheck"));
		assertEquals("請問母親的姓名是?", user("player2").get("question").getAsString());
	}

	// helpers

	/** Shows a new picture captcha for prefix_imgcode and types its text into prefix_edtcode. */
	private void captcha(String prefix) throws Exception {
		// Tapping the image redraws it and replaces Code's stored text, so the text read next
		// belongs to the image now shown; it is typed upper-cased.
		go("tap " + prefix + "_imgcode");
		go("type " + prefix + "_edtcode " + Code.getInstance().getCode().toUpperCase());
	}

	/** Types the address and the captcha of the email or phone section, sends, and returns the code sent. */
	private String send(String k, String address) throws Exception {
		// Ids are built from k: for email, sdk_email_edtemail and sdk_email_btnmsm; for phone,
		// sdk_phone_edtphone and sdk_phone_btnmsm.
		go("type sdk_" + k + "_edt" + k + " " + address);
		captcha("sdk_" + k);
		go("tap sdk_" + k + "_btnmsm", "wait");
		// This is the platform's last code for that address, and null when the send was refused.
		return d.platform().lastCode(address);
	}

	/**
	 * Binds an address with one fresh code and checks the button, status line and record, then
	 * clears it with a second code; each pass needs its own send.
	 */
	private void bindAndClear(String k, String tab, String address, String field, String bound, String clear) throws Exception {
		go("tap " + tab);
		assertEquals("確認綁定", d.text("sdk_" + k + "_btnok"));
		go("type sdk_" + k + "_msm " + send(k, address), "tap sdk_" + k + "_btnok", "wait");
		assertEquals(clear, d.text("sdk_" + k + "_btnok"));
		assertEquals(bound, d.text("sdk_mibao_txcheck"));
		assertEquals(address, user("player1").get(field).getAsString());
		// The same address again, with a newly sent code, clears the binding instead of binding it
		// twice.
		go("type sdk_" + k + "_msm " + send(k, address), "tap sdk_" + k + "_btnok", "wait");
		assertEquals("確認綁定", d.text("sdk_" + k + "_btnok"));
		assertFalse(d.view("sdk_mibao_txcheck").isShown());
		assertNull(user("player1").get(field));
	}

	/**
	 * Starts forgot-password from dzz_login, types the account, picks the way and submits.
	 */
	private void forget(String account, String way) throws Exception {
		go("tap dzz_login", "tap sdk_login_forgetpwd", "type sdk_yanzheng_edtaccount " + account,
				"tap sdk_yanzheng_lltype", "tap " + way, "tap sdk_renzheng_btnok", "wait");
	}

	private void settings(String account, String password) throws Exception {
		logIn(account, password);
		// After logging in, alert_window_imagebtn and then sdk_shezhi lead to the settings screen.
		go("tap alert_window_imagebtn", "wait", "tap sdk_shezhi", "wait");
	}

	private String hint(String id) {
		// String.valueOf turns a missing hint into the text "null", so an assertion on it fails
		// rather than throwing.
		return String.valueOf(((TextView) d.view(id)).getHint());
	}
}
