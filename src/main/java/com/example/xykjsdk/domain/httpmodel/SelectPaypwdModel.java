/*
 * Same parameters as BindModel: the base fields plus uid.
 */
package com.example.xykjsdk.domain.httpmodel;

public class SelectPaypwdModel extends BindModel {
}
