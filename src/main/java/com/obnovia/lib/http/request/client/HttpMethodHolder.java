/*
 * Holds the Method enum; HttpTask sends a body only for POST.
 */
package com.obnovia.lib.http.request.client;

public class HttpMethodHolder {
	public enum Method {
		GET, POST
	}
}
