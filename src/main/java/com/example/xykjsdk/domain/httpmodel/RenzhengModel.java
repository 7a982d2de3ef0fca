/*
 * Base parameters plus idcard, realname and uid, all write-only strings set one by one through
 * setters.
 */
package com.example.xykjsdk.domain.httpmodel;

public class RenzhengModel extends BaseModel {
	private String idcard;
	private String realname;
	private String uid;

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
