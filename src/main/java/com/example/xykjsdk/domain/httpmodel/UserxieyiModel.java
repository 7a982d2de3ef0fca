/*
 * Sends exactly the LockModel parameters, which are the BaseModel ones.
 */
package com.example.xykjsdk.domain.httpmodel;

public class UserxieyiModel extends LockModel {
}
