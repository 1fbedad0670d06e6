/*
 * Shopping-cart screen that shows the stored cart goods and which store coupons apply to them. It
 * computes the discounted total and gates checkout on a minimum-order amount. It also displays the
 * chosen delivery address, adds scanned goods, opens the payment dialog, starts a location lookup
 * before payment and tells sellers about a new order over the IM service. Loading happens in
 * AsyncTask subclasses whose background step writes the fragment's shared fields (cartItems,
 * allCoupons, availableCoupons, selectedCoupon, sellers) and whose post-execute step updates views
 * on the main thread. Call order matters: CouponLoadTask fills allCoupons, which the two cart
 * tasks filter, and CartAndCouponLoadTask fills sellers, which sendOrderMessage iterates. Click,
 * broadcast, location and dialog handling go to separate helper classes that are given this
 * fragment and reach back into its package-visible fields and methods.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.dao.AddressDao;
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.model.AddressBean;
import com.obnovia.lib.xxcnt.model.Coupon;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.goods.OrderBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.CouponAdapter2;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter3;
import com.obnovia.xunxin.cnt.intent.AddressPreference;
import com.obnovia.xunxin.cnt.view.BaseFragment;
import com.obnovia.xunxin.cnt.view.TitleBar;
import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Most view and state fields are package-visible rather than private, so the helper listener,
 * receiver and handler classes built with this fragment can read and change them.
 */
public class MainGouWuFragment extends BaseFragment {
	public static final String TAG = "MainMapFragment";
	private final int REQUEST_CODE_SCAN = 22;
	private final int REQUEST_CODE_LOGIN = 0xa;
	private final int REQUEST_CODE_PAY = 0xb;
	Context context;

	private View rootView;
	private LinearLayout addressLayout;
	private RelativeLayout addressDetailLayout;
	TextView memberNameText;
	TextView memberTelText;
	TextView memberAddressText;
	private AddressDao addressDao;
	private List<AddressBean> addressList;
	private AddressBean selectedAddress;
	TextView addressNoText;

	private ListView salesListView;
	TextView shopNumText;
	private GoodsListAdapter3 cartAdapter;
	List<Goods> cartItems;
	Order order;
	private RelativeLayout checkoutBottomLayout;
	RelativeLayout couponBgLayout;
	private View checkoutView;
	private ImageView emptyCartImage;
	private TextView orderText;

	private ListView couponListView;

	RelativeLayout couponLayout;
	CouponAdapter2 couponAdapter;
	Coupon selectedCoupon;
	List<Coupon> allCoupons;
	List<Coupon> availableCoupons;

	private RelativeLayout messageLayout;
	EditText messageEdit;
	TextView couponText;
	RelativeLayout couponInfoLayout;

	TextView checkoutButton;
	TextView totalPriceText;
	/**
	 * Minimum order amount, read once in initViews from the store's send-money preference. While
	 * it is greater than the discounted total, the checkout button shows the shortfall and is not
	 * clickable.
	 */
	Double balance;

