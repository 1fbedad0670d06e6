/*
 * Robolectric tests of the member's order list and order detail for store 2, reached through the
 * side menu of the shell that OrdersTestSupport.openStore returns. The helpers build on each
 * other. unpaidOrder checks out a cart by WeChat and creates order 2, orders opens the list and
 * waits out its sync, and detail opens one row's detail from a fresh list. awaitState, awaitDialog
 * and dialogButton let each step wait for the server row or dialog it expects. Each test sets main
 * before calling any helper, and each gets its own server from the field initializer. markPaid
 * reaches into the server's private state by reflection to record a WeChat payment.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.obnovia.xunxin.cnt.activity.OrdersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 the order list tabs, J28 the order detail and its actions. */
@RunWith(RobolectricTestRunner.class)
public class MemberOrderTest {
	private final StubServer server = AppTestSupport.startServer();
	/**
	 * Set at the start of every test; the helpers below read it and fail with a null pointer if it
	 * is unset.
	 */
	private MainActivity main;

	@After
	public void tearDown() {
		server.stop();
	}

	/** Checks a cart of green teas out by WeChat, which the billing stand-in leaves unpaid: order 2, state 6. */
	private void unpaidOrder() throws Exception {
		MainGouWuFragment cart = toCart(main, 4, 3);
		chooseAddress(main, cart);
		cart.getView().findViewById(R.id.jiesuan_bt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wxpay).performClick();
		awaitState(2, 6);
	}

