// Stand-in for OkHttpUtils' OkHttpRequestBuilder (written from the app's calls; lives in stubs/java).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/** URL and parameters (a null value is left out); B is the concrete builder, for chaining. */
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {

	protected String url;
	protected final Map<String, String> params = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public B url(String url) {
		this.url = url;
		return (B) this;
	}

	@SuppressWarnings("unchecked")
	public B addParams(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
		return (B) this;
	}

	public abstract RequestCall build();
}
