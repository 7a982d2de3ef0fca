// Stand-in for LiteHttp's HttpException (written from the app's calls; lives in stubs/java).
package com.litesuits.http.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
