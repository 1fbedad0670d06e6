package com.obnovia.lib.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One request to the backend. start() runs doRequest() on a background thread and hands its
 * result to the callback together with the act string and tag given to the constructor.
 */
public abstract class BaseHttpRequest {

	private static final int CONNECT_TIMEOUT = 30 * 1000;
	private static final int SO_TIMEOUT = 60 * 1000;

	private final String act;
	private final HttpCallback callback;
	private final Object tag;
	private final List<String[]> params = new ArrayList<String[]>();

	/** The requests keep no context: nothing to set up. */
	public static void init(Context context) {
	}

	public BaseHttpRequest(String act, HttpCallback callback, Object tag) {
		this.act = act;
		this.callback = callback;
		this.tag = tag;
	}

	public abstract HttpResponse2 doRequest();

	public void addParam(String name, String value) {
		params.add(new String[] { name, value == null ? "" : value });
	}

	protected boolean hasParam(String name) {
		for (String[] p : params) {
			if (p[0].equals(name)) {
				return true;
			}
		}
		return false;
	}

	public void start() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpResponse2 res;
				try {
					res = doRequest();
				} catch (Exception e) {
					e.printStackTrace();
					res = new HttpResponse2(HttpResponse2.ErrorCode.net_error, "网络连接异常，请检查网络后重试");
				}
				if (callback != null) {
					callback.onResult(act, tag, res);
				}
			}
		}).start();
	}

	/**
	 * Sends the params added so far as a form POST (a GET when there are none) and returns the
	 * body of a 200 reply; any other status is server_error, a transport failure net_error.
	 */
	public HttpResponse2 sendRequest(String url, String userAgent) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (String[] p : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(SO_TIMEOUT);
			conn.setRequestProperty("User-Agent", userAgent);
			if (!params.isEmpty()) {
				byte[] data = form.toString().getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				return new HttpResponse2(HttpResponse2.ErrorCode.server_error, String.format("网络错误,错误号:%d，可能原因:网络不可用。", status));
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new HttpResponse2(buf.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return new HttpResponse2(HttpResponse2.ErrorCode.net_error, "网络连接异常，请检查网络后重试");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
