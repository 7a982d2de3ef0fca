// Stand-in for LiteHttp's HttpListener (written from the app's calls; lives in stubs/java).
package com.litesuits.http.listener;

import android.util.Log;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

/** Callbacks, all on the main thread: onStart, then onSuccess or onFailure, then onEnd. onUploading is never called. */
public class HttpListener<T> {

	public HttpListener() {
	}

	public HttpListener(boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
	}

	public void onStart(AbstractRequest<T> request) {
	}

	public void onSuccess(T data, Response<T> response) {
	}

	public void onFailure(HttpException e, Response<T> response) {
		Log.e("LiteHttp", "request failed: " + (response == null ? "" : response.getUrl()), e);
	}

	public void onUploading(AbstractRequest<T> request, long total, long len) {
	}

	public void onEnd(Response<T> response) {
	}
}
