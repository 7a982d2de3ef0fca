/*
 * Base parameters plus a phone number and a smccode, each set through its own setter.
 */
package com.example.xykjsdk.domain.httpmodel;

public class MsccodeModel extends BaseModel {
	private String phone;
	private String smccode;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSmccode(String smccode) {
		this.smccode = smccode;
	}
}
