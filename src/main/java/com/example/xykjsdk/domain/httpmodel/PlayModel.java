/*
 * Sends the BindModel parameters unchanged: the base fields plus uid.
 */
package com.example.xykjsdk.domain.httpmodel;

public class PlayModel extends BindModel {
}
