/*
 * State of one batch item: its original URL, the URL the server returned for it, the last error
 * text, and a flag that ServerUrlCallback treats as pending while true. Both constructors clear
 * the flag.
 */
package com.obnovia.lib.http;

import android.text.TextUtils;

public class ServerUrlEntry {
	private String url ="";
	private String resultUrl="";
	private Boolean finished;
	private String error = "";

	ServerUrlEntry() {
		super();
		this.setFinished(false);
	}
	
	ServerUrlEntry(String url) {
		super();
		this.url = url;
		this.setFinished(false);
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getResultUrl() {
		return resultUrl;
	}
	public void setResultUrl(String resultUrl) {
		this.resultUrl = resultUrl;
	}
	public Boolean isFinished() {
		return finished;
	}
	public void setFinished(Boolean finished) {
		this.finished = finished;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	/**
	 * An empty or null error counts as none.
	 */
	public Boolean hasError(){
		return !TextUtils.isEmpty(this.error);
	}
}
