/*
 * Response whose data is a plain string rather than an object.
 */
package com.example.xykjsdk.domain.response;

public class UpdatePwdResponse extends BaseResponse {
	private String data;

	public String getData() {
		return data;
	}
}
