/*
 * Base parameters plus mail and uid; ResetmailModel and VerifymailModel reuse these fields
 * unchanged.
 */
package com.example.xykjsdk.domain.httpmodel;

public class BindmailModel extends BaseModel {
	private String mail;
	private String uid;

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
