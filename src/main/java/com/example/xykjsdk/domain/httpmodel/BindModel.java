package com.example.xykjsdk.domain.httpmodel;

/**
 * Base parameters plus one uid; PlayModel and SelectPaypwdModel extend it unchanged.
 */
public class BindModel extends BaseModel {
	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}
}
