/*
 * Shows the signed-in user's orders for the current store on four swipeable pages (all, to
 * confirm, sent, history) and builds order notices that go out over the IM service. onCreate sets
 * up the title bar, then initPager creates the fragments and tab views, then loadOrders fills the
 * seller list that sendOrderNotice later walks. A receiver for the take-order and return-order
 * actions is registered at the end of onCreate and removed in onDestroy. The static instance is
 * set in onCreate and cleared in onDestroy, so getInstance returns null whenever no activity is
 * alive.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.goods.OrderBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.FragmentListAdapter;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;
import com.obnovia.xunxin.cnt.view.TitlePopup;
import com.obnovia.xunxin.cnt.view.WaitingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * 
 */
public class MemberOrderActivity extends WaitingActivity {

	public static MemberOrderActivity instance = null;
	private RelativeLayout historyTab,allOrderTab, confirmOrderTab, sendOrderTab;
	private ViewPager viewPager;
	private FragmentListAdapter pagerAdapter;
	/**
	 * Holds the store's Seller records rather than orders; it is filled by loadOrders and read
	 * only by sendOrderNotice.
	 */
	private List<Seller> orders;
	private List<Fragment> fragments;
	private String tag = "MemberOrderActivity";
	public LinearLayout waitingLayout;
	private int userId = 0;
	private RelativeLayout titleLayout;
	private TitlePopup tabBar;
	private SecondTitleBar titleBar8 = null;

