/*
 * Response whose nested data carries gid and sid together with the matching gname and sname, all
 * strings read through getters.
 */
package com.example.xykjsdk.domain.response;

public class GameResponseData extends BaseResponse {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String gid;
		private String sid;
		private String gname;
		private String sname;

		public String getGid() {
			return gid;
		}

		public String getSid() {
			return sid;
		}

		public String getGname() {
			return gname;
		}

		public String getSname() {
			return sname;
		}
	}
}
