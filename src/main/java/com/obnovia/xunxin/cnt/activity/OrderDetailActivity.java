/*
 * Shows one order passed in the "msg" extra and maps its state to a status line and a single
 * action button. onCreate binds the views, sets up the order service and WeChat API, and registers
 * a receiver for the WeChat pay result before drawing through showOrder. updateView redraws from
 * the local database after an action. Taps go to addOrderAction for a confirmation or to
 * createPayDialog for cash or WeChat payment. Outcomes appear through showToast or showNotice, and
 * gotoStore switches stores. A static instance lets other classes reach the open screen.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.service.OrderCenterService;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.OrderListAdapter2;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.text.DecimalFormat;

/**
 * 订单详情：shows one order (extra "msg") and offers cancel, delete, pay, refund and buy again.
 */
public class OrderDetailActivity extends SearchActivity {

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null when no order detail
	 * screen exists.
	 */
	private static OrderDetailActivity instance = null;

	Order order;
	View loadingView;
	Handler handler = new OrderDetailHandler(this);
	OrderCenterService orderHttp;
	IWXAPI wxApi;
	WxPayHttpInterface wxPayRequest;
	String payOrderId;
	long lastPayTime;
	AlertDialog dialog;

	private TextView orderIdText, stateText, createText, nameText, telText, addressText, messageText;
	private TextView countText, priceText, actionText, payTypeText, closeText;
	private View deleteLayout;
	private OrderListAdapter2 goodsAdapter;
	private WechatPayResultReceiver payReceiver;

	public static OrderDetailActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		instance = this;
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("订单详情", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new FinishClickListener2(this));

		// showOrder reads every shown field from this object, so it must be set before showOrder
		// runs.
		order = (Order) getIntent().getSerializableExtra("msg");
		orderHttp = new OrderCenterService(this);
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		loadingView = getWaitingView();
		orderIdText = (TextView) findViewById(R.id.dorder_id_tv);
		stateText = (TextView) findViewById(R.id.dorder_state_tv);
		createText = (TextView) findViewById(R.id.dorder_create_tv);
		nameText = (TextView) findViewById(R.id.dorder_name_tv);
		telText = (TextView) findViewById(R.id.dmember_tel_tv);
		addressText = (TextView) findViewById(R.id.dorder_address_tv);
		messageText = (TextView) findViewById(R.id.dorder_mes_et);
		countText = (TextView) findViewById(R.id.dorder_num_tv);
		priceText = (TextView) findViewById(R.id.dorder_allprice_tv);
		actionText = (TextView) findViewById(R.id.dorder_next_tv);
		payTypeText = (TextView) findViewById(R.id.order_paytype_tv);
		closeText = (TextView) findViewById(R.id.order_close_tv);
		deleteLayout = findViewById(R.id.orderdetail_delete_ll);
		ListView goodsList = (ListView) findViewById(R.id.order_detail_listview);
		goodsAdapter = new OrderListAdapter2(this);
		goodsList.setAdapter(goodsAdapter);
		goodsList.setOnItemClickListener(new GoodsItemClickListener4(this));
		actionText.setOnClickListener(new OrderActionClickListener(this));
		deleteLayout.setOnClickListener(new DeleteOrderClickListener(this));

