// Stand-in for LiteHttp's StringPart (written from the app's calls; lives in stubs/java).
package com.litesuits.http.request.content.multi;

/** One text field of a multipart body (a null value is left out when sending). */
public class StringPart {

	private final String key;
	private final String value;

	public StringPart(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
