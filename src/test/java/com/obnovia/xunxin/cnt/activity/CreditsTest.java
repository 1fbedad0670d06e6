/*
 * Drives the credit store, coupon, credits history and presents screens under Robolectric, then
 * checks both the screens and the rows the stub backend holds. Each test first stores the
 * MainActivity that openStore returns in the main field. The private helpers creditStore and open
 * click views on that field, so openStore must run before either of them. creditStore waits until
 * the store shows a given score and two gifts, and exchange confirms a gift and returns the screen
 * it opens.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static com.obnovia.xunxin.cnt.activity.OrdersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 the credit store, J31 coupons, J32 credits history and my presents. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest extends SellerImTest {
	/**
	 * Assigned by each test from openStore before any helper reads it; it stays null until then.
	 */
	private MainActivity main;

	/** The credit store, from the store home's tile, once it shows the member's score. */
	private CreditstoreActivity creditStore(final String score) throws Exception {
		main.findViewById(R.id.item_rl2).performClick();
		// nextStarted yields the intent that the tile click started, and that intent builds the
		// store screen.
		final CreditstoreActivity store = Robolectric.buildActivity(CreditstoreActivity.class,
				AppTestSupport.nextStarted(main)).setup().get();
		idle();
		// Polls until the label shows exactly this score and both gifts are loaded. Because the
		// expected score changes after every exchange (100, then 50, then 20 in the first test), a
		// screen still showing the old value does not pass.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(store, R.id.duihuan_tv).equals("可兑换分: " + score) && store.gifts.size() == 2;
			}
		});
		return store;
	}

	/** Exchanges the named present and returns the screen the exchange opens. */
	private Intent exchange(CreditstoreActivity store, String name) throws Exception {
		// Relies on the two gifts that creditStore waited for: a name other than the first gift's
		// always maps to row 1.
		int position = store.gifts.get(0).name.equals(name) ? 0 : 1;
		((ListView) store.findViewById(R.id.listview1)).performItemClick(null, position, 0);
		// Confirms the latest alert dialog, which the item click is expected to raise, before the
		// started screen is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return AppTestSupport.nextStarted(store);
	}

	private <T extends android.app.Activity> T open(Class<T> screen, int menuItem) {
		main.findViewById(menuItem).performClick();
		// Reads the started intent directly rather than through nextStarted, so the menu click
		// must start its screen synchronously.
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void creditStoreExchangesAGiftAndACouponAndTellsTheSellers() throws Exception {
		// Replaces seller with a seller2 session that feeds inbox, so the notice sent about the
		// exchange can be awaited below.
		seller = AppTestSupport.seller("seller2", inbox);
		main = openStore(true);
		CreditstoreActivity store = creditStore("100");
		Intent presents = exchange(store, "保温杯");
		assertEquals(MyPresentActivity.class.getName(), presents.getComponent().getClassName());
		// One exchanges row for member 1 and present 1 shows that the backend recorded the gift.
		assertEquals(1, server.rows("exchanges", "member_id", 1, "present_id", 1).size());
		assertTrue(awaitNotice(inbox, 7).contains("保温杯"));

		// After the gift the score has fallen from 100 to 50; the coupon exchange then takes it to
		// the 20 checked at the end.
		store = creditStore("50");
		Intent coupons = exchange(store, "满30减5券");
		assertEquals(MemberCouponsActivity.class.getName(), coupons.getComponent().getClassName());
		assertEquals(2, server.rows("member_coupons", "member_id", 1).size());
		creditStore("20");
	}

	@Test
	public void couponsValidThenUsedWhereTheyApplyAndDelete() throws Exception {
		main = openStore(false);
		MemberCouponsActivity coupons = open(MemberCouponsActivity.class, R.id.residemenu_couponsnumll);
		final ListView valid = (ListView) coupons.findViewById(R.id.valid_list);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return valid.getAdapter().getCount() == 1;
			}
		});
		// Before the coupon is spent it appears only in the valid list.
		assertEquals(0, ((ListView) coupons.findViewById(R.id.invalid_list)).getAdapter().getCount());
		valid.performItemClick(null, 0, 0);
		AlertDialog where = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping a valid coupon shows where it applies, read from the dialog's tv_content field.
		assertEquals("不可用商品：抢购，促销商品\n不可用分类：所有分类都可用",
				((EditText) where.findViewById(R.id.tv_content)).getText().toString());

		// spend it on an order: it is no longer usable
		toCart(main, 2, 3);
		MainGouWuFragment cart = toCart(main, 4, 2);
		chooseAddress(main, cart);
		// Opens the coupon choice in the cart and picks row 0, the coupon listed above.
		cart.getView().findViewById(R.id.coupons_info_rl).performClick();
		((ListView) cart.getView().findViewById(R.id.list_coupons)).performItemClick(null, 0, 0);
		cart.getView().findViewById(R.id.jiesuan_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cashpay).performClick();
		awaitDialog("恭喜您提交订单成功！");
		// State 1 on coupon 1 is what the reopened list then shows as invalid.
		assertEquals(1, server.rows("member_coupons", "id", 1, "state", 1).size());
		// A fresh screen is opened because the first one loaded its lists before the order was
		// placed.
		final MemberCouponsActivity after = open(MemberCouponsActivity.class, R.id.residemenu_couponsnumll);
		final ListView invalid = (ListView) after.findViewById(R.id.invalid_list);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return invalid.getAdapter().getCount() == 1;
			}
		});
		assertEquals(0, ((ListView) after.findViewById(R.id.valid_list)).getAdapter().getCount());

		// Calls the long-click listener directly with a null view on row 0; the dialog's confirm
		// button then deletes the coupon.
		invalid.getOnItemLongClickListener().onItemLongClick(invalid, null, 0, 0);
		dialogButton(R.id.confirm_btn);
		// Waits for both the backend row to go and the empty-state view to show, so the screen has
		// reacted as well as the server.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.rows("member_coupons", "id", 1).isEmpty()
						&& after.findViewById(R.id.nodata_ly).getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void creditsHistoryAndMyPresentsListAndDelete() throws Exception {
		main = openStore(false);
		CreditstoreActivity store = creditStore("100");
		// The exchange returns the presents screen's intent, and the screen is built now so its
		// list can be checked after the history.
		final MyPresentActivity presents = Robolectric.buildActivity(MyPresentActivity.class, exchange(store, "保温杯")).setup().get();

		// duihuan_rl on the credit store opens the credits history.
		store.findViewById(R.id.duihuan_rl).performClick();
		final MemberCreditsDetailActivity history = Robolectric.buildActivity(MemberCreditsDetailActivity.class,
				AppTestSupport.nextStarted(store)).setup().get();
		final ListView records = (ListView) history.findViewById(R.id.CreditsDital_list);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return records.getAdapter().getCount() == 2;
			}
		});

		final ListView list = (ListView) presents.findViewById(R.id.mlistview);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		// Long-pressing the only present and confirming should empty both the backend's exchanges
		// for member 1 and the list.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		dialogButton(R.id.confirm_btn);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.rows("exchanges", "member_id", 1).isEmpty() && list.getAdapter().getCount() == 0;
			}
		});
	}
}
