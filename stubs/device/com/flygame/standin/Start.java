// Entry of stubs/start, the device stand-in (stubs/): a plain stand-in for a phone, on Robolectric.
package com.flygame.standin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Entry of stubs/start, the device stand-in: runs the app on Robolectric and plays the user's
 * actions, one a line, from the arguments or else from standard input, printing each result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("start.actions", String.join("\n", args));
		}
		Result r = new JUnitCore().run(Start.class);
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String given = System.getProperty("start.actions");
		Iterator<String> lines = given != null ? Arrays.asList(given.split("\n")).iterator()
				: new BufferedReader(new InputStreamReader(System.in, "UTF-8")).lines().iterator();
		Device device = Device.start();
		System.out.println("platform stand-in at " + device.platform().url() + "; launcher open");
		try {
			while (lines.hasNext()) {
				String line = lines.next();
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				try {
					String result = device.act(line);
					System.out.println(result.isEmpty() ? "ok" : result);
				} catch (Exception e) {
					Throwable c = e.getCause() != null ? e.getCause() : e;
					System.out.println("refused: " + c.getMessage());
				}
			}
		} finally {
			device.stop();
		}
	}
}
