/*
 * Sends one file and optional text fields as a multipart POST with Apache HttpClient and turns the
 * reply into an HttpResponse2. Each upload builds its own client through createClient and shuts it
 * down afterwards. The body is wrapped in ProgressMultipartEntity, so bytes written pass through
 * ProgressOutputStream to an UploadListener. Text fields come from the map returned by getParams,
 * which callers fill before calling uploadFile.
 */
package com.obnovia.lib.http;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;


import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpClientHelper {
	/**
	 * Needed by createClient for the Wi-Fi check and the carrier APN query.
	 */
	Context context;

	public HttpClientHelper(Context context) {
		this.context = context;
	}

	private static final int SO_TIMEOUT = 60 * 1000; // 等待数据超时时间60秒

	/**
	 * Limit for establishing a connection, 30 seconds, separate from the 60-second read timeout
	 * above.
	 */
	private static final int CONNECT_TIMEOUT = 30 * 1000;

	/**
	 * Stays null until getParams is first called; uploadFile then sends no text fields.
	 */
	private Map<String, Object> params;

	public Map<String, Object> getParams() {
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		return params;
	}

	/**
	 * Status 200 returns the body as the response; any other status gives server_error with the
	 * status code formatted into the message. Exceptions, including a NullPointerException from a
	 * null map value, end in net_error.
	 */
	public HttpResponse2 uploadFile(String url, String fileField, String filePath, UploadListener listener) {

		HttpContext httpContext = new BasicHttpContext();
		HttpClient client = createClient(context);

		HttpPost postRequest = new HttpPost(url);
		try {
			// The file path doubles as the name passed to progress callbacks.
			ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(listener, filePath);

			if (params != null) {
				Set<String> vals = params.keySet();
				// Text parts are added before the file part, so they come before it in the body.
				for (String k : vals) {

					StringBody reqBody;
					try {
						reqBody = new StringBody(params.get(k).toString(), Charset.forName("UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return new HttpResponse2(HttpResponse2.ErrorCode.param_error, "参数错误");
					}
					FormBodyPart formPart = new FormBodyPart(k, reqBody);
					reqEntity.addPart(formPart);
				}
			}

			FileBody fileBody = new FileBody(new File(filePath), "application/octet-stream");
			FormBodyPart filePart = new FormBodyPart(fileField, fileBody);
			reqEntity.addPart(filePart);

			postRequest.setEntity(reqEntity);
			HttpResponse response = client.execute(postRequest, httpContext);
			int sCode = response.getStatusLine().getStatusCode();
			if (sCode == org.apache.http.HttpStatus.SC_OK) {
				return new HttpResponse2(EntityUtils.toString(response.getEntity()));
			} else {
				return new HttpResponse2(HttpResponse2.ErrorCode.server_error, String.format("网络错误,错误号:%d，可能原因:网络不可用。", sCode));
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early parameter-error return; the body has already
			// been read into a String, so closing connections here loses nothing.
			client.getConnectionManager().shutdown();
		}
		return new HttpResponse2(HttpResponse2.ErrorCode.net_error, "网络连接异常，请检查网络后重试");
	}

	/**
	 * Builds a fresh client per call: HTTP/1.1, UTF-8 content, and plain sockets on port 80 and
	 * the stock SSL factory on 443, through a thread-safe connection manager. When Wi-Fi is off, a
	 * non-blank proxy column of the preferred APN becomes the default proxy on port 80. Any
	 * exception falls back to a plain DefaultHttpClient without these timeouts or the proxy.
	 */
	private static HttpClient createClient(Context context) {
		HttpClient httpClient = null;
		try {
			// 使用系统默认的证书校验和主机名校验
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);

			httpClient = new DefaultHttpClient(ccm, params);
			// 设置代理地址
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// 判断是否开启了Wi-fi
			if (!wifiManager.isWifiEnabled()) {
				Uri uri = Uri.parse("content://telephony/carriers/preferapn");
				Cursor mCursor = context.getContentResolver().query(uri, null, null, null, null);
				if (mCursor != null) {
					if (mCursor.moveToFirst()) {
						String proxyStr = mCursor.getString(mCursor.getColumnIndex("proxy"));
						// A blank or absent proxy value leaves the client connecting directly.
						if (proxyStr != null && proxyStr.trim().length() > 0) {
							HttpHost proxy = new HttpHost(proxyStr, 80);
							httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
						}
					}
					mCursor.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	/**
	 * Builds SSL sockets from its own TLS context, initialised with the platform's default key and
	 * trust managers rather than the truststore given to the parent, and runs the inherited
	 * hostname verifier on each layered socket before returning it.
	 */
	public static class TrustingSSLSocketFactory extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public TrustingSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
				UnknownHostException {
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			// verify throws an IOException when the host does not match the certificate, so the
			// socket is not returned.
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

	}

	
	/**
	 * Multipart body that reports upload progress; only the first constructor sets fileName, so
	 * the other two report progress under a null name.
	 */
	public static class ProgressMultipartEntity extends MultipartEntity {
		private final UploadListener l;
		private String fileName;

		public ProgressMultipartEntity(UploadListener listener,String fileName) {
			super();
			this.l = listener;
			this.fileName = fileName;
		}

		public ProgressMultipartEntity(FormBodyPart firstPart, UploadListener listener) {
			super();
			addPart(firstPart);
			this.l = listener;
		}

		public ProgressMultipartEntity(FormBodyPart firstPart, String boundary, Charset charset,
				UploadListener listener) {
			super(HttpMultipartMode.STRICT, boundary, charset);
			addPart(firstPart);
			this.l = listener;
		}

		@Override
		public void writeTo(OutputStream outstream) throws IOException {
			// The total is the length of the whole multipart body, headers and text fields
			// included, so for a 1000-byte file the final progress total is somewhat above 1000.
			super.writeTo(new ProgressOutputStream(outstream, l, getContentLength(),fileName));
		}
	}

	/**
	 * Counts bytes on their way to the wrapped stream and reports the running count after each
	 * write, on the writing thread.
	 */
	public static class ProgressOutputStream extends FilterOutputStream {

		private final UploadListener listener;
		private long total;
		private long written;
		private String fileName ="";

		public ProgressOutputStream(OutputStream out, UploadListener listener, long total,String fileName) {
			super(out);
			this.listener = listener;
			this.total = total;
			this.written = 0;
			this.fileName = fileName;
		}

		@Override
		public void write(byte[] buf, int off, int len) throws IOException {
			out.write(buf, off, len);
			written += len;
			if (listener!=null) {
				listener.onProgress(fileName,written,total);
			}
		}

		@Override
		public void write(int oneByte) throws IOException {
			out.write(oneByte);
			written++;
			if (listener!=null) {
				listener.onProgress(fileName,written,total);
			}
		}
	}
	
	public static interface UploadListener{
		void onStart(String filePath);
		void onProgress(String filePath,long current, long total);
		void onFinish(String filePath,final String url, HttpResponse2 result);
	}
}
