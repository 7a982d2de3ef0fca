package com.example.xykjsdk;

/**
 * 渠道號；"xykj" 表示沒有配置渠道，註冊時改用 gid。
 */
public class Usersource {
	public static String usersource = "xykj";
}
