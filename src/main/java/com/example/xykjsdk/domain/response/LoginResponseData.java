/*
 * Response whose nested data carries the uid and uname strings, readable only through getters.
 */
package com.example.xykjsdk.domain.response;

public class LoginResponseData extends BaseResponse {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String uid;
		private String uname;

		public String getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}
	}
}
