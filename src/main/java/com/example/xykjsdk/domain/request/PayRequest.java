/*
 * Declares a request built from a URL and a parameter model, whose JSON reply is read into
 * PayResponse.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.PayResponse;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

public class PayRequest extends JsonAbsRequest<PayResponse>{

	public PayRequest(String url, HttpParamModel paramModel) {
		super(url, paramModel);
	}

}
