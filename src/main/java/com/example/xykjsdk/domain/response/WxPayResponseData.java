/*
 * Response that adds nothing to BaseResponse, so only code is read.
 */
package com.example.xykjsdk.domain.response;

public class WxPayResponseData extends BaseResponse {
}
