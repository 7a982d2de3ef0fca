/*
 * Holds one gift pack row; all five fields are strings, readable both as public fields and through
 * getters.
 */
package com.example.xykjsdk.domain.base;

/**
 * 禮包列表的一項。
 */
public class GiftList {
	public String pack_id;
	public String pack_name;
	public String pack_introduce;
	public String pack_integral;
	public String pack_vip;

	public String getPack_id() {
		return pack_id;
	}

	public String getPack_name() {
		return pack_name;
	}

	public String getPack_introduce() {
		return pack_introduce;
	}

	public String getPack_integral() {
		return pack_integral;
	}

	public String getPack_vip() {
		return pack_vip;
	}
}
