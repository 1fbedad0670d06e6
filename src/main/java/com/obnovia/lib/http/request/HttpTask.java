/*
 * Runs one transfer on AsyncTask's pool. doInBackground opens the connection, writes a multipart
 * body for a POST, then streams the reply into memory or a file and publishes throttled progress.
 * onPostExecute routes a returned Throwable to onFailure and anything else to onSuccess. errorMsg
 * and lastProgress are written on the worker thread, and errorMsg is read after it finishes.
 */
package com.obnovia.lib.http.request;

import android.os.AsyncTask;

import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.lib.http.request.client.HttpMethodHolder;
import com.obnovia.lib.http.request.client.MultipartParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;

/**
 * One transfer: a request whose reply body is returned as a String (with a multipart body for a
 * POST), or a GET saved to destFile, resumed with a Range request when resume is set. The
 * callback is driven on the UI thread; a range the server cannot serve (416, the file is already
 * complete) reaches onFailure as an HttpResponseException.
 */
public class HttpTask<T> extends AsyncTask<Void, Long, Object> {

	/**
	 * Minimum gap in milliseconds between progress callbacks, except for the forced final one.
	 */
	private static final long PROGRESS_INTERVAL = 500;

	private final HttpMethodHolder.Method method;
	private final String url;
	private final MultipartParams params;
	private final String destFile;
	private final boolean resume;
	private final ResultCallback<T> callback;
	private final int timeout;
	private String errorMsg = "";
	private long lastProgress = 0;

	HttpTask(HttpMethodHolder.Method method, String url, MultipartParams params, String destFile, boolean resume,
			ResultCallback<T> callback, int timeout) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.destFile = destFile;
		this.resume = resume;
		this.callback = callback;
		this.timeout = timeout;
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	protected Object doInBackground(Void... args) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			long start = 0;
			File file = destFile == null ? null : new File(destFile);
			if (file != null && resume && file.exists()) {
				// Resuming asks only for the bytes past the file's current length; for example, a
				// 300-byte partial file sends bytes=300-.
				start = file.length();
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			if (method == HttpMethodHolder.Method.POST) {
				HttpEntity entity = params.build();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				final long total = entity.getContentLength();
				if (total >= 0) {
					conn.setFixedLengthStreamingMode(total);
				}
				// Overriding the array write sends each chunk straight to the connection stream,
				// instead of FilterOutputStream's default of writing byte by byte, and counts the
				// bytes for upload progress.
				OutputStream out = new FilterOutputStream(conn.getOutputStream()) {
					long sent = 0;

					@Override
					public void write(byte[] b, int off, int len) throws IOException {
						out.write(b, off, len);
						sent += len;
						progress(total, sent, false);
					}
				};
				entity.writeTo(out);
				out.close();
			}
			int status = conn.getResponseCode();
			// Errors are returned, not thrown, so onPostExecute can hand them to onFailure
			// together with errorMsg.
			if (status >= 300) {
				errorMsg = status == 416 ? "maybe the file has downloaded completely" : conn.getResponseMessage();
				return new HttpResponseException(status, conn.getResponseMessage());
			}
			// Only a 206 reply continues the partial file; any other success carries the whole
			// body, so the file is rewritten from zero and progress starts at 0.
			if (status != HttpURLConnection.HTTP_PARTIAL) {
				start = 0;
			}
			long total = start + conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = null;
			try {
				if (file != null) {
					file.getParentFile().mkdirs();
				}
				out = file == null ? new ByteArrayOutputStream() : new FileOutputStream(file, start > 0);
				byte[] buf = new byte[8192];
				long current = start;
				int n;
				while ((n = in.read(buf)) != -1) {
					// On cancel the loop stops, and the bytes written so far stay in the file.
					if (isCancelled()) {
						break;
					}
					out.write(buf, 0, n);
					current += n;
					progress(total, current, false);
				}
				progress(total, current, true);
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} finally {
					in.close();
				}
			}
			if (file == null) {
				return ((ByteArrayOutputStream) out).toString("UTF-8");
			}
			return file;
		} catch (IOException e) {
			errorMsg = e.getMessage();
			return e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Runs on the worker thread; publishProgress posts the pair to onProgressUpdate on the UI
	 * thread, where it reaches ResultCallback.onLoading as (total, current).
	 */
	private void progress(long total, long current, boolean force) {
		long now = System.currentTimeMillis();
		if (force || now - lastProgress >= PROGRESS_INTERVAL) {
			lastProgress = now;
			publishProgress(total, current);
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		if (callback != null) {
			callback.onLoading(values[0], values[1]);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		if (callback == null) {
			return;
		}
		if (result instanceof Throwable) {
			callback.onFailure((Throwable) result, errorMsg);
		} else {
			callback.onSuccess((T) result);
		}
	}
}
