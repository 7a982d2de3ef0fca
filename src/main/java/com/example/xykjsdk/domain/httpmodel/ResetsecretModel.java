/*
 * Same parameters as BindsecretModel: the base fields plus answer, question and uid.
 */
package com.example.xykjsdk.domain.httpmodel;

public class ResetsecretModel extends BindsecretModel {
}
