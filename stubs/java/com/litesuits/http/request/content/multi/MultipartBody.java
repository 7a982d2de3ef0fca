// Stand-in for LiteHttp's MultipartBody (written from the app's calls; lives in stubs/java).
package com.litesuits.http.request.content.multi;

import java.util.ArrayList;
import java.util.List;

/** Text parts sent as multipart/form-data. */
public class MultipartBody {

	private final List<StringPart> parts = new ArrayList<>();

	public MultipartBody addPart(StringPart part) {
		parts.add(part);
		return this;
	}

	public List<StringPart> getParts() {
		return parts;
	}
}
