// Stand-in for OkHttpUtils' GetBuilder (written from the app's calls; lives in stubs/java).
package com.zhy.http.okhttp.builder;

import com.flygame.standin.Net;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET with the parameters added to the query. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

	@Override
	public RequestCall build() {
		final String u = url;
		final Map<String, String> p = params;
		return new RequestCall(() -> {
			HttpUrl.Builder b = HttpUrl.get(Net.route(u)).newBuilder();
			for (Map.Entry<String, String> e : p.entrySet()) {
				b.addQueryParameter(e.getKey(), e.getValue());
			}
			return new Request.Builder().url(b.build()).get().build();
		});
	}
}
