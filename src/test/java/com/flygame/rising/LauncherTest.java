/*
 * Checks that the launcher's login button opens the SDK login and that exiting it returns to the
 * game with a callback.
 */
package com.flygame.rising;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LauncherTest extends DeviceTest {

	@Test
	public void loginButtonOpensTheSdkLoginAndItsExitCallsTheGameBack() throws Exception {
		d.tap("dzz_login");
		assertEquals("XinyouLoginActivity", d.top().getClass().getSimpleName());
		d.tap("sdk_login_exit");
		assertEquals("dzzActivity", d.top().getClass().getSimpleName());
		assertEquals("1009", d.callback());
	}
}
