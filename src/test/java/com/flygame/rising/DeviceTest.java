package com.flygame.rising;

import com.example.xykjsdk.util.Check;
import com.flygame.standin.Device;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
