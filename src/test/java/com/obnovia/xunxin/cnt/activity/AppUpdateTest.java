/*
 * Drives the app's update flow under Robolectric against a backend stub that setUp starts fresh
 * and tearDown stops. Each test sets the latest version the server reports and waits for the
 * update dialog, opened at startup by the main shell or on a tap in the about screen. On the about
 * screen, the seed version gets a toast and no dialog. Confirming the dialog must queue exactly
 * one DownloadManager request for the server's APK. A completion broadcast for that request must
 * then open the package installer and end the process.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnovia.lib.resources.R2;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the update check, the download and the install prompt. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

	/**
	 * Fresh per test: AppTestSupport.startServer also clears the app's static singletons and
	 * databases before starting it.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls until the latest dialog is showing with a title built from the given version, so a
	 * dialog for another version does not satisfy it; the expected title ends in a space, so the
	 * match is exact.
	 */
	private static Dialog waitForUpdateDialog(final String version) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && ("发现新版本" + version + ",是否更新? ")
						.equals(((TextView) d.findViewById(R2.id.tv_title)).getText().toString());
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Confirms the dialog; the app hands the APK to the system's download manager. */
	private long confirmDownload(Activity activity, Dialog dialog) {
		// Counting requests before and after the click proves the click itself queued exactly one
		// download.
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		int before = downloads.getRequestCount();
		dialog.findViewById(R2.id.confirm_btn).performClick();
		assertEquals(before + 1, downloads.getRequestCount());
		// Only MainActivity and StoreAboutOurActivity are handled; any other activity passed here
		// fails the cast.
		DownloadManager.Request request = activity instanceof MainActivity ? ((MainActivity) activity).downloadRequest
				: ((StoreAboutOurActivity) activity).downloadRequest;
		assertEquals(server.baseUrl() + "/files/app.apk", shadowOf(request).getUri().toString());
		assertSame(request, downloads.getRequest(shadowOf(request).getId()));
		return shadowOf(request).getId();
	}

	@Test
	public void mainShellOffersANewerVersionAndPromptsTheInstall() throws Exception {
		server.setLatestVersion("9.9", "2");
		// the shell checks once per process
		Field sent = MainActivity.class.getDeclaredField("startupSent");
		sent.setAccessible(true);
		sent.set(null, false);
		MainActivity main = MainShellTest.openMain();
		long id = confirmDownload(main, waitForUpdateDialog("9.9"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.store_update_tv).getVisibility());

		// the download ends: the install screen opens and the app's process ends
		DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		// Marked successful before the broadcast, so the completion the app receives is for a
		// finished download with this id.
		shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		Intent install = AppTestSupport.nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getDataString().endsWith("app.apk"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void aboutScreenOffersAnUpdateOnlyForANewerVersion() throws Exception {
		MainActivity main = MainShellTest.openMain();
		main.findViewById(R.id.residemenu_intro_servicell).performClick();
		Activity about = Robolectric.buildActivity(StoreAboutOurActivity.class, AppTestSupport.nextStarted(main))
				.setup().get();
		assertEquals("V1.0版", ((TextView) about.findViewById(R.id.our_version_tv)).getText().toString());
		// The latest dialog before the tap (possibly null); it must still be the latest after the
		// toast, which shows the check opened no dialog.
		final Dialog before = ShadowDialog.getLatestDialog();
		about.findViewById(R.id.gengxin_ll).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已是最新版本".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertSame(before, ShadowDialog.getLatestDialog());

		server.setLatestVersion("9.9", "2");
		about.findViewById(R.id.gengxin_ll).performClick();
		confirmDownload(about, waitForUpdateDialog("9.9"));
	}
}
