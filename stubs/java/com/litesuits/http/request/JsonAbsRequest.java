// Stand-in for LiteHttp's JsonAbsRequest (written from the app's calls; lives in stubs/java).
package com.litesuits.http.request;

import com.google.gson.Gson;
import com.litesuits.http.request.param.HttpParamModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** The reply JSON read by Gson into T, the type argument the concrete subclass gives JsonAbsRequest. */
public abstract class JsonAbsRequest<T> extends AbstractRequest<T> {

	private static final Gson GSON = new Gson();

	public JsonAbsRequest(String url, HttpParamModel paramModel) {
		super(url, paramModel);
	}

	@Override
	public T parse(String body) {
		return GSON.fromJson(body, resultType());
	}

	private Type resultType() {
		for (Class<?> c = getClass(); c != null && c != JsonAbsRequest.class; c = c.getSuperclass()) {
			Type s = c.getGenericSuperclass();
			if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == JsonAbsRequest.class) {
				Type t = ((ParameterizedType) s).getActualTypeArguments()[0];
				return t instanceof Class || t instanceof ParameterizedType ? t : Object.class;
			}
		}
		return Object.class;
	}
}
