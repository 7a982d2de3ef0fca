// Stand-in for LiteHttp's HttpConfig (written from the app's calls; lives in stubs/java).
package com.litesuits.http;

import com.litesuits.http.request.param.HttpMethods;

/** Settings of a LiteHttp; only the user agent, the timeouts and the default method take effect. */
public class HttpConfig {

	boolean debugged;
	String userAgent;
	int socketTimeout = 20_000;
	int connectTimeout = 20_000;
	HttpMethods defaultMethod = HttpMethods.Get;

	HttpConfig() {
	}

	public HttpConfig setDebugged(boolean debugged) {
		this.debugged = debugged;
		return this;
	}

	public HttpConfig setDetectNetwork(boolean detect) {
		return this;
	}

	public HttpConfig setDoStatistics(boolean doStatistics) {
		return this;
	}

	public HttpConfig setUserAgent(String userAgent) {
		this.userAgent = userAgent;
		return this;
	}

	public HttpConfig setSocketTimeout(int millis) {
		this.socketTimeout = millis;
		return this;
	}

	public HttpConfig setConnectTimeout(int millis) {
		this.connectTimeout = millis;
		return this;
	}

	public HttpConfig setDefaultMaxRetryTimes(int times) {
		return this;
	}

	public HttpConfig setDefaultHttpMethod(HttpMethods method) {
		this.defaultMethod = method;
		return this;
	}

	public LiteHttp create() {
		return new LiteHttp(this);
	}
}
