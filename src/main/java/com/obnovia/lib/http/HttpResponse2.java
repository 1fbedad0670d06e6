package com.obnovia.lib.http;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of one HTTP request: the body on success, else a code and a message. It travels to the
 * handlers inside a Bundle, so it is Serializable.
 */
public class HttpResponse2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Local failure codes; none of them collides with a code the server sends.
	 */
	public static class ErrorCode {
		public static final int cancel = -1001;
		public static final int net_error = -1002;
		public static final int server_error = -1003;
		public static final int parse_error = -1004;
		public static final int param_error = -1005;
	}

	public int code = 0;
	public String message = "";
	private String body = "";
	private boolean success;

	public HttpResponse2(String body) {
		this.body = body == null ? "" : body;
		this.success = true;
	}

	public HttpResponse2(int code, String message) {
		setError(code, message);
	}

	public void setError(int code, String message) {
		this.success = false;
		this.code = code;
		this.message = message == null ? "" : message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isError() {
		return !success;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getBody() {
		return body;
	}

	/**
	 * The whole reply as JSON; an empty object when the body is empty or not JSON.
	 */
	public JSONObject getJson() {
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
