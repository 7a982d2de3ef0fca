// Stand-in for LiteHttp's AbstractRequest (written from the app's calls; lives in stubs/java).
package com.litesuits.http.request;

import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpParamModel;

/** A request: URL, optional parameter bean, method (null = the config's default), listener, optional multipart body. */
public abstract class AbstractRequest<T> {

	private final String url;
	private final HttpParamModel paramModel;
	private HttpMethods method;
	private HttpListener<T> listener;
	private MultipartBody httpBody;

	protected AbstractRequest(String url, HttpParamModel paramModel) {
		this.url = url;
		this.paramModel = paramModel;
	}

	/** Turns the reply body into the result; runs on a background thread. */
	public abstract T parse(String body) throws Exception;

	@SuppressWarnings("unchecked")
	public AbstractRequest<T> setHttpListener(HttpListener<? super T> listener) {
		this.listener = (HttpListener<T>) listener;
		return this;
	}

	public AbstractRequest<T> setMethod(HttpMethods method) {
		this.method = method;
		return this;
	}

	public AbstractRequest<T> setHttpBody(MultipartBody body) {
		this.httpBody = body;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public HttpParamModel getParamModel() {
		return paramModel;
	}

	public HttpMethods getMethod() {
		return method;
	}

	public HttpListener<T> getHttpListener() {
		return listener;
	}

	public MultipartBody getHttpBody() {
		return httpBody;
	}
}
