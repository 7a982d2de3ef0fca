/*
 * Holds one login callback for the whole process: getInstance always returns the same object, and
 * callBackLoginOnSuccess forwards gid and sid to the listener stored last, which must be set
 * first.
 */
package com.example.xykjsdk;

public class XinyouManagerLoginListener {
	private static final XinyouManagerLoginListener sington = new XinyouManagerLoginListener();
	private XinyouCallBackLogin mListener;

	public static XinyouManagerLoginListener getInstance() {
	   return sington;
	}

	public void setConnectionStateListener(XinyouCallBackLogin l) {
	   this.mListener = l;
	}
	
	public void callBackLoginOnSuccess(String gid,String sid) {
	   this.mListener.callBackLoginOnSuccess(gid, sid);
	}

}
