package com.flygame.rising;

import com.flygame.standin.Device;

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
		d = Device.start();
	}

	@After
	public void stopDevice() {
		d.stop();
	}
}
