/*
 * Declares a request built from a URL and a parameter model, typed so that its JSON reply is
 * parsed into WxPayResponseData.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.WxPayResponseData;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

/**
 * 请求类，对请求返回json数据也需要一一匹配
 * 
 *
 */

public class WxPayRequest extends JsonAbsRequest<WxPayResponseData>{

	public WxPayRequest(String url, HttpParamModel paramModel) {
		super(url, paramModel);
	}

}
