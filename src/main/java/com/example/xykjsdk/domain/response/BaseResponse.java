/*
 * Response base that holds only the code string; subclasses add a data member.
 */
package com.example.xykjsdk.domain.response;

/**
 * 接口返回的公共部分：code 為 "1" 表示成功。
 */
public class BaseResponse {
	private String code;

	public String getCode() {
		return code;
	}
}
