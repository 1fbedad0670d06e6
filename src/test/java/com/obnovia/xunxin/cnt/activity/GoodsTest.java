/*
 * Exercises goods detail, the scanner, favourites, zone and search screens under Robolectric. It
 * checks on-screen text, toasts, started intents, the cart counter, the local goods table and rows
 * in the stub backend. Most tests open a store with openStore and reach a GoodsDetailActivity
 * through openGoods. Tests that expect a message for the store's consult seller first replace
 * seller with a seller2b session feeding inbox, and then await the notice there. The mall test
 * instead logs in as test3 and starts from the flash-sale list.
 */
package com.obnovia.xunxin.cnt.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.xunxin.capture.camera.CaptureActivity;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

import static com.obnovia.xunxin.cnt.activity.OrdersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23 goods detail, J24 favourites, zone goods and in-store search, J29 a scanned goods code sent to the store. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends SellerImTest {
	/**
	 * Succeeds only when the newest toast equals text, so a matching toast that a later toast
	 * replaces before a poll is not seen.
	 */
	private void awaitToast(final String text) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void goodsDetailPricesStockCartFavouriteShareRecommendAndAskTheSeller() throws Exception {
		// seller2b's session collects whatever test1 sends, including the goods card sent when
		// asking the seller below.
		seller = AppTestSupport.seller("seller2b", inbox);
		MainActivity main = openStore(true);

		// on sale: the sale price, the list price struck through, the countdown
		GoodsDetailActivity apples = openGoods(main, 1);
		// Goods 1 is on sale: the price field holds 4.50, and the old-price field shows the list
		// price 5.50 with the currency sign.
		assertEquals("4.50", text(apples, R.id.goods_price));
		assertEquals("￥5.50", text(apples, R.id.goods_price_old));
		assertEquals(View.VISIBLE, apples.findViewById(R.id.reset_time_ll).getVisibility());
		assertEquals(1, ((android.support.v4.view.ViewPager) apples.findViewById(R.id.view_pager)).getAdapter().getCount());
		// the library already holds its barcode
		apples.findViewById(R.id.send_to_goodshouse).performClick();
		// The apple's barcode is already in the goods library, so adding it is refused with this
		// toast instead of creating a row.
		awaitToast("商品库已经有该商品了！");

		// the goods' voice plays
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(2000, 0);
			}
		});
		GoodsDetailActivity chips = openGoods(main, 3);
		chips.findViewById(R.id.voice).performClick();
		assertTrue(chips.mediaPlayer.isPlaying());
		// The player must have been given the goods' voice file as served by the stub server.
		assertEquals(DataSource.toDataSource(server.baseUrl() + "/files/notice2.amr"), shadowOf(chips.mediaPlayer).getDataSource());

		// the stock the server reports caps the quantity
		final GoodsDetailActivity juice = openGoods(main, 2);
		// Waits for the server's stock figure of 3 and the first recommendation's name before
		// pressing plus, so the cap is the server's.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(juice, R.id.goods_storage).equals("3") && text(juice, R.id.more_name1).equals("绿茶");
			}
		});
		// Four presses against a stock of 3: the fourth is refused with the 库存不足 toast and the
		// count stays at 3.
		for (int i = 0; i < 4; i++) {
			juice.findViewById(R.id.goods_look_num_jia).performClick();
		}
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(juice, R.id.buy_num));
		// The cart counter total changes at once with the quantity, while the local goods table is
		// checked only after idle has run pending work.
		assertEquals(24.0, CartCounter.getInstance().getTotalPrice(), 0.001);
		idle();
		assertEquals(3, GoodsDao2.getInstance().getGoodsCount("2", 2));

		juice.findViewById(R.id.my_love).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the backend has one collects row for member 1 and goods 2.
				return server.rows("collects", "member_id", 1, "goods_id", 2).size() == 1;
			}
		});
		juice.findViewById(R.id.secondtitle_right).performClick();
		// The share click starts an intent that wraps the real share intent in EXTRA_INTENT; the
		// shared text must carry the goods page link for goods_id=2.
		Intent share = shadowOf(juice).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/product/product_detail.html?goods_id=2&f=1"));
		// The first recommended goods opens another GoodsDetailActivity, used below to add to the
		// library and to ask the seller.
		juice.findViewById(R.id.the_more_rl_1).performClick();
		Intent more = shadowOf(juice).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), more.getComponent().getClassName());

		// ask the seller: a goods card to the store's consult seller, then the chat
		GoodsDetailActivity tea = Robolectric.buildActivity(GoodsDetailActivity.class, more).setup().get();
		tea.findViewById(R.id.send_to_goodshouse).performClick();
		awaitToast("添加成功！");
		// This goods' barcode was new to the library, so the add succeeds and exactly one library
		// row with it appears.
		assertEquals(1, server.rows("library", "barcode", "6901234567922").size());
		tea.findViewById(R.id.shop_ask_rl).performClick();
		// Asking sends a message to the consult seller that must contain the quoted "4", and then
		// opens the chat with seller2b.
		assertTrue(awaitNotice(inbox, 4).contains("\"4\""));
		Intent chat = shadowOf(tea).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("seller2b@im.example", chat.getStringExtra("jid"));
	}

	@Test
	public void scannedGoodsCodeGoesToTheStoresConsultSeller() throws Exception {
		seller = AppTestSupport.seller("seller2b", inbox);
		MainActivity main = openStore(true);
		// The camera permission is granted before CaptureActivity is built, and the ringer is set
		// to silent.
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class,
				new Intent(main, CaptureActivity.class).putExtra("store_id", "2")).setup();
		// a code of the goods library that the store does not sell
		scanner.get().handleDecode(new Result("6920000000017", null, null, BarcodeFormat.CODE_128), null);
		GoodsScanDetailActivity scanned = Robolectric.buildActivity(GoodsScanDetailActivity.class,
				AppTestSupport.nextStarted(scanner.get())).setup().get();
		// The scanner is paused only after the scanned screen has been built from its started
		// intent.
		scanner.pause();
		assertEquals("矿泉水", text(scanned, R.id.title1));
		scanned.findViewById(R.id.send_to_biz_rl).performClick();
		assertTrue(awaitNotice(inbox, 9).contains("6920000000017"));
		Intent chat = shadowOf(scanned).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("seller2b@im.example", chat.getStringExtra("jid"));
		// Sending to the store finishes the scanned screen as well as opening the chat.
		assertTrue(scanned.isFinishing());
	}

	@Test
	public void goodsOfAnotherStoreLeadToThatStore() throws Exception {
		// test3's login intent opens the mall directly; this test uses neither openStore nor a
		// seller session.
		final MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, AppTestSupport.login("test3")).setup().get();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mall.flashSaleList.size() > 0;
			}
		});
		mall.findViewById(R.id.rush_item1).performClick();
		GoodsDetailActivity apples = Robolectric.buildActivity(GoodsDetailActivity.class, AppTestSupport.nextStarted(mall)).setup().get();
		// The first flash-sale tile is goods 1, which is sold by store 2, so its detail shows the
		// to-store entry.
		assertEquals(1, apples.goodsBean.goodsId);
		assertEquals(View.VISIBLE, apples.findViewById(R.id.to_store_rl).getVisibility());
		apples.findViewById(R.id.to_store_rl).performClick();
		Intent store = AppTestSupport.nextStarted(apples);
		assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("2", store.getStringExtra("store_id"));
	}

	@Test
	public void favouritesZoneGoodsAndInStoreSearch() throws Exception {
		MainActivity main = openStore(false);
		GoodsDetailActivity tea = openGoods(main, 4);
		tea.findViewById(R.id.my_love).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.rows("collects", "member_id", 1, "goods_id", 4).size() == 1;
			}
		});
		// Lets pending work run after the favourite is saved, before the side menu is used.
		idle();

		// favourites, from the side menu
		main.findViewById(R.id.residemenu_intro_collectll).performClick();
		final GoodsCollectActivity favourites = Robolectric.buildActivity(GoodsCollectActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the goods just favourited, goods 4, is expected, and clicking it passes
				// goods 4 on as goodsBean.
				return favourites.adapter.getCount() == 1;
			}
		});
		ListView list = (ListView) favourites.findViewById(R.id.listview);
		list.performItemClick(null, 0, 0);
		assertEquals(4, ((com.obnovia.lib.xxcnt.model.Goods) shadowOf(favourites).getNextStartedActivity()
				.getSerializableExtra("goodsBean")).goodsId);

		// the drinks tag of the store home's zone
		main.selectStoreTab();
		// The store home fragment is looked up by its class name as the tag, and its view holds
		// the zone tags.
		final View home = main.getSupportFragmentManager().findFragmentByTag(MainStoreFragment.class.getName()).getView();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The third zone tag must already read 饮料, so the home's data has loaded before
				// the tag is clicked.
				return text(home, R.id.tag3).equals("饮料");
			}
		});
		home.findViewById(R.id.tag3).performClick();
		final ZhuanquDetailActivity zone = Robolectric.buildActivity(ZhuanquDetailActivity.class,
				AppTestSupport.nextStarted(main)).setup().get();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The drinks zone lists two goods, and its first row opens a goods detail.
				return zone.goodsAdapter.getCount() == 2;
			}
		});
		((ListView) zone.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		assertEquals(GoodsDetailActivity.class.getName(), shadowOf(zone).getNextStartedActivity().getComponent().getClassName());

		// the store's own search (it matches the goods descriptions)
		main.findViewById(R.id.right_btn_search).performClick();
		final StoreSearchActivity search = Robolectric.buildActivity(StoreSearchActivity.class,
				AppTestSupport.nextStarted(main)).setup().get();
		((android.widget.EditText) search.findViewById(R.id.search_et)).setText("瓶装");
		// Typing 瓶装 alone starts the search, with no button pressed, and it matches one goods,
		// goods 4.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return search.resultAdapter.getCount() == 1;
			}
		});
		((ListView) search.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		assertEquals(4, ((com.obnovia.lib.xxcnt.model.Goods) shadowOf(search).getNextStartedActivity()
				.getSerializableExtra("goodsBean")).goodsId);
	}
}
