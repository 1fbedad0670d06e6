package com.obnovia.lib.http;

/**
 * Receives the result of a request, with the very act string and tag the request was built with.
 */
public interface HttpCallback {
	void onResult(String act, Object tag, HttpResponse2 res);
}
