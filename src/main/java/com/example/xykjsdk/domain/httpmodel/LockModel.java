/*
 * Only the BaseModel parameters; UserxieyiModel extends it unchanged.
 */
package com.example.xykjsdk.domain.httpmodel;

public class LockModel extends BaseModel {
}
