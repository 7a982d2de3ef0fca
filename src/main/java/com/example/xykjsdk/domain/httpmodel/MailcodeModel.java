/*
 * Base parameters plus a mail address and a mailcode, each set through its setter.
 */
package com.example.xykjsdk.domain.httpmodel;

public class MailcodeModel extends BaseModel {
	private String mail;
	private String mailcode;

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setMailcode(String mailcode) {
		this.mailcode = mailcode;
	}
}
