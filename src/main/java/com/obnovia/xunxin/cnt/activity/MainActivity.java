/*
 * Runs the app's main screen: five bottom tabs, each backed by a fragment, a three-page side
 * drawer with account entries and counters, badge counts, and an in-app APK update download.
 * onCreate decides shopMode, builds the drawer, looks up the views, sizes the tab indicator, then
 * fills in user info and the unread-message badge. Every tab switch follows the same order: clear
 * the selection, mark the new tag, animate the indicator from the old currentTab, show the
 * fragment, and only then store the new currentTab. The static instance and counters let other
 * screens reach this activity while it is alive. Receivers registered in initViews are
 * unregistered in onDestroy.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.data.UserSession;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.AddressPreference;
import com.obnovia.xunxin.cnt.view.BaseFragmentActivity;
import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;
import com.obnovia.xunxin.cnt.view.slide.menu.SideMenuPageOne;
import com.obnovia.xunxin.cnt.view.slide.menu.SideMenuPageThree;
import com.obnovia.xunxin.cnt.view.slide.menu.SideMenuPageTwo;

import java.util.List;

/**
 * Besides the UI, the class holds static state that other code reads through getInstance and the
 * public static fields, so that state outlives any single view lookup.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Tab indices match the ones onClick passes to animateTabIndicator: 4 is the chat tab, 3 the
	 * MainGouWuFragment tab, 2 the sales tab.
	 */
	protected static final int TAB_CHAT = 4;
	protected static final int TAB_MAP = 3;
	protected static final int TAB_SALES = 2;
	/**
	 * Passed with messageHandler to StoreClient in loadShopData, so the handler can tell which
	 * request a reply belongs to.
	 */
	static final int LOAD_REQUEST_CODE = 106;
	/**
	 * 当前活动的Tab页，默认为店铺
	 */
	public static int currentTab = 0;

	/**
	 * 当前店铺信息
	 */
	private static Store currentUser = null;
	/**
	 * onDestroy resets notifyCount and unreadCount to 0, so a new instance starts with empty
	 * counters.
	 */
	public static int notifyCount = 0;
	public static int unreadCount = 0;
	public static int couponBadge = 0;
	public static int presentBadge = 0;
	/**
	 * onDestroy resets this to false.
	 */
	public static boolean exiting;

	/**
	 * Set in onCreate and cleared by finishMainActivity, so getInstance returns null before the
	 * first onCreate and after finishMainActivity.
	 */
	private static MainActivity instance = null;
	/**
	 * Static, so it survives activity recreation within the same process and count code 12 is sent
	 * at most once per process.
	 */
	private static boolean startupSent = false;
	/**
	 * 1 only when the channel type is 2 and the store type is nonzero. In that mode the back key
	 * and the store tag load shop data instead of their usual action.
	 */
	public static int shopMode = 0;

	// 底部图标对应的宽度
	public static int  tabWidth;
	// 底部游标
	ImageView bottomLine;
	// 侧滑菜单
	private HeaderController sideMenu;
	/**
	 * The three pages are built and added in this order in initSideMenu.
	 */
	private SideMenuPageOne menuPageOne;
	private SideMenuPageTwo menuPageTwo;
	private SideMenuPageThree menuPageThree;

	private RelativeLayout chatTag;
	private RelativeLayout storeTag;
	private RelativeLayout typeTag;
	private RelativeLayout salesTag;
	private RelativeLayout mapTag;

	/**
	 * Badge on the chat tab, filled by refreshMessageCount.
	 */
	private TextView chatReminderText;

	/**
	 * Only its x value is used, to split the screen width into five tab slots.
	 */
	private Point screenSize;
	/**
	 * Time of the last back press that showed the exit toast; onKeyDown compares against it for
	 * the 2000 ms double-press exit.
	 */
	private long lastBackPressTime;
	// 点击主界面和侧滑菜单栏是否显示
	Boolean mainPageShowing = true;
	// 是否跳转到购物车界面
	public String gotoShop = "0";
	/**
	 * Created and registered in initViews, unregistered in onDestroy.
	 */
	private DownloadCompleteReceiver downloadReceiver;
	// 设置
	private LinearLayout storeSetLayout;
	TextView storeUpdateText;
	ImageView storeUpdateImage;
	/**
	 * The update click does nothing while this is empty; otherwise its last path segment becomes
	 * the downloaded file name.
	 */
	String apkUrl = "";
	// 更新Apk，从网上下载apk
	DownloadManager.Request downloadRequest;
	/**
	 * Looked up once in initViews and reused for each enqueue.
	 */
	DownloadManager downloadManager;
	String apkName;
	/**
	 * Set in onCreate and used where a Context is needed, such as the PrefUtils and NetworkUtils
	 * calls.
	 */
	Context context = null;
	/**
	 * Set to 1 by the first qualifying back press in shopMode 1. After that, onKeyDown skips
	 * further loadShopData calls until the value is set back to 0.
	 */
	public int backPressState = 0;
	
	// 侧滑菜单 - 第一排菜单
	private ImageView headImage;
	private TextView nameText;
	private TextView nicknameText;
	private LinearLayout couponsLayout;
	private LinearLayout ordersLayout;
	private LinearLayout presentsLayout;
	private LinearLayout signLayout;
	// 侧滑菜单 - 第二排菜单
	private LinearLayout aboutLayout;
	private LinearLayout collectLayout;
	private LinearLayout passwordLayout;
	private LinearLayout securityLayout;
	private LinearLayout addressLayout;
	private LinearLayout serviceLayout;
	// 侧滑菜单 - 第三排菜单
	private TextView couponsCountText;
	TextView presentsCountText;
	TextView ordersCountText;
	private View threeView;
	private View fourView;
	private LinearLayout radioLayout;
	private Button exitButton;

	/**
	 * The three counts are written by CountLoadTask on its worker thread and shown by its
	 * onPostExecute on the UI thread.
	 */
	private int couponCount = 0;
	private int presentCount = 0;
	private int orderCount = 0;

	// 主页底部菜单购物车数量
	public TextView cartCountText;
	private TextView aboutText;
	private DisplayImageOptions headImageOptions;
	
	/**
	 * Assigned in initViews and needed by showFragment, so showFragment must not run before
	 * initViews.
	 */
	FragmentManager fragmentManager = null;
	public ImageView mapImage;
	/**
	 * Receives StoreClient replies for LOAD_REQUEST_CODE.
	 */
	private Handler messageHandler = new MainMallHandler(this);


	/**
	 * Returns null until onCreate runs, and again after finishMainActivity.
	 */
	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * initViews must run before initTabWidth and refreshUserInfo, because both use views it looks
	 * up (bottomLine, headImage and the count texts).
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, and
		// setContentView must come before any findViewById.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_activity);
		instance = this;
		context = this;
		gotoShop = "0";

		XunXinApplication.getInstance().startSyncService();

		// Reset on every creation, so a value left over from an earlier instance never carries
		// over.
		shopMode = 0;
		if (StorePrefs2.getInstance().getChannelType() == 2) {
			if (StorePrefs2.getInstance().getStoreType() != 0) {
				shopMode = 1;
			}
		}

		// 初始化侧滑菜单项图片显示选项
		headImageOptions = XunXinApplication.getMemberImageOptions();
		// 初始化主界面和侧滑菜单栏
		initSideMenu();
		// 初始化控件
		initViews();
		// 计算标签宽度
		initTabWidth();
		// 刷新用户信息及菜单标签数字提示
		refreshUserInfo();
		refreshMessageCount();

		// Sends count code 12 the first time an instance is created in this process.
		if (!startupSent) {
			XunXinApplication.sendCount(getStoreId(), 12);
			startupSent = true;
		}
		// Count code 0 is sent on every creation, but only while the network is available.
		if (NetworkUtils.isNetworkAvailable(this)) {
			XunXinApplication.sendCount(getStoreId(), 0);
		}
	}

	/**
	 * 查询未读消息数
	 */
	final void refreshMessageCount() {
		// Reads per-user notice counts, keyed by the IM user id, with MODE_MULTI_PROCESS so values
		// written by another process are seen. The key "summsg" holds the total: 7 shows "7", 150
		// shows "...", and 0 or a missing key hides the badge.
		SharedPreferences sp = this.getSharedPreferences("NoticeCnt"
				+ PreferenceStore.getInstance().getUserId(),
				Context.MODE_MULTI_PROCESS);
		if (sp != null) {
			int count = sp.getInt("summsg", 0);
			if (count > 0) {
				chatReminderText.setVisibility(View.VISIBLE);
				if (count > 99) {
					chatReminderText.setText("...");
				} else {
					chatReminderText.setText(String.valueOf(count));
				}
			} else {
				chatReminderText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Refreshes the static currentUser from stored store info, then configures the drawer. An
	 * existing HeaderController is reused rather than replaced.
	 */
	private void initSideMenu() {
		// 当前店铺对象
		currentUser = StorePrefs2.getInstance().getStoreInfo();
		// 滑动菜单抽屉
		if (sideMenu == null) {
			// Built only once per activity instance; later calls only reattach and reconfigure it.
			sideMenu = new HeaderController(this);
		}
		// 附加到当前Activity
		sideMenu.attachToActivity(this);
		// 设置菜单的背景
		sideMenu.setBackground(R.drawable.menu_background);
		// 禁止一个方向的滑动
		sideMenu.setDirectionDisable(1);
		// 不显示菜单内容的阴影效果
		sideMenu.setShadowVisible(false);
		// 设置主页面内容的宽度占手机屏幕的多少
		sideMenu.setScaleValue(0.80f);
		// 设置菜单滑动状态的监听器
		sideMenu.setMenuListener(sideMenuListener);
		// 构造抽屉上显示的内容
		menuPageOne = new SideMenuPageOne(this);
		// The pages are added in this order, so page one comes first in the drawer.
		menuPageTwo = new SideMenuPageTwo(this);
		menuPageThree = new SideMenuPageThree(this);
		// 设置抽屉内容
		sideMenu.addMenuItem(menuPageOne);
		sideMenu.addMenuItem(menuPageTwo);
		sideMenu.addMenuItem(menuPageThree);
	}

	/**
	 * Reads the launch intent, registers both receivers, binds every clickable view to this
	 * activity's onClick, and shows the store tab as the starting page.
	 */
	private void initViews() {

		// 跳转购物车界面
		Intent intent = this.getIntent();
		// A missing "gotoshop" extra becomes "0". onStart switches to the MainGouWuFragment tab
		// only when this value is "1".
		if (intent != null) {
			gotoShop = intent.getStringExtra("gotoshop");
			if (gotoShop == null) {
				gotoShop = "0";
			}
		}

		// 下载
		downloadManager = (DownloadManager) this
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// Listens for every DownloadManager completion; the receiver then checks the status of the
		// finished download by its ID.
		downloadReceiver = new DownloadCompleteReceiver();
		registerReceiver(downloadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		// Fragment和顶部菜单栏
		chatReminderText = (TextView) findViewById(R.id.chat_reminder_text);
		fragmentManager = this.getSupportFragmentManager();
		chatTag = (RelativeLayout) findViewById(R.id.rl_chat_tag);
		storeTag = (RelativeLayout) findViewById(R.id.rl_store_tag);
		typeTag = (RelativeLayout) findViewById(R.id.rl_type_tag);
		salesTag = (RelativeLayout) findViewById(R.id.rl_sales_tag);
		mapTag = (RelativeLayout) findViewById(R.id.rl_map_tag);
		// 底部游标
		bottomLine = (ImageView) findViewById(R.id.bottom_line_iv);
		// Below Honeycomb the indicator is hidden, and each animateTabIndicator call is guarded by
		// the same version check.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			bottomLine.setVisibility(View.GONE);
		}

		// 第一排菜单
		headImage = (ImageView) findViewById(R.id.residemenu_title_headiv);
		headImage.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.residemenu_title_nametv);
		nicknameText = (TextView) findViewById(R.id.residemenu_title_nicknametv);
		// 优惠券
		couponsLayout = (LinearLayout) findViewById(R.id.residemenu_couponsnumll);
		// 订单
		ordersLayout = (LinearLayout) findViewById(R.id.residemenu_ordernumll);
		// 礼物
		presentsLayout = (LinearLayout) findViewById(R.id.residemenu_presentnumll);
		// 签到
		signLayout = (LinearLayout) findViewById(R.id.residemenu_qiandao_ll);

		// 第二排菜单
		// 关于
		aboutLayout = (LinearLayout) findViewById(R.id.residemenu_intro_aboutmell);
		// 商品收藏
		collectLayout = (LinearLayout) findViewById(R.id.residemenu_intro_collectll);
		// 修改密码
		passwordLayout = (LinearLayout) findViewById(R.id.residemenu_intro_passwordll);
		// 设置密保
		securityLayout = (LinearLayout) findViewById(R.id.residemenu_intro_mibaoll);
		// 收货地址
		addressLayout = (LinearLayout) findViewById(R.id.residemenu_intro_saddressll);
		// 意见服务
		serviceLayout = (LinearLayout) findViewById(R.id.residemenu_intro_servicell);

		// Channel id "0" selects one about text; any other value selects the other.
		aboutText = (TextView) findViewById(R.id.about_xx_tv);
		if (PrefUtils.getString(context, "channel_id").equalsIgnoreCase(
				"0"))
			aboutText.setText(getString(R.string.about_xunxin));
		else {
			aboutText.setText(getString(R.string.about_cnt));
		}
		// 第三排菜单
		// 优惠券数量
		couponsCountText = (TextView) findViewById(R.id.residemenu_couponsnumtv);
		// 礼物数量
		presentsCountText = (TextView) findViewById(R.id.residemenu_presentnumtv);
		// 订单数量
		ordersCountText = (TextView) findViewById(R.id.residemenu_ordernumtv);

		threeView = (View) findViewById(R.id.residemenu_intro_threeview);
		fourView = (View) findViewById(R.id.residemenu_intro_fourview);

		radioLayout = (LinearLayout) findViewById(R.id.main_radio_ll);

		cartCountText = (TextView) findViewById(R.id.shop_num);
		// 地图
		mapImage = (ImageView) findViewById(R.id.map_iv);

		storeUpdateText = (TextView) findViewById(R.id.store_update_tv);
		storeUpdateImage = (ImageView) findViewById(R.id.store_update_iv);

		storeUpdateText.setOnClickListener(this);
		storeUpdateImage.setOnClickListener(this);

		exitButton = (Button) findViewById(R.id.exit);

		// 顶部菜单栏
		chatTag.setOnClickListener(this);
		storeTag.setOnClickListener(this);
		typeTag.setOnClickListener(this);
		salesTag.setOnClickListener(this);
		mapTag.setOnClickListener(this);

		// 侧滑菜单
		couponsLayout.setOnClickListener(this);
		ordersLayout.setOnClickListener(this);
		presentsLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);

		aboutLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		securityLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);

		storeSetLayout = (LinearLayout) findViewById(R.id.store_set_ll);
		storeSetLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		// Places the indicator at x = 0, under the first (store) tab, matching currentTab = 0 set
		// below.
		bottomLine.layout(0, bottomLine.getTop(), 0 + bottomLine.getWidth(),
				bottomLine.getTop() + bottomLine.getHeight());

		// The store fragment is created before currentTab is set, so the first tab switch animates
		// from slot 0.
		showFragment(MainStoreFragment.class, null);
		currentTab = 0;
		storeTag.setSelected(true);

		// These actions are handled by MainBroadcastReceiver. Broadcasts with any other action are
		// not delivered to it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.notice.arrive");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.notice.read");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.order.arrive");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.coupons.arrive");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshMember");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.DownOrderData");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
		filter.addAction("action.creditsrefresh");// 积分
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfailtwo");
		filter.addAction("action.DownAddressData");
		filter.addAction("action.DownGengXin");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshClass");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsFrist");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.imbroadcast");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.logout");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshpresnet");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.member.shield"); //屏蔽成员

		// noticeReceiver is a field initialized when the activity is constructed, so it already
		// exists here. It is unregistered in onDestroy.
		registerReceiver(noticeReceiver, filter);
		// loadShopData makes this view visible, so it must be assigned before the first back press
		// or store tag click.
		progressLayout = getWaitingView();

		// A login type above 0 hides the change-password and security-question entries and their
		// two separator views.
		if (PreferenceStore.getInstance().getLoginType() > 0) {

			passwordLayout.setVisibility(View.GONE);
			securityLayout.setVisibility(View.GONE);
			threeView.setVisibility(View.GONE);
			fourView.setVisibility(View.GONE);
		}

		// For channel id "1" the chat tab label is replaced; other channels keep the layout's
		// text.
		TextView chat_tv = (TextView) findViewById(R.id.chat_tv);
		if (PrefUtils.getString(context, "channel_id").equalsIgnoreCase(
				"1"))
			chat_tv.setText("易信");
	}

	/**
	 * Starts CartCountTask to update the cart badge in the background, then sets the drawer
	 * header. The head icon is loaded only when currentUser is non-null and the stored icon is
	 * non-empty; otherwise the default drawable is shown. A stored nickname equal to the literal
	 * "null" shows the edit-nickname placeholder.
	 */
	final void refreshUserInfo() {
		// 计算购物车数量
		new CartCountTask().execute(new String[] { "" });

		// 用户头像
		if (currentUser != null
				&& !"".equals(PreferenceStore.getInstance().getHandIcon())) {
			ImageLoader.getInstance().displayImage(
					PreferenceStore.getInstance().getHandIcon(), headImage,
					headImageOptions);
		} else {
			// 设置默认头像
			headImage.setImageResource(R.drawable.detail_member_icon);
		}

		// 用户昵称
		if (PreferenceStore.getInstance().getNickname().equals("null")) {
			nameText.setText("编辑昵称");
		} else {
			nameText.setText(PreferenceStore.getInstance().getNickname());
		}

		// 用户账号
		nicknameText.setText("账号 : " + UserSession.getInstance().getUserName());
	}

	/**
	 * Each tab gets one fifth of the screen width. For example, 1080 px gives a tabWidth of 216,
	 * and the indicator is sized to match.
	 */
	private void initTabWidth() {
		screenSize = PrefUtils.getScreenSize(this);
		tabWidth = screenSize.x / 5;

		// 设置动画位置
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLine
				.getLayoutParams();
		lp.width = tabWidth;
		bottomLine.setLayoutParams(lp);
	}

	/**
	 * gotoShop is consumed here and reset to "0", so a later onStart does not jump to the cart tab
	 * again.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if (gotoShop.equals("1")) {
			selectGouwuTab();
			// 转到购物车界面
		}
		gotoShop = "0";

		int resourceId;

		try {
			// Reads the status bar height id by reflection on the platform's internal dimen class.
			// Any failure leaves the height at 0, so the title bar gets no extra top margin.
			Class<?> class_R_Dimen = Class.forName("com.android.internal.R$dimen");
			Object r = class_R_Dimen.newInstance();
			resourceId = Integer.parseInt(class_R_Dimen.getField("status_bar_height").get(r).toString());
			resourceId = getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			resourceId = 0;
			e.printStackTrace();
		}

		// 顶部Bar下移状态栏的高度
		LinearLayout titleLayout = (LinearLayout) MainActivity.this
				.findViewById(R.id.ly_title);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout
				.getLayoutParams();
		// Moves the title bar down by the status bar height so it is not covered by the status
		// bar.
		params.setMargins(0, resourceId, 0, 0);

		titleLayout.setLayoutParams(params);
	}

	/**
	 * Every touch on the activity goes through the drawer controller, and its result replaces the
	 * normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return sideMenu.dispatchTouchEvent(ev);
	}

	/**
	 * 获取滑动菜单控制器对象
	 * 
	 * @return 滑动菜单控制器对象，可进行相关操作
	 */
	public HeaderController getSideMenu() {
		return sideMenu;
	}

	/**
	 * 滑动菜单的事件监听器，可监听滑动的各种状态
	 */
	private HeaderController.SideMenuListener sideMenuListener = new SyncStateListener(
			this);

	/**
	 * Tab cases animate from the old currentTab before overwriting it. For example, going from
	 * chat (4) to store (0) with tabWidth 216 slides the indicator from 864 to 0.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Goes through getInstance rather than this, so it acts on the instance that is currently
		// registered.
		case R.id.jie_suan_tv:
			getInstance().selectGouwuTab();
			break;

		// Unlike the other four tabs, this case does not call sideMenu.resetMenu.
		case R.id.rl_store_tag:
			resetTabSelection();
			storeTag.setSelected(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				animateTabIndicator(currentTab, 0);
			}
			showFragment(MainStoreFragment.class, null);
			currentTab = 0;
			break;

		case R.id.rl_type_tag:
			sideMenu.resetMenu();
			resetTabSelection();
			typeTag.setSelected(true);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				animateTabIndicator(currentTab, 1);
			}
			showFragment(MainTypeFragment.class, null);
			currentTab = 1;
			break;

		case R.id.rl_sales_tag:
			sideMenu.resetMenu();
			resetTabSelection();
			salesTag.setSelected(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				animateTabIndicator(currentTab, 2);
			}
			showFragment(MainSalesFragment.class, null);
			currentTab = 2;
			break;

		case R.id.rl_map_tag:
			sideMenu.resetMenu();
			resetTabSelection();
			mapTag.setSelected(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				animateTabIndicator(currentTab, 3);
			}
			showFragment(MainGouWuFragment.class, null);
			currentTab = 3;
			break;

		case R.id.rl_chat_tag:
			sideMenu.resetMenu();
			resetTabSelection();
			chatTag.setSelected(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				animateTabIndicator(currentTab, 4);
			}
			showFragment(MainChatFragment.class, null);
			currentTab = 4;
			break;

		// 第二排 菜单
		case R.id.residemenu_intro_aboutmell:
			// Each drawer entry starts from getStoreIntent and only changes the target class, plus
			// an extra where needed.
			intent = getStoreIntent();
			intent.setClass(this, LookMemberActivity.class);
			startActivity(intent);
			break;
		case R.id.residemenu_intro_collectll:
			intent = getStoreIntent();
			intent.setClass(this, GoodsCollectActivity.class);
			startActivity(intent);
			break;
		case R.id.residemenu_intro_passwordll:
			intent = getStoreIntent();
			intent.setClass(this, PersonEditorpassActivity.class);
			startActivity(intent);
			break;

		case R.id.residemenu_intro_mibaoll:
			intent = getStoreIntent();
			intent.setClass(this, PersonComfirmMibaoActivity.class);
			startActivity(intent);
			break;
		case R.id.residemenu_intro_saddressll:
			intent = getStoreIntent();
			// "come" is 0 when the address screen is opened from the drawer.
			intent.putExtra("come", 0);
			intent.setClass(this, PersonAdressActivity.class);
			startActivity(intent);

			break;
		case R.id.residemenu_intro_servicell:
			intent = getStoreIntent();
			intent.setClass(this, StoreAboutOurActivity.class);
			startActivity(intent);
			break;
		case R.id.store_set_ll:
			Intent intent_set = new Intent(this, SettingActivity.class);
			startActivity(intent_set);
			break;
		// Logs out in this order: finish the mall main screen and clear the tracked activities and
		// cached address data; clear the last store id, the token and the store prefs; disconnect
		// IM; close both databases; then finish and open the login screen. A RemoteException from
		// disconnect is caught, so the logout still completes.
		case R.id.exit:

			MallMainActivity.finishMainActivity();

			// 清除所有在页面的实例
			XunXinApplication.getInstance().activities.clear();
			// 清除缓存的实例
			AddressPreference.instance = null;
			//清除用户ID
			PreferenceStore.getInstance().setLastStoreId("");
			PreferenceStore.getInstance().saveAll();
			// 清除用户token
			PreferenceStore.getInstance().clearToken();
			// 清除用户信息
			StorePrefs2.getInstance().getPrefs().edit().clear().commit();
			try {
				if (XunXinApplication.getInstance().getImService() != null) {
					XunXinApplication.getInstance().getImService().disconnect();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// 清数据库链接
			ImDatabaseHelper.closeInstance();
			// 关闭数据库连接
			CntDbManager.getInstance().close();

			finish();
			// 跳转登陆界面
			intent = getStoreIntent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);

			break;
		// Needs an available network and a non-empty apkUrl. For a URL ending in "/x.apk" the file
		// is saved as Download/x.apk, and any existing file of that name is deleted first. An
		// enqueue failure shows a toast.
		case R.id.store_update_tv:
		case R.id.store_update_iv:

			// 首先判断网络
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
				// 说明网络可用
				if (!apkUrl.equals("")) {
					downloadRequest = new DownloadManager.Request(
							Uri.parse(apkUrl));
					// Takes everything after the last '/'. A URL without '/' keeps its whole text,
					// because lastIndexOf returns -1 and substring then starts at 0.
					apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1,
							apkUrl.length());
					System.out.println("apkName:" + apkName);

					// 先判断文件是否存在，存在就删除
					if (Environment.getExternalStoragePublicDirectory(
							"Download/" + apkName).exists()) {
						Environment.getExternalStoragePublicDirectory(
								"Download/" + apkName).delete();
					}
					downloadRequest.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS, apkName);
					try {
						downloadManager.enqueue(downloadRequest);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(this, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
			}
			break;
		// 第一排 菜单
		case R.id.residemenu_title_headiv:

			intent = getStoreIntent();
			intent.setClass(this, LookMemberActivity.class);
			startActivity(intent);
			break;

		case R.id.residemenu_couponsnumll:
			intent = getStoreIntent();
			intent.setClass(this, MemberCouponsActivity.class);
			startActivity(intent);

			break;
		case R.id.residemenu_presentnumll:
			intent = getStoreIntent();
			intent.setClass(this, MyPresentActivity.class);
			startActivity(intent);

			break;
		// Opening the orders screen also sends count code 1 when the network is available.
		case R.id.residemenu_ordernumll:
			intent = getStoreIntent();
			intent.setClass(this, MemberOrderActivity.class);
			startActivity(intent);
			if (NetworkUtils.isNetworkAvailable(this)) {
				XunXinApplication.sendCount(getStoreId(), 1);
			}
			break;

		case R.id.residemenu_qiandao_ll:
			intent = getStoreIntent();
			intent.setClass(this, SignActivity.class);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	/**
	 * When a download finishes successfully, it hands the file to the package installer through
	 * ACTION_VIEW with the APK MIME type, then ends this app's process.
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			DownloadManager dManager = (DownloadManager) MainActivity.this
					.getSystemService(Context.DOWNLOAD_SERVICE);
			String action = intent.getAction();
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				// Falls back to ID 0 when the broadcast carries no download ID.
				long downId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downId);
				Cursor cur = dManager.query(query);
				// 查询下载状态
				if (cur.moveToFirst()) {

					int statusIdx = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if (DownloadManager.STATUS_SUCCESSFUL == cur.getInt(statusIdx)) {
						// 获取下载文件所在的本地Uri
						int fileUriIdx = cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
						String fileUri = cur.getString(fileUriIdx);
						Toast.makeText(MainActivity.this, "下载完成" + fileUri,
								Toast.LENGTH_SHORT).show();
						Intent intent1 = new Intent(Intent.ACTION_VIEW);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.setDataAndType(Uri.parse(fileUri),
								"application/vnd.android.package-archive");
						MainActivity.this.startActivity(intent1);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
				cur.close();
			}
		}
	}

	/**
	 * Clears all five tags so exactly one can be selected afterwards.
	 */
	public void resetTabSelection() {
		chatTag.setSelected(false);
		typeTag.setSelected(false);
		salesTag.setSelected(false);
		storeTag.setSelected(false);
		mapTag.setSelected(false);
	}

	/**
	 * Tags are the fragments' class names, so each tab has at most one instance. All other
	 * existing tab fragments are hidden. The requested one is shown, or created with args and
	 * added on first use, so args only apply at creation. executePendingTransactions makes the
	 * commit take effect immediately, before setUserVisibleHint is called on the fragment.
	 */
	public void showFragment(Class<?> fragmentClass, Bundle args) {
		String className = fragmentClass.getName();
		Fragment chatFragment = fragmentManager.findFragmentByTag(MainChatFragment.class.getName());
		Fragment storeFragment = fragmentManager.findFragmentByTag(MainStoreFragment.class.getName());
		Fragment typeFragment = fragmentManager.findFragmentByTag(MainTypeFragment.class.getName());
		Fragment volumeFragment = fragmentManager.findFragmentByTag(MainSalesFragment.class.getName());
		Fragment mapFragment = fragmentManager.findFragmentByTag(MainGouWuFragment.class.getName());

		FragmentTransaction currentTransaction = this.fragmentManager.beginTransaction();
		Fragment show = fragmentManager.findFragmentByTag(className);

		if (className.equals(MainChatFragment.class.getName())) {
			if (storeFragment != null) {
				currentTransaction.hide(storeFragment);
			}
			if (typeFragment != null) {
				currentTransaction.hide(typeFragment);
			}
			if (volumeFragment != null) {
				currentTransaction.hide(volumeFragment);
			}
			if (mapFragment != null) {
				currentTransaction.hide(mapFragment);
			}

		} else if (className.equals(MainStoreFragment.class.getName())) {
			if (chatFragment != null) {
				currentTransaction.hide(chatFragment);
			}
			if (typeFragment != null) {
				currentTransaction.hide(typeFragment);
			}
			if (volumeFragment != null) {
				currentTransaction.hide(volumeFragment);
			}
			if (mapFragment != null) {
				currentTransaction.hide(mapFragment);
			}

		} else if (className.equals(MainTypeFragment.class.getName())) {
			if (chatFragment != null) {
				currentTransaction.hide(chatFragment);
			}
			if (storeFragment != null) {
				currentTransaction.hide(storeFragment);
			}
			if (volumeFragment != null) {
				currentTransaction.hide(volumeFragment);
			}
			if (mapFragment != null) {
				currentTransaction.hide(mapFragment);
			}
		} else if (className.equals(MainSalesFragment.class.getName())) {
			if (chatFragment != null) {
				currentTransaction.hide(chatFragment);
			}
			if (storeFragment != null) {
				currentTransaction.hide(storeFragment);
			}
			if (typeFragment != null) {
				currentTransaction.hide(typeFragment);
			}
			if (mapFragment != null) {
				currentTransaction.hide(mapFragment);
			}
		} else if (className.equals(MainGouWuFragment.class.getName())) {
			if (chatFragment != null) {
				currentTransaction.hide(chatFragment);
			}
			if (storeFragment != null) {
				currentTransaction.hide(storeFragment);
			}
			if (typeFragment != null) {
				currentTransaction.hide(typeFragment);
			}
			if (volumeFragment != null) {
				currentTransaction.hide(volumeFragment);
			}
		}

		// When added, the class name is used as the tag, so later findFragmentByTag lookups return
		// this same instance.
		if (show == null) {
			show = Fragment.instantiate(this.getApplicationContext(), className, args);
			currentTransaction.add(R.id.fragment_container, show, className);

		} else {
			currentTransaction.show(show);
		}
		// Committed and then run at once, so the fragment's state is settled when this method
		// returns.
		currentTransaction.commit();
		this.fragmentManager.executePendingTransactions();
		show.setUserVisibleHint(true);
	}

	/**
	 * Clears the tracked activities and closes the database before finishing, then ends the
	 * process with System.exit.
	 */
	public void exitApp() {
		// 清除所有在页面的实例
		XunXinApplication.getInstance().activities.clear();

		// 关闭数据库连接
		CntDbManager.getInstance().close();

		super.onBackPressed();
		MobclickAgent.onKillProcess(this);
		finish();
		System.exit(0);
	}

	/**
	 * The back key always returns true here. If the drawer is open it closes it. Otherwise, in
	 * shopMode 1 with a network, only the first press loads shop data. In every other case two
	 * presses within 2000 ms exit: a press at 0 ms shows the toast, one at 1500 ms exits, and one
	 * at 2500 ms shows the toast again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mainPageShowing) {
				sideMenu.closeMenu();
			} else {
				if (NetworkUtils.isNetworkAvailable(context) && shopMode == 1) {

					if (backPressState == 0) {
						backPressState = 1;

						loadShopData();
					}
				} else {
					// 对弹出退出软件
					if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
						Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
								.show();
						lastBackPressTime = System.currentTimeMillis();
					} else {
						finishMainActivity();
					}
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Slides the indicator horizontally from slot fromTab to slot toTab over 250 ms. For example,
	 * 1 to 3 with tabWidth 216 moves it from 216 to 648.
	 */
	public void animateTabIndicator(int fromTab, int toTab) {
		TranslateAnimation ta = new TranslateAnimation(tabWidth * fromTab,
				tabWidth * toTab, 0, 0);
		ta.setDuration(250);
		bottomLine.startAnimation(ta);
		ta.setFillAfter(true);
		ta.setFillBefore(true);
		ta.setAnimationListener(new TabAnimationListener(this));
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in initViews are removed here.
		super.onDestroy();

		unregisterReceiver(noticeReceiver);
		unregisterReceiver(downloadReceiver);

		sideMenu.resetMenu();

		// Static counters are reset so the next instance starts clean.
		notifyCount = 0;
		unreadCount = 0;
		exiting = false;
	}


	// 切换到店铺 tab
	public void selectStoreTab() {
		// Same steps as the store tag click, callable from other screens through getInstance.
		resetTabSelection();
		storeTag.setSelected(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animateTabIndicator(currentTab, 0);
		}
		showFragment(MainStoreFragment.class, null);
		currentTab = 0;
	}

	// 切换到选购 tab
	public void selectGouwuTab() {
		// Used by onStart when gotoShop is "1", and by the jie_suan_tv click. Unlike the tag
		// click, it does not reset the drawer menu.
		resetTabSelection();
		mapTag.setSelected(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animateTabIndicator(currentTab, 3);
		}
		showFragment(MainGouWuFragment.class, null);
		currentTab = 3;
	}
	
	// 切换到分类 tab
	public void selectTypeTab() {
		// Mirrors the type tag click, without calling sideMenu.resetMenu.
		resetTabSelection();
		typeTag.setSelected(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animateTabIndicator(currentTab, 1);
		}
		showFragment(MainTypeFragment.class, null);
		currentTab = 1;
	}
	
	// 切换到促销 tab
	public void selectSalesTab() {
		// Mirrors the sales tag click, without calling sideMenu.resetMenu.
		resetTabSelection();
		salesTag.setSelected(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			animateTabIndicator(currentTab, 2);
		}
		showFragment(MainSalesFragment.class, null);
		currentTab = 2;
	}

	/**
	 * 广播接收信息
	 */
	private BroadcastReceiver noticeReceiver = new MainBroadcastReceiver(this);

	public LinearLayout progressLayout;

	/**
	 * The null check makes repeat calls do nothing. The instance is cleared after finish, so
	 * getInstance returns null afterwards.
	 */
	public static void finishMainActivity() {
		if (instance != null) {

			// 清除所有在页面的实例
			XunXinApplication.getInstance().activities.clear();

			// 清理图片缓存
			ImageLoader.getInstance().clearMemoryCache();

			instance.finish();
			instance = null;
		}
	}

	/**
	 * Hides the bottom tab bar; showRadio shows it again.
	 */
	public void hideRadio() {
		radioLayout.setVisibility(View.GONE);
	}

	public void showRadio() {
		radioLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads shop data in shopMode 1, or when channel_type is neither "0" nor "1". Otherwise it
	 * opens the nearby store list with comein_type 1.
	 */
	public void onStoreTagClick() {
		if (shopMode == 1
				|| (!PrefUtils.getString(this, "channel_type")
						.equals("0") && !PrefUtils.getString(this,
						"channel_type").equals("1"))) {
			loadShopData();
		} else {
			Intent toMap = getStoreIntent();
			toMap.setClass(this, AroundStoreListActivity.class);
			toMap.putExtra("comein_type", 1);
			startActivity(toMap);
		}
	}

	/**
	 * Shows progressLayout, then asks StoreClient for the main store, with the reply going to
	 * messageHandler under LOAD_REQUEST_CODE. Channel type "0" takes the channel id from
	 * StorePrefs2; any other type reads "channel_id" from prefs.
	 */
	private void loadShopData() {
		progressLayout.setVisibility(View.VISIBLE);

		if (PrefUtils.getString(this,
				"channel_type").equals("0")) {
			StoreClient c = new StoreClient(this, messageHandler,
					LOAD_REQUEST_CODE, getStoreId());
			c.fetchMainStore(String.valueOf(StorePrefs2.getInstance().getChannelId()));

		} else {
			StoreClient c = new StoreClient(this, messageHandler,
					LOAD_REQUEST_CODE, getStoreId());
			c.fetchMainStore(PrefUtils.getString(this, "channel_id"));
		}
	}

	/**
	 * A new intent does not reuse this screen. It starts TransitionActivity, finishes this
	 * instance through finishMainActivity, then starts the received intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Intent start = new Intent(this, TransitionActivity.class);
		this.startActivity(start);
		MainActivity.finishMainActivity();
		startActivity(intent);
	}

	/**
	 * 异步计算购物车数量
	 */
	public class CartCountTask extends AsyncTask {
		/**
		 * Runs the cart query on a worker thread; onPostExecute then updates the badge on the UI
		 * thread.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			return loadCartList((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			updateCartCount((List<Goods>) result);
		}

		protected List<Goods> loadCartList(String... values) {
			List<Goods> cartList = GoodsDao2.getInstance().queryGoods(
					getStoreId());
			return cartList;
		}

		/**
		 * A non-empty list is loaded into CartCounter and the badge shows its total count: 5 shows
		 * "5", 120 shows "...". A null or empty list clears CartCounter and hides the badge with
		 * text "0".
		 */
		protected void updateCartCount(List<Goods> cartList) {
			int count = 0;
			if (cartList != null && cartList.size() > 0) {
				CartCounter.getInstance().loadItems(cartList);
				count = CartCounter.getInstance().getTotalCount();
			} else {
				CartCounter.getInstance().clear();
				count = 0;
			}

			if (count > 0) {
				cartCountText.setVisibility(View.VISIBLE);
				if (count > 99) {
					cartCountText.setText("...");
				} else {
					cartCountText.setText(String.valueOf(count));
				}
			} else {
				cartCountText.setText("0");
				cartCountText.setVisibility(View.GONE);
			}

			super.onPostExecute(cartList);
		}

	}

	/**
	 * Handler that receives update messages for this activity through MainMessageHandler.
	 */
	Handler updateHandler = new MainMessageHandler(this);

	/**
	 * 统计各项数量
	 */
	public class CountLoadTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return loadCounts((Integer[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showCounts((List<Integer>) result);
		}

		/**
		 * The worker thread writes the three count fields instead of returning them, and
		 * showCounts reads those fields afterwards.
		 */
		protected List<Integer> loadCounts(Integer... usnos) {
			couponCount = CouponsDao.getInstance().countAvailableCoupons(
					getStoreId());

			presentCount = StorePrefs2.getInstance().getPresentNum();
			orderCount = OrderDao.getInstance().countUnfinishedOrders(
					getStoreId());
			return null;
		}

		/**
		 * Runs on the UI thread after loadCounts, so the fields already hold the new values.
		 */
		protected void showCounts(List<Integer> usnos) {
			super.onPostExecute(usnos);

			couponsCountText.setText(String.valueOf(couponCount));
			presentsCountText.setText(String.valueOf(presentCount));
			ordersCountText.setText(String.valueOf(orderCount));
		}
	}

}
