/*
 * A parameter model with no fields, implementing HttpParamModel directly instead of extending
 * BaseModel.
 */
package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

public class OrdercheckModel implements HttpParamModel {
}