	private void awaitState(final int orderId, final int state) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// True only when exactly one orders row has both this id and this state, so the
				// wait ends on the server's update and not on the app's local copy.
				return server.rows("orders", "order_id", orderId, "order_state", state).size() == 1;
			}
		});
	}

	/** Marks the trade paid in the stand-in's state: nothing but a test makes WeChat report a payment. */
	@SuppressWarnings("unchecked")
	private void markPaid(int orderId) throws Exception {
		// Reflection reaches the server's private db object and its wxPaid map, keyed by order id
		// as a string.
		Field state = StubServer.class.getDeclaredField("db");
		state.setAccessible(true);
		Object db = state.get(server);
		Field paid = db.getClass().getDeclaredField("wxPaid");
		paid.setAccessible(true);
		// The put happens while holding db's monitor, so it cannot interleave with other code that
		// synchronizes on that same object.
		synchronized (db) {
			((Map<String, Boolean>) paid.get(db)).put(String.valueOf(orderId), true);
		}
	}

	/** The order list as the side menu opens it (with an order sync). */
	private MemberOrderActivity orders() throws Exception {
		// Broadcasts recorded so far are cleared, so the wait below can only be ended by the
		// DownOrderData broadcast that this opening sends.
		shadowOf(main.getApplication()).clearBroadcastIntents();
		main.findViewById(R.id.residemenu_ordernumll).performClick();
		// The list is built from the intent the side-menu click started.
		final MemberOrderActivity list = Robolectric.buildActivity(MemberOrderActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// the entry also syncs the orders, and the list reloads once more when that sync is in
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppTestSupport.broadcastSent("com.obnovia.xunxin.cnt.intent.action.DownOrderData");
			}
		});
		idle();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty list with its refresh stopped marks the reload that follows the sync
				// as done.
				return all(list).adapter.getCount() > 0 && !all(list).refreshLayout.isRefreshing();
			}
		});
		return list;
	}

	private static OrderAllFragment all(MemberOrderActivity list) {
		// The first fragment the manager holds is taken as the all-orders tab, which rests on it
		// being added first.
		return (OrderAllFragment) list.getSupportFragmentManager().getFragments().get(0);
	}

	/** Orders in the "to confirm" tab. */
	private static int toConfirm(MemberOrderActivity list) {
		// The confirm tab's list carries header and footer rows, so its adapter is a
		// HeaderViewListAdapter and the wrapped adapter's count covers orders only.
		for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
			if (f instanceof OrderConfirmFragment) {
				ListView orders = (ListView) f.getView().findViewById(R.id.orderlist_one);
				return ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter().getCount();
			}
		}
		// -1 when no OrderConfirmFragment is attached yet; every assertion here expects 0 or more.
		return -1;
	}

	private static View row(MemberOrderActivity list, int position) {
		OrderAllFragment all = all(list);
		// A fresh row view is built with nothing to recycle; its clicks run whatever listeners the
		// adapter sets on it.
		return all.adapter.getView(position, null, (ListView) all.getView().findViewById(R.id.orderlist_one));
	}

	/** Opens the detail of the order in the given row of the "all" tab. */
	private OrderDetailActivity detail(int position) throws Exception {
		// Each call opens a new list, with its own sync, so the detail always reflects the latest
		// server state.
		MemberOrderActivity list = orders();
		row(list, position).performClick();
		return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/** The app's WeChat result screen, as the billing stand-in starts it after a pay request. */
	private WXPayEntryActivity payScreen() throws Exception {
		// Only create is run; the test later calls onResp on this screen itself to report the
		// payment.
		return Robolectric.buildActivity(WXPayEntryActivity.class, payIntent(main)).create().get();
	}

	@Test
	public void listTabsRefreshAndPayCashFromTheList() throws Exception {
		main = openStore(false);
		unpaidOrder();
		MemberOrderActivity list = orders();
		// The new order 2 comes first, ahead of the existing order 1.
		assertEquals(2, all(list).adapter.getCount());
		assertEquals("2", text(row(list, 0), R.id.orderId_tv));
		assertEquals("我要支付", text(row(list, 0), R.id.order_tijiao_tv));
		assertEquals("再次下单", text(row(list, 1), R.id.order_tijiao_tv));
		list.findViewById(R.id.confirmorder_rl).performClick();
		// Clicking the confirm tab's header moves the pager to page 1.
		assertEquals(1, ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
		idle();
		// Order 2 is still unpaid, so nothing waits for confirmation yet.
		assertEquals(0, toConfirm(list));

		// pay on delivery instead: the order goes to the seller and the list reloads
		row(list, 0).findViewById(R.id.order_tijiao_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cashpay).performClick();
		// Paying cash moves order 2 to state 0 on the server.
		awaitState(2, 0);
		final MemberOrderActivity l = list;
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// After the reload, row 0's action changes and the confirm tab lists order 2.
				return text(row(l, 0), R.id.order_tijiao_tv).equals("我要退单") && toConfirm(l) == 1;
			}
		});
	}

	@Test
	public void listLoadsMorePastItsFirstPageAndRefreshes() throws Exception {
		main = openStore(false);
		final MemberOrderActivity list = orders();
		List<Order> more = new ArrayList<Order>();
		// One hundred copies of order 1, with ids 100 to 199, are inserted locally next to order
		// 1.
		for (int id = 100; id < 200; id++) {
			Order order = OrderDao.getInstance().getOrder("2", 1);
			order.orderId = id;
			more.add(order);
		}
		OrderDao.getInstance().insertOrders("2", more);
		// The refresh broadcast reloads the list; its first page holds 100 of the 101 orders.
		list.sendBroadcast(new Intent("com.obnovia.xunxin.cnt.intent.action.refreshOrders"));
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return all(list).adapter.getCount() == 100;
			}
		});
		ListView orders = (ListView) all(list).getView().findViewById(R.id.orderlist_one);
		ListAdapter rows = orders.getAdapter();
		// The footer is the last row of the header-wrapped list; clicking it loads the next page,
		// here the one remaining order.
		View footer = rows.getView(rows.getCount() - 1, null, orders);
		footer.performClick();
		idle();
		assertEquals(101, all(list).adapter.getCount());
		// the footer's spinner stops with the load, and its hint shows again
		assertEquals(View.INVISIBLE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_hint_textview).getVisibility());
		// A refresh stamps the header with its last refresh time.
		all(list).onRefresh();
		assertFalse(text(orders, R.id.xlistview_header_time).isEmpty());
	}

	@Test
	public void listComesBackWhenTheScreenIsRecreated() throws Exception {
		main = openStore(false);
		main.findViewById(R.id.residemenu_ordernumll).performClick();
		final ActivityController<MemberOrderActivity> screen = Robolectric.buildActivity(MemberOrderActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// as after a rotation: the fragment manager restores the tabs' fragments
		screen.recreate();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return all(screen.get()).adapter.getCount() > 0;
			}
		});
	}

	@Test
	public void detailPaysCashCancelsThenDeletesAnOrder() throws Exception {
		main = openStore(false);
		unpaidOrder();
		// Row 0 is the newest order, order 2.
		OrderDetailActivity detail = detail(0);
		detail.findViewById(R.id.dorder_next_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cashpay).performClick();
		awaitState(2, 0);
		awaitDialog("提交订单成功！");
		dialogButton(R.id.confirm_btn);
		// Confirming the success dialog closes the detail screen.
		assertTrue(detail.isFinishing());

		detail = detail(0);
		assertEquals("订单正在等待卖家接单，请稍候...", text(detail, R.id.dorder_state_tv));
		detail.findViewById(R.id.dorder_next_tv).performClick();
		awaitDialog("确定要退单？");
		dialogButton(R.id.confirm_btn);
		// Cancelling moves order 2 to state 5, after the cancel confirmation.
		awaitState(2, 5);
		awaitDialog("恭喜您退单成功！");
		assertEquals("此订单已关闭", text(detail, R.id.dorder_state_tv));
		assertEquals(50, server.rows("goods", "goods_id", 4).get(0).get("goods_storage").getAsInt());
		dialogButton(R.id.confirm_btn);

		detail = detail(0);
		// Only the closed order offers the delete entry.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.orderdetail_delete_ll).getVisibility());
		detail.findViewById(R.id.orderdetail_delete_ll).performClick();
		dialogButton(R.id.confirm_btn);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.rows("orders", "order_id", 2).isEmpty();
			}
		});
		awaitDialog("删除订单成功！");
		dialogButton(R.id.confirm_btn);
	}

	@Test
	public void detailWechatPayIsUnpaidUntilPaidThenARefund() throws Exception {
		main = openStore(false);
		unpaidOrder();
		OrderDetailActivity detail = detail(0);
		assertEquals("该订单暂未完成支付，商家暂未收到您的订单", text(detail, R.id.dorder_state_tv));
		detail.findViewById(R.id.dorder_next_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wxpay).performClick();
		// The pay screen is built right after the pay request; its first result is the cancel that
		// the next dialog reports, leaving the order in state 6.
		WXPayEntryActivity pay = payScreen();
		awaitDialog("您已取消支付,商家暂未收到您的订单！");
		assertEquals(1, server.rows("orders", "order_id", 2, "order_state", 6).size());
		dialogButton(R.id.confirm_btn);

		// only a test can make WeChat report the payment made
		markPaid(2);
		// The refund made when the order closes is set to fail, so the later cancel succeeds while
		// its refund does not.
		server.setRefundAtCloseFails(true);
		PayResp paid = new PayResp();
		paid.errCode = 0;
		// errCode 0 reports success; the response is passed straight to the pay screen built
		// earlier.
		pay.onResp(paid);
		awaitState(2, 0);
		awaitDialog("支付成功，订单已提交！");
		dialogButton(R.id.confirm_btn);

		detail = detail(0);
		detail.findViewById(R.id.dorder_next_tv).performClick();
		dialogButton(R.id.confirm_btn);
		awaitState(2, 5);
		awaitDialog("恭喜您退单成功！退款失败，网络繁忙，请稍后重试。");
		dialogButton(R.id.confirm_btn);
		detail = detail(0);
		// After the failed refund, the detail's action becomes a refund request.
		assertEquals("申请退款", text(detail, R.id.dorder_next_tv));
		detail.findViewById(R.id.dorder_next_tv).performClick();
		awaitDialog("确定申请退款？");
		dialogButton(R.id.confirm_btn);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The refund request changes pay_isfinish on order 2's server row to 0.
				return server.rows("orders", "order_id", 2, "pay_isfinish", 0).size() == 1;
			}
		});
		awaitDialog("申请退款成功！");
		dialogButton(R.id.confirm_btn);
	}

	@Test
	public void detailOpensALineAndBuysAgain() throws Exception {
		main = openStore(false);
		OrderDetailActivity detail = detail(0);
		// Without unpaidOrder, row 0 is the seeded order 1, already delivered.
		assertEquals("1", text(detail, R.id.dorder_id_tv));
		assertEquals("卖家已经完成发货", text(detail, R.id.dorder_state_tv));
		ListView lines = (ListView) detail.findViewById(R.id.order_detail_listview);
		lines.performItemClick(null, 0, 0);
		Intent snapshot = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), snapshot.getComponent().getClassName());
		// Opening a line starts the goods detail with the pre_view extra set to 1.
		assertEquals(1, snapshot.getIntExtra("pre_view", -1));

		detail.findViewById(R.id.dorder_next_tv).performClick();
		awaitDialog("确定再次购买？");
		dialogButton(R.id.confirm_btn);
		assertTrue(detail.isFinishing());
		assertEquals("2/9.00", GoodsDao2.getInstance().getTotalSummary("2"));
		// The rebuy ends on the shell with its cart tab showing.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainGouWuFragment.class.getName()).isVisible());
	}
}
