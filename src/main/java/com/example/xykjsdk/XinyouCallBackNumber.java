/*
 * Integer result and event codes from 1001 to 1010, with no 1007, that activities pass to
 * setResult and listeners receive to tell which SDK step finished.
 */
package com.example.xykjsdk;

public class XinyouCallBackNumber {
	public static int CallBack_Start = 1001;
	
	public static int CallBack_Login = 1002;

	public static int CallBack_PaySuccess = 1003;
	public static int CallBack_PayFail = 1004;
	public static int CallBack_PayExit = 1005;
	public static int CallBack_LoginExit = 1006;
	public static int CallBack_Role = 1008;
	public static int CallBack_LoginClose = 1009;

	public static int CallBack_UpdatePwd = 1010;
}
