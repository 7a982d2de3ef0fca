/*
 * Declares a request built from a URL and a parameter model, whose JSON reply is parsed into
 * UpdatePwdResponse.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

public class UpdatePwdRequest extends JsonAbsRequest<UpdatePwdResponse>{

	public UpdatePwdRequest(String url, HttpParamModel paramModel) {
		super(url, paramModel);
	}

}
