package com.example.xykjsdk;

/**
 * 遊戲實現的回調，通過 xykjsdk.setXinyouCallBackLogin 傳入。
 */
public interface XinyouCallBackLogin {

	void callBackLoginOnSuccess(String gid, String sid);

	// s 是 XinyouCallBackNumber 的回調碼
	void demo(int s);
}
