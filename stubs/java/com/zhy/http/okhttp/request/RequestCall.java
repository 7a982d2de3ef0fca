// Stand-in for OkHttpUtils' RequestCall (written from the app's calls; lives in stubs/java).
package com.zhy.http.okhttp.request;

import com.flygame.standin.Net;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Runs one request on okhttp's threads (one shared client) and calls back on the main thread, id 0. */
public class RequestCall {

	private static final OkHttpClient CLIENT = new OkHttpClient();

	private final Callable<Request> request;

	public RequestCall(Callable<Request> request) {
		this.request = request;
	}

	public <T> void execute(final Callback<T> callback) {
		Net.pending.incrementAndGet();
		Request req;
		try {
			req = request.call();
		} catch (Exception e) {
			deliver(callback, null, null, e);
			return;
		}
		CLIENT.newCall(req).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(callback, call, null, e);
			}

			@Override
			public void onResponse(Call call, okhttp3.Response r) {
				try (okhttp3.Response res = r) {
					if (!res.isSuccessful()) {
						deliver(callback, call, null, new IOException("HTTP status " + res.code() + " from " + res.request().url()));
					} else {
						deliver(callback, call, callback.parseNetworkResponse(res, 0), null);
					}
				} catch (Exception e) {
					deliver(callback, call, null, e);
				}
			}
		});
	}

	private static <T> void deliver(final Callback<T> callback, final Call call, final T value, final Exception error) {
		// Only onError or onResponse reaches the callback here, whereas real OkHttpUtils also
		// calls the callback's onBefore hook at the start of a request and onAfter after the
		// result is delivered.
		Net.reply(() -> {
			if (callback != null) {
				if (error != null) {
					callback.onError(call, error, 0);
				} else {
					callback.onResponse(value, 0);
				}
			}
		});
	}
}
