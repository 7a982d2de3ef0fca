package com.example.xykjsdk.domain.httpmodel;

/**
 * Base parameters plus the pay password and the uid it is set for.
 */
public class PaypwdModel extends BaseModel {
	private String paypassword;
	private String uid;

	public void setPaypassword(String paypassword) {
		this.paypassword = paypassword;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
