/*
 * Base parameters plus gid, sid and unid, each write-only and set through its own setter.
 */
package com.example.xykjsdk.domain.httpmodel;

public class GameModel extends BaseModel {
	private String gid;
	private String sid;
	private String unid;

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUnid(String unid) {
		this.unid = unid;
	}
}
