/*
 * Exercises the barcode scanner end to end under Robolectric. Each test logs in against the stub
 * server and opens CaptureActivity, either from the screen that launches it or directly with a
 * store_id. It then feeds a ZXing-drawn code to the scanner as one NV21 preview frame through the
 * shadow camera. Results are read from the dialogs shown, the activities started, the result
 * intent, toasts, the clipboard or rows on the stub server. tearDown pauses every scanner created,
 * releasing its decode thread and camera before the server stops; the last test runs the other
 * way, decoding the QR images the app shows.
 */
package com.obnovia.xunxin.capture.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.resources.R2;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.activity.AroundStoreListActivity;
import com.obnovia.xunxin.cnt.activity.GoodsDetailActivity;
import com.obnovia.xunxin.cnt.activity.GoodsScanDetailActivity;
import com.obnovia.xunxin.cnt.activity.MainActivity;
import com.obnovia.xunxin.cnt.activity.MainGouWuFragment;
import com.obnovia.xunxin.cnt.activity.MainStoreFragment;
import com.obnovia.xunxin.cnt.activity.MainTypeFragment;
import com.obnovia.xunxin.cnt.activity.SendGoodsActivity;
import com.obnovia.xunxin.cnt.activity.MallMainActivity;
import com.obnovia.xunxin.cnt.activity.StoreConfirmActivity;
import com.obnovia.xunxin.cnt.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J48 (and the QR codes of J12): the scanner opened from the screens that open it. Each code is
 * drawn with ZXing and fed to Robolectric's camera as a preview frame.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	/**
	 * Prefix of every app QR code the tests draw; query parameters such as type and id are
	 * appended per test.
	 */
	private static final String SCAN = AppConfig.getScanServer() + "/scan.php?";
	private StubServer server;
	private Application app;
	/**
	 * Every scanner controller built by scanner(), paused in tearDown.
	 */
	private final List<ActivityController<CaptureActivity>> scanners = new ArrayList<ActivityController<CaptureActivity>>();

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// No beep: Robolectric's MediaPlayer has no media data for raw/beep.
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	@After
	public void tearDown() {
		for (ActivityController<CaptureActivity> scanner : scanners) {
			scanner.pause();	// stops the decode thread, releases the camera
		}
		server.stop();
	}

	@Test
	public void categoryTabScanOfAStoreBarcodeOpensTheGoods() throws Exception {
		MainActivity main = main("test1");
		main.selectTypeTab();
		// openScanner taps the tab's scan button, and scanner() builds the started intent as a
		// live CaptureActivity.
		CaptureActivity scanner = scanner(openScanner(main, MainTypeFragment.class));
		// This EAN-13 is the barcode the stub server has for goods 1; confirming the success
		// dialog opens that goods' detail.
		show(code("6901234567892", BarcodeFormat.EAN_13));
		click(waitForDialog("扫描成功！是否进入商品详情？"), R2.id.confirm_btn);
		Intent detail = shadowOf(scanner).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, ((Goods) detail.getSerializableExtra("goodsBean")).goodsId);
	}

	@Test
	public void cartScanAddsTheGoodsToTheCart() throws Exception {
		MainActivity main = main("test1");
		main.selectGouwuTab();
		Intent request = openScanner(main, MainGouWuFragment.class);
		CaptureActivity scanner = scanner(request);
		show(code("6901234567908", BarcodeFormat.EAN_13));
		// From the cart tab the scanner finishes with the goods id, here "2", as its result rather
		// than opening a page.
		AppTestSupport.waitFor(() -> scanner.isFinishing());
		assertEquals("2", shadowOf(scanner).getResultIntent().getStringExtra("result"));
		// Handing the result back to MainActivity by hand adds goods 2 to the cart of store "2",
		// counted once by GoodsDao2.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
		assertEquals(1, GoodsDao2.getInstance().getGoodsCount("2", 2));
	}

	@Test
	public void sendGoodsScanPicksTheGoodsToSend() throws Exception {
		main("test1");
		SendGoodsActivity send = Robolectric.buildActivity(SendGoodsActivity.class,
				new Intent(app, SendGoodsActivity.class).putExtra("store_id", "2")).setup().get();
		send.findViewById(R.id.right_btn_saosao).performClick();
		// The started intent is kept as the request, so the scanner's result can later be returned
		// against it.
		Intent request = shadowOf(send).getNextStartedActivity();
		CaptureActivity scanner = scanner(request);
		show(code("6901234567922", BarcodeFormat.EAN_13));
		AppTestSupport.waitFor(() -> scanner.isFinishing());
		shadowOf(send).receiveResult(request, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
		send.findViewById(R.id.tv_send).performClick();
		// The scanned barcode resolves to goods id "4", the only one selected when tv_send is
		// tapped.
		assertEquals(Arrays.asList("4"), shadowOf(send).getResultIntent().getStringArrayListExtra("GoodsId"));
	}

	/** test3 (member of the mall and of store 2) scans in store 2, whose category tab opens the scanner. */
	@Test
	public void storeCodeJoinsTheStore() throws Exception {
		AppTestSupport.login("test3");
		CaptureActivity scanner = scanner(new Intent(app, CaptureActivity.class).putExtra("store_id", "2"));
		show(code(SCAN + "type=store&id=3", BarcodeFormat.QR_CODE));
		// Scanning store 3 starts StoreConfirmActivity, while store 4 below shows a join dialog
		// and adds the membership row directly.
		Intent verify = AppTestSupport.nextStarted(scanner);
		assertEquals(StoreConfirmActivity.class.getName(), verify.getComponent().getClassName());
		assertEquals("3", verify.getStringExtra("store_id"));
		scanner = scanner(new Intent(app, CaptureActivity.class).putExtra("store_id", "2"));
		show(code(SCAN + "type=store&id=4", BarcodeFormat.QR_CODE));
		click(waitForDialog("恭喜您成为 静安生活超市 的会员！是否进入该超市？"), R2.id.confirm_btn);
		// Exactly one membership row links member 3 to store 4 after the confirm.
		assertEquals(1, server.rows("memberships", "member_id", 3, "store_id", 4).size());
		Intent home = shadowOf(scanner).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("4", home.getStringExtra("store_id"));
	}

	/** J8: a store's code scanned from the store list's scan button comes back to the list, which joins that store. */
	@Test
	public void storeListScanJoinsTheScannedStore() throws Exception {
		Activity list = Robolectric.buildActivity(AroundStoreListActivity.class, AppTestSupport.login("test2")).setup().get();
		// The list's add button opens the scanner for a result; the list, not the scanner,
		// performs the join once the result is delivered.
		list.findViewById(R.id.add_mapaddress_rl).performClick();
		Intent request = AppTestSupport.nextStarted(list);
		CaptureActivity scanner = scanner(request);
		show(code(SCAN + "type=store&id=4", BarcodeFormat.QR_CODE));
		AppTestSupport.waitFor(() -> scanner.isFinishing());
		shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
		// The join runs in the background, so the test polls the server for one row with state 1
		// for member 2 and store 4.
		AppTestSupport.waitFor(() -> server.rows("memberships", "member_id", 2, "store_id", 4, "state", 1).size() == 1);
	}

	/** Codes the scanner cannot use show a dialog whose button starts scanning again. */
	@Test
	public void scanningGoesOnAfterCodesItCannotUse() throws Exception {
		AppTestSupport.login("test3");
		CaptureActivity scanner = scanner(new Intent(app, CaptureActivity.class).putExtra("store_id", "2"));
		// Each pair is a code and the dialog text it must produce: a store code with no id, an
		// unbound goods id, a gift code, a coupon code, and an unknown EAN-13.
		String[][] codes = {
				{SCAN + "type=store", "该商家二维码编码有误！"},
				{SCAN + "type=goods&id=99", "该二维码未绑定商品!"},
				{SCAN + "type=gift&storeid=2&code=7", "该二维码是礼品码！"},
				{SCAN + "type=coupon", "解析该二维码出错！"},
				{"6901234567960", "没有找到相关商品！\n货号:6901234567960"}};
		for (String[] c : codes) {
			// Codes starting with "http" are drawn as QR and others as EAN-13; after each dialog's
			// confirm button the scanner must decode again, which the next pass proves.
			show(code(c[0], c[0].startsWith("http") ? BarcodeFormat.QR_CODE : BarcodeFormat.EAN_13));
			click(waitForDialog(c[1]), R2.id.confirm_btn);
		}
		// a link opens the web page
		show(code("http://127.0.0.1:9/page", BarcodeFormat.QR_CODE));
		AppTestSupport.waitFor(() -> scanner.isFinishing());
		Intent web = shadowOf(scanner).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1:9/page", web.getStringExtra("weburl"));
		assertEquals("http://127.0.0.1:9/page", shadowOf(scanner).getResultIntent().getStringExtra("result"));
		// None of the rejected codes added a membership, so test3 still has its two.
		assertEquals(2, server.rows("memberships", "member_id", 3).size());
	}

	@Test
	public void memberOfItsOnlyStoreCannotJoinByCode() throws Exception {
		AppTestSupport.login("test1");
		CaptureActivity scanner = scanner(new Intent(app, CaptureActivity.class).putExtra("store_id", "2"));
		show(code(SCAN + "type=store&id=4", BarcodeFormat.QR_CODE));
		AppTestSupport.waitFor(() -> scanner.isFinishing());
		// The join is refused with a toast and the scanner finishes; no membership row for member
		// 1 and store 4 appears.
		assertEquals("添加商家失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.rows("memberships", "member_id", 1, "store_id", 4).size());
	}

	@Test
	public void goodsCodeTheStoreDoesNotSellShowsTheLibraryGoods() throws Exception {
		AppTestSupport.login("test1");
		CaptureActivity scanner = scanner(new Intent(app, CaptureActivity.class).putExtra("store_id", "2"));
		// A CODE_128 barcode that store 2 does not sell falls back to the goods library, whose
		// name and price travel as extras.
		show(code("6920000000017", BarcodeFormat.CODE_128));
		Intent page = AppTestSupport.nextStarted(scanner);
		assertEquals(GoodsScanDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("6920000000017", page.getStringExtra("barcode"));
		assertEquals("矿泉水", page.getStringExtra("name"));
		assertEquals("2.00", page.getStringExtra("price"));
	}

	@Test
	public void unknownTextIsOfferedForCopying() throws Exception {
		AppTestSupport.login("test1");
		CaptureActivity scanner = scanner(new Intent(app, CaptureActivity.class).putExtra("store_id", "2"));
		show(code("Table 12", BarcodeFormat.QR_CODE));
		// Text that is neither a link, an app code nor a known barcode goes to ClickCopyActivity,
		// built here from the started intent.
		Intent copy = AppTestSupport.nextStarted(scanner);
		ClickCopyActivity copier = Robolectric.buildActivity(ClickCopyActivity.class, copy).setup().get();
		copier.findViewById(R.id.copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Table 12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(copier.isFinishing());
	}

	@Test
	public void typedCodeIsHandledLikeAScan() throws Exception {
		main("test1");
		CaptureActivity scanner = scanner(new Intent(app, CaptureActivity.class).putExtra("store_id", "2"));
		// btn_shoushu opens ManuallyEnterActivity; its result is handed back to the scanner as if
		// the system had returned it.
		scanner.findViewById(R.id.btn_shoushu).performClick();
		Intent request = shadowOf(scanner).getNextStartedActivity();
		ManuallyEnterActivity entry = Robolectric.buildActivity(ManuallyEnterActivity.class, request).setup().get();
		((EditText) entry.findViewById(R.id.code_string)).setText("6901234567892 ");
		entry.findViewById(R.id.is_ok).performClick();
		shadowOf(scanner).receiveResult(request, Activity.RESULT_OK, shadowOf(entry).getResultIntent());
		click(waitForDialog("扫描成功！是否进入商品详情？"), R2.id.confirm_btn);
		assertEquals(1, ((Goods) shadowOf(scanner).getNextStartedActivity().getSerializableExtra("goodsBean")).goodsId);
	}

	/** J12: the store QR codes the app shows read back as the store's join code. */
	@Test
	public void storeQrCodesReadBackAsTheJoinCode() throws Exception {
		MainActivity main = main("test1");
		main.selectStoreTab();
		View home = main.getSupportFragmentManager().findFragmentByTag(MainStoreFragment.class.getName()).getView();
		// The store tab's QR decodes to the join URL with id 2, s=10 and f=test1; the mall
		// screen's code carries id 1 and f=1.
		assertEquals(SCAN + "type=store&id=2&s=10&f=test1", read(home.findViewById(R.id.store_code)));
		Activity mall = Robolectric.buildActivity(MallMainActivity.class,
				new Intent(app, MallMainActivity.class).putExtra("store_id", "1")).setup().get();
		assertEquals(SCAN + "type=store&id=1&s=10&f=1", read(mall.findViewById(R.id.mall_code)));
	}

	/** Logs in and opens the store's main screen once its goods are in the local DB. */
	private static MainActivity main(String account) throws Exception {
		Intent home = AppTestSupport.login(account);
		// Fails early if the account lands on a screen other than MainActivity.
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		// Waits for the background sync to put at least one goods row for the screen's store into
		// the local DB.
		AppTestSupport.waitFor(() -> GoodsDao.getInstance().getStoreGoods(main.getStoreId()).size() > 0);
		return main;
	}

	/** Taps the scan button of the tab and returns the intent it started. */
	private static Intent openScanner(MainActivity main, Class<?> tab) throws Exception {
		// The tab is looked up by its class name as fragment tag.
		Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
		fragment.getView().findViewById(R.id.right_btn_saosao).performClick();
		return AppTestSupport.nextStarted(main);
	}

	/** The scanner on its preview surface, the camera open. */
	private CaptureActivity scanner(Intent intent) {
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
		scanners.add(controller);
		CaptureActivity activity = controller.get();
		// surfaceCreated is called by hand with the preview view's holder, so the camera opens
		// without waiting for a real surface.
		activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());
		return activity;
	}

	private static BitMatrix code(String text, BarcodeFormat format) throws Exception {
		// QR codes are drawn 160 by 160, linear barcodes 170 wide and 60 high; show() centres
		// them, so they have to fit inside the preview frame.
		return format == BarcodeFormat.QR_CODE ? new MultiFormatWriter().encode(text, format, 160, 160)
				: new MultiFormatWriter().encode(text, format, 170, 60);
	}

	/** Shows the code upright in the middle of the next preview frame (NV21). */
	private static void show(BitMatrix code) {
		// The preview size comes from the camera CameraManager.open returns, and the frame is
		// delivered through that camera's shadow.
		Camera camera = CameraManager.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width;
		int h = size.height;
		DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		boolean portrait = metrics.widthPixels < metrics.heightPixels;
		// NV21 holds w×h luma bytes followed by w×h/2 interleaved chroma bytes; for example
		// 640×480 gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[w * h * 3 / 2];
		// Luma 255 makes the frame white and chroma 128 makes it colourless; code modules are then
		// written as luma 0.
		Arrays.fill(frame, 0, w * h, (byte) 255);
		Arrays.fill(frame, w * h, frame.length, (byte) 128);
		// In portrait the code is centred on the swapped dimensions; for example a 640×480 frame
		// gives left = (480 − 160) / 2 = 160 and top = (640 − 160) / 2 = 240 for a QR code.
		int left = ((portrait ? h : w) - code.getWidth()) / 2;
		int top = ((portrait ? w : h) - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					int ux = left + x;
					int uy = top + y;
					// In portrait each upright point (ux, uy) is stored at row h−1−ux, column uy,
					// a quarter turn so the code reads upright once the scanner turns the frame;
					// in landscape it is stored as is.
					frame[portrait ? (h - 1 - ux) * w + uy : uy * w + ux] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/** The text of the QR code an ImageView shows. */
	private static String read(View view) throws Exception {
		// The ImageView has to hold a BitmapDrawable; its ARGB pixels feed ZXing's luminance
		// source, and HybridBinarizer with QRCodeReader decodes the text.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	/** The showing dialog whose title or message is text. */
	private static Dialog waitForDialog(String text) throws Exception {
		Dialog[] found = new Dialog[1];
		// Polls all shown dialogs for one still showing whose tv_title or tv_message equals the
		// text; the match is passed out through a one-element array because the lambda cannot
		// assign a local.
		AppTestSupport.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && (text.equals(text(d, R2.id.tv_title)) || text.equals(text(d, R2.id.tv_message)))) {
					found[0] = d;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static String text(Dialog dialog, int id) {
		View view = dialog.findViewById(id);
		// Returns null when the dialog has no TextView with that id, so such a dialog never
		// matches.
		return view instanceof TextView ? ((TextView) view).getText().toString() : null;
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}
}
