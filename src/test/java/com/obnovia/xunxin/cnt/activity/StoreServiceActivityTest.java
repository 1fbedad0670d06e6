/*
 * Covers a mall member's store service pages. openService logs in as test3, taps the service entry
 * on the mall home and builds the page from the started intent. The first test walks the phone
 * confirm dialog, the map, the information page and a feedback submission. The second decodes the
 * store card's QR code, saves it and shares it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 store information, map, service page, call, feedback and J12 the store card, from the mall home. */
@RunWith(RobolectricTestRunner.class)
public class StoreServiceActivityTest {
	private final StubServer server = AppTestSupport.startServer();

	@After
	public void tearDown() {
		server.stop();
	}

	private StoreServiceActivity openService() throws Exception {
		MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, AppTestSupport.login("test3")).setup().get();
		mall.findViewById(R.id.item_rl8).performClick();
		return Robolectric.buildActivity(StoreServiceActivity.class, AppTestSupport.nextStarted(mall)).setup().get();
	}

	@Test
	public void serviceCenterInfoMapCallAndFeedback() throws Exception {
		StoreServiceActivity service = openService();
		assertEquals("021-60000001", ((TextView) service.findViewById(R.id.service_tel_tv2)).getText().toString());

		service.findViewById(R.id.store_service_tel).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = AppTestSupport.nextStarted(service);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-60000001", call.getDataString());

		service.findViewById(R.id.store_service_address).performClick();
		final StoreMapActivity map = Robolectric.buildActivity(StoreMapActivity.class, AppTestSupport.nextStarted(service)).setup().get();
		// The markers arrive asynchronously, so the test polls for both. The loop then ORs over
		// them so either order passes, as long as one sits exactly at the shop's coordinates.
		AppTestSupport.waitFor(() -> map.baiduMap.getMarkers().size() == 2);
		boolean shop = false;
		for (Marker m : map.baiduMap.getMarkers()) {
			shop |= m.getPosition().latitude == 31.2304 && m.getPosition().longitude == 121.4737;
		}
		assertTrue(shop);

		// The information screen is built from the service screen's own intent, reusing its extras
		// rather than following a tap.
		StoreInformationActivity info = Robolectric.buildActivity(StoreInformationActivity.class, service.getIntent()).setup().get();
		assertEquals("南京路购物中心", ((TextView) info.findViewById(R.id.store_title_tv)).getText().toString());

		service.findViewById(R.id.store_yijian_rl).performClick();
		StoreyijianActivity feedback = Robolectric.buildActivity(StoreyijianActivity.class, AppTestSupport.nextStarted(service)).setup().get();
		((EditText) feedback.findViewById(R.id.yijian_content_et)).setText("送货太慢");
		feedback.findViewById(R.id.yijian_denglu_bt).performClick();
		// The feedback row reaches the stub server asynchronously, so the test polls for it before
		// reading yijian_storeid.
		AppTestSupport.waitFor(() -> !server.rows("feedback").isEmpty());
		assertEquals("1", server.rows("feedback").get(0).get("yijian_storeid").getAsString());
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void storeCardJoinCodeSaveAndShare() throws Exception {
		StoreServiceActivity service = openService();
		service.findViewById(R.id.about_store_info_ll).performClick();
		StoreXunxinLookInfoActivity card = Robolectric.buildActivity(StoreXunxinLookInfoActivity.class, AppTestSupport.nextStarted(service)).setup().get();
		Bitmap qr = card.qrCodeBitmap;
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// The bitmap's ARGB pixels are read into an array, binarised and decoded with ZXing, so
		// the check reads the drawn code itself.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
		// Passing the decoded text as the message shows it when the suffix check fails.
		assertTrue(text, text.endsWith("/scan.php?type=store&id=1&s=11&f=3"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		card.findViewById(R.id.store_qrcode).performClick();
		// Tapping the code saves it to external storage, which is why storage is mounted first;
		// shareMessage then holds the saved file's path.
		assertTrue(new File(card.shareMessage).isFile());

		card.findViewById(R.id.share_bt).performClick();
		Intent chooser = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT, so the text is read from there.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("南京路购物中心"));
	}
}
