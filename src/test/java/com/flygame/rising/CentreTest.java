/*
 * Checks the user centre that opens from the ball: its played-games list, the player's account
 * texts, the configured web tabs, and gift claims. It also covers password change and real-name
 * forms, and logout. Each test logs in first, and most open the centre through openCentre. The
 * test then reads toasts, view texts, stored preferences and the game callback after the platform
 * replies. Several tests change the platform's seed data or user record to force a refusal path.
 */
package com.flygame.rising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class CentreTest extends DeviceTest {

	/**
	 * Logs in, taps the ball, then waits for the centre's requests to be answered before any view
	 * is read.
	 */
	private void openCentre(String account, String password) throws Exception {
		logIn(account, password);
		d.tap("alert_window_imagebtn");
		d.waitReplies();
	}

	@Test
	public void centreShowsPlayedGamesPlayerServiceTextsAndTheConfiguredWebTabs() throws Exception {
		logIn("player1", "pass123");
		// Reporting a role first is what makes the played count 1 and fills the played list.
		d.tap("dzz_role");
		d.waitReplies();
		d.tap("alert_window_imagebtn");
		d.waitReplies();
		assertEquals("1", d.text("sdk_more_playcount"));
		ListView played = (ListView) d.view("sdk_list_play");
		// Builds the first row straight from the adapter, so its game-name text can be read
		// without the list laying it out. The id is looked up by name in the app package.
		View row = played.getAdapter().getView(0, null, played);
		assertEquals("示例遊戲", ((TextView) row.findViewById(RuntimeEnvironment.getApplication().getResources()
				.getIdentifier("sdk_moreitem_gname", "id", "com.flygame.rising"))).getText().toString());
		assertEquals("玩家一", d.text("sdk_user_nickname"));
		// Polls up to 100 times until the avatar loads. Each round advances the device clock 50 ms
		// and sleeps 50 ms of real time, so the load gets about 5 seconds on both clocks.
		for (int i = 0; i < 100 && ((ImageView) d.view("sdk_imageview")).getDrawable() == null; i++) {
			d.pass(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertNotNull(((ImageView) d.view("sdk_imageview")).getDrawable());
		d.tap("sdk_rbmine");
		assertEquals("VIP1", d.text("sdk_mine_vip"));
		assertEquals("50", d.text("sdk_mine_ptb"));
		assertEquals("02-1234-5678", d.text("sdk_mine_txtphone"));
		// Of the two web tabs, only the configured one shows.
		assertEquals(View.VISIBLE, d.view("sdk_rbwabao").getVisibility());
		assertEquals(View.GONE, d.view("sdk_rbjiaoyi").getVisibility());
		d.tap("sdk_rbwabao");
		WebView page = (WebView) d.view("sdk_wabao_web");
		assertEquals(d.platform().url() + "/h5/wabao", page.getUrl());
		// The tab page's client is expected to cancel on a certificate error rather than proceed
		// or ask.
		assertEquals("cancel", certificateError(page));
		// Three seconds after loading, the page is expected to have been handed a script call that
		// logs in with the account's name and password.
		d.pass(Duration.ofSeconds(3));
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:XYUS.login_s({uname:\"player1\",pass:\"pass123\"}"));
	}

	@Test
	public void giftsCheckVipAndPayPasswordAndHandOutCardNumbers() throws Exception {
		openCentre("player1", "pass123");
		d.tap("sdk_rblibao");
		d.waitReplies();
		// The four gifts each end differently. Row 1 needs a higher VIP level. Row 2 asks for a
		// pay password in a dialog, and button1 submits it. Row 3 is used up. Row 0 hands out a
		// card number.
		assertEquals(4, ((ListView) d.view("sdk_list_libao")).getCount());
		d.act("row sdk_list_libao 1");
		assertEquals("vip等級不滿足要求", d.toast());
		d.act("row sdk_list_libao 2");
		d.type("custom", "123456");
		d.tap("button1");
		d.waitReplies();
		assertEquals("支付密碼未設置或錯誤", d.toast());
		d.act("row sdk_list_libao 3");
		d.waitReplies();
		assertEquals("禮物已領取完", d.toast());
		d.act("row sdk_list_libao 0");
		d.waitReplies();
		assertEquals("卡號：NEW-0001", d.text("sdk_dialog_message"));
		d.tap("sdk_dialog_yes");
		// Confirming the card dialog copies only the number, without the label shown in the
		// message.
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("NEW-0001", clip.getText().toString());
	}

	@Test
	public void aVipGiftIsRefusedWhenTheUserInfoFails() throws Exception {
		logIn("player1", "pass123");
		// Removing the account from the platform after login makes the centre's user-info request
		// fail, so no VIP level is known and the VIP gift is refused.
		d.platform().seed().getAsJsonArray("users").remove(user("player1"));
		d.tap("alert_window_imagebtn");
		d.waitReplies();
		assertEquals("帳號不存在", d.toast());
		go("tap sdk_rblibao", "wait", "row sdk_list_libao 1");
		assertEquals("vip等級不滿足要求", d.toast());
	}

	@Test
	public void passwordChangeChecksItsFieldsThenLogsOut() throws Exception {
		openCentre("player1", "pass123");
		d.tap("sdk_shezhi");
		d.tap("sdk_mine_rlpwd");
		// Each row gives a field to type into (null means none), the text, and the toast expected
		// after tapping submit. The toasts name the first still-empty field in order (old, new,
		// confirm) and then report the mismatch.
		String[][] steps = {{null, null, "原密碼不能爲空"}, {"sdk_update_oldpwd", "wrong", "新密碼不能為空"},
				{"sdk_update_newpwd", "newpass1", "確認密碼不能爲空"}, {"sdk_update_twopwd", "newpass2", "兩次密碼不一致"}};
		for (String[] step : steps) {
			if (step[0] != null) {
				d.type(step[0], step[1]);
			}
			d.tap("sdk_update_btnpwd");
			assertEquals(step[2], d.toast());
		}
		// With matching new passwords, the wrong old password is refused by the platform. The
		// right one succeeds, clears the stored uid and returns to the game with a callback.
		d.type("sdk_update_twopwd", "newpass1");
		d.tap("sdk_update_btnpwd");
		d.waitReplies();
		assertEquals("登錄密碼錯誤", d.toast());
		d.type("sdk_update_oldpwd", "pass123");
		d.tap("sdk_update_btnpwd");
		d.waitReplies();
		assertEquals("修改成功", d.toast());
		assertNull(stored("uid"));
		assertEquals("1010", d.callback());
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
	}

	@Test
	public void realNameFormThenMaskedNameAndIdCard() throws Exception {
		openCentre("player1", "pass123");
		d.tap("sdk_shezhi");
		d.tap("sdk_mine_rlrenzheng");
		d.waitReplies();
		assertEquals(View.VISIBLE, d.view("sdk_renzheng_bind").getVisibility());
		d.tap("sdk_renzheng_btnok");
		assertEquals("姓名不能爲空", d.toast());
		d.type("sdk_renzheng_name", "陳大文");
		d.tap("sdk_renzheng_btnok");
		assertEquals("身份證號不能爲空", d.toast());
		d.type("sdk_renzheng_card", "B234567890");
		d.tap("sdk_renzheng_btnok");
		d.waitReplies();
		assertEquals("认证成功", d.toast());
		assertEquals(View.VISIBLE, d.view("sdk_ll_shezhi").getVisibility());
		d.tap("sdk_mine_rlrenzheng");
		d.waitReplies();
		assertEquals(View.VISIBLE, d.view("sdk_renzheng_select").getVisibility());
		// The stored real name comes back with its middle character starred. Of the 10-character
		// card number, the first 6 are kept and the last 4 are starred.
		assertEquals("陳*文", d.text("sdk_renzhengselect_realname"));
		assertEquals("B23456****", d.text("sdk_renzhengselect_idcard"));
	}

	@Test
	public void logoutFromTheCentreAsksThenTheWebPageEndsTheLogin() throws Exception {
		openCentre("player1", "pass123");
		d.tap("sdk_rbmine");
		d.tap("sdk_mine_btnExit");
		// Answering no leaves the login in place.
		d.tap("sdk_dialog_no");
		assertEquals("10001", stored("uid"));
		d.tap("sdk_mine_btnExit");
		// Answering yes opens the logout page, and only the page's jsloginout call with code "1"
		// clears the stored uid and calls the game back.
		d.tap("sdk_dialog_yes");
		assertTrue(((WebView) d.view("web_logout")).getUrl().endsWith("/api/m/login/?type=logout&device=1"));
		assertEquals("cancel", certificateError((WebView) d.view("web_logout")));
		d.js("jsloginout", "{\"code\":\"1\"}");
		assertNull(stored("uid"));
		assertEquals("1006", d.callback());
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
	}
}
