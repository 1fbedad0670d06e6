/*
 * Drives FileTransferManager against the stub server in three steps: an upload whose address then
 * serves a download that resumes from a partial .temp file, a repeat download that fails once the
 * file is whole, and a batch upload that mixes a local file with an address already on the web.
 * Every callback outcome lands in a list that await or waitFor polls while idling the main looper,
 * so the tests end on the first result or on the timeout.
 */
package com.obnovia.lib;

import android.app.Application;
import android.os.Environment;

import com.obnovia.lib.http.FileTransferManager;
import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.lib.http.request.ListCallback;
import com.obnovia.stub.server.StubServer;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J33 upload, batch upload and J42 download with resume, through FileTransferManager as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTransferTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = LibTestSupport.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Stores success values and failure throwables alike in got, so await returns whichever
	 * arrives first and the test casts it to the type it expects.
	 */
	static class Result<T> extends ResultCallback<T> {
		final List<Object> got = new ArrayList<Object>();

		@Override
		public void onSuccess(T t) {
			got.add(t);
		}

		@Override
		public void onFailure(Throwable t, String msg) {
			got.add(t);
		}

		Object await() throws Exception {
			LibTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !got.isEmpty();
				}
			});
			return got.get(0);
		}
	}

	@Test
	public void uploadThenResumedDownloadThenCompleteFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A fixed seed yields the same 20000 bytes on every run.
		byte[] data = new byte[20000];
		new Random(7).nextBytes(data);
		File photo = new File(app.getCacheDir(), "avatar.jpg");
		Files.write(photo.toPath(), data);
		FileTransferManager transfer = FileTransferManager.createDefaultResult();

		Result<String> upload = new Result<String>();
		transfer.uploadText(photo.getPath(), upload);
		// parseResult turns the raw upload reply into the file address, which must lie under the
		// server's /files/ path.
		String url = upload.parseResult((String) upload.await());
		assertTrue(url, url.startsWith(server.baseUrl() + "/files/"));

		String name = url.substring(url.lastIndexOf('/') + 1);
		// The download has to end up in this very file (checked below), so writing its first 6000
		// of the 20000 bytes leaves 14000 for the resumed request to fetch.
		File part = new File(Environment.getExternalStorageDirectory(), "xunxin/voice/" + name + ".temp");
		part.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(part);
		out.write(data, 0, 6000);
		out.close();
		Result<File> download = new Result<File>();
		transfer.downloadFile(url, "voice", download);
		File file = (File) download.await();
		assertEquals(part.getCanonicalPath(), file.getCanonicalPath());
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));

		Result<File> again = new Result<File>();
		transfer.downloadFile(url, "voice", again);
		// With the file already whole, the next request asks for bytes past its end and the server
		// answers 416, which comes back as the failure throwable.
		assertEquals(416, ((HttpResponseException) again.await()).getStatusCode());
	}

	@Test
	public void batchUploadReturnsTheAddressesInOrder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File photo = new File(app.getCacheDir(), "p.png");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		final List<List<String>> done = new ArrayList<List<String>>();
		// The second entry is already an http address, so it comes back unchanged and in its own
		// place, after the uploaded one.
		FileTransferManager.createDefaultResult().batchRequest(Arrays.asList(photo.getPath(), "http://127.0.0.1/old.png"),
				new ListCallback() {
					public void onProgress(String path, long current, long total) {
					}

					public void onSuccess(List<String> urls) {
						done.add(urls);
					}

					public void onFailure(List<String> urls, String err) {
						// Recording null ends the wait at once, and the test then fails on
						// urls.get instead of running out the timeout.
						done.add(null);
					}
				});
		LibTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !done.isEmpty();
			}
		});
		List<String> urls = done.get(0);
		assertTrue(urls.get(0), urls.get(0).startsWith(server.baseUrl() + "/files/"));
		assertEquals("http://127.0.0.1/old.png", urls.get(1));
	}
}
