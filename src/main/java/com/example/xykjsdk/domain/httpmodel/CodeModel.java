/*
 * Base parameters plus a single code value, set before sending.
 */
package com.example.xykjsdk.domain.httpmodel;

public class CodeModel extends BaseModel {
	private String code;

	public void setCode(String code) {
		this.code = code;
	}
}
