/*
 * Same parameters as BindphoneModel: the base fields plus phone and uid.
 */
package com.example.xykjsdk.domain.httpmodel;

public class VerifyphoneModel extends BindphoneModel {
}
