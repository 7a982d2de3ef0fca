/*
 * Same parameters as BindmailModel: the base fields plus mail and uid.
 */
package com.example.xykjsdk.domain.httpmodel;

public class VerifymailModel extends BindmailModel {
}
