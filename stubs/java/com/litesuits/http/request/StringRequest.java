// Stand-in for LiteHttp's StringRequest (written from the app's calls; lives in stubs/java).
package com.litesuits.http.request;

import com.litesuits.http.request.param.HttpParamModel;

/** The reply body as a String. */
public class StringRequest extends AbstractRequest<String> {

	public StringRequest(String url) {
		super(url, null);
	}

	public StringRequest(String url, HttpParamModel paramModel) {
		super(url, paramModel);
	}

	@Override
	public String parse(String body) {
		return body;
	}
}
