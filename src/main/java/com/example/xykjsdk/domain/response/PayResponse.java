/*
 * Holds a payment reply made of a success flag, a message and client data, each read and written
 * through its own getter and setter.
 */
package com.example.xykjsdk.domain.response;

public class PayResponse {

	    /**
	     * This is a boxed Boolean, so getSuccess returns null if the flag was never set, and
	     * unboxing that null throws NullPointerException.
	     */
	    private Boolean IsSuccess;
	    private String Message;
	    private String ClientData;

	    public Boolean getSuccess() {
	        return IsSuccess;
	    }

	    public void setSuccess(Boolean success) {
	        IsSuccess = success;
	    }

	    public String getMessage() {
	        return Message;
	    }

	    public void setMessage(String message) {
	        Message = message;
	    }

	    public String getClientData() {
	        return ClientData;
	    }

	    public void setClientData(String ClientData) {
	        this.ClientData = ClientData;
	    }

	
}
