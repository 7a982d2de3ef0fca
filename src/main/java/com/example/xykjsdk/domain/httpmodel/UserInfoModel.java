/*
 * Base parameters plus uid and uname; RenzhengSelectModel extends it unchanged.
 */
package com.example.xykjsdk.domain.httpmodel;

public class UserInfoModel extends BaseModel {
	private String uid;
	private String uname;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