		payReceiver = new WechatPayResultReceiver(this);
		// Unregistered in onDestroy, so pay results only reach this screen while it exists.
		registerReceiver(payReceiver, new IntentFilter("com.obnovia.xunxin.cnt.intent.action.wechat_pay3"));
		showOrder();
	}

	private void showOrder() {
		orderIdText.setText(String.valueOf(order.orderId));
		createText.setText(DateUtil.formatSeconds(order.createTime, "yyyy-MM-dd HH:mm"));
		nameText.setText(order.memberName);
		telText.setText(order.memberTel);
		addressText.setText(order.address);
		messageText.setText(order.orderMsg);
		payTypeText.setText(order.payName);
		closeText.setText(order.closeReason);
		goodsAdapter.setOrders(order.goods);
		// Sums guoNum over all goods, e.g. quantities 2 and 3 give 共5件商品.
		int count = 0;
		for (Goods goods : order.goods) {
			count += goods.guoNum;
		}
		countText.setText("共" + count + "件商品");
		// Always two decimals, e.g. 12.5 shows as 12.50.
		priceText.setText(new DecimalFormat("0.00").format(order.totalPrice));

		// Refund applies only to state 5 with payFinished -1 and a payType above 0, e.g. state 5,
		// payFinished -1, payType 2.
		boolean refund = order.orderState == 5 && order.payFinished == -1 && order.payType > 0;
		// The delete row is visible for states above 1 unless refund applies; INVISIBLE keeps its
		// space in the layout.
		deleteLayout.setVisibility(order.orderState > 1 && !refund ? View.VISIBLE : View.INVISIBLE);
		// State 0 waits for the seller and offers 我要退单, state 6 is unpaid and offers 我要支付, and any
		// other state gets a status and 申请退款 or 再次下单.
		if (order.orderState == 0) {
			stateText.setText("订单正在等待卖家接单，请稍候...");
			actionText.setText("我要退单");
		} else if (order.orderState == 6) {
			stateText.setText("该订单暂未完成支付，商家暂未收到您的订单");
			actionText.setText("我要支付");
		} else {
			// State 1 reads as preparing, and 2 or 3 closed as 正常关闭 as shipped; anything else,
			// such as 3 with another reason or 5, reads as closed.
			stateText.setText(order.orderState == 1 ? "卖家已接单正在准备发货,请稍候..."
					: order.orderState == 2 || (order.orderState == 3 && order.closeReason.equals("正常关闭")) ? "卖家已经完成发货"
							: "此订单已关闭");
			actionText.setText(refund ? "申请退款" : "再次下单");
		}
	}

	/**
	 * Asks to confirm an order action: 22 refund, 23 buy again, 0 cancel, 1 delete.
	 */
	void addOrderAction(Order order, String title, int action) {
		// The confirm callback gets the dialog, action code and order; the cancel callback only
		// gets the dialog.
		CommonDialog confirmDialog = new CommonDialog(this, "OrderDetailActivity", 1);
		confirmDialog.setTitle(title);
		confirmDialog.setMessage("");
		confirmDialog.setConfirmButton(new OrderActionConfirmCallback(this, confirmDialog, action, order), "确定");
		confirmDialog.setCancelButton(new CancelDialogCallback(this, confirmDialog), "取消");
		confirmDialog.showNextDialog();
	}

	void createPayDialog(int orderId, double totalPrice) {
		// The dialog is kept in the dialog field. Both rows get the order id, and only the WeChat
		// row also gets the total price.
		ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this, R.style.AppBaseTheme);
		View view = LayoutInflater.from(this).inflate(R.layout.payitem, null);
		RelativeLayout cashPay = (RelativeLayout) view.findViewById(R.id.cashpay);
		RelativeLayout wxPay = (RelativeLayout) view.findViewById(R.id.wxpay);
		dialog = new AlertDialog.Builder(themeWrapper).setView(view).show();
		cashPay.setOnClickListener(new SubmitOrderClickListener(this, orderId));
		wxPay.setOnClickListener(new WechatPayClickListener(this, orderId, totalPrice));
	}

	/**
	 * Reloads the order from the local database and redraws it; the mode is not used.
	 */
	void updateView(int orderId, int mode) {
		// A null or zero-id result keeps the current order, which is then redrawn unchanged.
		Order saved = OrderDao.getInstance().getOrder(getStoreId(), orderId);
		if (saved != null && saved.orderId != 0) {
			order = saved;
		}
		showOrder();
	}

	/**
	 * A finished action: its message, and the screen closes on "确定".
	 */
	void showToast(String message) {
		CommonDialog messageDialog = new CommonDialog(this, "OrderDetailActivity", 2);
		messageDialog.setTitle(message);
		messageDialog.setMessage("");
		messageDialog.setConfirmButton(new DismissAndFinishCallback(this, messageDialog), "确定");
		messageDialog.showNextDialog();
	}

	/**
	 * A message after which the screen stays open.
	 */
	void showNotice(String message) {
		CommonDialog messageDialog = new CommonDialog(this, "OrderDetailActivity", 3);
		messageDialog.setTitle(message);
		messageDialog.setMessage("");
		messageDialog.setConfirmButton(new CloseDialogCallback(this, messageDialog), "确定");
		messageDialog.showNextDialog();
	}

	/**
	 * Opens the main screen of the given store, closing the current store's screens and databases.
	 */
	void gotoStore(String storeId) {
		// Both main screens finish and the IM and store databases close before MainActivity starts
		// with the new store id and gotoshop 1. The member order list, if open, and this screen
		// then close.
		loadingView.setVisibility(View.GONE);
		MallMainActivity.finishMainActivity();
		MainActivity.finishMainActivity();
		ImDatabaseHelper.closeInstance();
		CntDbManager.getInstance().close();
		Intent intent = createIntent(storeId);
		intent.putExtra("gotoshop", "1");
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		if (MemberOrderActivity.instance != null) {
			MemberOrderActivity.instance.finish();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clears the static instance so getInstance stops returning a destroyed screen.
		unregisterReceiver(payReceiver);
		instance = null;
		super.onDestroy();
	}
}
