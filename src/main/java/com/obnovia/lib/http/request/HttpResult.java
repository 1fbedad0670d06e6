/*
 * Holds a success flag and a result code, set through its two setters.
 */
package com.obnovia.lib.http.request;

public class HttpResult {
	private boolean success;
	private int code;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
