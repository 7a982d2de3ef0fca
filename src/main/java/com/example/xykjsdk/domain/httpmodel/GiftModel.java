/*
 * Base parameters plus cardnumber, gid, paypassword and uid; all four are write-only strings set
 * through setters before sending.
 */
package com.example.xykjsdk.domain.httpmodel;

public class GiftModel extends BaseModel {
	private String cardnumber;
	private String gid;
	private String paypassword;
	private String uid;

	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setPaypassword(String paypassword) {
		this.paypassword = paypassword;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
