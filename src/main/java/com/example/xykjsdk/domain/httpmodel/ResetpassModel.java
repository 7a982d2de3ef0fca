/*
 * Base parameters plus newpass, uid and uname; unlike UpdatePwdModel, it carries no oldpass.
 */
package com.example.xykjsdk.domain.httpmodel;

public class ResetpassModel extends BaseModel {
	private String newpass;
	private String uid;
	private String uname;

	public void setNewpass(String newpass) {
		this.newpass = newpass;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
