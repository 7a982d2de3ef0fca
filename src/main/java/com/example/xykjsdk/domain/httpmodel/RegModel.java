/*
 * Extends LoginModel, so a registration sends every login field plus idcard, mailcode, realname,
 * regip, regtype, smccode and usersource; these fields are added alongside the inherited ones and
 * replace none of them.
 */
package com.example.xykjsdk.domain.httpmodel;

public class RegModel extends LoginModel {
	private String idcard;
	private String mailcode;
	private String realname;
	private String regip;
	private String regtype;
	private String smccode;
	private String usersource;

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setMailcode(String mailcode) {
		this.mailcode = mailcode;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setRegip(String regip) {
		this.regip = regip;
	}

	public void setRegtype(String regtype) {
		this.regtype = regtype;
	}

	public void setSmccode(String smccode) {
		this.smccode = smccode;
	}

	public void setUsersource(String usersource) {
		this.usersource = usersource;
	}
}
