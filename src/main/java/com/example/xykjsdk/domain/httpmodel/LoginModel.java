/*
 * Base parameters plus channelid, device, gid, imei, password and uname, all write-only; RegModel
 * extends it, so a registration carries every one of these login fields as well.
 */
package com.example.xykjsdk.domain.httpmodel;

public class LoginModel extends BaseModel {
	private String channelid;
	private String device;
	private String gid;
	private String imei;
	private String password;
	private String uname;

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
