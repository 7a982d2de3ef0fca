/*
 * Holds one played game and server pair; only the two names have getters.
 */
package com.example.xykjsdk.domain.base;

/**
 * 玩過的遊戲和伺服器。
 */
public class Played {
	public String gid;
	public String gname;
	public String sid;
	public String sname;

	public String getGname() {
		return gname;
	}

	public String getSname() {
		return sname;
	}
}
