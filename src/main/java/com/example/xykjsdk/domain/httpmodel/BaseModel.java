/*
 * Holds pid, type, time and sign for every subclass; with no getters, each value is set before the
 * model is sent and cannot be read back.
 */
package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 接口的公共參數，不為null的字段都作為請求參數提交。
 */
public class BaseModel implements HttpParamModel {
	private String pid;
	private String type;
	private String time;
	private String sign;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
