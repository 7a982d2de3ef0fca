/*
 * Same parameters as GametoolModel, base fields plus gid, under its own type.
 */
package com.example.xykjsdk.domain.httpmodel;

public class GiftListModel extends GametoolModel {
}
