/*
 * Collects form fields and files in an Apache MultipartEntityBuilder and turns them into the
 * HttpEntity that HttpTask writes as a POST body.
 */
package com.obnovia.lib.http.request.client;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Text fields and files of a multipart/form-data request.
 */
public class MultipartParams {
	private final MultipartEntityBuilder builder = MultipartEntityBuilder.create()
			.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Charset.forName("UTF-8"));

	public void addText(String name, String value) {
		// Each text part is labelled text/plain in UTF-8, so non-ASCII values keep their encoding.
		builder.addTextBody(name, value, ContentType.create("text/plain", "UTF-8"));
	}

	public void addFile(String name, File file) {
		builder.addBinaryBody(name, file);
	}

	public HttpEntity build() {
		return builder.build();
	}
}
