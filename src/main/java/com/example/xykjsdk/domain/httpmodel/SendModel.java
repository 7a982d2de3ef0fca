/*
 * Base parameters plus one account value, set through its setter.
 */
package com.example.xykjsdk.domain.httpmodel;

public class SendModel extends BaseModel {
	private String account;

	public void setAccount(String account) {
		this.account = account;
	}
}
