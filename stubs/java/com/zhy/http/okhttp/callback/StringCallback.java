// Stand-in for OkHttpUtils' StringCallback (written from the app's calls; lives in stubs/java).
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** The reply body as a String. */
public abstract class StringCallback extends Callback<String> {

	@Override
	public String parseNetworkResponse(Response response, int id) throws Exception {
		return response.body() == null ? "" : response.body().string();
	}
}
