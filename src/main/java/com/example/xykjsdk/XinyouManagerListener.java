/*
 * Singleton relay that passes numeric codes to the one listener most recently set; a code sent
 * while no listener is set is dropped.
 */
package com.example.xykjsdk;

/**
 * 把SDK各界面的回調碼交給遊戲設置的 XinyouCallBackLogin。
 */
public class XinyouManagerListener {
	private static final XinyouManagerListener sington = new XinyouManagerListener();
	private XinyouCallBackLogin mListener;

	public static XinyouManagerListener getInstance() {
		return sington;
	}

	public void setConnectionStateListener(XinyouCallBackLogin l) {
		this.mListener = l;
	}

	public void demo(int s) {
		if (mListener != null) {
			mListener.demo(s);
		}
	}
}
