/*
 * Base parameters plus gid; GiftListModel extends it with nothing added.
 */
package com.example.xykjsdk.domain.httpmodel;

public class GametoolModel extends BaseModel {
	private String gid;

	public void setGid(String gid) {
		this.gid = gid;
	}
}
