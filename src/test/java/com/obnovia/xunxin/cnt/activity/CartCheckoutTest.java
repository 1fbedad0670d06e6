/*
 * Walks carts through checkout against the backend stub, using helpers statically imported from
 * OrdersTestSupport to open the store, fill the cart and choose an address. Each test checks the
 * server's own rows and, where a seller is connected, the IM notice it receives. Prices follow
 * from the seed goods: apples on sale at 4.50, juice at 8.00 and green tea at 4.00. These are
 * weighed against the store's minimum of 10 and a coupon that takes 5 off 30 of the goods it
 * covers.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.obnovia.xunxin.cnt.activity.OrdersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J25 the cart tab and its checkout, J26 the order confirmation screen. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest extends SellerImTest {
	/**
	 * Polls until the server holds exactly one row for the order id, then returns it; every test
	 * here expects its first checkout to be order 2.
	 */
	private JsonObject awaitOrder(final int orderId) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.rows("orders", "order_id", orderId).size() == 1;
			}
		});
		return server.rows("orders", "order_id", orderId).get(0);
	}

	@Test
	public void cashCheckoutTellsTheSellersOverIm() throws Exception {
		seller = AppTestSupport.seller("seller2", inbox);
		MainActivity main = openStore(true);
		MainGouWuFragment cart = toCart(main, 1, 2);
		chooseAddress(main, cart);
		// one more on the cart's own line
		final View root = cart.getView();
		ListView lines = (ListView) root.findViewById(R.id.sales_list);
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.sales_num_jia).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(root, R.id.shop_num).equals("3");
			}
		});
		assertEquals("13.50", text(root, R.id.all_price));
		((android.widget.EditText) root.findViewById(R.id.mes_et)).setText("放门口");
		root.findViewById(R.id.jiesuan_bt).performClick();
		// store 2 takes cash and WeChat: the pay-type chooser
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cashpay).performClick();

		JsonObject order = awaitOrder(2);
		assertEquals(0, order.get("order_state").getAsInt());
		assertEquals(0, order.get("pay_type").getAsInt());
		assertEquals("放门口", order.get("order_msg").getAsString());
		assertEquals(13.5, order.get("totalprice").getAsDouble(), 0.001);
		// Three apples were ordered, so the expected stock is the seed stock less those three.
		assertEquals(97, server.rows("goods", "goods_id", 1).get(0).get("goods_storage").getAsInt());
		assertTrue(awaitNotice(inbox, 6).contains("\"order_id\":2"));
		awaitDialog("恭喜您提交订单成功！");
		// After the order, the app's local cart for store 2 is gone: either no summary or an empty
		// one.
		assertTrue(GoodsDao2.getInstance().getTotalSummary("2") == null
				|| GoodsDao2.getInstance().getTotalSummary("2").isEmpty());
	}

	@Test
	public void wechatCheckoutIsAnsweredUnpaidAndTheOrderStaysUnpaid() throws Exception {
		MainActivity main = openStore(false);
		MainGouWuFragment cart = toCart(main, 4, 3);
		chooseAddress(main, cart);
		cart.getView().findViewById(R.id.jiesuan_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wxpay).performClick();

		// the billing stand-in hands its answer to the app's WeChat result screen
		Robolectric.buildActivity(WXPayEntryActivity.class, payIntent(main)).setup();
		awaitDialog("您已取消支付,商家暂未收到您的订单！");
		JsonObject order = awaitOrder(2);
		assertEquals(6, order.get("order_state").getAsInt());
		assertEquals(1, order.get("pay_type").getAsInt());
	}

	@Test
	public void goodsNotYetStoredReachTheCartUnderACommaDecimalLocale() throws Exception {
		Locale before = Locale.getDefault();
		// Under this locale, decimals format with a comma (4,00 rather than 4.00); the locale is
		// restored in finally so later tests in the process are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			MainActivity main = openStore(false);
			GoodsDetailActivity detail = openGoods(main, 4);
			// the store's goods sync has not stored this goods yet
			CntDbManager.getInstance().getDatabase("2", true).delete("xxgoods", "goods_id = 4", null);
			detail.findViewById(R.id.goods_look_num_jia).performClick();
			detail.findViewById(R.id.shop_cart_bt).performClick();
			idle();
			List<Goods> cart = GoodsDao2.getInstance().queryGoods("2");
			assertEquals(1, cart.size());
			assertEquals(4, cart.get(0).goodsId);
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void minimumAmountAndACouponOnlyPastItsThreshold() throws Exception {
		MainActivity main = openStore(false);
		// 2 apples at the sale price: 9.00, under the store's minimum of 10; the 满30减5 coupon does not apply
		MainGouWuFragment cart = toCart(main, 1, 2);
		chooseAddress(main, cart);
		View root = cart.getView();
		// 9.00 against the minimum of 10 leaves 1.00 to go, and the checkout button is not
		// clickable.
		assertEquals("还差1.00元  起送", text(root, R.id.jiesuan_bt));
		assertFalse(root.findViewById(R.id.jiesuan_bt).isClickable());
		assertEquals(View.GONE, root.findViewById(R.id.coupons_info_rl).getVisibility());

		// 3 juices more: 33.00, but the coupon counts no sale goods (24.00 of juice): still not offered
		cart = toCart(main, 2, 3);
		root = cart.getView();
		assertEquals("33.00", text(root, R.id.all_price));
		assertEquals("去结算", text(root, R.id.jiesuan_bt));
		assertEquals(View.GONE, root.findViewById(R.id.coupons_info_rl).getVisibility());

		// 2 green teas more: 32.00 of goods the coupon covers, which takes 5 off the 41.00
		cart = toCart(main, 4, 2);
		root = cart.getView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.coupons_info_rl).getVisibility());
		root.findViewById(R.id.coupons_info_rl).performClick();
		ListView coupons = (ListView) root.findViewById(R.id.list_coupons);
		coupons.performItemClick(null, 0, 0);
		// 41.00 less the coupon's 5 gives 36.00, the total the order must store; member coupon 1
		// is then expected in state 1.
		assertEquals("36.00", text(root, R.id.all_price));
		root.findViewById(R.id.jiesuan_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cashpay).performClick();
		JsonObject order = awaitOrder(2);
		assertEquals(36.0, order.get("totalprice").getAsDouble(), 0.001);
		assertEquals(1, server.rows("member_coupons", "id", 1).get(0).get("state").getAsInt());

	}
}