	private ImageView scanButton;
	private View topRightView;
	HeaderController shopHost;
	IWXAPI wxApi;
	WxPayHttpInterface wxPayInterface;
	LocationClient locationClient = null;
	/**
	 * Set by locateAndPay; only pay type 1 gives it a non-empty label.
	 */
	String payTypeText = "";
	long lastActionTime = 0L;
	DecimalFormat priceFormat;
	/**
	 * Filled only by CartAndCouponLoadTask's background step. sendOrderMessage reads it without a
	 * null check, so one such task must have finished before an order message is sent.
	 */
	private List<Seller> sellers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs before onActivityCreated, so every view lookup in initViews is done before that method
	 * attaches the keyboard listener to messageEdit.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.maingouwu_activity, container, false);
		context = getActivity();
		wxApi = WXAPIFactory.createWXAPI(context, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// The cast means the fragment must be hosted by MainActivity, or a ClassCastException is
		// thrown here.
		shopHost = ((MainActivity)context).getSideMenu();
		initViews();
		// The task's post-execute step is delivered to the main thread after this method returns,
		// so priceFormat, assigned two lines below, is already set when the total is formatted.
		refreshCartData();
		priceFormat = new DecimalFormat("0.00");
		return rootView;
	}

	/**
	 * Loads the stored order to copy its state into an OrderBean, which is carried as text in ext1
	 * of a single MessageBean. The buyer's display name is the nickname, falling back to the
	 * username when the nickname is empty or the literal string "null". One copy is sent to each
	 * seller whose allowOrder is 1. Nothing is sent when the IM service is not bound.
	 */
	void sendOrderMessage(int orderId) {// 通知卖家有新订单
		OrderDao orderDao = OrderDao.getInstance();
		Order orderData = orderDao.getOrder(getStoreId(), orderId);

		MessageBean mes = new MessageBean();
		String time = DateUtil.formatNow("yyyy-MM-dd HH:mm");
		String explain = "买家有提交新的订单，请快去订单里查看，订单号：";
		String buyerOrderText = time + " " + explain + orderId + "";
		OrderBean orderBean = new OrderBean();
		orderBean.setOrderDesc(buyerOrderText);
		orderBean.setOrderId(orderId);
		orderBean.setOrderState(orderData.orderState);
		mes.setExt1(orderBean.toString());
		mes.setMessage("[订单]");
		mes.setType(6); // 订单消息编号
		mes.setDirection(1);

		mes.setTimestamp(System.currentTimeMillis());
		mes.setState(1);
		mes.setExt2(getStoreId()); // 发送方店铺ID
		mes.setExt3(StorePrefs2.getInstance().getStoreName()); // 发送方店铺名称
		String s = PreferenceStore.getInstance().getNickname();
		if (TextUtils.isEmpty(s) || s.equals("null")) {
			mes.setExt4(PreferenceStore.getInstance().getUsername());
		} else {
			mes.setExt4(s);
		}
		mes.setRole(MessageExtension.SenderType.buyer);
		// 发信息给卖家
		try {
			if (XunXinApplication.getInstance().getImService() != null) {
				// The same MessageBean is reused for every seller; only the recipient and a
				// freshly generated fromUser id are overwritten before each send. A
				// RemoteException from one send ends the loop, so later sellers get nothing.
				for(int i=0;i<sellers.size();i++) {
					Seller seller = sellers.get(i);
					if(seller.allowOrder == 1) {
						mes.setToUser(seller.memberName + Constants.DOMAIN_SUFFIX); // 收信人
						mes.setFromUser(FileUtils.generateId());
						XunXinApplication.getInstance().getImService().sendMessage(mes);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The title bar's left button, scan button and orders text each get a helper listener
		// given this fragment.
		super.onActivityCreated(savedInstanceState);
		topRightView = LayoutInflater.from(getActivity()).inflate(
				R.layout.top_right_view, null);
		TitleBar titleBar = getHelper();
		titleBar.setLogoBackground(R.drawable.title_gouwu);
		titleBar.setLeftClickListener(new ResetSortClickListener(MainGouWuFragment.this));
		titleBar.addRightView(topRightView);
		scanButton = (ImageView) topRightView.findViewById(R.id.right_btn_saosao);
		scanButton.setVisibility(View.VISIBLE);
		scanButton.setOnClickListener(new ScanCodeClickListener(MainGouWuFragment.this));
		orderText = (TextView) topRightView.findViewById(R.id.myprize_tv);
		orderText.setText("订单");
		orderText.setOnClickListener(new OpenMemberOrderClickListener(MainGouWuFragment.this));
		titleBar.showRightView();
		titleBar.setAppNameColor("购物车", Color.rgb(255, 255, 255));

		// One receiver handles all five actions; CartBroadcastReceiver decides what each action
		// refreshes.
		refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshShopList");
		refreshFilter
				.addAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
		refreshFilter.addAction("cnt.action.refreshStore");
		refreshFilter.addAction("com.obnovia.xunxin.cnt.intent.action.wechat_pay1");
		refreshFilter.addAction("com.obnovia.xunxin.cnt.intent.action.DeleteCoupons");

		// Registered on the hosting context here and unregistered in onDestroy through
		// getActivity(). The two calls must stay paired, or the receiver outlives the fragment.
		context.registerReceiver(refreshReceiver, refreshFilter);

		// 要监视每一次onGlobalLayout事件，请使用ViewTreeObserver.addOnGlobalLayoutListener()。
		messageEdit.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(MainGouWuFragment.this));
	}

	/**
	 * Resolves the saved address id for the current username against the user's stored addresses.
	 * An id of 0 means none was chosen. In that case the placeholder is shown, yet if addresses
	 * exist the first one is still written into the name, phone and address fields. Example: saved
	 * id 7 with stored ids [3, 7] selects address 7 and shows its details. Saved id 0 with the
	 * same list shows the placeholder and fills the fields from address 3.
	 */
	final void refreshAddress() {// 刷新地址
		// Starting from an empty bean keeps selectedAddress non-null even when no stored address
		// matches.
		selectedAddress = new AddressBean();
		addressList = new ArrayList<AddressBean>();
		addressList = addressDao.getAddresses(PreferenceStore.getInstance().getUserId() + "");
		boolean flag = false;
		if (AddressPreference.getInstance(PreferenceStore.getInstance().getUsername()).getAddressId() == 0) { // 未选择地址
			addressNoText.setVisibility(View.VISIBLE);
			addressDetailLayout.setVisibility(View.GONE);
		} else { // 已选地址
			if (addressList == null || addressList.size() == 0) {// 没有地址
				addressNoText.setVisibility(View.VISIBLE);
				addressDetailLayout.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < addressList.size(); i++) {
					if (addressList.get(i).addressId == AddressPreference.getInstance(
							PreferenceStore.getInstance().getUsername()).getAddressId()) {
						selectedAddress = addressList.get(i);

						flag = true;
						break;
					}
				}
				if (!flag) {
					addressNoText.setVisibility(View.VISIBLE);
					addressDetailLayout.setVisibility(View.GONE);
				} else {
					addressNoText.setVisibility(View.GONE);
					addressDetailLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		// The click target depends only on whether any address exists: with none it opens address
		// creation, otherwise address selection.
		if (addressList.size() == 0) {
			addressLayout.setVisibility(View.VISIBLE);
			addressLayout
					.setOnClickListener(new AddAddressClickListener(MainGouWuFragment.this));
		} else { // 有地址
			if (AddressPreference.getInstance(PreferenceStore.getInstance().getUsername()).getAddressId() == 0) {// 未选择地址时取第一个
				selectedAddress = addressList.get(0);
			} else {
				// Repeats the lookup from the first block; flag can already be true from there, in
				// which case the placeholder is left alone.
				for (int i = 0; i < addressList.size(); i++) {
					if (addressList.get(i).addressId == AddressPreference.getInstance(
							PreferenceStore.getInstance().getUsername()).getAddressId()) {
						selectedAddress = addressList.get(i);
						flag = true;
						break;
					}
				}
				if (!flag) {
					addressNoText.setVisibility(View.VISIBLE);
					addressDetailLayout.setVisibility(View.GONE);
				}
			}
			addressLayout
					.setOnClickListener(new ChooseAddressClickListener(MainGouWuFragment.this));
			memberNameText.setText(selectedAddress.memberName);
			memberTelText.setText(selectedAddress.memberTel);
			memberAddressText.setText(selectedAddress.address);
		}
	}

	/**
	 * Looks up views and builds both adapters. Both lists start empty so the adapters have data
	 * before the first background load replaces them.
	 */
	private void initViews() {
		addressDao = AddressDao.getInstance();
		addressNoText = (TextView) rootView.findViewById(R.id.address_no_tv);
		addressDetailLayout = (RelativeLayout) rootView
				.findViewById(R.id.address_detail_rl);
		emptyCartImage = (ImageView) rootView.findViewById(R.id.empty_gouwu_iv);
		checkoutBottomLayout = (RelativeLayout) rootView
				.findViewById(R.id.jiesuan_bottom_rl_gouwu);
		couponBgLayout = (RelativeLayout) rootView
				.findViewById(R.id.coupons_bg_rl);

		addressLayout = (LinearLayout) rootView.findViewById(R.id.address_ll);
		memberNameText = (TextView) rootView.findViewById(R.id.member_name_tv);
		memberTelText = (TextView) rootView.findViewById(R.id.member_tel_tv);
		memberAddressText = (TextView) rootView
				.findViewById(R.id.member_address_tv);

		messageLayout = (RelativeLayout) rootView.findViewById(R.id.mes_rl);
		messageEdit = (EditText) rootView.findViewById(R.id.mes_et);
		checkoutButton = (TextView) rootView.findViewById(R.id.jiesuan_bt);
		totalPriceText = (TextView) rootView.findViewById(R.id.all_price);
		balance = Double.valueOf(StorePrefs2.getInstance().getSendMoney());
		// An empty list here keeps the cart adapter and CartCounter.syncCounts from seeing null
		// before the first load finishes.
		cartItems = new ArrayList<Goods>();

		salesListView = (ListView) rootView.findViewById(R.id.sales_list);
		shopNumText = (TextView) rootView.findViewById(R.id.shop_num);
		cartAdapter = new GoodsListAdapter3(getStoreId(), context,
				"shopcart");
		cartAdapter.setGoods(cartItems);
		salesListView.setAdapter(cartAdapter);
		salesListView.setFocusable(false);
		checkoutView = rootView.findViewById(R.id.jiesuan_bottom_view);
		// Called on the still-empty list; it is called again each time CartAndCouponLoadTask hands
		// new goods to the adapter.
		fitListViewHeight(salesListView);
		salesListView
				.setOnItemClickListener(new GoodsItemClickListener2(MainGouWuFragment.this));
		checkoutButton
				.setOnClickListener(new CheckoutClickListener(MainGouWuFragment.this));

		couponText = (TextView) rootView.findViewById(R.id.coupons_tv);
		couponInfoLayout = (RelativeLayout) rootView
				.findViewById(R.id.coupons_info_rl);
		couponLayout = (RelativeLayout) rootView.findViewById(R.id.coupons_rl);
		allCoupons = new ArrayList<Coupon>();
		availableCoupons = new ArrayList<Coupon>();
		selectedCoupon = null;
		couponListView = (ListView) rootView.findViewById(R.id.list_coupons);
		// The adapter starts on this list instance. Both cart tasks later create a new
		// availableCoupons list and point couponAdapter.coupons at it in their post-execute step.
		couponAdapter = new CouponAdapter2(context, availableCoupons);
		couponListView.setAdapter(couponAdapter);
		couponListView
				.setOnItemClickListener(new CouponItemClickListener(MainGouWuFragment.this));
		// 隐藏优惠券的整个区域
		couponLayout.setOnClickListener(new HideCouponsClickListener(MainGouWuFragment.this));
		couponInfoLayout.setOnClickListener(new ShowCouponsClickListener(MainGouWuFragment.this));
	}

	AlertDialog payDialog;

	/**
	 * Shows the payment-choice layout in an AlertDialog themed with AppBaseTheme. The dialog is
	 * kept in payDialog, where the helper listeners given this fragment can reach it.
	 */
	final void showPayDialog() {
		ContextThemeWrapper cw = new ContextThemeWrapper(context,
				R.style.AppBaseTheme);
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.payitem, null);

		final RelativeLayout cashPayLayout = (RelativeLayout) contentView
				.findViewById(R.id.cashpay);
		final RelativeLayout alipayLayout = (RelativeLayout) contentView
				.findViewById(R.id.alipay);
		final RelativeLayout wxPayLayout = (RelativeLayout) contentView
				.findViewById(R.id.wxpay);

		payDialog = new AlertDialog.Builder(cw).setView(contentView).show();
		cashPayLayout.setOnClickListener(new ConfirmCashPayClickListener(MainGouWuFragment.this));
		wxPayLayout.setOnClickListener(new ConfirmWechatPayClickListener(MainGouWuFragment.this));
	}

	String pendingTitle;

	/**
	 * Maps payType to a display label and then starts one Baidu location request, passing payType
	 * and prize to OrderLocationListener. While isLocating is 1 a further call only resets the
	 * label and starts no new client.
	 */
	void locateAndPay(int payType, String prize) {// payType 1: 微信支付
		payTypeText = "";
		if (payType > 0) {
			switch (payType) {
				case 1:
					payTypeText = "微信支付";
					break;

				default:
					break;
			}
		}

		if (isLocating != 1) {
			isLocating = 1;
			locationClient = new LocationClient(getActivity()); // 声明LocationClient类实例并配置定位参数
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			// The client is kept in locationClient so onDestroy can stop it.
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new OrderLocationListener(MainGouWuFragment.this,payType,prize)); // 注册监听函数
			locationClient.start();
			locationClient.requestLocation();
		}
	}

	// 按子项高度设置商品列表的高度
	public void fitListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		GoodsListAdapter3 listAdapter = (GoodsListAdapter3) listView
				.getAdapter();
		// Sizes the list to show every row at once. Each row is built through the adapter and
		// measured with measure(0, 0), which leaves both dimensions unconstrained. The row heights
		// are summed, one divider per row minus one is added, plus 5 pixels. Example: three 100 px
		// rows with a 2 px divider give 300 + 3 * 2 - 2 = 304, then 309. The adapter cast means
		// only a GoodsListAdapter3 list may be passed.
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			int dividerHeight = listView.getDividerHeight();

			params.height = listAdapter.getCount() * (dividerHeight) + totalHeight
					- dividerHeight;// 除去最底下的那条线
			params.height += 5;
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Address and cart counts are refreshed on every return to the screen. The adapter is only
	 * notified when syncCounts reports a change, but the full cart reload runs either way.
	 */
	@Override
	public void onResume() {
		refreshAddress();
		if (CartCounter.getInstance().syncCounts(cartItems)) {
			cartAdapter.notifyDataSetChanged();
		}
		refreshCartData();
		super.onResume();
	}

	private void noop() {

	}

	/**
	 * The coupon reload runs on every visibility change, visible or not. Because the cart tasks
	 * filter allCoupons, coupons fetched here decide what later cart loads can offer. Cart counts
	 * and totals are refreshed only when becoming visible.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Integer[] args = {};
		new CouponLoadTask().execute(args);
		if (isVisibleToUser) {
			if (CartCounter.getInstance().syncCounts(cartItems)) {
				cartAdapter.notifyDataSetChanged();
			}
			refreshCartData();
		}
	}

	private IntentFilter refreshFilter;

	/**
	 * Stops and drops the location client so a request started by locateAndPay does not keep
	 * reporting after the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(refreshReceiver);
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
	}

	/**
	 * The confirm button continues shopping through DialogRefreshCallback, and the cancel button
	 * opens the member's orders; both callbacks receive the dialog.
	 */
	final void showOrderSuccessDialog() {// 提交订单成功
		CommonDialog dialog = new CommonDialog(getActivity(), "", 1);
		dialog.setTitle("恭喜您提交订单成功！");
		dialog.setMessage("");
		dialog.setConfirmButton(new DialogRefreshCallback(MainGouWuFragment.this,dialog), "再逛逛");
		dialog.setCancelButton(new DialogOpenMemberOrderCallback(MainGouWuFragment.this,dialog),"我的订单");
		dialog.showNextDialog();
	}

	/**
	 * A single-button message dialog whose only button closes it through DialogCancelCallback.
	 */
	protected void showMessageDialog(String msg) {
		CommonDialog dialog = new CommonDialog(context, TAG, 1);
		dialog.setTitle(msg);
		dialog.setCancelButton(new DialogCancelCallback(MainGouWuFragment.this,dialog),"确定");
		dialog.showNextDialog();
	}

	/**
	 * Full reload: sellers, cart goods, coupon filtering, list contents and empty-cart views. The
	 * String[] argument matters because doInBackground casts the varargs array to String[].
	 */
	protected void refreshCartData() {
		String args[] = {""};
		new CartAndCouponLoadTask().execute(args);
	}

	/**
	 * Lighter reload that recomputes coupons and totals but does not reload sellers or give the
	 * new goods list to the cart adapter.
	 */
	protected void reloadCartData() {
		String args[] = {""};
		new CartLoadTask().execute(args);
	}

	/**
	 * Only request code 1 is handled. Its "result" extra is parsed with Integer.valueOf as a goods
	 * id, so a non-numeric result throws NumberFormatException.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					String result = intent.getStringExtra("result");
					if (!TextUtils.isEmpty(result)) {
						Goods goods = GoodsDao.getInstance().getGoodsById(getStoreId(),
								Integer.valueOf(result));
						// A flagC of 1 is treated as the goods not being found.
						if (goods.flagC == 1) {
							Toast.makeText(context, "没有找到任何商品", Toast.LENGTH_SHORT).show();
						} else {
							boolean exists = false;
							for (int j = 0; j < cartItems.size(); j++) {
								if (cartItems.get(j).goodsId == goods.goodsId) {
									exists = true;
								}
							}
							// For goods already in the cart, a count of 1 is added only when
							// guoNum is 0. Example: scanning goods that are in the cart with
							// guoNum 2 just shows the toast.
							if (exists) {
								Toast.makeText(context, "购物车已有该商品", Toast.LENGTH_SHORT).show();
								if (goods.guoNum == 0) {
									CartCounter.getInstance().addCount(goods, 1);
									// Every path that adds goods updates the counter, the
									// in-memory list and the stored goods, runs the full reload
									// and broadcasts refreshShopCart to other screens.
									cartItems.add(goods);
									GoodsDao2.getInstance().syncGoods(getStoreId(), goods);
									String args[] = {};
									new CartAndCouponLoadTask().execute(args);
									Intent intent1 = createDefaultStoreIntent();
									intent1.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
									context.sendBroadcast(intent1);
								}
							} else {// 新增
								CartCounter.getInstance().addCount(goods, 1);
								cartItems.add(goods);
								GoodsDao2.getInstance().syncGoods(getStoreId(), goods);
								String args[] = {};
								new CartAndCouponLoadTask().execute(args);
								Intent intent1 = createDefaultStoreIntent();
								intent1.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
								context.sendBroadcast(intent1);
							}
						}

					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Both objects are created with the fragment instance; the receiver is registered only in
	 * onActivityCreated.
	 */
	Handler handler = new CartPayHandler(MainGouWuFragment.this);
	private BroadcastReceiver refreshReceiver = new CartBroadcastReceiver(MainGouWuFragment.this);

	/**
	 * Writes the store's coupons into allCoupons on the background thread and makes no view
	 * changes. Callers must pass an Integer[] because doInBackground casts the varargs array to
	 * that type.
	 */
	public class CouponLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return loadCoupons((Integer[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onCouponsLoaded((List<Coupon>) result);
		}

		protected List<Coupon> loadCoupons(Integer... params) {
			CouponsDao couponDao = CouponsDao.getInstance();
			allCoupons = couponDao.getStoreCoupons(getStoreId());
			return allCoupons;
		}

		/**
		 * Only passes on to AsyncTask's default post-execute step, so the loaded coupons become
		 * visible only through the next cart task.
		 */
		protected void onCouponsLoaded(List<Coupon> result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Shares its coupon filtering and pricing rules with CartAndCouponLoadTask but leaves the
	 * goods list and empty-cart views as they were. The results reach the views only through
	 * onCartLoaded on the main thread.
	 */
	public class CartLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return loadCartInBackground((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onCartLoaded((List<Goods>) result);
		}

		/**
		 * Reloads cartItems and rebuilds the available coupons from allCoupons. A coupon qualifies
		 * when it is unused (state 0), the cart holds some of its goods, it has not expired or is
		 * the unlimited form, and the eligible amount reaches limitMoney. Example: limitMoney 50
		 * with an eligible summary of "3/66.84" qualifies, because 66.84 >= 50.
		 */
		protected List<Goods> loadCartInBackground(String... params) {
			GoodsDao goodsDao = GoodsDao.getInstance();
			cartItems = goodsDao.getPromotionGoods(getStoreId());

			// availableCoupons is never null after initViews, so a fresh list is always built. The
			// adapter keeps the previous list until onCartLoaded swaps it in.
			if (availableCoupons != null) {
				availableCoupons = new ArrayList<Coupon>();
			}

			boolean couponExist = false;
			for (int i = 0; i < allCoupons.size(); i++) {
				Double couponAmount = 0.0;
				Coupon coupon = allCoupons.get(i);
				// The summary is a "count/amount" pair. Index 1 is the total price of cart goods
				// in the coupon's limited classes, and an empty result leaves that amount at 0.
				String result = GoodsDao2.getInstance().getSummaryFiltered(getStoreId(),
						coupon.getLimitClasses());
				if (!TextUtils.isEmpty(result)) {// 25/66.84
					couponAmount = Double.valueOf(result.split("/")[1]);// 优惠券可用商品总价

				}
				if (coupon.state == 0) {// 优惠券未使用
					if (couponAmount > 0) {// 购物车里有包含优惠券的商品
						// endTime is compared in seconds, hence the division of the millisecond
						// clock. A coupon with limitTime 0 and createTime equal to endTime counts
						// as unlimited whatever its endTime.
						if ((coupon.endTime > System.currentTimeMillis() / 1000)
								|| (coupon.limitTime == 0 && coupon.createTime == coupon.endTime)) {// 活动没过期 or
							// 无限期优惠券

							if (couponAmount >= coupon.limitMoney) {
								availableCoupons.add(coupon);

								if (selectedCoupon != null) {
									if (coupon.id == selectedCoupon.id) {
										couponExist = true;
									}
								}
							}

						}
					}
				}
			}
			// A selection that no longer appears among the available coupons is dropped.
			if (!couponExist) {
				if (selectedCoupon != null) {
					selectedCoupon = null;
				}
			}
			Double couponAmount = 0.0;
			if (selectedCoupon != null) {
				String result = GoodsDao2.getInstance().getSummaryFiltered(
						getStoreId(),
						selectedCoupon.getLimitClasses());
				if (!TextUtils.isEmpty(result)) {// 25/66.84
					couponAmount = Double.valueOf(result.split("/")[1]);
				}
			}
			sortCoupons(availableCoupons);
			if (selectedCoupon != null) {
				// The selection is checked again against its own eligible amount. Clearing it also
				// resets the adapter's highlighted row to -1.
				if (couponAmount >= selectedCoupon.limitMoney) {

				} else {
					selectedCoupon = null;
					couponAdapter.selectedPosition = -1;
				}
			} else {
				selectedCoupon = null;
				couponAdapter.selectedPosition = -1;
			}

			return cartItems;
		}

		/**
		 * The coupon area stays visible while a coupon is selected or any coupon is available.
		 * Delisted goods (goodsState 0) are announced, their guoNum is set to 0 and saved, and
		 * they are removed from the list. Decrementing i after each removal keeps the next item
		 * from being skipped. Example: for [A, B delisted, C], removing B at index 1 sets i back
		 * to 0, so C, now at index 1, is checked next.
		 */
		protected void onCartLoaded(List<Goods> result) {
			if(selectedCoupon == null && availableCoupons.size() <= 0)
			{
				couponInfoLayout.setVisibility(View.GONE);
			}
			else
			{
				couponInfoLayout.setVisibility(View.VISIBLE);
			}
			couponAdapter.coupons = availableCoupons;
			couponAdapter.notifyDataSetChanged();
			if (result != null && result.size() > 0) {
				for (int i = 0; i < result.size(); i++) {
					if (result.get(i).goodsState == 0) {
						Toast.makeText(context,
								result.get(i).goodsName + " 已下架", Toast.LENGTH_SHORT)
								.show();
						result.get(i).guoNum = 0;
						GoodsDao2.getInstance().updateGoods(
								getStoreId(), result.get(i));
						result.remove(i);
						i--;
					}
				}
				if (result.size() > 0) {
					checkoutBottomLayout.setVisibility(View.VISIBLE);
					checkoutView.setVisibility(View.VISIBLE);

					String result2 = GoodsDao2.getInstance().getTotalSummary(getStoreId());
					if (!TextUtils.isEmpty(result2)) {// 25/66.84
						String[] cartData = result2.split("/");
						// Index 0 of the summary is the item count shown in shopNumText, and index
						// 1 is the undiscounted total.
						double currentTotalPrice = Double.valueOf(cartData[1]);

						if (selectedCoupon != null) {
							couponInfoLayout.setVisibility(View.VISIBLE);
							if (selectedCoupon.limitMoney > 0) {
								couponText.setText("(满"
										+ selectedCoupon.limitMoney + "减"
										+ selectedCoupon.couponsMoney + "元,不含促销)");
							} else {
								couponText.setText("(立减"
										+ selectedCoupon.couponsMoney + "元,不含促销)");
							}
							// A coupon worth more than its threshold only takes off as much as the
							// eligible goods cost. Example: total 80 with a 10-off coupon,
							// limitMoney 0 and 6 eligible gives 74. A 10-off coupon with
							// limitMoney 50 on total 80 gives 70, and totals never go below 0.
							if (selectedCoupon.limitMoney < selectedCoupon.couponsMoney) {
								String result3 = GoodsDao2
										.getInstance()
										.getSummaryFiltered(
												getStoreId(),
												selectedCoupon
														.getLimitClasses());
								Double retailCouponAmount = 0.0;
								if (!TextUtils.isEmpty(result3)) {// 25/66.84
									retailCouponAmount = Double.valueOf(result3
											.split("/")[1]);
								}
								if (retailCouponAmount <= selectedCoupon.couponsMoney) {
									currentTotalPrice = currentTotalPrice
											- retailCouponAmount;
									if (currentTotalPrice < 0) {
										currentTotalPrice = 0;
									}
								} else {
									if (currentTotalPrice > selectedCoupon.couponsMoney) {
										currentTotalPrice = currentTotalPrice
												- selectedCoupon.couponsMoney;

									} else {
										currentTotalPrice = 0;
									}
								}
							} else {
								if (currentTotalPrice > selectedCoupon.couponsMoney) {
									currentTotalPrice = currentTotalPrice
											- selectedCoupon.couponsMoney;

								} else {
									currentTotalPrice = 0;
								}
							}

						} else {
							if (availableCoupons.size() > 0) {
								couponText.setText("(有可用优惠券)");
							}
						}
						shopNumText.setText(cartData[0]);
						totalPriceText.setText(priceFormat
								.format(currentTotalPrice));

						// Example: balance 20 and total 14.5 show "还差5.50元  起送" and make the
						// button not clickable.
						if (balance > currentTotalPrice) {
							checkoutButton.setText("还差"
									+ priceFormat.format(balance
									- currentTotalPrice) + "元  起送");
							checkoutButton.setClickable(false);
						} else {
							checkoutButton.setClickable(true);
							checkoutButton.setText("去结算");
						}

					} else {
						shopNumText.setText("0");
						totalPriceText.setText("0.0");
						checkoutButton.setClickable(false);
						// With no summary, the button stays not clickable; its text shows the full
						// minimum amount, or the checkout label when that amount is 0.
						if (balance == 0) {
							checkoutButton.setText("去结算");
						} else {
							checkoutButton.setText("还差"
									+ priceFormat.format(balance) + "元  起送");
						}
					}

				} else {
					shopNumText.setText("0");
					totalPriceText.setText("0.0");
					checkoutBottomLayout.setVisibility(View.GONE);
					checkoutView.setVisibility(View.GONE);
				}
			} else {
				shopNumText.setText("0");
				totalPriceText.setText("0.0");
				checkoutBottomLayout.setVisibility(View.GONE);
				checkoutView.setVisibility(View.GONE);
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Set to 1 by locateAndPay before it creates a LocationClient; while it is 1 no further client
	 * is created.
	 */
	int isLocating = 0;

	/**
	 * Does everything CartLoadTask does and also loads sellers for sendOrderMessage. It then gives
	 * the surviving goods to the cart adapter, resizes the list and toggles the empty-cart image
	 * and message box. Coupon availability, the selection check and the discount follow the same
	 * rules as CartLoadTask.
	 */
	public class CartAndCouponLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			return loadCartAndCouponsInBackground((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {

			onCartAndCouponsLoaded((List<Goods>) result);
		}

		protected List<Goods> loadCartAndCouponsInBackground(String... params) {
			SellerDao sellerDao = SellerDao.getInstance();
			sellers = sellerDao.getSellers(getStoreId());

			GoodsDao goodsDao = GoodsDao.getInstance();
			cartItems = goodsDao.getPromotionGoods(getStoreId());

			if (availableCoupons != null) {
				availableCoupons = new ArrayList<Coupon>();
			}

			boolean couponExist = false;
			for (int i = 0; i < allCoupons.size(); i++) {
				Double couponAmount = 0.0;
				Coupon coupon = allCoupons.get(i);
				String result = GoodsDao2.getInstance().getSummaryFiltered(getStoreId(),
						coupon.getLimitClasses());
				if (!TextUtils.isEmpty(result)) {// 25/66.84
					couponAmount = Double.valueOf(result.split("/")[1]);// 优惠券可用商品总价

				}
				if (coupon.state == 0) {// 优惠券未使用
					if (couponAmount > 0) {// 购物车里有包含优惠券的商品
						if ((coupon.endTime > System.currentTimeMillis() / 1000)
								|| (coupon.limitTime == 0 && coupon.createTime == coupon.endTime)) {// 活动没过期 or
							// 无限期优惠券

							if (couponAmount >= coupon.limitMoney) {
								availableCoupons.add(coupon);

								if (selectedCoupon != null) {
									if (coupon.id == selectedCoupon.id) {
										couponExist = true;
									}
								}
							}

						}
					}
				}
			}
			if (!couponExist) {
				if (selectedCoupon != null) {
					selectedCoupon = null;
				}
			}
			Double couponAmount = 0.0;
			if (selectedCoupon != null) {
				String result = GoodsDao2.getInstance().getSummaryFiltered(
						getStoreId(),
						selectedCoupon.getLimitClasses());
				if (!TextUtils.isEmpty(result)) {// 25/66.84
					couponAmount = Double.valueOf(result.split("/")[1]);
				}
			} else {
				// With no coupon selected, the whole-cart amount is read here, but the check below
				// clears the selection regardless.
				String result = GoodsDao2.getInstance().getTotalSummary(getStoreId());
				if (!TextUtils.isEmpty(result)) {// 25/66.84
					couponAmount = Double.valueOf(result.split("/")[1]);
				}
			}
			sortCoupons(availableCoupons);
			if (selectedCoupon != null) {
				if (couponAmount >= selectedCoupon.limitMoney) {

				} else {
					selectedCoupon = null;
					couponAdapter.selectedPosition = -1;
				}
			} else {
				selectedCoupon = null;
				couponAdapter.selectedPosition = -1;
			}

			return cartItems;
		}

		/**
		 * The adapter gets the new coupon list before the visibility decision, so the coupon list
		 * and the coupon area always show the same set.
		 */
		protected void onCartAndCouponsLoaded(List<Goods> result) {

			couponAdapter.coupons = availableCoupons;
			couponAdapter.notifyDataSetChanged();
			if(selectedCoupon == null && availableCoupons.size() <= 0)
			{
				couponInfoLayout.setVisibility(View.GONE);
			}
			else
			{
				couponInfoLayout.setVisibility(View.VISIBLE);
			}
			if (result != null && result.size() > 0) {

				// Removal and persisting of delisted goods work as in onCartLoaded, with the same
				// index step-back.
				for (int i = 0; i < result.size(); i++) {
					if (result.get(i).goodsState == 0) {
						Toast.makeText(context,
								result.get(i).goodsName + " 已下架", Toast.LENGTH_SHORT)
								.show();
						result.get(i).guoNum = 0;
						GoodsDao2.getInstance().updateGoods(
								getStoreId(), result.get(i));
						result.remove(i);
						i--;
					}
				}
				if (result.size() > 0) {
					emptyCartImage.setVisibility(View.GONE);
					checkoutBottomLayout.setVisibility(View.VISIBLE);
					checkoutView.setVisibility(View.VISIBLE);
					salesListView.setVisibility(View.VISIBLE);
					// The adapter now holds the filtered result list, which is also the list
					// stored in cartItems by the background step.
					cartAdapter.setGoods(result);
					cartAdapter.notifyDataSetChanged();
					messageLayout.setVisibility(View.VISIBLE);
					fitListViewHeight(salesListView);

					String result2 = GoodsDao2.getInstance().getTotalSummary(getStoreId());
					if (!TextUtils.isEmpty(result2)) {// 25/66.84
						String[] cartData = result2.split("/");
						double currentTotalPrice = Double.valueOf(cartData[1]);

						// The hosting activity's monitor is held while the coupon text and
						// discounted total are computed.
						synchronized (MainGouWuFragment.this.getActivity()) {
							if (selectedCoupon != null) {
								couponInfoLayout.setVisibility(View.VISIBLE);
								if (selectedCoupon.limitMoney > 0) {
									couponText.setText("(满"
											+ selectedCoupon.limitMoney + "减"
											+ selectedCoupon.couponsMoney + "元,不含促销)");
								} else {
									couponText.setText("(立减"
											+ selectedCoupon.couponsMoney + "元,不含促销)");
								}
								if (selectedCoupon.limitMoney < selectedCoupon.couponsMoney) {
									String result3 = GoodsDao2
											.getInstance()
											.getSummaryFiltered(
													getStoreId(),
													selectedCoupon
															.getLimitClasses());
									Double retailCouponAmount = 0.0;
									if (!TextUtils.isEmpty(result3)) {// 25/66.84
										retailCouponAmount = Double.valueOf(result3
												.split("/")[1]);
									}
									if (retailCouponAmount <= selectedCoupon.couponsMoney) {
										currentTotalPrice = currentTotalPrice
												- retailCouponAmount;
										if (currentTotalPrice < 0) {
											currentTotalPrice = 0;
										}
									} else {
										if (currentTotalPrice > selectedCoupon.couponsMoney) {
											currentTotalPrice = currentTotalPrice
													- selectedCoupon.couponsMoney;

										} else {
											currentTotalPrice = 0;
										}
									}
								} else {
									if (currentTotalPrice > selectedCoupon.couponsMoney) {
										currentTotalPrice = currentTotalPrice
												- selectedCoupon.couponsMoney;

									} else {
										currentTotalPrice = 0;
									}
								}

							} else {
								if (availableCoupons.size() > 0) {
									couponText.setText("(有可用优惠券)");
								}
							}
						}

						shopNumText.setText(cartData[0]);
						totalPriceText.setText(priceFormat
								.format(currentTotalPrice));

						if (balance > currentTotalPrice) {
							checkoutButton.setText("还差"
									+ priceFormat.format(balance
									- currentTotalPrice) + "元  起送");
							checkoutButton.setClickable(false);
						} else {
							checkoutButton.setClickable(true);
							checkoutButton.setText("去结算");
						}
					}

				} else {
					// An empty cart hides the list, message box, checkout bar and coupon area and
					// shows the empty-cart image instead.
					salesListView.setVisibility(View.GONE);
					messageLayout.setVisibility(View.GONE);
					emptyCartImage.setVisibility(View.VISIBLE);
					checkoutBottomLayout.setVisibility(View.GONE);
					checkoutView.setVisibility(View.GONE);
					couponInfoLayout.setVisibility(View.GONE);
				}
			} else {
				salesListView.setVisibility(View.GONE);
				messageLayout.setVisibility(View.GONE);
				emptyCartImage.setVisibility(View.VISIBLE);
				checkoutBottomLayout.setVisibility(View.GONE);
				checkoutView.setVisibility(View.GONE);
				couponInfoLayout.setVisibility(View.GONE);
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Orders coupons by createTime; compare only delegates to compareCoupons.
	 */
	public class CouponComparator implements Comparator<Coupon> {

		@Override
		public int compare(Coupon lhs, Coupon rhs) {
			return compareCoupons(lhs, rhs);
		}

		public int compareCoupons(Coupon lhs, Coupon rhs) {

			// This sorts by createTime in ascending order, so older coupons come first.
			return lhs.createTime - rhs.createTime;

		}

	}

	// 升序排序
	public void sortCoupons(List<Coupon> coupons) {
		// Sorts the given list in place, so the available-coupon list both cart tasks pass in
		// keeps this order when it reaches the coupon adapter.
		CouponComparator couponComparator = new CouponComparator();
		Collections.sort(coupons, couponComparator);
	}

}
