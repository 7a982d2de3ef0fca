// Stand-in plumbing (stubs/) for the LiteHttp and OkHttpUtils stand-ins: routes them to platform.url.
package com.flygame.standin;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in plumbing shared by the LiteHttp and OkHttpUtils replacements in stubs/: where the
 * "platform.url" setting (a system property) is set, every request goes there, keeping the path
 * and query of the URL the code names; pending counts the requests whose main-thread callback
 * has not run yet, so a device stand-in or a test can wait for the platform's replies.
 */
public final class Net {

	public static final AtomicInteger pending = new AtomicInteger();

	private Net() {
	}

	/** Runs a reply's callbacks on the main thread; the request stops counting as pending after them. */
	public static void reply(Runnable callbacks) {
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				callbacks.run();
			} finally {
				pending.decrementAndGet();
			}
		});
	}

	public static String route(String url) {
		String base = System.getProperty("platform.url");
		if (base == null || base.isEmpty() || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
		String rest = path < 0 ? "/" : url.substring(path);
		return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
	}
}
