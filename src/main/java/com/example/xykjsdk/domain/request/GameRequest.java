/*
 * Declares a request built from a URL and a parameter model, whose JSON reply is parsed into
 * GameResponseData.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.GameResponseData;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

public class GameRequest extends JsonAbsRequest<GameResponseData>{

	public GameRequest(String url, HttpParamModel paramModel) {
		super(url, paramModel);
	}

}
