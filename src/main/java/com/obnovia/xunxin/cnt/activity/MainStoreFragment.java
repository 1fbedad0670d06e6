/*
 * Builds and drives a store's home page: a swipe-to-refresh scroll view holding an ad banner, a
 * notice ticker, a flash-sale countdown, a sale list, hot goods, themed areas and a six-slot
 * random goods grid. StoreLoadTask reads ads, goods and areas from the local DAOs on a background
 * thread, then redraws the matching sections on the UI thread. Network requests get the shared
 * handler and a MSG_ code to report back with, and the broadcast receiver registered in onCreate
 * listens for sync and notice actions until onDestroy unregisters it. The goods lists (allGoods,
 * hotGoods, rushGoods, saleGoods) are shared state: the load and compute methods fill them, while
 * the refresh methods and onClick read them. onCreate must run before onCreateView, because
 * initViews and loadData need context and the image options it sets.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.xxcnt.model.AreaBean;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Notice;
import com.obnovia.lib.xxcnt.model.PresentBean;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.lib.xxcnt.dao.AreaDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.NoticeDao;
import com.obnovia.lib.xxcnt.dao.AdvertiseDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.api.GoodsHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.service.SignCenterService;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.capture.encoding.QrCodeUtil;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.view.BaseFragment;
import com.obnovia.xunxin.cnt.view.DisplayUtils;
import com.obnovia.xunxin.cnt.view.DynamicGoodState;
import com.obnovia.xunxin.cnt.view.ImageCycleView;
import com.obnovia.xunxin.cnt.view.MyScrollView;
import com.obnovia.xunxin.cnt.view.MySwipeRefreshLayout;
import com.obnovia.xunxin.cnt.view.TitleBar;
import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home-page fragment that is its own swipe-refresh and click listener, so onRefresh and onClick
 * receive events from views wired in initViews. The host activity must be a MainActivity, since
 * onCreate and onCreateView cast to it.
 */
