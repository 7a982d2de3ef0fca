/*
 * Role report parameters on top of BaseModel: gid, sid, uid, and the role's username, level,
 * professional and conversion. All seven are strings, so a numeric value such as level 10 is
 * passed as text, the way dzzActivity's constants are.
 */
package com.example.xykjsdk.domain.httpmodel;

public class RoleModel extends BaseModel {
	private String conversion;
	private String gid;
	private String level;
	private String professional;
	private String sid;
	private String uid;
	private String username;

	public void setConversion(String conversion) {
		this.conversion = conversion;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
