/*
 * Base parameters plus a question, its answer and the uid they belong to; ResetsecretModel reuses
 * the same three fields.
 */
package com.example.xykjsdk.domain.httpmodel;

public class BindsecretModel extends BaseModel {
	private String answer;
	private String question;
	private String uid;

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
