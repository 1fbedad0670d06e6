/*
 * Drives the chat screen's extra attachments end to end under Robolectric. A map location is sent
 * and a received one is shown on the map. Goods cards are sent and opened, down to saving a photo.
 * Quick phrases are added on the server and sent, and the "more" grid launches an installed app.
 * Each test first has the seller send a greeting so the conversation exists, then opens it from
 * the chat list. Every started activity is built from its captured intent, and its result is fed
 * back with receiveResult under the intent that started it, so the flow crosses screens without a
 * real activity stack.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.srv.cntim.goods.LocationBean;
import com.obnovia.srv.cntim.goods.MessageContent;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43 location, J44 goods cards, phrases and "more" in chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest extends ChatTestSupport {

	/** J43: a point picked on the map is sent; the seller's location is shown on the map. */
	@Test
	public void locationPickedAndViewed() throws Exception {
		// The greeting creates the conversation; openRow takes row 1 of the list, and waitRows
		// confirms the chat holds exactly that one message before anything is attached.
		say(seller, "2", 0, "您好", "");
		ChatDetailActivity chat = openRow(chatList(2), 1);
		ChatTest.waitRows(chat, 1);
		// Attachment grid entry 3 starts the map picker; the captured intent builds the picker and
		// later routes its result back to the chat.
		Intent pick = attachment(chat, 3);
		final BaiDuMapEditActivity edit = Robolectric.buildActivity(BaiDuMapEditActivity.class, pick).setup().get();
		// The nearby-places list reaching four entries marks the picker as loaded, so the map
		// click below is not lost.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.poiAdapter != null && edit.poiAdapter.getCount() == 4;
			}
		});
		// A map click sets the chosen point, but its address arrives asynchronously, so the next
		// wait polls until the address for these coordinates is set.
		edit.baiduMap.performMapClick(new LatLng(31.2315, 121.4750));
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "上海市黄浦区南京东路300号".equals(edit.address);
			}
		});
		// The title bar's right button confirms the pick and sets the activity result, which the
		// chat receives under the original pick intent and sends.
		edit.findViewById(R.id.secondright_tv).performClick();
		shadowOf(chat).receiveResult(pick, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// Type 5 is the location type the test expects; the extra data parses back into a
		// LocationBean whose coordinates are strings, compared within 1e-6.
		MessageExtension sent = received(1);
		assertEquals(5, sent.getType());
		LocationBean at = new LocationBean(sent.getExternalData());
		assertEquals("上海市黄浦区南京东路300号", at.getAddress());
		assertEquals(31.2315, Double.parseDouble(at.getLatitude()), 1e-6);
		assertEquals(121.4750, Double.parseDouble(at.getLongitude()), 1e-6);

		LocationBean place = new LocationBean();
		place.setAddress("上海市黄浦区人民大道200号");
		place.setLatitude("31.229");
		place.setLongitude("121.472");
		// The seller's location travels as place.toString(), the same form the sent message's
		// extra data was parsed from above.
		say(seller, "2", 5, "[位置]", place.toString());
		// Three rows: the greeting, the sent location and this incoming one, so index 2 holds the
		// seller's map.
		ChatTest.waitRows(chat, 3);
		view(chat.chatListView, 2, R.id.iv_map).performClick();
		Intent view = AppTestSupport.nextStarted(chat);
		final BaiDuMapViewActivity map = Robolectric.buildActivity(BaiDuMapViewActivity.class, view).setup().get();
		// The viewer places its marker after setup, so the check polls until exactly one marker
		// exists before reading its position.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return map.baiduMap.getMarkers().size() == 1;
			}
		});
		LatLng shown = map.baiduMap.getMarkers().get(0).getPosition();
		assertEquals(31.229, shown.latitude, 1e-6);
		assertEquals(121.472, shown.longitude, 1e-6);
	}

	/** J44: goods picked in SendGoodsActivity go as a card; a phrase is added and sent; "more" launches an app. */
	@Test
	public void goodsPhrasesAndMore() throws Exception {
		say(seller, "2", 0, "您好", "");
		final ChatDetailActivity chat = openRow(chatList(2), 1);
		ChatTest.waitRows(chat, 1);
		// Attachment entry 4 opens the goods picker, whose list is expected to hold four goods.
		Intent pick = attachment(chat, 4);
		SendGoodsActivity goods = Robolectric.buildActivity(SendGoodsActivity.class, pick).setup().get();
		final ListView goodsList = (ListView) goods.findViewById(R.id.listview);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return goodsList.getAdapter() != null && goodsList.getAdapter().getCount() == 4;
			}
		});
		// Two taps select the first two goods; idling the main looper lets the selection label
		// update before it is read.
		view(goodsList, 0, R.id.litem).performClick();
		view(goodsList, 1, R.id.litem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("选择 2 件商品", ((TextView) goods.findViewById(R.id.goods_select)).getText().toString());
		goods.findViewById(R.id.tv_send).performClick();
		shadowOf(chat).receiveResult(pick, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
		// Type 4 is the card type; its extra data lists the chosen goods ids, and the card row
		// shows one child view per id.
		MessageExtension card = received(1);
		assertEquals(4, card.getType());
		List<String> ids = new MessageContent(card.getExternalData()).getGoodsIds();
		assertEquals(2, ids.size());
		LinearLayout cards = (LinearLayout) view(chat.chatListView, 1, R.id.goods_layout);
		assertEquals(2, cards.getChildCount());
		// GoodsDao keys goods by store "2" and a long id, while the message carries ids as
		// strings, hence the parse.
		String name = GoodsDao.getInstance().getGoodsById("2", Long.parseLong(ids.get(0))).goodsName;
		assertEquals("商品：" + name, ((TextView) cards.getChildAt(0).findViewById(R.id.good_name)).getText().toString());

		// A card opens the goods; its picture opens the photo viewer, which saves it.
		cards.getChildAt(0).performClick();
		// Each activity is built from the intent the previous one started: chat, then goods
		// detail, then photo viewer.
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, AppTestSupport.nextStarted(chat)).setup().get();
		ViewGroup pager = (ViewGroup) detail.findViewById(R.id.view_pager);
		pager.getChildAt(0).performClick();
		final ViewPhotosActivity photos = Robolectric.buildActivity(ViewPhotosActivity.class, AppTestSupport.nextStarted(detail)).setup().get();
		// Saving reads the picture from the image loader's disk cache, so the test waits until the
		// cached file exists before tapping save.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				File f = ImageLoader.getInstance().getDiskCache().get(photos.photoList.get(0).getUrl());
				return f != null && f.exists();
			}
		});
		photos.findViewById(R.id.bnt_share_photos).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至:"));
		// The save is checked by the toast's prefix and by at least one file in the gallery folder
		// under the app's root path.
		assertTrue(new File(PrefUtils.getRootPath(), "迅信图库").listFiles().length > 0);

		// Phrases: the seed phrase is listed; a new one is added on the server and sent with a tap.
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		// Idling after opening the panel lets the attachment grid lay out before entry 2, the
		// phrases panel, is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((GridView) chat.findViewById(R.id.attachment_gridview)).performItemClick(2);
		assertEquals("请问还有货吗？", chat.shortMsgList.get(0).content);
		chat.findViewById(R.id.add_shortmsg).performClick();
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) add.findViewById(R.id.tv_content)).setText("送到门口");
		add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The new phrase is stored on the server asynchronously, so the test polls the phrases
		// table until it holds two rows, the new one second.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.rows("phrases").size() == 2;
			}
		});
		assertEquals("送到门口", server.rows("phrases").get(1).get("phrase_content").getAsString());
		// Tapping the second phrase sends its text at once as the chat's second outgoing message.
		shadowOf(chat.shortMsgListView).performItemClick(1);
		assertEquals("送到门口", received(2).getText());

		// "More": the installed apps, one of them launched.
		PackageInfo app = new PackageInfo();
		// The fake app gets package info, a main activity and a MAIN/LAUNCHER filter in
		// Robolectric's package manager, which together make it appear as launchable.
		app.packageName = "com.example.notes";
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		ShadowPackageManager pm = shadowOf(chat.getPackageManager());
		pm.installPackage(app);
		ComponentName main = new ComponentName(app.packageName, app.packageName + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Attachment entry 7 opens the list of installed apps.
		shadowOf((GridView) chat.findViewById(R.id.attachment_gridview)).performItemClick(7);
		MorePackageActivity more = Robolectric.buildActivity(MorePackageActivity.class, AppTestSupport.nextStarted(chat)).setup().get();
		final GridView apps = (GridView) more.findViewById(R.id.Applist);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return apps.getAdapter() != null && apps.getAdapter().getCount() > 0;
			}
		});
		int row = 0;
		// The app's position depends on the other installed packages, so the row is found by
		// matching each entry's detail to the package name.
		while (!more.packages.get(row).detail.equals(app.packageName)) {
			row++;
		}
		shadowOf(apps).performItemClick(row);
		// The tap must start exactly the registered main activity.
		assertEquals(main, AppTestSupport.nextStarted(more).getComponent());
	}
}
