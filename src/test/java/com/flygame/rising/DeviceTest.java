package com.flygame.rising;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.example.xykjsdk.util.Check;
import com.example.xykjsdk.util.PreferenceUtil;
import com.flygame.standin.Device;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test starts the app on the device stand-in, with the platform stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
	protected Device d;

	@Before
	public void startDevice() throws Exception {
		// a new process: no tap remembered from an earlier test's clock
		Field lastClick = Check.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		d = Device.start();
	}

	@After
	public void stopDevice() {
		d.stop();
	}

	/** Runs action lines as stubs/start does (each lets a second pass). */
	protected void go(String... lines) throws Exception {
		for (String line : lines) {
			d.act(line);
		}
	}

	/** Logs in from the launcher; the web login page ends the login screen and the ball shows. */
	protected void logIn(String account, String password) throws Exception {
		go("tap dzz_login", "type et_account " + account, "type et_password " + password, "tap btn_login", "wait",
				"js jslogin {}", "wait");
	}

	/** What the page's client does at once with a certificate error: "cancel", "proceed" or "" (it asks). */
	protected static String certificateError(WebView web) {
		StringBuilder out = new StringBuilder();
		shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
			@Override
			public void proceed() {
				out.append("proceed");
			}

			@Override
			public void cancel() {
				out.append("cancel");
			}
		}, null);
		return out.toString();
	}

	protected static String stored(String key) {
		return PreferenceUtil.getString(RuntimeEnvironment.getApplication(), key);
	}

	/** The platform stand-in's record of that account. */
	protected JsonObject user(String uname) {
		for (JsonElement e : d.platform().seed().getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("uname").getAsString().equals(uname)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