public class MainStoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	
	/**
	 * Host activity, taken in onCreate. Many methods test it for null before they inflate views or
	 * start activities.
	 */
	Context context;
	/**
	 * Base timing unit in milliseconds. The rush countdown ticks every 1000 ms, the rush flipper
	 * is first scheduled after 4000 ms and the notice flipper after 3000 ms.
	 */
	final private long refreshInterval=1000;

	/**
	 * What codes the handler is given. Requests report with MSG_STORE_INFO, MSG_GOODS_SYNC,
	 * MSG_STORE_REFRESH, MSG_SALE_LOAD and MSG_SALE_DETAIL; this class itself schedules
	 * MSG_RUSH_TICK, MSG_RUSH_FLIP and MSG_NOTICE_FLIP. onDestroy removes all eight.
	 */
	private static final int MSG_RUSH_TICK = 101;
	private static final int MSG_STORE_INFO = 102;
	private static final int MSG_GOODS_SYNC = 103;
	private static final int MSG_STORE_REFRESH = 104;
	private static final int MSG_SALE_LOAD = 105;
	private static final int MSG_SALE_DETAIL = 106;
	private static final int MSG_RUSH_FLIP = 107;
	private static final int MSG_NOTICE_FLIP = 108;

	/**
	 * Current page of the rush and notice flippers. refreshRushAndSale and refreshNotices reset
	 * them to 0, and onClick uses them to pick the goods or notice behind the visible page.
	 */
	int rushIndex = 0;
	int noticeIndex = 0;

	/**
	 * Prices always show two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	static DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00");
	/**
	 * Pads countdown parts to two digits, so 7 becomes "07" while 125 stays "125".
	 */
	private static DecimalFormat TIME_FORMAT = new DecimalFormat("00");
	/**
	 * Set in onCreate. Hot and grid images are made squares of a third of it, so a width of 1080
	 * px gives 360 by 360 px.
	 */
	private static int screenWidth;

	/**
	 * storeName and storeNumber are read from StorePrefs2 in onCreate and used to name the saved
	 * QR file. saveQrCode sets storeFolder.
	 */
	private String storeName;
	private File storeFolder;
	private String storeNumber;

	Handler handler;
	DisplayImageOptions defaultImageOptions = XunXinApplication
			.getAdImageOptions();

	/**
	 * Scratch reference that refreshSurprise, refreshHot and refreshRushAndSale overwrite while
	 * drawing; afterwards it holds whichever goods was drawn last.
	 */
	private Goods currentGoods;

	private View titleView;
	private ImageView searchButton;
	private ImageView scanButton;
	private LinearLayout gotoStoreLayout;
	private TextView gotoStoreText;

	HeaderController headerController;
	private View rightTopView;

	private View rootView;

	private MyScrollView scrollView;
	private MySwipeRefreshLayout refreshLayout;
	private ImageCycleView adView;
	private RelativeLayout item1Layout;
	private RelativeLayout noticeItem;
	private RelativeLayout creditsItem;
	private RelativeLayout sharkItem;
	private RelativeLayout collectItem;
	private RelativeLayout serviceItem;
	private TextView noticeHint;
	private ImageView noticeIcon;
	private TextView noticeLabel;
	ViewFlipper noticeFlipper;// 公告正文
	private ImageView sharkIcon;
	private TextView sharkLabel;
	private LinearLayout rushContainer;
	private RelativeLayout rushItem1;
	private RelativeLayout rushItem2;
	private TextView rushHourText;
	private TextView rushMinuteText;
	private TextView rushSecondText;
	private ImageView rushNormalIcon;

	ImageView toTopButton;
	ImageView signButton;
	TextView storeTelText;
	private ImageView logoImage;
	private TextView appNameText;
	private TextView storeNameText;
	private TextView storePriceText;
	private TextView storeTimeText;
	private TextView storeTipText;
	private RelativeLayout saleItemLayout;
	private LinearLayout saleContainer;
	private RelativeLayout hotLayout;
	private RelativeLayout hotItem1;
	private RelativeLayout hotItem2;
	private RelativeLayout hotItem3;
	private ImageView hotImage1;
	private ImageView hotImage2;
	private ImageView hotImage3;
	private ImageView hotNormalIcon1;
	private ImageView hotNormalIcon2;
	private ImageView hotNormalIcon3;
	private TextView hotName1;
	private TextView hotName2;
	private TextView hotName3;
	private LinearLayout areaContainer;
	private RelativeLayout surpriseLayout;
	private LinearLayout surpriseContainer;
	private LinearLayout surpriseBlock;
	private ImageView surpriseNormal2;
	private ImageView surpriseNormal3;
	private ImageView surpriseNormal5;
	private ImageView surpriseNormal6;
	private TextView storeOwnerText;
	/**
	 * Six grid slots. surpriseIndexes holds the allGoods positions that refreshSurprise chose for
	 * each slot, and the surprise_rl1 to surprise_rl6 clicks read them to open the same goods.
	 */
	private RelativeLayout[] surpriseItems = new RelativeLayout[6];
	private int[] surpriseIndexes = new int[6];
	private ImageView[] surpriseImages = new ImageView[6];
	private TextView[] surpriseNames = new TextView[6];
	private TextView[] surprisePrices = new TextView[6];

	/**
	 * Indexed by area position in refreshAreas, so area i gets background icon i and name color i;
	 * both arrays have nine entries.
	 */
	private int[] zhuanquIcons = new int[] { R.drawable.store_zhuanqu1,
			R.drawable.store_zhuanqu2, R.drawable.store_zhuanqu3,
			R.drawable.store_zhuanqu4, R.drawable.store_zhuanqu5,
			R.drawable.store_zhuanqu6, R.drawable.store_zhuanqu7,
			R.drawable.store_zhuanqu8, R.drawable.store_zhuanqu9 };
	private int[] zhuanquColors = new int[] { R.color.storearea_color1,
			R.color.storearea_color2, R.color.storearea_color3,
			R.color.storearea_color4, R.color.storearea_color5,
			R.color.storearea_color6, R.color.storearea_color7,
			R.color.storearea_color8, R.color.storearea_color9 };

	/**
	 * Locks as well as data: loadAreas, loadAds and the refresh methods synchronize on these lists
	 * because StoreLoadTask fills them off the UI thread.
	 */
	private List<AreaBean> areaList = new ArrayList<AreaBean>();
	private List<Goods> allGoods = new ArrayList<Goods>();
	/**
	 * Becomes true when onRefresh sends the count, and false again in StoreLoadTask.onPostExecute,
	 * so repeated pulls before a load finishes send the count only once.
	 */
	private boolean refreshing = false;

	List<PresentBean> adList = new ArrayList<PresentBean>();

	private ImageCycleView.ImageCycleListener adListener;

	/**
	 * The handler, banner listener and receiver are built here with this fragment, so they exist
	 * before onCreate starts requests and registers the receiver.
	 */
	public MainStoreFragment() {
		handler = new StoreMessageHandler(this);
		adListener = new BannerCycleListener(this);
		storeReceiver = new StoreBroadcastReceiver(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context must be set before anything below, since the screen width, the MainActivity cast
		// and the requests all use it.
		super.onCreate(savedInstanceState);
		context = getActivity();
		screenWidth = DisplayUtils.getScreenWidth(context);

		storeName = StorePrefs2.getInstance().getStoreName();
		// Cast that requires the host to be a MainActivity; onCreateView reads the side menu again
		// after inflating.
		headerController = ((MainActivity) context).getSideMenu();

		storeNumber = StorePrefs2.getInstance().getStoreOwner();
		// These options must be ready before onActivityCreated shows the logo and before the load
		// task's redraws show goods images.
		headerImageOptions = XunXinApplication.getMemberImageOptions();
		goodsImageOptions = XunXinApplication.getGoodsImageOptions();

		// Asks for the store record; the reply arrives on the handler as MSG_STORE_REFRESH.
		StoreClient sc = new StoreClient(context, handler, MSG_STORE_REFRESH,
				getStoreId());
		sc.fetchStore();

		// Seven actions share one receiver; it is registered against the activity context here and
		// unregistered in onDestroy, so the two calls must stay paired.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.obnovia.xunxin.cnt.intent.action.syncadvertiseover");
		intentFilter.addAction("com.obnovia.xunxin.cnt.intent.action.syncareaover");
		intentFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshGoods");
		intentFilter.addAction("com.obnovia.xunxin.cnt.intent.action.DownSalesData");
		intentFilter.addAction("com.obnovia.xunxin.cnt.intent.action.signsuccess");
		intentFilter.addAction("com.obnovia.xunxin.cnt.intent.action.order.arrive");
		intentFilter.addAction("com.obnovia.xunxin.cnt.intent.action.DownNoticeData");
		context.registerReceiver(storeReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching, and the fragment manager adds the returned
		// view. initViews must run before loadData, because the task's onPreExecute touches
		// refreshLayout.
		rootView = inflater.inflate(R.layout.mainstore_activity, container,
				false);
		headerController = ((MainActivity) getActivity()).getSideMenu();
		initViews();
		loadData();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The title bar gets a custom center view; rightTopView is inflated with no parent, then
		// given to addCenterViewFill below.
		TitleBar titleBar = getHelper();

		rightTopView = LayoutInflater.from(context).inflate(
				R.layout.right_top_view, null);
		titleView = (View) rightTopView.findViewById(R.id.title_view);
		searchButton = (ImageView) rightTopView
				.findViewById(R.id.right_btn_search);
		scanButton = (ImageView) rightTopView.findViewById(R.id.right_btn_saosao);
		gotoStoreLayout = (LinearLayout) rightTopView
				.findViewById(R.id.goto_store_ll);
		logoImage = (ImageView) rightTopView.findViewById(R.id.top_logo);
		logoImage.setVisibility(View.VISIBLE);

		appNameText = (TextView) rightTopView.findViewById(R.id.title_appname);
		appNameText.setVisibility(View.VISIBLE);
		titleBar.hideLeft();

		// Loads the store image into the logo using headerImageOptions from onCreate.
		ImageLoader.getInstance().displayImage(StorePrefs2.getInstance().getStoreImg(), logoImage,
				headerImageOptions);

		// When the application flag isOne is 1, the title view and the go-to-store entry are
		// hidden.
		if (XunXinApplication.isOne == 1) {
			titleView.setVisibility(View.GONE);
			gotoStoreLayout.setVisibility(View.GONE);
		}
		logoImage.setOnClickListener(new StoreRefreshClickListener(this));
		appNameText.setOnClickListener(new StoreResetClickListener(this));
		gotoStoreLayout.setOnClickListener(new MainActivityClickListener(this));
		// The scan button is hidden in every case, while search keeps a click listener.
		scanButton.setVisibility(View.GONE);
		searchButton.setOnClickListener(new StoreSearchClickListener(this));

		String name = StorePrefs2.getInstance().getStoreName();
		appNameText.setText(name);
		titleBar.addCenterViewFill(rightTopView);
		titleBar.showTitle();

		// Looked up in rootView, not in the title view; shop mode 1 relabels it.
		gotoStoreText = (TextView) rootView.findViewById(R.id.gostore_tv);
		if (MainActivity.shopMode == 1) {
			gotoStoreText.setText("商城");
		}

	}

	/**
	 * Finds every view and wires clicks, then draws what prefs and the database already hold:
	 * store info, entry labels, notices, notice and sale entries, and the QR code. Only then does
	 * it start the sign, goods-sync and vip requests, so their replies find the views ready. Each
	 * draw call runs after the lookups it depends on.
	 */
	private void initViews() {
		refreshLayout = (MySwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		// Pull-to-refresh calls onRefresh; the four colors cycle on the spinner.
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.orange, R.color.red, R.color.green,
				R.color.blue);
		scrollView = (MyScrollView) rootView.findViewById(R.id.msc);
		scrollView.setScrollViewListener(new ScreenWidthListener(this));
		adView = (ImageCycleView) rootView.findViewById(R.id.ad_view);
		// Guarded because the side menu may be null at this point.
		if (MainActivity.getInstance().getSideMenu() != null) {
			MainActivity.getInstance().getSideMenu().addIgnoredView(adView);
		}

		storeDescLayout = (RelativeLayout) rootView
				.findViewById(R.id.store_desc_rl);
		storeNameText = (TextView) rootView.findViewById(R.id.store_name);
		storePriceText = (TextView) rootView.findViewById(R.id.store_price);
		storeTimeText = (TextView) rootView.findViewById(R.id.store_time);
		storeTipText = (TextView) rootView.findViewById(R.id.store_tishi);
		// Runs right after the four store text views are found, as it writes to them.
		refreshStoreInfo();

		item1TextView1 = (TextView) rootView.findViewById(R.id.notice_tv);
		item1TextView2 = (TextView) rootView.findViewById(R.id.credits_tv);
		item1TextView3 = (TextView) rootView.findViewById(R.id.rock_tv);
		item1TextView4 = (TextView) rootView.findViewById(R.id.collection_tv);
		item1TextView5 =(TextView) rootView.findViewById(R.id.server_tv);
		// Overrides the five entry labels from the store's extra JSON. notice_tv and rock_tv are
		// also found later as noticeLabel and sharkLabel, so refreshNoticeAndSale, run further
		// down, can replace the item1 and item3 text.
		refreshInfoTexts();

		noticeHint = (TextView) rootView.findViewById(R.id.notice_tishi);
		item1Layout = (RelativeLayout) rootView.findViewById(R.id.item_rl1);
		item1Layout.setOnClickListener(this);
		noticeItem = (RelativeLayout) rootView.findViewById(R.id.notice_rl);
		noticeItem.setOnClickListener(this);
		noticeIcon = (ImageView) rootView.findViewById(R.id.store_notice);
		noticeLabel = (TextView) rootView.findViewById(R.id.notice_tv);
		noticeFlipper = (ViewFlipper) rootView.findViewById(R.id.ViewFlipper1);
		// Must follow the flipper lookup, because refreshNotices fills it and may schedule
		// MSG_NOTICE_FLIP.
		this.refreshNotices();
		creditsItem = (RelativeLayout) rootView.findViewById(R.id.item_rl2);
		creditsItem.setOnClickListener(this);
		sharkItem = (RelativeLayout) rootView.findViewById(R.id.item_rl3);
		sharkItem.setOnClickListener(this);
		sharkIcon = (ImageView) rootView.findViewById(R.id.store_rock);
		sharkLabel = (TextView) rootView.findViewById(R.id.rock_tv);
		collectItem = (RelativeLayout) rootView.findViewById(R.id.item_rl4);
		collectItem.setOnClickListener(this);
		serviceItem = (RelativeLayout) rootView.findViewById(R.id.item_rl5);
		serviceItem.setOnClickListener(this);
		vipItem = (RelativeLayout) rootView.findViewById(R.id.vip_rl);

		vipLevelText = (TextView) rootView.findViewById(R.id.vip_level);
		vipProgressBar = (ProgressBar) rootView
				.findViewById(R.id.vip_progressbar);
		vipProgressText = (TextView) rootView.findViewById(R.id.vip_progress);
		vipValueText = (TextView) rootView.findViewById(R.id.vip_value);

		rushContainer = (LinearLayout) rootView.findViewById(R.id.mrush_ll);
		rushItem1 = (RelativeLayout) rootView.findViewById(R.id.mrush_rl1);
		rushItem1.setOnClickListener(this);
		rushItem2 = (RelativeLayout) rootView.findViewById(R.id.mrush_rl2);
		rushItem2.setOnClickListener(this);
		rushHourText = (TextView) rootView.findViewById(R.id.rush_time1);
		rushMinuteText = (TextView) rootView.findViewById(R.id.rush_time2);
		rushSecondText = (TextView) rootView.findViewById(R.id.rush_time3);
		rushNormalIcon = (ImageView) rootView.findViewById(R.id.rush_normal);
		rushNormalIcon.setOnClickListener(this);

		rushFlipper = (ViewFlipper) rootView.findViewById(R.id.ViewFlipper2);

		saleItemLayout = (RelativeLayout) rootView.findViewById(R.id.msale_rl);
		saleItemLayout.setOnClickListener(this);
		saleContainer = (LinearLayout) rootView.findViewById(R.id.sale_ll);

		hotLayout = (RelativeLayout) rootView.findViewById(R.id.mhot_rl);
		hotLayout.setOnClickListener(this);
		hotItem1 = (RelativeLayout) rootView.findViewById(R.id.hot_rl1);
		hotItem1.setOnClickListener(this);
		hotImage1 = (ImageView) rootView.findViewById(R.id.hot_img1);
		hotName1 = (TextView) rootView.findViewById(R.id.hot_name1);
		// The three hot images are made square at screenWidth / 3, the same size the grid images
		// get.
		ViewGroup.LayoutParams lp = hotImage1.getLayoutParams();
		lp.width = (screenWidth) / 3;
		lp.height = (screenWidth) / 3;
		hotImage1.setLayoutParams(lp);

		hotItem2 = (RelativeLayout) rootView.findViewById(R.id.hot_rl2);
		hotItem2.setOnClickListener(this);
		hotImage2 = (ImageView) rootView.findViewById(R.id.hot_img2);
		hotName2 = (TextView) rootView.findViewById(R.id.hot_name2);
		lp = hotImage2.getLayoutParams();
		lp.width = (screenWidth) / 3;
		lp.height = (screenWidth) / 3;
		hotImage2.setLayoutParams(lp);

		hotItem3 = (RelativeLayout) rootView.findViewById(R.id.hot_rl3);
		hotItem3.setOnClickListener(this);
		hotImage3 = (ImageView) rootView.findViewById(R.id.hot_img3);
		hotName3 = (TextView) rootView.findViewById(R.id.hot_name3);
		lp = hotImage3.getLayoutParams();
		lp.width = (screenWidth) / 3;
		lp.height = (screenWidth) / 3;
		hotImage3.setLayoutParams(lp);

		hotNormalIcon1 = (ImageView) rootView.findViewById(R.id.hot_normal1);
		hotNormalIcon2 = (ImageView) rootView.findViewById(R.id.hot_normal2);
		hotNormalIcon3 = (ImageView) rootView.findViewById(R.id.hot_normal3);

		areaContainer = (LinearLayout) rootView.findViewById(R.id.area);

		surpriseLayout = (RelativeLayout) rootView
				.findViewById(R.id.msurprise_rl);
		surpriseLayout.setOnClickListener(this);
		surpriseContainer = (LinearLayout) rootView
				.findViewById(R.id.msurprise_ll);
		surpriseBlock = (LinearLayout) rootView.findViewById(R.id.msurprise);
		surpriseItems[0] = (RelativeLayout) rootView
				.findViewById(R.id.surprise_rl1);
		surpriseItems[0].setOnClickListener(this);
		surpriseItems[1] = (RelativeLayout) rootView
				.findViewById(R.id.surprise_rl2);
		surpriseItems[1].setOnClickListener(this);
		surpriseItems[2] = (RelativeLayout) rootView
				.findViewById(R.id.surprise_rl3);
		surpriseItems[2].setOnClickListener(this);
		surpriseItems[3] = (RelativeLayout) rootView
				.findViewById(R.id.surprise_rl4);
		surpriseItems[3].setOnClickListener(this);
		surpriseItems[4] = (RelativeLayout) rootView
				.findViewById(R.id.surprise_rl5);
		surpriseItems[4].setOnClickListener(this);
		surpriseItems[5] = (RelativeLayout) rootView
				.findViewById(R.id.surprise_rl6);
		surpriseItems[5].setOnClickListener(this);

		surpriseImages[0] = (ImageView) rootView
				.findViewById(R.id.surprise_img1);
		surpriseNames[0] = (TextView) rootView.findViewById(R.id.surprise_name1);
		surprisePrices[0] = (TextView) rootView
				.findViewById(R.id.surprise_price1);
		surpriseImages[1] = (ImageView) rootView
				.findViewById(R.id.surprise_img2);
		surpriseNames[1] = (TextView) rootView.findViewById(R.id.surprise_name2);
		surprisePrices[1] = (TextView) rootView
				.findViewById(R.id.surprise_price2);
		surpriseImages[2] = (ImageView) rootView
				.findViewById(R.id.surprise_img3);
		surpriseNames[2] = (TextView) rootView.findViewById(R.id.surprise_name3);
		surprisePrices[2] = (TextView) rootView
				.findViewById(R.id.surprise_price3);
		surpriseImages[3] = (ImageView) rootView
				.findViewById(R.id.surprise_img4);
		surpriseNames[3] = (TextView) rootView.findViewById(R.id.surprise_name4);
		surprisePrices[3] = (TextView) rootView
				.findViewById(R.id.surprise_price4);
		surpriseImages[4] = (ImageView) rootView
				.findViewById(R.id.surprise_img5);
		surpriseNames[4] = (TextView) rootView.findViewById(R.id.surprise_name5);
		surprisePrices[4] = (TextView) rootView
				.findViewById(R.id.surprise_price5);
		surpriseImages[5] = (ImageView) rootView
				.findViewById(R.id.surprise_img6);
		surpriseNames[5] = (TextView) rootView.findViewById(R.id.surprise_name6);
		surprisePrices[5] = (TextView) rootView
				.findViewById(R.id.surprise_price6);

		// Each of the six grid images gets the same third-of-screen square.
		for (int i = 0; i < 6; i++) {
			lp = surpriseImages[i].getLayoutParams();
			lp.width = (screenWidth) / 3;
			lp.height = (screenWidth) / 3;
			surpriseImages[i].setLayoutParams(lp);
		}

		surpriseNormal2 = (ImageView) rootView
				.findViewById(R.id.surprise_normal2);
		surpriseNormal3 = (ImageView) rootView
				.findViewById(R.id.surprise_normal3);
		surpriseNormal5 = (ImageView) rootView
				.findViewById(R.id.surprise_normal5);
		surpriseNormal6 = (ImageView) rootView
				.findViewById(R.id.surprise_normal6);

		toTopButton = (ImageView) rootView.findViewById(R.id.totop);
		toTopButton.setOnClickListener(this);
		signButton = (ImageView) rootView.findViewById(R.id.store_sign);
		signButton.setOnClickListener(this);
		ImageView callView = (ImageView) rootView.findViewById(R.id.store_call);

		storeTelText = (TextView) rootView.findViewById(R.id.storetel);
		storeOwnerText = (TextView) rootView.findViewById(R.id.storeowner);
		// Shows the account number read from StorePrefs2 in onCreate.
		storeOwnerText.setText("迅信号：" + storeNumber);

		// The phone row and call icon are wired only when a number is set. Each view stores the
		// number as its tag, and the click reads it back for the dial prompt; without a number
		// neither is clickable.
		String tel = StorePrefs2.getInstance().getStoreTel();
		if (!TextUtils.isEmpty(tel)) {
			storeTelText.setText("服务电话：" + tel);
			storeTelText.setTag(tel);
			storeTelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context != null) {
						showDialPrompt((String) v.getTag());
					}
				}
			});
			callView.setTag(tel);
			callView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context != null) {
						showDialPrompt((String) v.getTag());
					}
				}
			});
		}
		ImageView codeView = (ImageView) rootView.findViewById(R.id.store_code);

		// The QR code encodes the scan server URL with this store's id, a fixed s=10 and the
		// current username, drawn at 200 px. Any failure hides the code view, so the page still
		// builds.
		try {
			Bitmap ercodeBitMap = QrCodeUtil.createQrCodeBitmap(
					AppConfig.getScanServer()
							+ "/scan.php?type=store&id=" + getStoreId() + "&s=10&f="
							+ PreferenceStore.getInstance().getUsername(), 200);
			codeView.setImageBitmap(ercodeBitMap);
			codeView.setOnClickListener(new ShareClickListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
			codeView.setVisibility(View.GONE);
		}

		// Runs after noticeHint, noticeIcon, noticeLabel and sharkLabel are found.
		refreshNoticeAndSale();

		// Three requests follow, reporting as MSG_STORE_INFO, MSG_GOODS_SYNC and MSG_SALE_LOAD.
		// The goods sync sends the locally stored "goods" version, so the server can tell what is
		// new.
		SignCenterService sis = new SignCenterService(context, handler, MSG_STORE_INFO);
		sis.refresh(getStoreId());

		GoodsHttpInterface gis = new GoodsHttpInterface(context, handler, MSG_GOODS_SYNC, getStoreId());
		gis.syncGoods(VersionDao.getInstance().getVersion(getStoreId(), "goods"));

		StoreClient sc = new StoreClient(context, handler, MSG_SALE_LOAD,
				getStoreId());
		sc.fetchVip();

	}

	/**
	 * Writes the bitmap as a PNG named from the store name and number, e.g. name A and number 123
	 * give "A的迅信号：123.png", and returns its path. Returns null when external storage is not
	 * mounted or the write fails.
	 */
	public String saveQrCode(Bitmap bitMap) {
		String imagePath = null;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String directoryPath = PrefUtils.getRootPath()
					+ File.separator + "迅信图库" + File.separator;
			storeFolder = new File(directoryPath);

			// A path that does not exist is never a directory, so this amounts to !exists(). mkdir
			// creates only the last folder, so the root path must already exist.
			if (!storeFolder.exists() && !storeFolder.isDirectory()) {
				storeFolder.mkdir();
			}
			File f = new File(directoryPath, storeName + "的迅信号："
					+ storeNumber + ".png");
			// A file already present under that name is reused as is, without being rewritten from
			// the new bitmap.
			if (f.exists()) {
				imagePath = f.toString();
			} else {
				try {
					FileOutputStream out = new FileOutputStream(f);
					// PNG is lossless, so the quality of 90 does not change the output.
					bitMap.compress(Bitmap.CompressFormat.PNG, 90, out);
					out.flush();
					out.close();
					if (f.exists()) {
						imagePath = f.toString();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return imagePath;
	}

	/**
	 * Opens the system chooser titled msg to share text and, when imgPath names an existing file,
	 * that image as a stream. A non-empty path whose file is missing leaves the intent with no
	 * type, and only subject and text are added.
	 */
	public void shareText(String msg, String subject, String text,
			String imgPath) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = new File(imgPath);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/jpg");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// NEW_TASK lets the share start from contexts outside an activity task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, msg));
	}

	/**
	 * Reads two store flags. When notice is 0, the notice entry is switched to a goods-class entry
	 * and the notice row is hidden; otherwise the notice icon, label and row return, and the
	 * new-notice hint is decided. When shake is 0, the shake entry is shown as a sale entry;
	 * otherwise as the shake prize entry.
	 */
	final void refreshNoticeAndSale() {
		if (StorePrefs2.getInstance().getStoreInfo().notice == 0) {
			// 商品分类
			if (noticeIcon != null) {
				noticeIcon.setImageResource(R.drawable.store_class);
			}
			if (context != null) {
				noticeLabel.setText(context.getResources().getString(
						R.string.goods_class));
			}
			noticeItem.setVisibility(View.GONE);
		} else {
			// && binds tighter than ||, so this reads (prefs "-1" and database not "0") or prefs
			// differing from database. Prefs 3 and database 5 is true, and prefs 5 and database 5
			// is false, which hides the hint. When true but the store has no notices, the hint
			// keeps its current visibility.
			if (StorePrefs2.getInstance().getNoticeVersion().equalsIgnoreCase("-1")&&!VersionDao.getInstance().getVersion(getStoreId(), "notice").equalsIgnoreCase("0")||!StorePrefs2.getInstance().getNoticeVersion().equalsIgnoreCase(VersionDao.getInstance().getVersion(getStoreId(), "notice"))) {
				// 新公告
				if (NoticeDao.getInstance().countNotices(getStoreId()) != 0) {
					noticeHint.setVisibility(View.VISIBLE);
				}
			} else {
				noticeHint.setVisibility(View.GONE);
			}
			if (noticeIcon != null) {
				noticeIcon.setImageResource(R.drawable.store_notice);
			}
			if (context != null) {
				noticeLabel.setText(context.getResources().getString(
						R.string.action_notice));
			}
			noticeItem.setVisibility(View.VISIBLE);
		}

		if (StorePrefs2.getInstance().getStoreInfo().shake == 0) {
			// 特价促销
			sharkIcon.setImageResource(R.drawable.store_sale);
			if (context != null) {
				sharkLabel.setText(context.getResources().getString(
						R.string.goods_sale));
			}
		} else {
			// 摇一摇
			sharkIcon.setImageResource(R.drawable.store_rock);
			if (context != null) {
				sharkLabel.setText(context.getResources().getString(
						R.string.sharkprize));
			}
		}
	}

	/**
	 * Asks for confirmation, then starts ACTION_CALL on tel:number, which dials at once and needs
	 * the CALL_PHONE permission. Touching outside does not close the dialog; the cancel button
	 * only closes it.
	 */
	final void showDialPrompt(final String tel) {
		ContextThemeWrapper cw = new ContextThemeWrapper(context,
				R.style.AppBaseTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(cw);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialogview, null);
		TextView msgText = (TextView) view.findViewById(R.id.dialog_context);
		msgText.setText("拨打" + tel + "?");
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + tel));
				context.startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		AlertDialog ld = builder.create();
		ld.setCanceledOnTouchOutside(false);
		ld.show();
	}

	/**
	 * Chooses six allGoods positions for the grid, fills each slot's image, name and price, and
	 * hides placeholders. It holds the allGoods lock the whole time, so it never reads a list that
	 * loadGoodsFromDb is refilling.
	 */
	private void refreshSurprise() {
		synchronized (allGoods) {
			if (allGoods.size() > 0) {
				surpriseBlock.setVisibility(View.VISIBLE);
				surpriseLayout.setVisibility(View.VISIBLE);
				List<Integer> indexList = new ArrayList<Integer>();
				Random r = new Random();
				for (int i = 0; i < 6; i++) {
					// Three cases for choosing: with 6 or fewer goods, slot i takes position i.
					// From 7 to 35 goods, a random start in 0 to size-2 is followed by consecutive
					// positions that wrap, e.g. size 10 and start 8 give 8, 9, 0, 1, 2, 3. With 36
					// or more goods, six distinct random positions are drawn.
					if (allGoods.size() < 36) {
						if (allGoods.size() <= 6) {
							surpriseIndexes[i] = i;
							// With 3 or fewer goods, surpriseContainer is hidden; with 4 to 6 it
							// is shown.
							if (allGoods.size() <= 3) {
								surpriseContainer.setVisibility(View.GONE);
							} else {
								surpriseContainer.setVisibility(View.VISIBLE);
							}
						} else {
							if (i == 0) {
								surpriseIndexes[i] = r.nextInt(allGoods.size() - 1);
							} else {
								surpriseIndexes[i] = (surpriseIndexes[i-1]+1)%allGoods.size();
							}
						}
					} else {
						// nextInt(size - 1) yields 0 to size-2. indexList holds the positions
						// already taken in this call, and a repeat is drawn again until it is new.
						surpriseIndexes[i] = r.nextInt(allGoods.size() - 1);
						while (allGoods.size() >= 36
								&& indexList.contains(surpriseIndexes[i])) {
							surpriseIndexes[i] = r.nextInt(allGoods.size() - 1);
						}
						indexList.add(surpriseIndexes[i]);
					}

					// Skips slots whose position lies past the end, which happens only with fewer
					// than six goods: 4 goods leave slots 4 and 5 as they were, and their clicks
					// are blocked by the goodsLen checks in onClick.
					if (surpriseIndexes[i]<allGoods.size()&&allGoods.size() > surpriseIndexes[i]) {
						currentGoods = allGoods.get(surpriseIndexes[i]);
						displayFirstImage(currentGoods, surpriseImages[i]);
						// Goods with saleState above 0 show their sale price priceInfo.newPrice;
						// the others show the plain price.
						if (currentGoods.saleState > 0) {
							surprisePrices[i].setText("￥"
									+ PRICE_FORMAT
											.format(currentGoods.priceInfo.newPrice));
						} else {
							surprisePrices[i].setText("￥"
									+ PRICE_FORMAT.format(currentGoods.price));
						}
						surpriseNames[i].setText(currentGoods.goodsName);
					}
				}
				indexList.clear();
				// Placeholders 2, 3, 5 and 6 are hidden once the goods count reaches that slot;
				// with 4 goods, 2 and 3 go and 5 and 6 stay as they were.
				if (allGoods.size() >= 2) {
					surpriseNormal2.setVisibility(View.GONE);
				}
				if (allGoods.size() >= 3) {
					surpriseNormal3.setVisibility(View.GONE);
				}
				if (allGoods.size() >= 5) {
					surpriseNormal5.setVisibility(View.GONE);
				}
				if (allGoods.size() >= 6) {
					surpriseNormal6.setVisibility(View.GONE);
				}
			} else {
				// With no goods, both blocks hide, the placeholders come back and all six slots
				// reset to the default image and empty texts.
				surpriseBlock.setVisibility(View.GONE);
				surpriseLayout.setVisibility(View.GONE);
				surpriseNormal2.setVisibility(View.VISIBLE);
				surpriseNormal3.setVisibility(View.VISIBLE);
				surpriseNormal5.setVisibility(View.VISIBLE);
				surpriseNormal6.setVisibility(View.VISIBLE);
				for (int i = 0; i < 6; i++) {
					surpriseImages[i].setImageResource(R.drawable.commom_goods);
					surprisePrices[i].setText("");
					surpriseNames[i].setText("");
				}
			}
		}
	}

	/**
	 * Shows the goods' first image. A goods without images, or whose first URL is empty, leaves the
	 * view as it is.
	 */
	private void displayFirstImage(Goods goods, ImageView view) {
		try {
			String imgUrl = (String) goods.getImageUrls().get(0);
			if (!TextUtils.isEmpty(imgUrl)) {
				ImageLoader.getInstance().displayImage(imgUrl, view, goodsImageOptions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills up to three hot slots in order from hotGoods and hides each filled slot's placeholder.
	 * It locks allGoods because loadGoodsFromDb fills hotGoods under that same lock. With one hot
	 * goods, slots 2 and 3 keep whatever they showed before.
	 */
	private void refreshHot() {
		synchronized (allGoods) {
			if (hotGoods.size() >= 1) {
				currentGoods = hotGoods.get(0);
				displayFirstImage(currentGoods, hotImage1);
				hotName1.setText(currentGoods.goodsName);
				hotNormalIcon1.setVisibility(View.GONE);
				if (hotGoods.size() >= 2) {
					currentGoods = hotGoods.get(1);
					displayFirstImage(currentGoods, hotImage2);
					hotName2.setText(currentGoods.goodsName);
					hotNormalIcon2.setVisibility(View.GONE);
					if (hotGoods.size() >= 3) {
						currentGoods = hotGoods.get(2);
						displayFirstImage(currentGoods, hotImage3);
						hotName3.setText(currentGoods.goodsName);
						hotNormalIcon3.setVisibility(View.GONE);
					}
				}
			} else {
				hotNormalIcon1.setVisibility(View.VISIBLE);
				hotNormalIcon2.setVisibility(View.VISIBLE);
				hotNormalIcon3.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Rebuilds the rush flipper and the sale list from rushGoods and saleGoods and restarts the
	 * countdown. computeRushGoods calls this while holding allGoods, so the lock order is allGoods
	 * and then saleGoods; code that takes both should keep that order.
	 */
	private void refreshRushAndSale() {
		synchronized (saleGoods) {

			if (context != null) {
				// Pending flip and tick messages are removed first, so a rebuild never leaves two
				// timers running.
				handler.removeMessages(MSG_RUSH_FLIP);
				handler.removeMessages(MSG_RUSH_TICK);
				try {
					rushIndex = 0;
					if (rushGoods.size() >= 1) {
						rushNormalIcon.setVisibility(View.GONE);
						rushContainer.setVisibility(View.VISIBLE);
						rushFlipper.removeAllViews();
						for (int i = 0; i < rushGoods.size(); i++) {
							View view = (View) LayoutInflater
									.from(context).inflate(
											R.layout.store_rushview, null);
							TextView rushName = (TextView) view
									.findViewById(R.id.rush_name);
							TextView oldPrice = (TextView) view
									.findViewById(R.id.oldprice);
							TextView nowPrice = (TextView) view
									.findViewById(R.id.now_price);
							ImageView rushImage = (ImageView) view
									.findViewById(R.id.rush_img);
							Goods rushgoods = rushGoods.get(i);
							if (i == 0) {
								// The countdown comes from the first rush goods, which has the
								// earliest end time after sorting. 3725 seconds left gives 5 s, 2
								// min and 1 h. When the time is 0 or less, the fields keep their
								// previous values.
								rushTotalSeconds = rushgoods.priceInfo.endTime - (int) (System
										.currentTimeMillis() / 1000);
								if (rushTotalSeconds>0) {
									rushSeconds = rushTotalSeconds % 60;
									rushMinutes = (rushTotalSeconds / 60) % 60;
									rushHours = rushTotalSeconds / 3600;
								}
							}
							rushName.setText(rushgoods.goodsName);

							displayFirstImage(rushgoods, rushImage);
							oldPrice.setText("￥"
									+ PRICE_FORMAT.format(rushgoods.price));
							// Setting the paint flags replaces all of them with strike-through,
							// marking the old price.
							oldPrice.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							nowPrice.setText("￥"
									+ PRICE_FORMAT
											.format(rushgoods.priceInfo.newPrice));
							LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT);
							rushFlipper.addView(view, param);
						}
						// Marks the countdown as running; the first tick comes after one interval,
						// and the flipper only turns when there is more than one rush page.
						rushState = 1;
						handler.sendEmptyMessageDelayed(MSG_RUSH_TICK,
								refreshInterval);
						if (rushGoods.size() > 1) {
							handler.sendEmptyMessageDelayed(MSG_RUSH_FLIP,
									4 * refreshInterval);
						}
					} else {
						rushNormalIcon.setVisibility(View.VISIBLE);
						rushContainer.setVisibility(View.GONE);
					}

					// The sale list is cleared every time, even when there are no rush goods.
					saleContainer.removeAllViews();
					if (saleGoods.size() > 0) {
						saleItemLayout.setVisibility(View.VISIBLE);
						for (int i = 0; i < saleGoods.size(); i++) {
							currentGoods = saleGoods.get(i);
							DynamicGoodState gItem = new DynamicGoodState();
							View view = (View) LayoutInflater
									.from(context).inflate(
											R.layout.saleitem, null);
							gItem.goodsimg = (ImageView) view
									.findViewById(R.id.sale_img);
							gItem.tv1 = (TextView) view
									.findViewById(R.id.sale_tv);
							gItem.numTV = (TextView) view
									.findViewById(R.id.sale_price);
							gItem.tv2 = (TextView) view
									.findViewById(R.id.sale_oldprice);
							gItem.breakview = view
									.findViewById(R.id.breakview);

							// The leading spaces keep the description clear of whatever the layout
							// overlays at the start of the row.
							gItem.tv1.setText("          "
									+ currentGoods.description);
							displayFirstImage(currentGoods, gItem.goodsimg);
							gItem.numTV.setText("￥"
									+ PRICE_FORMAT.format(currentGoods.priceInfo.newPrice));
							gItem.tv2.setText("￥"
									+ PRICE_FORMAT.format(currentGoods.price));
							gItem.tv2.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG);
							gItem.breakview.setVisibility(View.VISIBLE);
							// Each row shows its divider except the last.
							if (i == saleGoods.size() - 1) {
								gItem.breakview.setVisibility(View.GONE);
							}
							saleContainer.addView(view);
							// The tag holds the row index, and the click checks it against the
							// current saleGoods size, because the list may have been reloaded
							// since the row was built.
							view.setTag(i);
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (context != null) {
										int idx = (Integer) v.getTag();
										if (saleGoods.size() > idx) {
											// 跳到商品详情
											Bundle gBundle = new Bundle();
											gBundle.putSerializable("goodsBean",
													saleGoods.get(idx));
											Intent intent = createDefaultStoreIntent();
											intent.putExtras(gBundle);
											intent.setClass(context,
													GoodsDetailActivity.class);
											context.startActivity(intent);
										}
									}
								}
							});
						}
					} else {
						saleItemLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Countdown state: the total seconds left for the earliest rush goods, split into the hours,
	 * minutes and seconds that decrementCountdown counts down.
	 */
	int rushTotalSeconds = 0;
	int rushSeconds = 0;
	int rushMinutes = 0;
	int rushHours = 0;

	/**
	 * rushGoods holds goods in a timed sale right now, ordered by end time. saleGoods holds at
	 * most four other sale goods. Both are rebuilt by loadGoodsFromDb and computeRushGoods.
	 */
	List<Goods> saleGoods = new ArrayList<Goods>();
	List<Goods> rushGoods = new ArrayList<Goods>();

	// 1表示抢购
	private int rushState = -1;

	/**
	 * One countdown step: decrement, then recompute the rush goods once time runs out, then show
	 * and repost while the state is 1. If no rush goods remain after recomputing, the state stays
	 * 0 and no further tick is posted, so the countdown stops.
	 */
	final void tickCountdown() {
		decrementCountdown();
		if (rushState == 0) {
			// 重新计算抢购状态
			computeRushGoods();
		}
		if (rushState == 1) {
			rushHourText.setText(TIME_FORMAT.format(rushHours));
			rushMinuteText.setText(TIME_FORMAT.format(rushMinutes));
			rushSecondText.setText(TIME_FORMAT.format(rushSeconds));
			handler.sendEmptyMessageDelayed(MSG_RUSH_TICK,
					refreshInterval);
		}
	}

	/**
	 * Counts down with borrowing: 1:00:00 becomes 0:59:59. Only when the hours drop below zero,
	 * one tick after 0:00:00, does the state become 0. Nothing happens unless the state is above
	 * 0.
	 */
	private void decrementCountdown() {
		if (rushState > 0) {
			rushSeconds--;
			if (rushSeconds < 0) {
				rushMinutes--;
				rushSeconds = 59;
				if (rushMinutes < 0) {
					rushMinutes = 59;
					rushHours--;
					if (rushHours < 0) {
						rushState = 0;
					}
				}
			}
		}
	}

	/**
	 * Even positions use one area layout and odd positions the other, so the rows alternate. The
	 * holder is kept as the view's tag. Returns null when context is null.
	 */
	private View createAreaView(int type) {
		View view = null;
		AreaViewHolder holder = new AreaViewHolder();
		if (context != null) {
			if (type % 2 == 0) {
				view = LayoutInflater.from(context).inflate(
						R.layout.zhuanqu_item1, null);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.zhuanqu_item2, null);
			}
			holder.titleLayout = (RelativeLayout) view
					.findViewById(R.id.area_title);
			holder.areaImage = (ImageView) view.findViewById(R.id.area_img);
			holder.areaName = (TextView) view.findViewById(R.id.area_name);
			holder.tag1 = (TextView) view.findViewById(R.id.tag1);
			holder.tag2 = (TextView) view.findViewById(R.id.tag2);
			holder.tag3 = (TextView) view.findViewById(R.id.tag3);
			holder.tag4 = (TextView) view.findViewById(R.id.tag4);
			holder.tag5 = (TextView) view.findViewById(R.id.tag5);
			holder.tag6 = (TextView) view.findViewById(R.id.tag6);
			holder.breakLine = (View) view.findViewById(R.id.breakview);
			view.setTag(holder);
		}
		return view;
	}

	/**
	 * Rebuilds the area list under the areaList lock: each area gets a background icon and a name
	 * color by position, its figure image, a divider except the last, and up to six tags parsed
	 * from JSON label strings. Every tag click goes to handleAdClick.
	 */
	private void refreshAreas() {
		synchronized (areaList) {
			if (context != null) {
				if (areaList.size() > 0) {
					areaContainer.setVisibility(View.VISIBLE);
				} else {
					areaContainer.setVisibility(View.GONE);
				}
				areaContainer.removeAllViews();
				// RGB_565 takes 2 bytes per pixel instead of 4, halving the memory each background
				// bitmap uses.
				BitmapFactory.Options bfo = new BitmapFactory.Options();
				bfo.inPreferredConfig = Bitmap.Config.RGB_565;
				bfo.inPurgeable = true;
				bfo.inInputShareable = true;
				for (int i = 0; i < areaList.size(); i++) {
					AreaBean area = areaList.get(i);
					View v = createAreaView(i);
					AreaViewHolder holder = (AreaViewHolder) v.getTag();
					try {
						InputStream is = context.getResources().openRawResource(
								zhuanquIcons[i]);
						Bitmap bm = BitmapFactory.decodeStream(is, null, bfo);
						is.close();
						// setBackground exists only from API 16; older devices use the
						// setBackgroundDrawable form.
						if (Build.VERSION.SDK_INT >= 16) {
							holder.titleLayout
									.setBackground(new BitmapDrawable(context
											.getResources(), bm));
						} else {
							holder.titleLayout
									.setBackgroundDrawable(new BitmapDrawable(
											context.getResources(), bm));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					holder.areaName.setTextColor(context.getResources()
							.getColor(zhuanquColors[i]));

					holder.areaName.setText(area.areaName);
					ImageLoader.getInstance().displayImage(area.areaFigure,
							holder.areaImage, goodsImageOptions);

					holder.breakLine.setVisibility(View.VISIBLE);
					if (i == areaList.size() - 1) {
						holder.breakLine.setVisibility(View.GONE);
					}
					// A failure reading the labels leaves gcList null, so the area is shown
					// without tags.
					List<String> gcList = null;
					try {
						gcList = area.getLabelList();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (gcList != null && gcList.size() > 0) {
						try {
							int type = 0;
							String word = "";
							String murl = "";
							// type, word and murl are declared once, outside the six blocks, and each
							// block resets them, so a tag that lacks one of these keys gets the default.
							if (gcList.size() > 0 && !"null".equals(gcList.get(0).toString())) {
								// Tags whose string is "null" are skipped, leaving that TextView's
								// layout text. The JSON keys are type, word and murl, and murl
								// reaches the listener as its url.
								JSONObject ob = new JSONObject(gcList.get(0)
										.toString());
								if (!ob.isNull("type")) {
									type = ob.getInt("type");
								}
								if (!ob.isNull("word")) {
									word = ob.getString("word");
								}
								if (!ob.isNull("murl")) {
									murl = ob.getString("murl");
								}
								holder.tag1.setText(word);
								holder.tag1.setOnClickListener(new TagClickListener(
										type, word, murl, area.areaName));
							}
							if (gcList.size() > 1 && !"null".equals(gcList.get(1).toString())) {
								JSONObject ob = new JSONObject(gcList.get(1)
										.toString());
								type = 0; word = ""; murl = "";
								if (!ob.isNull("type")) {
									type = ob.getInt("type");
								}
								if (!ob.isNull("word")) {
									word = ob.getString("word");
								}
								if (!ob.isNull("murl")) {
									murl = ob.getString("murl");
								}
								holder.tag2.setText(word);
								holder.tag2.setOnClickListener(new TagClickListener(
										type, word, murl, area.areaName));
							}
							if (gcList.size() > 2 && !"null".equals(gcList.get(2).toString())) {
								JSONObject ob = new JSONObject(gcList.get(2)
										.toString());
								type = 0; word = ""; murl = "";
								if (!ob.isNull("type")) {
									type = ob.getInt("type");
								}
								if (!ob.isNull("word")) {
									word = ob.getString("word");
								}
								if (!ob.isNull("murl")) {
									murl = ob.getString("murl");
								}
								holder.tag3.setText(word);
								holder.tag3.setOnClickListener(new TagClickListener(
										type, word, murl, area.areaName));
							}
							if (gcList.size() > 3 && !"null".equals(gcList.get(3).toString())) {
								JSONObject ob = new JSONObject(gcList.get(3)
										.toString());
								type = 0; word = ""; murl = "";
								if (!ob.isNull("type")) {
									type = ob.getInt("type");
								}
								if (!ob.isNull("word")) {
									word = ob.getString("word");
								}
								if (!ob.isNull("murl")) {
									murl = ob.getString("murl");
								}
								holder.tag4.setText(word);
								holder.tag4.setOnClickListener(new TagClickListener(
										type, word, murl, area.areaName));
							}
							if (gcList.size() > 4 && !"null".equals(gcList.get(4).toString())) {
								JSONObject ob = new JSONObject(gcList.get(4)
										.toString());
								type = 0; word = ""; murl = "";
								if (!ob.isNull("type")) {
									type = ob.getInt("type");
								}
								if (!ob.isNull("word")) {
									word = ob.getString("word");
								}
								if (!ob.isNull("murl")) {
									murl = ob.getString("murl");
								}
								holder.tag5.setText(word);
								holder.tag5.setOnClickListener(new TagClickListener(
										type, word, murl, area.areaName));
							}
							if (gcList.size() > 5 && !"null".equals(gcList.get(5).toString())) {
								JSONObject ob = new JSONObject(gcList.get(5)
										.toString());
								type = 0; word = ""; murl = "";
								if (!ob.isNull("type")) {
									type = ob.getInt("type");
								}
								if (!ob.isNull("word")) {
									word = ob.getString("word");
								}
								if (!ob.isNull("murl")) {
									murl = ob.getString("murl");
								}
								holder.tag6.setText(word);
								holder.tag6.setOnClickListener(new TagClickListener(
										type, word, murl, area.areaName));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						gcList.clear();
					}
					areaContainer.addView(v);
				}
			}
		}
	}

	/**
	 * Under the adList lock: with ads, the description block is hidden and the banner gets every
	 * ad's pageUrl in order; with none, the description shows and the banner keeps its earlier
	 * data.
	 */
	private void refreshAds() {
		synchronized (adList) {
			if (context != null) {
				if (adList.size() > 0) {
					storeDescLayout.setVisibility(View.GONE);
					ArrayList<String> imageUrlList = new ArrayList<String>();
					for (int i = 0; i < adList.size(); i++) {
						imageUrlList.add(adList.get(i).pageUrl);
					}
					adView.setData(imageUrlList, null, adListener);
				} else {
					storeDescLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Runs DAO reads in doInBackground and the matching redraws in onPostExecute. Type 0 means
	 * everything, 1 ads, 2 goods and 3 areas; any other type only toggles the spinner. The result
	 * is always null and unused.
	 */
	public class StoreLoadTask extends AsyncTask<String, Void, List<String>> {
		private int taskType = 0;

		public StoreLoadTask(int type) {
			taskType = type;
		}

		@Override
		protected List<String> doInBackground(String... params) {
			if (taskType == 0) {
				loadAds();
				loadGoodsFromDb();
				loadAreas();
			} else if (taskType == 1) {
				loadAds();
			} else if (taskType == 2) {
				loadGoodsFromDb();
			} else if (taskType == 3) {
				loadAreas();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			// The spinner starts on the UI thread before loading, and onPostExecute turns it off
			// and clears refreshing.
			refreshLayout.setRefreshing(true);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<String> result) {
			super.onPostExecute(result);
			if (taskType == 0) {
				refreshAds();
				refreshRushAndSale();
				refreshHot();
				refreshAreas();
				refreshSurprise();
			} else if (taskType == 1) {
				refreshAds();
			} else if (taskType == 2) {
				refreshRushAndSale();
				refreshHot();
				refreshSurprise();
			} else if (taskType == 3) {
				refreshAreas();
			}
			refreshLayout.setRefreshing(false);
			refreshing = false;
		}

	}

	/**
	 * Starts a full load; nothing happens when context is null.
	 */
	private void loadData() {
		if (context != null) {
			StoreLoadTask task = new StoreLoadTask(0);
			task.execute("");
		}
	}

	/**
	 * Re-derives rushGoods and saleGoods from allGoods and redraws, all under the allGoods lock.
	 * Rush goods are those with isLongTime 0 and startTime < now < endTime, both strict, sorted by
	 * end time. Sale goods have saleState above 0 and a goodsId not among the rush goods;
	 * collection stops at four.
	 */
	public void computeRushGoods() {
		synchronized (allGoods) {
			rushGoods.clear();
			int size = allGoods.size();
			for (int i = 0; i < size; i++) {
				Goods g = allGoods.get(i);
				if (g.priceInfo.isLongTime == 0) {
					int currentTime = (int) (System.currentTimeMillis() / 1000);
					if (g.priceInfo.endTime > currentTime
							&& g.priceInfo.startTime < currentTime) {
						rushGoods.add(g);
					}
				}
			}
			Collections.sort(rushGoods, new RushTimeComparator());
			saleGoods.clear();
			for (int i = 0; i < allGoods.size(); i++) {
				if (allGoods.get(i).saleState > 0) {
					int v = allGoods.get(i).goodsId;
					boolean existInRush = false;
					for (int j = 0; j < rushGoods.size(); j++) {
						if (v == rushGoods.get(j).goodsId) {
							existInRush = true;
							break;
						}
					}
					if (!existInRush) {
						saleGoods.add(allGoods.get(i));
					}
				}
				// Checked after each item, so the loop stops once the fourth sale goods is added.
				if (saleGoods.size() >= 4) {
					break;
				}
			}
			refreshRushAndSale();
		}
	}

	/**
	 * Sorts by ascending endTime; the current time cancels out of the difference, so end times of
	 * 100 and 160 give -60 and the first goes first.
	 */
	public class RushTimeComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareEndTime((Goods) lhs, (Goods) rhs);
		}

		public int compareEndTime(Goods o1, Goods o2) {
			int currentTime = (int) (System.currentTimeMillis() / 1000);
			return (o1.priceInfo.endTime - currentTime)
					- (o2.priceInfo.endTime - currentTime);
		}
	}

	/**
	 * Views of one area row, kept as the row view's tag so refreshAreas can fill them after
	 * inflating.
	 */
	class AreaViewHolder {
		RelativeLayout titleLayout;
		ImageView areaImage;
		TextView areaName;
		TextView tag1;
		TextView tag2;
		TextView tag3;
		TextView tag4;
		TextView tag5;
		TextView tag6;
		View breakLine;
	}

	/**
	 * Holds one tag's data from when the row was built and forwards it to handleAdClick, with the
	 * area name as the title.
	 */
	public class TagClickListener implements View.OnClickListener {
		public int type;
		public String word;
		public String url;
		public String title;

		public TagClickListener(int type, String word, String url, String title) {
			this.type = type;
			this.word = word;
			this.url = url;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			handleAdClick(type, word, url, title);
		}
	}

	/**
	 * Runs on the StoreLoadTask background thread under the allGoods lock: it refills allGoods
	 * from the DAO, then derives hot, rush and sale goods with the same rules as computeRushGoods.
	 * Null entries are skipped. It redraws nothing itself; onPostExecute does that.
	 */
	public void loadGoodsFromDb() {
		synchronized (allGoods) {
			allGoods.clear();
			hotGoods.clear();
			rushGoods.clear();
			// allGoods is refilled from the list the DAO returns, so the lock object stays the
			// same.
			List<Goods> loaded = GoodsDao.getInstance()
					.getStoreGoods(getStoreId());
			if (loaded != null) {
				allGoods.addAll(loaded);
			}
			if (allGoods != null) {
				for (int i = 0; i < allGoods.size(); i++) {
					Goods g = allGoods.get(i);
					if (g != null) {
						// Hot goods are those with isHot 1, kept in database order; refreshHot
						// shows the first three.
						if (g.isHot == 1) {
							hotGoods.add(g);
						}
						if (g.priceInfo.isLongTime == 0) {
							int currentTime = (int) (System
									.currentTimeMillis() / 1000);
							if (g.priceInfo.endTime > currentTime
									&& g.priceInfo.startTime < currentTime) {
								rushGoods.add(g);
							}
						}
					}
				}
				Collections.sort(rushGoods, new RushTimeComparator());
			}

			saleGoods.clear();
			if (allGoods != null) {
				for (int i = 0; i < allGoods.size(); i++) {
					if (allGoods.get(i) != null && allGoods.get(i).saleState > 0) {
						int v = allGoods.get(i).goodsId;
						boolean existInRush = false;
						for (int j = 0; j < rushGoods.size(); j++) {
							if (v == rushGoods.get(j).goodsId) {
								existInRush = true;
								break;
							}
						}
						if (!existInRush) {
							saleGoods.add(allGoods.get(i));
						}
					}
					if (saleGoods.size() >= 4) {
						break;
					}
				}
			}

		}
	}

	/**
	 * Clears the current list, then makes areaList refer to the list the DAO returns.
	 */
	public void loadAreas() {
		synchronized (areaList) {
			areaList.clear();

			areaList = AreaDao.getInstance().getAreas(getStoreId());
		}
	}

	/**
	 * Like loadAreas: adList then refers to the DAO's list.
	 */
	public void loadAds() {
		synchronized (adList) {
			adList.clear();
			adList = AdvertiseDao.getInstance().getAdvertises(getStoreId());
		}
	}

	private List<Goods> hotGoods = new ArrayList<Goods>();
	private DisplayImageOptions headerImageOptions;
	private DisplayImageOptions goodsImageOptions;

	int pageIndex = 0;
	String pageSize = "10";
	/**
	 * Replaced by refreshNotices with every notice of the store; the flipper shows at most three,
	 * and noticeIndex points into this list.
	 */
	List<Notice> noticeList = new ArrayList<Notice>();

	private RelativeLayout storeDescLayout;
	/**
	 * The five entry labels; refreshInfoTexts can replace their text from the store's extra JSON
	 * keys item1 to item5.
	 */
	private TextView item1TextView1;
	private TextView item1TextView2;
	private TextView item1TextView3;
	private TextView item1TextView4;
	private TextView item1TextView5;
	RelativeLayout vipItem;
	TextView vipLevelText;
	ProgressBar vipProgressBar;
	TextView vipProgressText;
	TextView vipValueText;
	ViewFlipper rushFlipper;

	/**
	 * Only ever shows the hint, and only when the store has at least one notice; hiding it is left
	 * to refreshNoticeAndSale and the notice clicks.
	 */
	public void showNoticeHint() {
		if (NoticeDao.getInstance().countNotices(getStoreId())!=0) {
			noticeHint.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Routes each clickable view by id. goodsLen is read once on entry, so the grid checks use the
	 * goods count from the moment of the click.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		int goodsLen = allGoods.size();
		switch (v.getId()) {
		case R.id.item_rl1:
			// Notice flag 0 turns this entry into the goods-class tab. Otherwise the database
			// notice version is saved to prefs, which makes the check in refreshNoticeAndSale
			// false, the hint is hidden and the notice list opens.
			if (StorePrefs2.getInstance().getStoreInfo().notice == 0) {
				MainActivity.getInstance().selectTypeTab();
			} else {
				StorePrefs2.getInstance().setNoticeVersion( VersionDao.getInstance().getVersion(getStoreId(), "notice"));
				noticeHint.setVisibility(View.GONE);
				intent = createClassIntent(context,
						StoreNoticeListActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.notice_rl:
			if (StorePrefs2.getInstance().getStoreInfo().notice == 0) {
				MainActivity.getInstance().selectTypeTab();
			} else {
				StorePrefs2.getInstance().setNoticeVersion( VersionDao.getInstance().getVersion(getStoreId(), "notice"));
				noticeHint.setVisibility(View.GONE);
				// Opens the notice behind the visible flipper page; a notice with id 0 does
				// nothing.
				if (noticeList != null && noticeList.size() > this.noticeIndex) {
					Notice nb = noticeList.get(noticeIndex);
					if (nb.noticeId != 0) {
						intent = createClassIntent(context,
								LooknoticeActivity.class);
						intent.putExtra("noticeBean", nb);
						startActivity(intent);
					}
				}
			}
			break;
		case R.id.item_rl2:
			intent = createClassIntent(context,
					CreditstoreActivity.class);
			context.startActivity(intent);
			break;
		case R.id.item_rl3:
			// Shake flag 0 opens the sales tab; otherwise the shake screen.
			if (StorePrefs2.getInstance().getStoreInfo().shake == 0) {
				MainActivity.getInstance().selectSalesTab();
			} else {
				startActivity(createClassIntent(context,
						StoreSharkActivity.class));
			}
			break;
		case R.id.item_rl4:
			startActivity(createClassIntent(context,
					GoodsCollectActivity.class));
			break;
		case R.id.item_rl5:
			intent = createClassIntent(context,
					StoreServiceActivity.class);
			context.startActivity(intent);
			break;
		case R.id.mrush_rl1:
			intent = createDefaultStoreIntent();
			intent.setClass(context, SalesRobActivity.class);
			context.startActivity(intent);
			break;
		case R.id.mrush_rl2:
			// Passes the rush goods at rushIndex, which is reset to 0 whenever the flipper is
			// rebuilt.
			if (rushGoods.size() >= 1) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean", rushGoods.get(rushIndex));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.rush_normal:
			Toast.makeText(context, "抢购活动暂未开始，敬请期待！",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.msale_rl:
			if (saleGoods.size() > 0) {
				intent = createDefaultStoreIntent();
				intent.setClass(context, SalesTimeActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.mhot_rl:
			if (hotGoods.size() > 0) {
				intent = createDefaultStoreIntent();
				intent.setClass(context, SalesHotActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.hot_rl1:
			if (hotGoods.size() >= 1) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean", hotGoods.get(0));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.hot_rl2:
			if (hotGoods.size() >= 2) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean", hotGoods.get(1));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.hot_rl3:
			if (hotGoods.size() >= 3) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean", hotGoods.get(2));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.msurprise_rl:
			// Reshuffles only with more than six goods, because with six or fewer the chosen
			// positions never change.
			if (goodsLen > 6) {
				refreshSurprise();
			}
			break;
		case R.id.surprise_rl1:
			// Slot n (from 1) needs more than n-1 goods and opens the goods refreshSurprise last
			// put there.
			if (goodsLen > 0) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean",
						allGoods.get(surpriseIndexes[0]));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl2:
			if (goodsLen > 1) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean",
						allGoods.get(surpriseIndexes[1]));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl3:
			if (goodsLen > 2) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean",
						allGoods.get(surpriseIndexes[2]));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl4:
			if (goodsLen > 3) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean",
						allGoods.get(surpriseIndexes[3]));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl5:
			if (goodsLen > 4) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean",
						allGoods.get(surpriseIndexes[4]));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.surprise_rl6:
			if (goodsLen > 5) {
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean",
						allGoods.get(surpriseIndexes[5]));
				intent = createDefaultStoreIntent();
				intent.putExtras(gBundle);
				intent.setClass(context, GoodsDetailActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.store_sign:
			intent = createDefaultStoreIntent();
			intent.setClass(context, SignActivity.class);
			startActivity(intent);
			break;
		case R.id.totop:
			// fullScroll with FOCUS_UP scrolls the page to its top.
			scrollView.fullScroll(View.FOCUS_UP);
		}
		
	}

	/**
	 * Acts on a tag or banner type: 6 opens the notice whose id is url when notices are enabled; 5
	 * sends a member request that reports as MSG_SALE_DETAIL; 4 opens the goods whose id is url; 3
	 * opens url in a browser; 2 and 1 open an area detail. Any other type does nothing.
	 */
	public void handleAdClick(int type, String word, String url, String title) {
		Intent intent = null;
		if (type == 6) {
			if (StorePrefs2.getInstance().getStoreInfo().notice == 1) {
				Notice nb = NoticeDao.getInstance().getNotice(getStoreId(), url);
				if (nb.noticeId != 0) {
					intent = createClassIntent(context,
							LooknoticeActivity.class);
					intent.putExtra("noticeBean", nb);
					startActivity(intent);
				}
			}
		} else if (type == 5) {
			StoreMemberHttpInterface smhi = new StoreMemberHttpInterface(
					context, handler, MSG_SALE_DETAIL, getStoreId());
			smhi.sousouAddStoreMember(url);
		} else if (type == 4) {
			try {
				// A url that is not a number throws, which the catch below absorbs, so nothing
				// opens.
				long gid = Long.valueOf(url);
				Goods g = GoodsDao.getInstance().getGoodsById(getStoreId(),gid);
				Bundle gBundle = new Bundle();
				gBundle.putSerializable("goodsBean", g);
				intent = createClassIntent(context,
						GoodsDetailActivity.class);
				intent.putExtras(gBundle);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == 3) {
			Uri uri = null;
			if (url.contains("http")) {
				uri = Uri.parse(url);
			} else {
				uri = Uri.parse("http://" + url);
			}

			intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} else if (type == 2) {
			intent = createClassIntent(context,
					ZhuanquDetailActivity.class);
			// Type 2 passes the tag word as the label, while type 1 passes url as both label and
			// gc_id.
			intent.putExtra("lable_name", word);
			if (!TextUtils.isEmpty(title)) {
				intent.putExtra("area_name", title);
			}
			intent.putExtra("gc_id", url);
			startActivity(intent);
		} else if (type == 1) {
			intent = createClassIntent(context,
					ZhuanquDetailActivity.class);
			intent.putExtra("lable_name", url);
			if (!TextUtils.isEmpty(title)) {
				intent.putExtra("area_name", title);
			}
			intent.putExtra("gc_id", url);
			startActivity(intent);
		}
	}

	/**
	 * Delivery time defaults to 24 hours when unset. The prize tip appears only when sharkNum is
	 * above zero.
	 */
	final void refreshStoreInfo() {
		// Draws from the saved store record; sendMoney is shown exactly as stored, without
		// PRICE_FORMAT.
		Store store = StorePrefs2.getInstance().getStoreInfo();
		storeNameText.setText(store.storeName);
		storeTimeText.setText("配送时间 24小时");
		if(!TextUtils.isEmpty(store.sendTime)){
			storeTimeText.setText("配送时间 "+store.sendTime);
		}
		storePriceText.setText("起送价 "+store.sendMoney);
		storeTipText.setText("");
		if (store.sharkNum > 0) {
			// sharkMoney 50 and sharkNum 2 give "（满50元送2次摇奖机会）"; without a prize the tip is
			// cleared.
			storeTipText.setText("（满"+store.sharkMoney+"元送"+store.sharkNum+"次摇奖机会）");
		}
	}
	
	/**
	 * Applies store extra JSON such as {"item1":"x"} to the five entry labels. A missing, null or
	 * empty key keeps that label's text, and JSON that fails to parse leaves all five as they are.
	 */
	final void refreshInfoTexts(){
		String infoTip = StorePrefs2.getInstance().getStoreExtra();
		try{
			if (!TextUtils.isEmpty(infoTip)) {
				JSONObject ob = new JSONObject(infoTip);
				if (!ob.isNull("item1")) {
					String info = ob.getString("item1");
					if (!TextUtils.isEmpty(info)) {
						item1TextView1.setText(info);
					}
				}
				if (!ob.isNull("item2")) {
					String info = ob.getString("item2");
					if (!TextUtils.isEmpty(info)) {
						item1TextView2.setText(info);
					}
				}
				if (!ob.isNull("item3")) {
					String info = ob.getString("item3");
					if (!TextUtils.isEmpty(info)) {
						item1TextView3.setText(info);
					}
				}
				if (!ob.isNull("item4")) {
					String info = ob.getString("item4");
					if (!TextUtils.isEmpty(info)) {
						item1TextView4.setText(info);
					}
				}
				
				if (!ob.isNull("item5")) {
					String info = ob.getString("item5");
					if (!TextUtils.isEmpty(info)) {
						item1TextView5.setText(info);
					}
				}
			}
		}catch(JSONException jex){
			jex.printStackTrace();
		}
	}

	/**
	 * Parses the store returned by a store request. store_yz 1 sends the user to
	 * StoreConfirmActivity; otherwise the app switches to that store at once. Returns false when
	 * the response is not a success, after showing its message in a toast, or when it holds no
	 * store.
	 */
	public boolean handleStoreResponse(HttpResponse2 response) {
		boolean success = false;
		if (response.isSuccess()) {
			JSONObject result = response.getJson();
			Store store = null;
			int storeYz = 0;
			try {
				if (!result.isNull("datas")) {
					JSONObject datas = result.getJSONObject("datas");
					if (!datas.isNull("store")) {
						// Only the first entry of the "store" array is used; a parse error leaves
						// store null, and the method then returns false.
						JSONObject storeJson = (JSONObject) datas
								.getJSONArray("store").get(0);
						store = new Store(storeJson);
						if (!storeJson.isNull("store_yz")) {
							storeYz = storeJson.getInt("store_yz");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (store == null) {
				success = false;
			} else if (storeYz == 1) {
				// store_yz 1 defers the switch to a confirmation screen, passing the id and name.
				Intent intent = createIntent(String.valueOf(store.storeId));
				intent.putExtra("storeName", store.storeName);
				intent.setClass(context, StoreConfirmActivity.class);
				startActivity(intent);
				success = true;
			} else {
				// The switch runs in this order: session store id, saved store, both databases
				// closed, then the home screen.
				String sid = String.valueOf(store.storeId);
				PreferenceStore se = PreferenceStore.getInstance();
				se.setLastStoreId(sid);
				se.saveAll();
				StorePrefs2 sp = StorePrefs2.getInstance();
				sp.saveStoreInfo(store);
				// Both database handles are closed here, before the home screen opens for the new
				// store id.
				ImDatabaseHelper.closeInstance();
				CntDbManager.getInstance().close();
				openStoreHome(sid);
				success = true;
			}
		} else {
			Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
			success = false;
		}
		return success;
	}

	/**
	 * Channel type 2 with store type 0 opens the mall home; every other combination opens
	 * MainActivity. Both use CLEAR_TOP, so an existing copy of that activity in the task is
	 * brought forward and the activities above it are finished.
	 */
	private void openStoreHome(String sid) {
		if (StorePrefs2.getInstance().getChannelType() == 2
				&& StorePrefs2.getInstance().getStoreType() == 0) {
			Intent intent = createIntent(sid);
			intent.setClass(context, MallMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Intent intent = createIntent(sid);
			intent.setClass(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Rebuilds the notice flipper from the database. The pending flip is removed and the index
	 * reset first, so an old timer never turns the new pages. At most three pages are added, with
	 * "公告" for a notice without a title. With no notices, one placeholder page says the store has
	 * none.
	 */
	final void refreshNotices() {
		handler.removeMessages(MSG_NOTICE_FLIP);
		noticeIndex = 0;
		noticeFlipper.removeAllViews();
		noticeList = NoticeDao.getInstance().getNotices(getStoreId());
		for (int i = 0; i < noticeList.size()&&i<3; i++) {
			View view = (View) LayoutInflater.from(context)
					.inflate(R.layout.mallstore_noticeview, null);
			ImageView tagImg = (ImageView) view.findViewById(R.id.recommend_img);
			tagImg.setImageResource(R.drawable.new_notice_tag);
			TextView  recommendTx = (TextView) view.findViewById(R.id.recommend_tv);
			Notice notice = noticeList.get(i); 
			if (!TextUtils.isEmpty(notice.title)) {
			   recommendTx.setText(notice.title);
			}else {
				recommendTx.setText("公告");
			}
		
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			noticeFlipper.addView(view, param);
		}
		if (noticeList.size()==0) {
			View view = (View) LayoutInflater.from(context)
					.inflate(R.layout.mallstore_noticeview, null);
			ImageView tagImg = (ImageView) view.findViewById(R.id.recommend_img);
			tagImg.setImageResource(R.drawable.new_notice_tag);
			TextView  recommendTx = (TextView) view.findViewById(R.id.recommend_tv);
			recommendTx.setText("该商铺暂无公告");
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			noticeFlipper.addView(view, param);
		}
		// Uses the full list size, not the three shown: 2 notices schedule a flip after 3000 ms,
		// while 1 does not.
		if (noticeList.size() > 1) {
			handler.sendEmptyMessageDelayed(MSG_NOTICE_FLIP,
					3 * refreshInterval);
		}
	}

	private BroadcastReceiver storeReceiver;

	/**
	 * The banner cycles only while the fragment is resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		adView.startCycle();
	}

	@Override
	public void onPause() {
		super.onPause();
		adView.pauseCycle();
	}

	@Override
	public void onDestroy() {
		// Every message code is removed, so no queued message reaches this fragment after it is
		// destroyed; the receiver is unregistered and the shared lists are emptied.
		adView.pauseCycle();
		handler.removeMessages(MSG_RUSH_TICK);
		handler.removeMessages(MSG_STORE_INFO);
		handler.removeMessages(MSG_GOODS_SYNC);
		handler.removeMessages(MSG_STORE_REFRESH);
		handler.removeMessages(MSG_SALE_LOAD);
		handler.removeMessages(MSG_SALE_DETAIL);
		handler.removeMessages(MSG_RUSH_FLIP);
		handler.removeMessages(MSG_NOTICE_FLIP);

		context.unregisterReceiver(storeReceiver);
		allGoods.clear();
		adList.clear();
		areaList.clear();
		hotGoods.clear();
		saleGoods.clear();
		rushGoods.clear();
		super.onDestroy();
	}


	/**
	 * With a network connection, it shows the spinner and resends the goods sync, sign refresh and
	 * store request. sendCount goes out only when no refresh is already marked as pending. Without
	 * a network the spinner stops at once.
	 */
	@Override
	public void onRefresh() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			refreshLayout.setRefreshing(true);
			GoodsHttpInterface gis = new GoodsHttpInterface(context, handler, MSG_GOODS_SYNC, getStoreId());
			gis.syncGoods(VersionDao.getInstance().getVersion(getStoreId(), "goods"));
			SignCenterService sis = new SignCenterService(context, handler,
					MSG_STORE_INFO);
			sis.refresh(getStoreId());
			StoreClient sc = new StoreClient(context, handler, MSG_STORE_REFRESH,
					getStoreId());
			sc.fetchStore();
			if (!refreshing) {
				XunXinApplication.sendCount(getStoreId(),
						0);
				refreshing = true;
			}
		} else {
			refreshing = false;
			refreshLayout.setRefreshing(refreshing);
		}
	}
}