	public static MemberOrderActivity getInstance() {
		return instance;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.memberorder_activity);
		userId = PreferenceStore.getInstance().getUserId();
		instance = this;
		titleLayout = (RelativeLayout) findViewById(R.id.title);
		titleBar8 = getTitleBar();
		titleBar8.setAppNameColor("我的订单", Color.rgb(255, 255, 255));
		titleBar8.showBackButton(R.drawable.back_btn, new MemberOrderCloseListener(this));
		initPager();
		// The receiver is registered after loadOrders, so orders is already set before any
		// broadcast can be delivered.
		loadOrders();
		initData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.takeOrders");
		filter.addAction("action.returnOrders");
		registerReceiver(orderReceiver, filter);
	}

	/**
	 * Sends an order notice message to every seller that accepts orders.
	 */
	void sendOrderNotice(int orderId, int type, String reason) {
		// The order is read from the local DAO for this store; its closeReason and orderState go
		// into the bean, while the text below is built from the arguments.
		Order order = OrderDao.getInstance().getOrder(getStoreId(), orderId);
		MessageBean msg = new MessageBean();
		String message;
		String date = DateUtil.formatNow("yyyy-MM-dd HH:mm");
		// Type 1 means a new order and any other type is treated as a return; for a return with
		// reason "out of stock" and order 42 the text ends "订单号：42 (out of stock)".
		if (type == 1) {
			message = date + " 买家有提交新的订单，请快去订单里查看，订单号：" + orderId;
		} else {
			// A reason that is empty or the literal text "null" is left out of the message.
			if (!TextUtils.isEmpty(reason) && !reason.equals("null")) {
				message = date + " 买家因其它原因已退单，订单号：" + orderId + " (" + reason + ")";
			} else {
				message = date + " 买家因其它原因已退单，订单号：" + orderId;
			}
		}
		OrderBean orderBean = new OrderBean();
		orderBean.setOrderDesc(message);
		orderBean.setOrderId(orderId);
		orderBean.setOrderReason(order.closeReason);
		orderBean.setOrderState(order.orderState);
		orderBean.setOrderDesc(message);

		// The message carries the serialized bean in ext1, the store id in ext2, the store name in
		// ext3 and the sender's display name in ext4.
		msg.setExt1(orderBean.toString());
		msg.setMessage("[订单]");
		msg.setType(6);
		msg.setState(1);
		msg.setTimestamp(System.currentTimeMillis());
		msg.setDirection(1);
		msg.setExt2(getStoreId());

		String nickname = PreferenceStore.getInstance().getNickname();
		// Falls back to the username when the nickname is empty or the literal text "null".
		if (TextUtils.isEmpty(nickname) || nickname.equals("null")) {
			nickname = PreferenceStore.getInstance().getUsername();
		}
		msg.setExt4(nickname);
		msg.setRole(MessageExtension.SenderType.buyer);
		msg.setExt3(StorePrefs2.getInstance().getStoreName());

		try {
			// With no IM service bound, nothing is sent and no error is raised.
			if (XunXinApplication.getInstance().getImService() != null) {
				for (int i = 0; i < orders.size(); i++) {
					Seller seller = orders.get(i);
					if (seller.allowOrder == 1) {
						// One message object is reused for every seller, and only the recipient
						// and sender change between sends.
						msg.setToUser(seller.memberName + Constants.DOMAIN_SUFFIX);
						msg.setFromUser(FileUtils.getCurrentJid());
						XunXinApplication.getInstance().getImService().sendMessage(msg);
					}
				}
			}
		} catch (RemoteException e) {
			// A RemoteException ends the loop, so sellers after the failing one receive nothing.
			e.printStackTrace();
		}
	}

	private void initPager() {
		waitingLayout = getWaitingLayout();
		fragments = new ArrayList<Fragment>();
		// The order of this list sets the page indices 0 to 3 that the tab listeners and
		// onPageSelected rely on.
		fragments.add(new OrderAllFragment(getStoreId()));
		fragments.add(new OrderConfirmFragment(getStoreId()));
		fragments.add(new OrderSendFragment(getStoreId()));
		fragments.add(new OrderHistoryFragment(getStoreId()));
		allOrderTab = (RelativeLayout) findViewById(R.id.allorder_rl);
		confirmOrderTab = (RelativeLayout) findViewById(R.id.confirmorder_rl);
		sendOrderTab = (RelativeLayout) findViewById(R.id.sendorder_rl);
		historyTab = (RelativeLayout) findViewById(R.id.history_rl);
		// All tabs are cleared first so that only the first tab, which matches page 0, is
		// highlighted.
		resetTabs();
		allOrderTab.setSelected(true);
		historyTab.setOnClickListener(new TabClickListener(3));
		sendOrderTab.setOnClickListener(new TabClickListener(2));
		confirmOrderTab.setOnClickListener(new TabClickListener(1));
		allOrderTab.setOnClickListener(new TabClickListener(0));
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	private void loadOrders() {
		orders = SellerDao.getInstance().getSellers(getStoreId());
	}

	private void initData() {

	}

	private BroadcastReceiver orderReceiver = new MemberOrderReceiver(this);

	/**
	 * Its constructor also clears every tab and highlights its own, so creating one moves the
	 * highlight; onClick only jumps the pager to the page without animation.
	 */
	private class TabClickListener implements View.OnClickListener {

		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
			if (tabIndex == 0) {
				resetTabs();
				allOrderTab.setSelected(true);
			} else if (tabIndex == 1) {
				resetTabs();
				confirmOrderTab.setSelected(true);
			} else if (tabIndex == 2) {
				resetTabs();
				sendOrderTab.setSelected(true);
			} else if (tabIndex == 3) {
				resetTabs();
				historyTab.setSelected(true);
			}
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex, false);
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int i) {
		}

		@Override
		public void onPageScrolled(int i, float v, int i2) {
		}

		@Override
		public void onPageSelected(int i) {
			if (i == 0) {
				allOrderTab.setOnClickListener(new TabClickListener(0));
			} else if (i == 1) {
				confirmOrderTab.setOnClickListener(new TabClickListener(1));
			} else if (i == 2) {
				sendOrderTab.setOnClickListener(new TabClickListener(2));
			} else {
				historyTab.setOnClickListener(new TabClickListener(3));
			}
		}
	}

	public void resetTabs() {
		allOrderTab.setSelected(false);
		confirmOrderTab.setSelected(false);
		sendOrderTab.setSelected(false);
		historyTab.setSelected(false);
	}


	@Override
	public void onDestroy() {
		// Nulling the receiver after unregistering keeps a repeated onDestroy from unregistering
		// it twice.
		if (orderReceiver != null) {
			unregisterReceiver(orderReceiver);
			orderReceiver = null;
		}
		super.onDestroy();
		// Cleared after super.onDestroy, so getInstance still returns this activity while the
		// super call runs.
		instance = null;
	}
}
