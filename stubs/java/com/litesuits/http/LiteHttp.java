// Stand-in for LiteHttp's LiteHttp (written from the app's calls; lives in stubs/java).
package com.litesuits.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.flygame.standin.Net;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpParamModel;
import com.litesuits.http.response.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** Sends requests with okhttp on its threads; every listener callback runs on the main thread. */
public class LiteHttp {

	private final HttpConfig config;
	private OkHttpClient client = new OkHttpClient();
	private int builtConnect = -1, builtSocket = -1;

	LiteHttp(HttpConfig config) {
		this.config = config;
	}

	public static HttpConfig build(Context ctx) {
		// The context is not kept, while the library's config holds on to it.
		return new HttpConfig();
	}

	public HttpConfig getConfig() {
		return config;
	}

	public void executeAsync(AbstractRequest<?> request) {
		// The request goes out through okhttp rather than the library's own engine, and it counts
		// in Net.pending until its last callbacks have run on the main thread.
		run(request);
	}

	/** The one shared client, rebuilt from itself (same pool and threads) when the timeouts change. */
	private synchronized OkHttpClient client() {
		if (builtConnect != config.connectTimeout || builtSocket != config.socketTimeout) {
			builtConnect = config.connectTimeout;
			builtSocket = config.socketTimeout;
			client = client.newBuilder().connectTimeout(builtConnect, TimeUnit.MILLISECONDS)
					.readTimeout(builtSocket, TimeUnit.MILLISECONDS).writeTimeout(builtSocket, TimeUnit.MILLISECONDS).build();
		}
		return client;
	}

	private <T> void run(final AbstractRequest<T> req) {
		Net.pending.incrementAndGet();
		final HttpListener<T> l = req.getHttpListener();
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(() -> l.onStart(req));
		}
		final Request httpReq;
		try {
			httpReq = toOkRequest(req);
		} catch (RuntimeException e) {
			finish(l, new Response<T>(req.getUrl(), 0, null, null, new HttpException("bad request: " + e, e)));
			return;
		}
		if (config.debugged) {
			Log.d("LiteHttp", httpReq.method() + " " + httpReq.url());
		}
		final String url = httpReq.url().toString();
		client().newCall(httpReq).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// There are no retries: one I/O failure goes straight to onFailure, whatever
				// setDefaultMaxRetryTimes asked for.
				finish(l, new Response<T>(url, 0, null, null, new HttpException(e.toString(), e)));
			}

			@Override
			public void onResponse(Call call, okhttp3.Response r) {
				int code = r.code();
				String body = null;
				T result = null;
				HttpException ex = null;
				try (ResponseBody b = r.body()) {
					body = b == null ? "" : b.string();
					if (!r.isSuccessful()) {
						ex = new HttpException("HTTP status " + code + " from " + url, null);
					} else {
						result = req.parse(body);
					}
				} catch (Exception e) {
					ex = new HttpException("reading or parsing the reply failed: " + e, e);
				}
				finish(l, new Response<T>(url, code, body, result, ex));
			}
		});
	}

	private static <T> void finish(final HttpListener<T> l, final Response<T> res) {
		Net.reply(() -> {
			if (l != null) {
				if (res.getException() == null) {
					l.onSuccess(res.getResult(), res);
				} else {
					l.onFailure(res.getException(), res);
				}
				l.onEnd(res);
			}
		});
	}

	private Request toOkRequest(AbstractRequest<?> req) {
		// Unlike the library, where platform.url is set the request goes to that host and keeps
		// the original path and query.
		HttpUrl url = HttpUrl.get(Net.route(req.getUrl()));
		HttpMethods method = req.getMethod() != null ? req.getMethod() : config.defaultMethod;
		List<String[]> params = fields(req.getParamModel());
		Request.Builder b = new Request.Builder();
		if (config.userAgent != null) {
			b.header("User-Agent", config.userAgent);
		}
		if (method == HttpMethods.Get) {
			HttpUrl.Builder ub = url.newBuilder();
			for (String[] p : params) {
				ub.addQueryParameter(p[0], p[1]);
			}
			return b.url(ub.build()).get().build();
		}
		RequestBody body;
		if (req.getHttpBody() != null) {
			okhttp3.MultipartBody.Builder mb = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
			for (StringPart p : req.getHttpBody().getParts()) {
				if (p.getValue() != null) {
					mb.addFormDataPart(p.getKey(), p.getValue());
				}
			}
			for (String[] p : params) {
				mb.addFormDataPart(p[0], p[1]);
			}
			body = mb.build();
		} else {
			FormBody.Builder fb = new FormBody.Builder(StandardCharsets.UTF_8);
			for (String[] p : params) {
				fb.add(p[0], p[1]);
			}
			body = fb.build();
		}
		return b.url(url).post(body).build();
	}

	/** A parameter bean's non-null instance fields (superclasses included) as name/value pairs. */
	private static List<String[]> fields(HttpParamModel model) {
		List<String[]> out = new ArrayList<>();
		for (Class<?> c = model == null ? null : model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object v = f.get(model);
					if (v != null) {
						out.add(new String[] {f.getName(), String.valueOf(v)});
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return out;
	}
}
