// Stand-in for LiteHttp's Response (written from the app's calls; lives in stubs/java).
package com.litesuits.http.response;

import android.util.Log;

import com.litesuits.http.exception.HttpException;

/** The outcome of one request: URL sent to, HTTP status (0 if none), raw body, parsed result, failure. */
public class Response<T> {

	private final String url;
	private final int httpStatus;
	private final String rawString;
	private final T result;
	private final HttpException exception;

	public Response(String url, int httpStatus, String rawString, T result, HttpException exception) {
		this.url = url;
		this.httpStatus = httpStatus;
		this.rawString = rawString;
		this.result = result;
		this.exception = exception;
	}

	public String getUrl() {
		return url;
	}

	public int getHttpStatus() {
		return httpStatus;
	}

	public String getRawString() {
		return rawString;
	}

	public T getResult() {
		return result;
	}

	public HttpException getException() {
		return exception;
	}

	public void printInfo() {
		Log.i("LiteHttp", "url=" + url + " status=" + httpStatus + " body=" + rawString);
	}
}
