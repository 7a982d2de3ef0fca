/*
 * Adds channelid, gid, ip, uid and uname to the common BaseModel parameters; each is write-only
 * and set through its setter.
 */
package com.example.xykjsdk.domain.httpmodel;

public class ActivityLoginModel extends BaseModel {
	private String channelid;
	private String gid;
	private String ip;
	private String uid;
	private String uname;

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
