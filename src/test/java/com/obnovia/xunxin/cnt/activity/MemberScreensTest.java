/*
 * Drives the side-menu member screens for the logged-in member test1 under Robolectric against a
 * StubServer, checking both what each screen shows and the rows the server stored. Before each
 * test a server is started and MainActivity is built from the login intent, and after it the
 * server is stopped. The open helper moves between screens the way the app does: it taps a view,
 * reads the Intent the current screen started and builds that Activity from it. Picker-style
 * screens get their results through receiveResult. Background requests are awaited with
 * AppTestSupport.waitFor, or with until when the screen finishes itself, before server rows or
 * PreferenceStore are checked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.lib.xxcnt.dao.AddressDao;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.intent.AddressPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member screens of the side menu (issue 11) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

	/**
	 * Started anew before each test; its rows show what the screens sent.
	 */
	private StubServer server;
	/**
	 * Every test starts its navigation from this screen.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The server is started before the activity is built, so any request the main screen makes
		// during setup finds it running.
		server = AppTestSupport.startServer();
		main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.login("test1")).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps the view and builds the screen it opened, which must be of the given class. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) throws Exception {
		from.findViewById(viewId).performClick();
		Intent next = AppTestSupport.nextStarted(from);
		// Fails here if the tap started a different screen, instead of building the wrong class
		// from its intent.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume, so the screen is live as after a real launch.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static JsonObject member(StubServer server) {
		// The member row with id 1, the row the profile, password and phone tests check.
		return server.rows("members", "id", 1).get(0);
	}

	private static void until(final Activity screen) throws Exception {
		// Screens that save finish themselves once the request succeeds, so waiting for
		// isFinishing is how these tests wait for a save to complete.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	@Test
	public void profileEditWithAvatar() throws Exception {
		// The profile screen is reached from the side menu, and its edit screen from that
		// profile's title-bar right button.
		LookMemberActivity look = open(main, R.id.residemenu_intro_aboutmell, LookMemberActivity.class);
		assertEquals("小明", ((TextView) look.findViewById(R.id.seller_nick)).getText().toString());
		UpdateMemberActivity edit = open(look, R.id.secondright_tv, UpdateMemberActivity.class);

		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// An 80x60 PNG is written and the stream is closed before the path is handed over, so the
		// file is complete when the screen reads it.
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		edit.findViewById(R.id.seller_rl1).performClick();
		// The chooser intent is kept because both results below are delivered against it.
		Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(picture.getAbsolutePath());
		// The picked path is passed as a one-element string list under EXTRA_STREAM.
		Intent pick = new Intent().putStringArrayListExtra(Intent.EXTRA_STREAM, picked);
		shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, pick);
		CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class,
				shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
		// Back leaves the cropper without cropping; the assertion shows the picked source file is
		// still there.
		cropper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(picture.exists());
		// The same pick is delivered again so a second cropper can be opened and confirmed this
		// time.
		shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, pick);
		Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
		cropper = Robolectric.buildActivity(CropperActivity.class, cropIntent).setup().get();
		// Confirming finishes the cropper; its result code and intent are then passed back to the
		// edit screen as the system would pass them.
		cropper.findViewById(R.id.secondright_tv).performClick();
		assertTrue(cropper.isFinishing());
		shadowOf(edit).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

		((EditText) edit.findViewById(R.id.seller_nick)).setText("大明");
		edit.findViewById(R.id.secondright_tv).performClick();
		// Saving uploads and updates the profile, then finishes the screen.
		until(edit);
		assertEquals("大明", member(server).get("member_nickname").getAsString());
		// The avatar must be a URL under the server's /files/ path, which shows the cropped image
		// was uploaded.
		assertTrue(member(server).get("member_avatar").getAsString().startsWith(server.baseUrl() + "/files/"));
		assertEquals("大明", PreferenceStore.getInstance().getNickname());
		// The profile screen that is still open must also show the new nickname after the edit.
		assertEquals("大明", ((TextView) look.findViewById(R.id.seller_nick)).getText().toString());
	}

	private static void confirmDialog() {
		// Acts on whichever dialog was shown last, through its confirm_btn view.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
	}

	private static int rows(PersonAdressActivity list) {
		// Counts the adapter's items rather than laid-out children, so it works without a layout
		// pass.
		return ((ListView) list.findViewById(R.id.address_listview)).getAdapter().getCount();
	}

	@Test
	public void addressBook() throws Exception {
		// After login the address list is loaded into the local DB in the background; the list is
		// opened only once member 1's single address is there.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AddressDao.getInstance().getAddresses("1").size() == 1;
			}
		});
		PersonAdressActivity list = open(main, R.id.residemenu_intro_saddressll, PersonAdressActivity.class);
		assertEquals(1, rows(list));

		PersonNewAddressActivity add = open(list, R.id.add_shouaddress_rl, PersonNewAddressActivity.class);
		// The new-address form is prefilled with the member's name.
		assertEquals("test1", ((EditText) add.findViewById(R.id.member_name_et)).getText().toString());
		((EditText) add.findViewById(R.id.member_address_et)).setText("上海市黄浦区九江路1号");
		add.findViewById(R.id.save).performClick();
		// Success is reported by a dialog; confirming it closes the form and leaves the list with
		// two rows.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		confirmDialog();
		assertTrue(add.isFinishing());
		assertEquals(2, rows(list));
		// The server attaches the member's phone number to the new address.
		assertEquals("13800000001", server.rows("addresses", "address", "上海市黄浦区九江路1号").get(0).get("member_tel").getAsString());

		// The map button starts the map screen for a result; an address returned in the "address"
		// extra makes the list open the new-address form with that address filled in.
		list.findViewById(R.id.add_mapaddress_rl).performClick();
		Intent map = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(BaiDuMapEditActivity.class.getName(), map.getComponent().getClassName());
		shadowOf(list).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "上海市黄浦区南京东路100号"));
		Intent fromMap = AppTestSupport.nextStarted(list);
		add = Robolectric.buildActivity(PersonNewAddressActivity.class, fromMap).setup().get();
		assertEquals("上海市黄浦区南京东路100号", ((EditText) add.findViewById(R.id.member_address_et)).getText().toString());

		ListView listView = (ListView) list.findViewById(R.id.address_listview);
		// getView builds row 1, the second of the two addresses, and its edit area is tapped.
		listView.getAdapter().getView(1, null, listView).findViewById(R.id.address_editor_ll).performClick();
		Intent editIntent = AppTestSupport.nextStarted(list);
		PersonUpdateAddressActivity edit = Robolectric.buildActivity(PersonUpdateAddressActivity.class, editIntent).setup().get();
		((EditText) edit.findViewById(R.id.member_address_et)).setText("上海市黄浦区九江路2号");
		edit.findViewById(R.id.save).performClick();
		// The address is changed to a new text, so the wait ends once exactly one server row
		// carries that text.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.rows("addresses", "address", "上海市黄浦区九江路2号").size() == 1;
			}
		});
		// The id of the edited address is kept to check the selection below.
		int id = server.rows("addresses", "address", "上海市黄浦区九江路2号").get(0).get("address_id").getAsInt();

		main.findViewById(R.id.rl_map_tag).performClick();
		// Opened from the main screen's address_ll after rl_map_tag, the same list class acts as a
		// picker: tapping a row finishes it and stores the choice.
		PersonAdressActivity choose = open(main, R.id.address_ll, PersonAdressActivity.class);
		listView = (ListView) choose.findViewById(R.id.address_listview);
		listView.getAdapter().getView(1, null, listView).findViewById(R.id.list_item_ll).performClick();
		assertTrue(choose.isFinishing());
		assertEquals(id, AddressPreference.getInstance("test1").getAddressId());

		// The edit screen is rebuilt from the kept intent, and its title-bar right button deletes
		// the address.
		edit = Robolectric.buildActivity(PersonUpdateAddressActivity.class, editIntent).setup().get();
		edit.findViewById(R.id.secondright_tv).performClick();
		until(edit);
		// After the selected address is deleted, the list and the server each keep one address,
		// and the stored selection moves to it.
		assertEquals(1, rows(list));
		assertEquals(1, server.rows("addresses", "member_id", 1).size());
		assertEquals(server.rows("addresses", "member_id", 1).get(0).get("address_id").getAsInt(),
				AddressPreference.getInstance("test1").getAddressId());
	}

	/**
	 * Types the old password, then the new one twice so the confirmation matches, then submits;
	 * returns the screen for chaining.
	 */
	private static PersonEditorpassActivity fillPassword(PersonEditorpassActivity screen, String old, String pw) {
		((EditText) screen.findViewById(R.id.old_password_et)).setText(old);
		((EditText) screen.findViewById(R.id.store_newpassword_et)).setText(pw);
		((EditText) screen.findViewById(R.id.store_comfirmpassword_et)).setText(pw);
		screen.findViewById(R.id.store_confirm).performClick();
		return screen;
	}

	@Test
	public void passwordChange() throws Exception {
		PersonEditorpassActivity screen = open(main, R.id.residemenu_intro_passwordll, PersonEditorpassActivity.class);
		// 123456 is the member's current password, whose MD5 the server holds; with a matching old
		// password the change is sent.
		fillPassword(screen, "123456", "abc1234");
		// The success dialog appears only after the server has stored the change.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		// The server and the local preferences both keep the MD5 of the new password, not the
		// plain text.
		assertEquals(Md5Util.md5("abc1234"), member(server).get("password").getAsString());
		assertEquals(Md5Util.md5("abc1234"), PreferenceStore.getInstance().getPassword());
		confirmDialog();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void securityPhoneChange() throws Exception {
		// The check screen takes the current password in its passforget_tel field before next
		// opens the phone entry screen.
		PersonComfirmMibaoActivity check = open(main, R.id.residemenu_intro_mibaoll, PersonComfirmMibaoActivity.class);
		((EditText) check.findViewById(R.id.passforget_tel)).setText("123456");
		PersonNewMibaoActivity phone = open(check, R.id.next, PersonNewMibaoActivity.class);
		((EditText) phone.findViewById(R.id.passforget_tel)).setText("13912345678");
		phone.findViewById(R.id.next).performClick();
		// The change is stored once the phone screen finishes.
		until(phone);
		assertEquals("13912345678", member(server).get("member_tel").getAsString());
		// numbers of the newer 17x and 19x ranges are accepted too
		phone = open(check, R.id.next, PersonNewMibaoActivity.class);
		((EditText) phone.findViewById(R.id.passforget_tel)).setText("17712345678");
		phone.findViewById(R.id.next).performClick();
		until(phone);
		assertEquals("17712345678", member(server).get("member_tel").getAsString());
	}

	@Test
	public void settings() throws Exception {
		SettingActivity screen = open(main, R.id.store_set_ll, SettingActivity.class);
		PreferenceStore prefs = PreferenceStore.getInstance();
		// The current vibrate state is read first, so the test holds whatever the default is; one
		// tap flips it.
		boolean vibrate = prefs.isVibrateNotify();
		screen.findViewById(R.id.vibrate).performClick();
		assertEquals(!vibrate, prefs.isVibrateNotify());
		// Sound is switched on only when it is off, so the state below is known.
		if (!prefs.isNotifySound()) {
			screen.findViewById(R.id.sound).performClick();
		}
		assertTrue(prefs.isNotifySound());
		// The rl row opens a chooser dialog, and its sex_woman_rl row picks a non-default tone,
		// whose label then shows in soundtag.
		screen.findViewById(R.id.rl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sex_woman_rl).performClick();
		assertFalse(prefs.isDefaultNotify());
		assertEquals("迅信提示音", ((TextView) screen.findViewById(R.id.soundtag)).getText().toString());
		// Turning sound off hides the tone row.
		screen.findViewById(R.id.sound).performClick();
		assertFalse(prefs.isNotifySound());
		assertEquals(View.GONE, screen.findViewById(R.id.rl).getVisibility());
	}

	@Test
	public void aboutFeaturesFeedbackShare() throws Exception {
		StoreAboutOurActivity about = open(main, R.id.residemenu_intro_servicell, StoreAboutOurActivity.class);
		StoreGongnengActivity features = open(about, R.id.gongneng_ll, StoreGongnengActivity.class);
		// The features screen loads the features page under the app website, and
		// AppTestSupport.status reports 200 for it.
		assertEquals(AppConfig.getAppWebsite() + "/features.html",
				shadowOf((WebView) features.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(200, AppTestSupport.status((WebView) features.findViewById(R.id.webview)));
		// The share button starts a chooser whose wrapped Intent in EXTRA_INTENT carries text that
		// includes the page path.
		features.findViewById(R.id.secondtitle_right).performClick();
		Intent share = AppTestSupport.nextStarted(features);
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("/features.html"));

		StoreyijianActivity feedback = open(about, R.id.bangzhu_ll, StoreyijianActivity.class);
		((EditText) feedback.findViewById(R.id.yijian_content_et)).setText("希望多些水果");
		feedback.findViewById(R.id.yijian_denglu_bt).performClick();
		// Feedback is sent in the background, so the test waits until exactly one feedback row
		// exists.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.rows("feedback").size() == 1;
			}
		});
		assertEquals("希望多些水果", server.rows("feedback").get(0).get("yijian_content").getAsString());

		about.findViewById(R.id.fenxiang_ll).performClick();
		// Sharing from the about screen uses a different text that contains the app's expected
		// label.
		share = AppTestSupport.nextStarted(about);
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("鲜果便利店"));
	}

	@Test
	public void badInputIsRefusedBeforeAnyRequest() throws Exception {
		PersonEditorpassActivity password = open(main, R.id.residemenu_intro_passwordll, PersonEditorpassActivity.class);
		// A wrong old password is refused by a toast on the screen itself.
		fillPassword(password, "654321", "abc1234");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// With the right old password, a new password of three characters is refused with
		// registerpass_error.
		fillPassword(password, "123456", "abc");
		assertEquals(password.getString(R.string.registerpass_error), ShadowToast.getTextOfLatestToast());

		PersonComfirmMibaoActivity check = open(main, R.id.residemenu_intro_mibaoll, PersonComfirmMibaoActivity.class);
		((EditText) check.findViewById(R.id.passforget_tel)).setText("654321");
		check.findViewById(R.id.next).performClick();
		// The phone-change check refuses the wrong password the same way.
		assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());

		PersonAdressActivity list = open(main, R.id.residemenu_intro_saddressll, PersonAdressActivity.class);
		PersonNewAddressActivity add = open(list, R.id.add_shouaddress_rl, PersonNewAddressActivity.class);
		// Saving an empty address is refused by a toast and the form stays open.
		add.findViewById(R.id.save).performClick();
		assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());

		// The main looper is run for a second so that any request that had been sent would have
		// landed; the server rows below must still be unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Md5Util.md5("123456"), member(server).get("password").getAsString());
		assertEquals(1, server.rows("addresses", "member_id", 1).size());
		assertFalse(add.isFinishing());
	}
}
