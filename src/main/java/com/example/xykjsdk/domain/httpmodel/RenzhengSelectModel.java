/*
 * Sends the UserInfoModel parameters unchanged: the base fields plus uid and uname.
 */
package com.example.xykjsdk.domain.httpmodel;

public class RenzhengSelectModel extends UserInfoModel {
}
