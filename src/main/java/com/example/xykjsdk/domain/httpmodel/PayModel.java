/*
 * Skips BaseModel; its single fixed field makes every request carry type=pay.
 */
package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 取支付頁面連結的參數。
 */
public class PayModel implements HttpParamModel {
	private String type = "pay";
}
