// Stand-in for OkHttpUtils' PostFormBuilder (written from the app's calls; lives in stubs/java).
package com.zhy.http.okhttp.builder;

import com.flygame.standin.Net;
import com.zhy.http.okhttp.request.RequestCall;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** POST with the parameters as an application/x-www-form-urlencoded UTF-8 body. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

	@Override
	public RequestCall build() {
		final String u = url;
		final Map<String, String> p = params;
		return new RequestCall(() -> {
			FormBody.Builder b = new FormBody.Builder(StandardCharsets.UTF_8);
			for (Map.Entry<String, String> e : p.entrySet()) {
				b.add(e.getKey(), e.getValue());
			}
			return new Request.Builder().url(HttpUrl.get(Net.route(u))).post(b.build()).build();
		});
	}
}
