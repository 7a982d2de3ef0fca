/*
 * Base parameters plus phone and uid; ResetphoneModel and VerifyphoneModel reuse these fields
 * unchanged.
 */
package com.example.xykjsdk.domain.httpmodel;

public class BindphoneModel extends BaseModel {
	private String phone;
	private String uid;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
