/*
 * Shows a store's mall home screen, with the side menu, user panel, banner, flash-sale timer,
 * store tiles, sales, hot goods and zones. onCreate starts a store fetch and a sync, builds the
 * side menu and the user panel, and wires every tile. It then runs a LoadDataTask that reads local
 * DAOs into list fields on a background thread and draws them on the UI thread. Each load method
 * replaces a list inside a block synchronized on that list, and the matching draw method reads it
 * the same way. Pull-to-refresh asks the server for fresh data, whose replies come back as
 * mainHandler messages. A static instance lets other screens finish this one, and onDestroy
 * unregisters receivers and clears pending messages.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.model.ActiveBean;
import com.obnovia.lib.xxcnt.model.AreaBean;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Notice;
import com.obnovia.lib.xxcnt.model.PresentBean;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.dao.ActiveDao;
import com.obnovia.lib.xxcnt.dao.AdvertiseDao;
import com.obnovia.lib.xxcnt.dao.AreaDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.NoticeDao;
import com.obnovia.lib.xxcnt.dao.StoreDao;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.data.UserSession;
import com.obnovia.lib.xxcnt.service.SignCenterService;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.capture.encoding.QrCodeUtil;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.AddressPreference;
import com.obnovia.xunxin.cnt.view.BaseFragmentActivity;
import com.obnovia.xunxin.cnt.view.DisplayUtils;
import com.obnovia.xunxin.cnt.view.ImageCycleView;
import com.obnovia.xunxin.cnt.view.MyScrollView;
import com.obnovia.xunxin.cnt.view.MySwipeRefreshLayout;
import com.obnovia.xunxin.cnt.view.TitleBar;
import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;
import com.obnovia.xunxin.cnt.view.slide.menu.SideMenuPageOne;
import com.obnovia.xunxin.cnt.view.slide.menu.SideMenuPageThree;
import com.obnovia.xunxin.cnt.view.slide.menu.SideMenuPageTwo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallMainActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
	
	public static int sLoadCount = 0;
	
	/**
	 * Reply codes used with mainHandler. updateFlashView posts MSG_COUNTDOWN, and
	 * SignCenterService is given MSG_STORE_INFO. StoreClient gets MSG_STORE_REFRESH on
	 * pull-to-refresh, and StoreMemberHttpInterface gets MSG_NOTICE_READ for zone type 5.
	 * setupNotices posts MSG_NOTICE_FLIP when there are at least two notices.
	 */
	private static final int MSG_COUNTDOWN = 101;
	private static final int MSG_STORE_INFO = 102;
	private static final int MSG_STORE_REFRESH = 104;
	private static final int MSG_NOTICE_READ = 106;
	private static final int MSG_NOTICE_FLIP = 107;
	
	/**
	 * Codes that onDestroy clears from timerHandler; their values 2 to 4 do not overlap the 101 to
	 * 107 codes above.
	 */
	protected static final int MSG_REFRESH_BANNER = 2;
	protected static final int MSG_REFRESH_GOODS = 3;
	protected static final int MSG_ZONE = 4;
	
	/**
	 * Reset to false in onDestroy.
	 */
	public static boolean sActive = false;
	
	/**
	 * Store info that initSideMenu reads from StorePrefs2; refreshUserInfo loads the member head
	 * icon only while this is non-null.
	 */
	private static Store sCurrentMember = null;
	/**
	 * Static countdown values that onDestroy zeroes; the on-screen timer uses the instance fields
	 * countdownHours, countdownMinutes and countdownSeconds instead.
	 */
	public static int sCountdownHours = 0;
	public static int sCountdownMinutes = 0;
	
	public static int sUnusedCounterA = 0;
	public static int sUnusedCounterB = 0;

	/**
	 * Set in onCreate and cleared in onDestroy or finishMainActivity, so it holds the most
	 * recently created instance until that instance goes away.
	 */
	static MallMainActivity sInstance = null;
	public static MallMainActivity getInstance() {
		return sInstance;
	}
	
	/**
	 * Static, so count event 12 is sent once per process rather than once per activity instance.
	 */
	private static boolean sWelcomeShown = false;
	
	/**
	 * PRICE_FORMAT always shows two decimals, so 12.5 becomes "12.50"; TIME_FORMAT pads to two
	 * digits, so 7 becomes "07".
	 */
	private static DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00");
	private static DecimalFormat TIME_FORMAT = new DecimalFormat("00");
	
	/**
	 * One fifth of the screen width, set by computeItemWidth; animateSlide multiplies it by a tab
	 * position, so a 1080 px screen gives 216 and position 2 starts at 432 px.
	 */
	public static int itemWidth;
	
	/**
	 * Time of the last back press that showed the exit toast; onKeyDown exits only if the next
	 * press comes within 2000 ms of it.
	 */
	private long lastBackPressTime;
	private HeaderController sideMenu;
	private SideMenuPageOne menuItemFirst;
	private SideMenuPageTwo menuItemSecond;
	private SideMenuPageThree menuItemThird;
	private ImageView headImage;
	private TextView nameText;
	private TextView nicknameText;
	private LinearLayout couponsLayout;
	private LinearLayout orderLayout;
	private LinearLayout presentLayout;
	private LinearLayout signLayout;
	private LinearLayout aboutLayout;
	private LinearLayout collectLayout;
	private LinearLayout passwordLayout;
	private LinearLayout securityLayout;
	private LinearLayout addressLayout;
	private LinearLayout serviceLayout;
	private TextView aboutText;
	private LinearLayout radioLayout;
	private Button exitButton;
	private ImageCycleView bannerView;
	/**
	 * Advertisements from AdvertiseDao; loadStores replaces the list and updateBanner turns it
	 * into page URLs.
	 */
	List<PresentBean> bannerList = new ArrayList<PresentBean>();
	private LinearLayout storeSetLayout;
	TextView couponsCountText;
	TextView presentCountText;
	TextView orderCountText;
	List<Store> storeList;
	ImageView toTopView;
	ImageView signView;
	TextView telText;
	TextView ownerText;
	private String userName;
	String userAccount;
	private File imageDir;
	private RelativeLayout itemLayout1;
	private RelativeLayout itemLayout2;
	private RelativeLayout itemLayout3;
	private RelativeLayout itemLayout4;
	private RelativeLayout itemLayout5;
	private RelativeLayout itemLayout6;
	private RelativeLayout itemLayout7;
	private RelativeLayout itemLayout8;
	private RelativeLayout todayLayout;
	private TextView itemText1;
	private TextView itemText2;
	private TextView itemText3;
	private TextView itemText4;
	private TextView itemText5;
	private TextView itemText6;
	private TextView itemText7;
	private TextView itemText8;
	
	TextView updateText;
	ImageView updateIconView;
	/**
	 * Built when the update item is tapped; downloadManager queues it, and
	 * DownloadCompleteReceiver handles the finished file.
	 */
	DownloadManager.Request downloadRequest;  
	DownloadManager downloadManager;
	/**
	 * File name taken from the last path segment of updateUrl, used both to delete an older copy
	 * and as the download's destination.
	 */
	String apkName;
	private DisplayImageOptions headImageOptions;
	private DisplayImageOptions itemImageOptions;
	private DownloadCompleteReceiver downloadReceiver;
	private View threeView;
	private View fourView;
	/**
	 * Pixel width that initViews and renderSales use to size square tile images.
	 */
	private int screenWidth;
	Context context;
	MyScrollView scrollView;
	
	private MySwipeRefreshLayout swipeRefresh;
	private RelativeLayout rushTitleLayout;
	private TextView rushHourText;
	private TextView rushMinuteText;
	private TextView rushSecondText;
	private ImageView rushImage1;
	private ImageView rushImage2;
	private ImageView rushImage3;
	private RelativeLayout storeLayout1;
	private ImageView storeImage1;
	private RelativeLayout storeLayout2;
	private ImageView storeImage2;
	private RelativeLayout storeLayout3;
	private ImageView storeImage3;
	private RelativeLayout saleTitleLayout;
	private LinearLayout saleContainer;
	private RelativeLayout hotTitleLayout;
	private RelativeLayout hotItemLayout1;
	private ImageView hotImage1;
	private TextView hotNameText1;
	private TextView hotPriceText1;
	private TextView hotPriceTagText2;
	private TextView hotPriceTagText1;
	private RelativeLayout hotItemLayout2;
	private ImageView hotImage2;
	private TextView hotNameText2;
	private TextView hotPriceText2;
	private LinearLayout zoneContainer;
	
	public LinearLayout waitingLayout;
	public TextView shopNumText;
	public ImageView mapImage;
	
	/**
	 * When true, back presses go through the double-press exit; when false, back only closes the
	 * side menu.
	 */
	Boolean exitOnBack = true;
	/**
	 * An empty value makes taps on the update text or icon do nothing.
	 */
	String updateUrl = "";
	/**
	 * Set by onRefresh after it sends the count event and cleared when a LoadDataTask finishes, so
	 * repeated pulls in one refresh send the count only once.
	 */
	private boolean isRefreshing = false;
	
	DisplayImageOptions bannerOptions = XunXinApplication.getAdImageOptions();
	
	/**
	 * -1 before any flash sale has been checked, 1 while counting down, and 0 once expired or when
	 * there is no sale. tickCountdown changes the timer only while this is positive;
	 * refreshCountdown reloads the flash sale when it is 0.
	 */
	private int countdownState = -1;
	
	private int countdownHours = 0;
	private int countdownMinutes = 0;
	private int countdownSeconds = 0;
	
	/**
	 * Indexed by zone position in renderZones, which takes the title background from here and the
	 * name colour from zoneColors at the same index.
	 */
	private int[] zoneBackgrounds = {
			R.drawable.mall_zhuanqu1,
			R.drawable.mall_zhuanqu2,
			R.drawable.mall_zhuanqu3,
			R.drawable.mall_zhuanqu4,
			R.drawable.mall_zhuanqu5,
			R.drawable.mall_zhuanqu6,
			R.drawable.mall_zhuanqu7,
			R.drawable.mall_zhuanqu8,
			R.drawable.mall_zhuanqu9,
			R.drawable.mall_zhuanqu10,
	};
	
	/**
	 * Parallel to zoneBackgrounds by index; entry 6 comes from a different colour set, and entries
	 * 7 to 9 repeat colours 2 to 4.
	 */
	private int[] zoneColors = {
			R.color.mallarea_color1,
			R.color.mallarea_color2,
			R.color.mallarea_color3,
			R.color.mallarea_color4,
			R.color.mallarea_color5,
			R.color.mallarea_color6,
			
			R.color.storearea_color1,
			R.color.mallarea_color2,
			R.color.mallarea_color3,
			R.color.mallarea_color4,
	};
	
	/**
	 * The lists below are replaced wholesale by load methods running on LoadDataTask's background
	 * thread and read by draw methods on the UI thread. Each pair synchronizes on the list object
	 * the field holds at that moment.
	 */
	private List<AreaBean> zoneList = new ArrayList<AreaBean>();
	List<ActiveBean> flashSaleList = new ArrayList<ActiveBean>();
	private List<Store> storeGoodsList = new ArrayList<Store>();
	private List<ActiveBean> midGoodsList1 = new ArrayList<ActiveBean>();
	private List<ActiveBean> midGoodsList2 = new ArrayList<ActiveBean>();
	List<ActiveBean> saleList = new ArrayList<ActiveBean>();
	List<ActiveBean> hotList = new ArrayList<ActiveBean>();
	/**
	 * Scratch reference that the flash, middle and hot views reassign to whichever item they are
	 * drawing; after a draw it points at the last item handled.
	 */
	private ActiveBean currentGoods;
	
	/**
	 * Loaded from NoticeDao by setupNotices; at most the first three entries get a view in the
	 * flipper.
	 */
	List<Notice> noticeList = new ArrayList<Notice>();
	/**
	 * Reset to 0 each time setupNotices rebuilds the flipper.
	 */
	int noticeIndex = 0;
	ViewFlipper noticeFlipper;
	private final long flipDelay = 1000L;
	
	/**
	 * Each handler and listener receives this activity, so its callbacks can reach the activity's
	 * fields and methods.
	 */
	Handler mainHandler = new MallMainHandler(this);
	private ImageCycleView.ImageCycleListener bannerListener = new MallBannerCycleListener(this);
	private BroadcastReceiver actionReceiver = new MallMainBroadcastReceiver(this);
	private HeaderController.SideMenuListener menuListener = new StatsRefreshCallback(this);
	Handler timerHandler = new MallMainMessageHandler(this);
	
	
	/**
	 * Parses the first entry of datas.store from a store query response. If store_yz is 1 it opens
	 * StoreConfirmActivity for that store instead of switching. Otherwise it saves the store as
	 * the last store, closes both databases and enters it. Returns true once a store is found, and
	 * false on a failed response, a missing store or malformed JSON. A failed response also shows
	 * its message in a toast.
	 */
	public boolean handleStoreResponse(HttpResponse2 response) {
		boolean ok = false;
		Store store = null;
		if (response.isSuccess()) {
			JSONObject json = response.getJson();
			JSONArray jsonArray;
			int storeYz = 0;
			try {
				if (!json.isNull("datas")) {
					JSONObject obj = json.getJSONObject("datas");
					if (!obj.isNull("store")) {
						jsonArray = obj.getJSONArray("store");
						// Only the first entry is used; an empty array makes get(0) throw
						// JSONException, which is caught and leaves store null.
						JSONObject object = (JSONObject) jsonArray.get(0);
						store = new Store(object);
	                    // A missing store_yz keeps storeYz at 0, so the store is entered directly.
	                    if (!object.isNull("store_yz")) {
	                    	storeYz = object.getInt("store_yz");
	                    }
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
            if (store == null) {
                return ok;
            }
            if (storeYz == 1) {
                Intent i = newIntent(String.valueOf(store.storeId));
                i.putExtra("storeName", store.storeName);
                i.setClass(context, StoreConfirmActivity.class);
                startActivity(i);
                ok = true;
            } else {
                ok = true;
				String storeId = String.valueOf(store.storeId);
				// The store id is saved and flushed, and the store info stored, before the IM and
				// content databases are closed and the store is entered.
				PreferenceStore prefs = PreferenceStore.getInstance();
				prefs.setLastStoreId(storeId);
				prefs.saveAll();
				StorePrefs2.getInstance().saveStoreInfo(store);
				ImDatabaseHelper.closeInstance();
				CntDbManager.getInstance().close();
				
				enterStore(storeId);
            }
		} else {
			Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return ok;
	}

	/**
	 * Channel type 2 with store type 0 reopens this mall screen with CLEAR_TOP. Any other
	 * combination opens MainActivity for the store and then finishes the current mall instance
	 * through the static reference.
	 */
	private void enterStore(String storeId) {
	    if (StorePrefs2.getInstance().getChannelType() == 2
	    		&& StorePrefs2.getInstance().getStoreType() == 0) {
	    	Intent i = newIntent(storeId);
			i.setClass(context, MallMainActivity.class);
	    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
	    } else {
	    	Intent i = newIntent(storeId);
			i.setClass(context, MainActivity.class);
	    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finishMainActivity();
	    }
	}
	
	/**
	 * Advances the flash-sale timer by one second. If that made the state 0, it reloads the
	 * flash-sale list and redraws it, which can start a new countdown. While counting, it writes
	 * the padded hour, minute and second fields. State -1 changes nothing on screen.
	 */
	final void refreshCountdown() {
		tickCountdown();
		if (countdownState == 0) {
			loadBannerGoods();
			updateFlashView();
		} else if (countdownState == 1) {
			rushHourText.setText(TIME_FORMAT.format(countdownHours));
			rushMinuteText.setText(TIME_FORMAT.format(countdownMinutes));
			rushSecondText.setText(TIME_FORMAT.format(countdownSeconds));
		}
	}
	
	/**
	 * Counts down like a clock, so 1:00:00 becomes 0:59:59. From 0:00:00 the seconds wrap to 59,
	 * the minutes to 59 and the hours to -1, which sets the state to 0. refreshCountdown then
	 * reloads instead of drawing the negative values.
	 */
	private void tickCountdown() {
		if (countdownState > 0) {
			countdownSeconds--;
			if (countdownSeconds < 0) {
				countdownMinutes--;
				countdownSeconds = 59;
				if (countdownMinutes < 0) {
					countdownMinutes = 59;
					countdownHours--;
					if (countdownHours < 0) {
						countdownState = 0;
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mallmain_activity);
		sInstance = this;
		
		this.context = this;
		screenWidth = DisplayUtils.getScreenWidth(this);
		
		XunXinApplication.getInstance().startSyncService();
		
		// Passes a null handler and code 0, unlike onRefresh, which passes mainHandler and
		// MSG_STORE_REFRESH for the same fetch.
		StoreClient client = new StoreClient(this, null, 0, getStoreId() );
		client.fetchStore();
		
		headImageOptions = XunXinApplication.getMemberImageOptions();
		itemImageOptions = XunXinApplication.getGoodsImageOptions();
		
		userName = StorePrefs2.getInstance().getStoreName();
		userAccount = StorePrefs2.getInstance().getStoreOwner();
		
		setupTitleMenu();
		
		initSideMenu();
		initUserMenu();
		
		initViews();
		
		computeItemWidth();
		
		refreshUserInfo();
		
		if (!sWelcomeShown) {
			XunXinApplication.sendCount(getStoreId(), 12);
			sWelcomeShown = true;
		}
		
		// Count event 0 is sent on each creation, but only when the network is available.
		boolean isConn = NetworkUtils.isNetworkAvailable(this);
		if(isConn){
			XunXinApplication.sendCount(getStoreId(), 0);
		}
		
	}

	/**
	 * Sets the search logo and the store name as title. A channel_id of "0" or empty also puts the
	 * go-to-store view in the title centre and hides the right side; other channels keep the plain
	 * title.
	 */
	private void setupTitleMenu() {
		TitleBar titleBar = getTitleBarHelper();
        titleBar.setLogo(R.drawable.xx_search, new OpenSearchClickListener(this));
        titleBar.setTitle(StorePrefs2.getInstance().getStoreName());
        if(PrefUtils.getString(this, "channel_id").equals("0")
        		|| TextUtils.isEmpty(PrefUtils.getString(this, "channel_id"))){
        	View view = LayoutInflater.from(context).inflate(R.layout.right_top_view, null);
        	LinearLayout gotoStoreLayout = (LinearLayout) view.findViewById(R.id.goto_store_ll);
        	gotoStoreLayout.setOnClickListener(new OpenAroundStoreClickListener(this));
        	titleBar.addCenterView(view);
        	titleBar.hideRight();
        }
        
	}
	
	/**
	 * Builds a themed confirm dialog asking whether to call tel. Touching outside does not dismiss
	 * it, and the positive button passes tel to DialPhoneClickListener.
	 */
	final void showCallDialog(final String tel) {
		ContextThemeWrapper cw = new ContextThemeWrapper(context, R.style.AppBaseTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(cw);
		
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialogview, null);
		TextView contextText = (TextView) dialogView.findViewById(R.id.dialog_context);
		contextText.setText("拨打" + tel + "?");
		builder.setView(dialogView);
		builder.setPositiveButton("确定", new DialPhoneClickListener(this, tel));
		builder.setNegativeButton("取消", new DismissDialogClickListener(this));
		
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
    /**
     * Finds and wires every home-screen view, sizes the tile images from screenWidth and builds
     * the QR code. It ends by starting the sign-center refresh, drawing any banner already loaded
     * and launching a full LoadDataTask in mode 0.
     */
    private void initViews() {
    	swipeRefresh = (MySwipeRefreshLayout)findViewById(R.id.swipe_container);
    	swipeRefresh.setOnRefreshListener(this);
    	swipeRefresh.setColorScheme(R.color.orange, R.color.red,
        		R.color.green, R.color.blue);
    	
    	toTopView = (ImageView) findViewById(R.id.totop);
    	toTopView.setOnClickListener(new ScrollToTopClickListener2(this));
    	
    	ImageView chatView = (ImageView) findViewById(R.id.xunxinchat);
    	chatView.setOnClickListener(new OpenChatClickListener(this));
    	
    	scrollView = (MyScrollView)findViewById(R.id.msc);
		scrollView.setScrollViewListener(new MallScrollListener(this));
		
		bannerView = (ImageCycleView)findViewById(R.id.ad_view);
		// sideMenu comes from initSideMenu, which onCreate runs first; the null check keeps this
		// step from failing if no menu exists.
		if (sideMenu != null) {
            sideMenu.addIgnoredView(bannerView);
        }
		signView = (ImageView)findViewById(R.id.mall_sign);
		signView.setOnClickListener(new MallSignClickListener(this));
		
		ImageView callView = (ImageView) findViewById(R.id.store_call);
		
		telText = (TextView) findViewById(R.id.mall_tel);
		ownerText = (TextView) findViewById(R.id.mall_owner);
		
		// An empty account leaves the layout's default owner text.
		if(!TextUtils.isEmpty(userAccount)){
			ownerText.setText("迅信号：" + userAccount);
		}
		
		String tel = StorePrefs2.getInstance().getStoreTel();
		
		// Without a phone number neither the text nor the call icon gets a click listener; with
		// one, each view carries the number in its tag for its listener.
		if(!TextUtils.isEmpty(tel)){
			telText.setText("服务电话：" + tel);
			telText.setTag(tel);
			telText.setOnClickListener(new MallTagClickListener(this));
			
			callView.setTag(tel);
			callView.setOnClickListener(new MallSecondTagClickListener(this));
		}
		
		ImageView codeView = (ImageView) findViewById(R.id.mall_code);
		// The QR code encodes the scan server URL with this store's id and the user's id. Any
		// failure while building the bitmap hides the code view instead of ending onCreate.
		try {
			Bitmap bitmap = QrCodeUtil.createQrCodeBitmap(AppConfig.getScanServer() + "/scan.php?type=store&id=" + getStoreId()
					+ "&s=10&f=" + PreferenceStore.getInstance().getUserId(), 200);
			codeView.setImageBitmap(bitmap);
			codeView.setOnClickListener(new MallShareClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			codeView.setVisibility(View.GONE);
		}

		itemText1 = (TextView) findViewById(R.id.item1_tv);
		itemText2 = (TextView) findViewById(R.id.item2_tv);
		itemText3 = (TextView) findViewById(R.id.item3_tv);
		itemText4 = (TextView) findViewById(R.id.item4_tv);
		itemText5 = (TextView) findViewById(R.id.item5_tv);
		itemText6 = (TextView) findViewById(R.id.item6_tv);
		itemText7 = (TextView) findViewById(R.id.item7_tv);
		itemText8 = (TextView) findViewById(R.id.item8_tv); 
		// Runs only after all eight caption views are found, since it writes into them.
		loadItemTexts();
		
		itemLayout1 = (RelativeLayout) findViewById(R.id.item_rl1);
		itemLayout1.setOnClickListener(new MallActiveTypeOneListener(this));
		
		itemLayout2 = (RelativeLayout) findViewById(R.id.item_rl2);
		itemLayout2.setOnClickListener(new MallStoreListClickListener(this));
		
		itemLayout3 = (RelativeLayout) findViewById(R.id.item_rl3);
		itemLayout3.setOnClickListener(new AroundStoreMapClickListener(this));
		
		itemLayout4 = (RelativeLayout) findViewById(R.id.item_rl4);
		itemLayout4.setOnClickListener(new MallOftenStoreClickListener(this));
		
		itemLayout5 = (RelativeLayout) findViewById(R.id.item_rl5);
		itemLayout5.setOnClickListener(new StoreNoticeClickListener(this));
		
		itemLayout6 = (RelativeLayout) findViewById(R.id.item_rl6);
		itemLayout6.setOnClickListener(new StoreSharkClickListener(this));
		
		itemLayout7 = (RelativeLayout) findViewById(R.id.item_rl7);
		itemLayout7.setOnClickListener(new CreditstoreClickListener(this));
		
		itemLayout8 = (RelativeLayout) findViewById(R.id.item_rl8);
		itemLayout8.setOnClickListener(new StoreServiceClickListener(this));
		
		// setupNotices fills this flipper, so it has to be found first.
		noticeFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		setupNotices();
		
		todayLayout = (RelativeLayout) findViewById(R.id.today_rl);
		todayLayout.setOnClickListener(new NoticeDetailClickListener(this));
		
		rushTitleLayout = (RelativeLayout) findViewById(R.id.rush_title);
		rushTitleLayout.setOnClickListener(new MallActiveTypeTwoListener(this));
		
		rushHourText = (TextView) findViewById(R.id.rush_time1);
		rushMinuteText = (TextView) findViewById(R.id.rush_time2);
		rushSecondText = (TextView) findViewById(R.id.rush_time3);
		
		// The three flash-sale images share a row, each square with side (screenWidth - 54) / 3,
		// so a 720 px screen gives 222 px.
		rushImage1 = (ImageView) findViewById(R.id.rush_item1);
		ViewGroup.LayoutParams params = rushImage1.getLayoutParams();
		params.width = (screenWidth - 54) / 3;
		params.height = (screenWidth - 54) / 3;
		rushImage1.setLayoutParams(params);
		rushImage1.setOnClickListener(new GoodsDetailFirstClickListener(this));
		
		rushImage2 = (ImageView) findViewById(R.id.rush_item2);
		ViewGroup.LayoutParams params2 = rushImage2.getLayoutParams();
		params2.width = (screenWidth - 54) / 3;
		params2.height = (screenWidth - 54) / 3;
		rushImage2.setLayoutParams(params2);
		rushImage2.setOnClickListener(new GoodsDetailSecondClickListener(this));
		
		rushImage3 = (ImageView) findViewById(R.id.rush_item3);
		ViewGroup.LayoutParams params3 = rushImage3.getLayoutParams();
		params3.width = (screenWidth - 54) / 3;
		params3.height = (screenWidth - 54) / 3;
		rushImage3.setLayoutParams(params3);
		rushImage3.setOnClickListener(new GoodsDetailThirdClickListener(this));
		
		// Store tiles are squares of (screenWidth - 123) / 3, so a 720 px screen gives 199 px.
		storeLayout1 = (RelativeLayout) findViewById(R.id.mstore_rl1);
		storeImage1 = (ImageView) findViewById(R.id.storeitem1);
		ViewGroup.LayoutParams params4 = storeImage1.getLayoutParams();
		params4.width = (screenWidth - 123) / 3;
		params4.height = (screenWidth - 123) / 3;
		storeImage1.setLayoutParams(params4);
		storeLayout1.setOnClickListener(new MallGoodStoreClickListener(this));
		
		storeLayout2 = (RelativeLayout) findViewById(R.id.mstore_rl2);
		storeImage2 = (ImageView) findViewById(R.id.storeitem2);
		ViewGroup.LayoutParams params5 = storeImage2.getLayoutParams();
		params5.width = (screenWidth - 123) / 3;
		params5.height = (screenWidth - 123) / 3;
		storeImage2.setLayoutParams(params5);
		storeLayout2.setOnClickListener(new MallActiveTypeFourListener(this));
		
		storeLayout3 = (RelativeLayout) findViewById(R.id.mstore_rl3);
		storeImage3 = (ImageView) findViewById(R.id.storeitem3);
		ViewGroup.LayoutParams params6 = storeImage3.getLayoutParams();
		params6.width = (screenWidth - 123) / 3;
		params6.height = (screenWidth - 123) / 3;
		storeImage3.setLayoutParams(params6);
		storeLayout3.setOnClickListener(new ActiveType5ClickListener(this));
		
		saleTitleLayout = (RelativeLayout) findViewById(R.id.sale_title);
		saleTitleLayout.setOnClickListener(new ActiveType6ClickListener(this));
		
		saleContainer = (LinearLayout)findViewById(R.id.sale_ll);
		
		hotTitleLayout = (RelativeLayout) findViewById(R.id.hot_title);
		hotTitleLayout.setOnClickListener(new ActiveType7ClickListener(this));
		
		// Hot items sit two per row at (screenWidth - 125) / 2, so a 720 px screen gives 297 px
		// after integer division.
		hotItemLayout1 = (RelativeLayout) findViewById(R.id.hot_item1);
		hotNameText1 = (TextView) findViewById(R.id.hot_name1);
		hotPriceText1 = (TextView) findViewById(R.id.hot_price1);
		hotPriceTagText1 = (TextView) findViewById(R.id.hot_pricetag1);
		hotImage1 = (ImageView) findViewById(R.id.hot_img1);
		ViewGroup.LayoutParams params7 = hotImage1.getLayoutParams();
		params7.width = (screenWidth - 125) / 2;
		params7.height = (screenWidth - 125) / 2;
		hotImage1.setLayoutParams(params7);
		hotItemLayout1.setOnClickListener(new FirstActiveDetailClickListener(this));
		
		hotItemLayout2 = (RelativeLayout) findViewById(R.id.hot_item2);
		hotNameText2 = (TextView) findViewById(R.id.hot_name2);
		hotPriceText2 = (TextView) findViewById(R.id.hot_price2);
		hotPriceTagText2 = (TextView) findViewById(R.id.hot_pricetag2);
		hotImage2 = (ImageView) findViewById(R.id.hot_img2);
		ViewGroup.LayoutParams params8 = hotImage2.getLayoutParams();
		params8.width = (screenWidth - 125) / 2;
		params8.height = (screenWidth - 125) / 2;
		hotImage2.setLayoutParams(params8);
		hotItemLayout2.setOnClickListener(new SecondActiveDetailClickListener(this));
		
		zoneContainer = (LinearLayout)findViewById(R.id.zhuangqu_ll);
		// The sign-center result comes back to mainHandler as MSG_STORE_INFO.
		new SignCenterService(context, mainHandler, MSG_STORE_INFO)
				.refresh(getStoreId());
		// bannerList starts as an empty list, so on first creation this draws nothing; the banner
		// appears once LoadDataTask calls updateBanner again.
		updateBanner();
		new LoadDataTask(0).execute("");
	}
    
	/**
	 * Reads optional tile captions item1 to item8 from the store's extra JSON; a missing, null or
	 * empty value keeps the layout's default caption. Unparsable JSON fails at construction, so
	 * all eight defaults stay and the exception is only printed.
	 */
	final void loadItemTexts() {
		String extra = StorePrefs2.getInstance().getStoreExtra();
		try {
			if(!TextUtils.isEmpty(extra)){
				JSONObject extraJson = new JSONObject(extra);
				if(!extraJson.isNull("item1")){
					String item1 = extraJson.getString("item1");
					if(!TextUtils.isEmpty(item1)){
						itemText1.setText(item1);
					}
				}
				if(!extraJson.isNull("item2")){
					String item2 = extraJson.getString("item2");
					if(!TextUtils.isEmpty(item2)){
						itemText2.setText(item2);
					}
				}
				if(!extraJson.isNull("item3")){
					String item3 = extraJson.getString("item3");
					if(!TextUtils.isEmpty(item3)){
						itemText3.setText(item3);
					}
				}
				if(!extraJson.isNull("item4")){
					String item4 = extraJson.getString("item4");
					if(!TextUtils.isEmpty(item4)){
						itemText4.setText(item4);
					}
				}
				if(!extraJson.isNull("item5")){
					String item5 = extraJson.getString("item5");
					if(!TextUtils.isEmpty(item5)){
						itemText5.setText(item5);
					}
				}
				if(!extraJson.isNull("item6")){
					String item6 = extraJson.getString("item6");
					if(!TextUtils.isEmpty(item6)){
						itemText6.setText(item6);
					}
				}
				if(!extraJson.isNull("item7")){
					String item7 = extraJson.getString("item7");
					if(!TextUtils.isEmpty(item7)){
						itemText7.setText(item7);
					}
				}
				if(!extraJson.isNull("item8")){
					String item8 = extraJson.getString("item8");
					if(!TextUtils.isEmpty(item8)){
						itemText8.setText(item8);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Even positions inflate zhuanqu_item1 and odd ones zhuanqu_item2, so zones alternate between
	 * the two layouts; the holder is stored as the view's tag for renderZones to fill.
	 */
	private View createZoneView(int index) {
		View v;
		ZoneViewHolder holder = new ZoneViewHolder();
		/* 创建并初始化一个专区item */
		if(index % 2 == 0){
			v = LayoutInflater.from(context).inflate(R.layout.zhuanqu_item1, null);
		}else{
			v = LayoutInflater.from(context).inflate(R.layout.zhuanqu_item2, null);
		}
		
		holder.zoneTitleLayout = (RelativeLayout)v.findViewById(R.id.area_title);
		
		holder.zoneImage = (ImageView)v.findViewById(R.id.area_img);
		
		holder.zoneNameText = (TextView)v.findViewById(R.id.area_name);
		holder.zoneTag1 = (TextView)v.findViewById(R.id.tag1);
		holder.zoneTag2 = (TextView)v.findViewById(R.id.tag2);
		holder.zoneTag3 = (TextView)v.findViewById(R.id.tag3);
		holder.zoneTag4 = (TextView)v.findViewById(R.id.tag4);
		holder.zoneTag5 = (TextView)v.findViewById(R.id.tag5);
		holder.zoneTag6 = (TextView)v.findViewById(R.id.tag6);
		
		v.setTag(holder);
		return v;
	}

	/**
	 * Rebuilds every zone view from zoneList and hides the container when the list is empty. Each
	 * zone gets its background and colour by position, its name, its image and up to six tags
	 * parsed from label JSON with type, word and murl.
	 */
	private void renderZones() {
		synchronized (zoneList) {
			if (zoneList.size() > 0) {
				zoneContainer.setVisibility(View.VISIBLE);
			} else {
				zoneContainer.setVisibility(View.GONE);
			}
			
			/* 先清空已存在的专区 */
			zoneContainer.removeAllViews();
			
			/* 根据专区列表创建views */
			for (int i = 0; i < zoneList.size(); i++) {
				AreaBean bean = zoneList.get(i);
				View v = createZoneView(i);
				ZoneViewHolder holder = (ZoneViewHolder)v.getTag();
				
				// Position i picks the matching entries, so the third zone uses mall_zhuanqu3 and
				// mallarea_color3.
				holder.zoneTitleLayout.setBackgroundResource(zoneBackgrounds[i]);
				holder.zoneNameText.setTextColor(this.getResources().getColor(zoneColors[i]));
				 
				holder.zoneNameText.setText(bean.areaName);
				ImageLoader.getInstance().displayImage(bean.areaFigure, holder.zoneImage, itemImageOptions);
				
				List<String> labels = null;
				try {
					// A failure here leaves labels null, so the zone is still added but without
					// tags.
					labels = bean.getLabelList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(labels != null && labels.size() > 0){
					int index1 = 0;
					String title1 = "";
					String title2 = "";
					try {
						// A label equal to the text "null" leaves its tag view untouched. Absent
						// fields default to type 0 with empty word and URL, and type 0 matches no
						// branch in onZoneItemClick, so tapping such a tag does nothing.
						if(labels.size() > 0 && !"null".equals(labels.get(0).toString())){
							JSONObject zoomObj = new JSONObject(labels.get(0).toString());
							if(!zoomObj.isNull("type")){
								index1 = zoomObj.getInt("type");
							}
							if(!zoomObj.isNull("word")){
								title1 = zoomObj.getString("word");
							}
							if(!zoomObj.isNull("murl")){
								title2 = zoomObj.getString("murl");
							}
							holder.zoneTag1.setText(title1);
							holder.zoneTag1.setOnClickListener(new ZoneItemClickListener(index1, title1, title2, bean.areaName));
						}
						if(labels.size() > 1 && !"null".equals(labels.get(1).toString())){
							JSONObject zoomObj = new JSONObject(labels.get(1).toString());
							// Reset so values from the previous label do not carry over to a label
							// that lacks them.
							index1 = 0; title1 = ""; title2 = "";
							if(!zoomObj.isNull("type")){
								index1 = zoomObj.getInt("type");
							}
							if(!zoomObj.isNull("word")){
								title1 = zoomObj.getString("word");
							}
							if(!zoomObj.isNull("murl")){
								title2 = zoomObj.getString("murl");
							}
							holder.zoneTag2.setText(title1);
							holder.zoneTag2.setOnClickListener(new ZoneItemClickListener(index1, title1, title2, bean.areaName));
						}
						if(labels.size() > 2 && !"null".equals(labels.get(2).toString())){
							JSONObject zoomObj = new JSONObject(labels.get(2).toString());
							index1 = 0; title1 = ""; title2 = "";
							if(!zoomObj.isNull("type")){
								index1 = zoomObj.getInt("type");
							}
							if(!zoomObj.isNull("word")){
								title1 = zoomObj.getString("word");
							}
							if(!zoomObj.isNull("murl")){
								title2 = zoomObj.getString("murl");
							}
							holder.zoneTag3.setText(title1);
							holder.zoneTag3.setOnClickListener(new ZoneItemClickListener(index1, title1, title2, bean.areaName));
						}
						if(labels.size() > 3 && !"null".equals(labels.get(3).toString())){
							JSONObject zoomObj = new JSONObject(labels.get(3).toString());
							index1 = 0; title1 = ""; title2 = "";
							if(!zoomObj.isNull("type")){
								index1 = zoomObj.getInt("type");
							}
							if(!zoomObj.isNull("word")){
								title1 = zoomObj.getString("word");
							}
							if(!zoomObj.isNull("murl")){
								title2 = zoomObj.getString("murl");
							}
							holder.zoneTag4.setText(title1);
							holder.zoneTag4.setOnClickListener(new ZoneItemClickListener(index1, title1, title2, bean.areaName));
						}
						if(labels.size() > 4 && !"null".equals(labels.get(4).toString())){
							JSONObject zoomObj = new JSONObject(labels.get(4).toString());
							index1 = 0; title1 = ""; title2 = "";
							if(!zoomObj.isNull("type")){
								index1 = zoomObj.getInt("type");
							}
							if(!zoomObj.isNull("word")){
								title1 = zoomObj.getString("word");
							}
							if(!zoomObj.isNull("murl")){
								title2 = zoomObj.getString("murl");
							}
							holder.zoneTag5.setText(title1);
							holder.zoneTag5.setOnClickListener(new ZoneItemClickListener(index1, title1, title2, bean.areaName));
						}
						if(labels.size() > 5 && !"null".equals(labels.get(5).toString())){
							JSONObject zoomObj = new JSONObject(labels.get(5).toString());
							index1 = 0; title1 = ""; title2 = "";
							if(!zoomObj.isNull("type")){
								index1 = zoomObj.getInt("type");
							}
							if(!zoomObj.isNull("word")){
								title1 = zoomObj.getString("word");
							}
							if(!zoomObj.isNull("murl")){
								title2 = zoomObj.getString("murl");
							}
							holder.zoneTag6.setText(title1);
							holder.zoneTag6.setOnClickListener(new ZoneItemClickListener(index1, title1, title2, bean.areaName));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					labels.clear();
				}
				zoneContainer.addView(v);
			}
		}
	}
	
	/**
	 * Handles a zone tag tap by type. Type 6 opens a saved notice when the store has notices
	 * enabled, 5 asks the server to add a store member using the URL value with the reply on
	 * MSG_NOTICE_READ, and 4 opens local goods detail for a numeric id. Type 3 opens the URL in a
	 * browser, and 2 and 1 open the zone detail list. Any other type is ignored.
	 */
	public void onZoneItemClick(int zoneType, String zoneTag, String zoneUrl, String name) {
		
		if(zoneType == 6){
			Store store = StorePrefs2.getInstance().getStoreInfo();
			if(store.notice == 1){
				Notice notice = NoticeDao.getInstance().getNotice(getStoreId(), zoneUrl);
				// A noticeId of 0 counts as not found, and the tap does nothing.
				if(notice.noticeId != 0){
					Intent i = newStoreIntent(context, LooknoticeActivity.class);
					i.putExtra("noticeBean", notice);
					startActivity(i);
				}
			}
		}else if(zoneType == 5){
			StoreMemberHttpInterface smhs = new StoreMemberHttpInterface(context, mainHandler, MSG_NOTICE_READ, getStoreId());
			smhs.sousouAddStoreMember(zoneUrl);
		}else if(zoneType == 4){//跳转到应用内商品详情页面
			try {
				// A non-numeric value throws NumberFormatException, which is caught, so the tap
				// opens nothing.
				long id = Long.valueOf(zoneUrl);
				Goods bean = GoodsDao.getInstance().getGoodsById(getStoreId(),id);
				Bundle bundle = new Bundle();
				bundle.putSerializable("goodsBean", bean);
				
				Intent intent = newStoreIntent(context, GoodsDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(zoneType == 3){//跳转网页详情
			Uri uri = null;
			if(zoneUrl.contains("http")){
				uri = Uri.parse(zoneUrl);
			}else{
				uri = Uri.parse("http://" + zoneUrl);
			}
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		}else if(zoneType == 2){
			// Type 2 sends the tag word as lable_name and the URL value as gc_id; type 1 uses the
			// URL value for both.
			Intent activeIntent = newStoreIntent(context, ZhuanquDetailActivity.class);
			activeIntent.putExtra("lable_name", zoneTag);
			if(!TextUtils.isEmpty(name)){
				activeIntent.putExtra("area_name", name);
			}
			activeIntent.putExtra("gc_id", zoneUrl);
			startActivity(activeIntent);
		}else if(zoneType == 1){
			Intent activeIntent = newStoreIntent(context, ZhuanquDetailActivity.class);
			activeIntent.putExtra("lable_name", zoneUrl);
			if(!TextUtils.isEmpty(name)){
				activeIntent.putExtra("area_name", name);
			}
			activeIntent.putExtra("gc_id", zoneUrl);
			startActivity(activeIntent);
		}
	}
 	
	/**
	 * Cancels any pending flip and rebuilds the flipper. It adds the first three notices,
	 * labelling untitled ones 公告, or a single placeholder when there are none. The first flip is
	 * scheduled after 3 seconds only when at least two notices exist.
	 */
	final void setupNotices() {
		mainHandler.removeMessages(MSG_NOTICE_FLIP);
		noticeIndex = 0;
		noticeFlipper.removeAllViews();
		noticeList = NoticeDao.getInstance().getNotices(getStoreId());
		for (int i = 0; i < noticeList.size() && i < 3; i++) {
			View v = LayoutInflater.from(context).inflate(R.layout.mallstore_noticeview, null);
			TextView recommendText = (TextView) v.findViewById(R.id.recommend_tv);
			Notice bean = noticeList.get(i);
			if(!TextUtils.isEmpty(bean.title)){
				recommendText.setText(bean.title);
			}else{
				recommendText.setText("公告");
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			noticeFlipper.addView(v, params);
		}
		if(noticeList.size() == 0){
			View v = LayoutInflater.from(context).inflate(R.layout.mallstore_noticeview, null);
			TextView recommendText = (TextView) v.findViewById(R.id.recommend_tv);
			recommendText.setText("该商铺暂无公告");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			noticeFlipper.addView(v, params);
		}
		if (noticeList.size() > 1) {
			mainHandler.sendEmptyMessageDelayed(MSG_NOTICE_FLIP, 3000L);
		}
	}
	
	/**
	 * Maps each advertisement to its pageUrl and hands the list to the banner; with no ads the
	 * banner keeps whatever it showed before.
	 */
	private void updateBanner() {
		synchronized (bannerList) {
			if(context != null && bannerList.size() > 0){
				ArrayList<String> bannerUrls = new ArrayList<String>();
				for (int i = 0; i < bannerList.size(); i++) {
					bannerUrls.add(bannerList.get(i).pageUrl);
				}
				bannerView.setData(bannerUrls, null, bannerListener);
			}
		}
	}
	
	/**
	 * Reuses an existing menu if there is one, attaches it to this activity and sets its look.
	 * menuListener is registered before the three pages are added in order.
	 */
	private void initSideMenu() {
		sCurrentMember = StorePrefs2.getInstance().getStoreInfo();
		//sideMenu
        if (sideMenu == null) {
            sideMenu = new HeaderController(this);
        }
        sideMenu.attachToActivity(this);
        sideMenu.setBackground(R.drawable.menu_background);
        sideMenu.setDirectionDisable(1);
        sideMenu.setShadowVisible(false);
        sideMenu.setScaleValue(0.80f);
        
        sideMenu.setMenuListener(menuListener);

        menuItemFirst = new SideMenuPageOne(this);
        menuItemSecond = new SideMenuPageTwo(this);
        menuItemThird = new SideMenuPageThree(this);

        sideMenu.addMenuItem(menuItemFirst);
        sideMenu.addMenuItem(menuItemSecond);
        sideMenu.addMenuItem(menuItemThird);
	}
	
	/**
	 * Registers the download-complete receiver and the action receiver, which onDestroy
	 * unregisters. It binds every side-panel entry to this activity's onClick, picks the about
	 * text by channel and hides account-security entries for non-zero login types.
	 */
	private void initUserMenu() {
		
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE); 
		downloadReceiver = new DownloadCompleteReceiver();
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)); 
		
		headImage = (ImageView)findViewById(R.id.residemenu_title_headiv);
		headImage.setOnClickListener(this);
		
		nameText = (TextView)findViewById(R.id.residemenu_title_nametv);
		nicknameText = (TextView)findViewById(R.id.residemenu_title_nicknametv);
		couponsLayout = (LinearLayout)findViewById(R.id.residemenu_couponsnumll);
		orderLayout = (LinearLayout)findViewById(R.id.residemenu_ordernumll);
		presentLayout = (LinearLayout)findViewById(R.id.residemenu_presentnumll);
		signLayout = (LinearLayout)findViewById(R.id.residemenu_qiandao_ll);
		aboutLayout = (LinearLayout)findViewById(R.id.residemenu_intro_aboutmell);
		collectLayout = (LinearLayout)findViewById(R.id.residemenu_intro_collectll);
		collectLayout.setVisibility(View.GONE);
		passwordLayout = (LinearLayout)findViewById(R.id.residemenu_intro_passwordll);
		securityLayout = (LinearLayout)findViewById(R.id.residemenu_intro_mibaoll);
		addressLayout = (LinearLayout)findViewById(R.id.residemenu_intro_saddressll);
		serviceLayout = (LinearLayout)findViewById(R.id.residemenu_intro_servicell);
		aboutText = (TextView)findViewById(R.id.about_xx_tv);
		// Channel "0" shows about_xunxin; every other channel value shows about_cnt.
		if(PrefUtils.getString(context, "channel_id").equalsIgnoreCase("0")){
			aboutText.setText(getString(R.string.about_xunxin));
		}else{
			aboutText.setText(getString(R.string.about_cnt));
		}
		
		couponsCountText = (TextView)findViewById(R.id.residemenu_couponsnumtv);
		presentCountText = (TextView)findViewById(R.id.residemenu_presentnumtv);
		orderCountText = (TextView)findViewById(R.id.residemenu_ordernumtv);
		threeView = findViewById(R.id.residemenu_intro_threeview);
		fourView =findViewById(R.id.residemenu_intro_fourview);
		radioLayout = (LinearLayout)findViewById(R.id.main_radio_ll);
	
		shopNumText = (TextView) findViewById(R.id.shop_num);
		mapImage = (ImageView) findViewById(R.id.map_iv);
		
		updateText = (TextView) findViewById(R.id.store_update_tv);
		updateIconView = (ImageView)findViewById(R.id.store_update_iv);
		
		updateText.setOnClickListener(this);
		updateIconView.setOnClickListener(this);
		
		exitButton = (Button)findViewById(R.id.exit);
		couponsLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		presentLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		securityLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		
		storeSetLayout = (LinearLayout)findViewById(R.id.store_set_ll);
		storeSetLayout.setOnClickListener(this);
		
		exitButton.setOnClickListener(this);
		
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.notice.arrive");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.notice.read");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.order.arrive");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshMember");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.DownOrderData");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
		iFilter.addAction("action.creditsrefresh");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfailtwo");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.DownActive");
		iFilter.addAction("action.DownAddressData");
		iFilter.addAction("action.DownGengXin");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshClass");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsFrist");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.imbroadcast");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.logout");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.syncadvertiseover");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.syncareaover");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.signsuccess");
		iFilter.addAction("com.obnovia.xunxin.cnt.intent.action.DownNoticeData");
		registerReceiver(actionReceiver, iFilter);

		waitingLayout = getWaitingView();
		 // A login type above zero hides the password and security entries along with threeView
		 // and fourView.
		 if(PreferenceStore.getInstance().getLoginType() > 0){
		     passwordLayout.setVisibility(View.GONE);
		     securityLayout.setVisibility(View.GONE);
		     threeView.setVisibility(View.GONE);
		     fourView.setVisibility(View.GONE);
		 }
	}
	
	/**
	 * Loads the head icon from the stored URL only when sCurrentMember is set and the URL is not
	 * empty; otherwise it shows the default icon. A nickname stored as the literal text "null"
	 * shows the prompt 编辑昵称.
	 */
	final void refreshUserInfo() {
		if (sCurrentMember != null && !"".equals(PreferenceStore.getInstance().getHandIcon())) {
			ImageLoader.getInstance().displayImage(PreferenceStore
						.getInstance().getHandIcon(), headImage, headImageOptions);
		}else{
			headImage.setImageResource(R.drawable.detail_member_icon);
		}
		 
		if(PreferenceStore.getInstance().getNickname().equals("null")){
			nameText.setText("编辑昵称");
		 }else{
			 nameText.setText(PreferenceStore.getInstance().getNickname());
		 }
		
		nicknameText.setText("账号 : " + UserSession.getInstance().getUserName());
	}
	

	/**
	 * A fifth of the screen's x size, so a 1080 px wide screen gives 216.
	 */
	private void computeItemWidth() {
		 //获取手机屏幕尺寸
		 itemWidth = PrefUtils.getScreenSize(this).x / 5;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// 通过反射读取状态栏高度，作为标题栏的上边距
		int statusBarHeight=0;
		try {
			Class<?> c=Class.forName("com.android.internal.R$dimen");
			Object obj=c.newInstance();
			Field field=c.getField("status_bar_height");
			int x=Integer.parseInt(field.get(obj).toString());
			statusBarHeight=getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
			statusBarHeight=0;
		}
		
		LinearLayout ly_title = (LinearLayout) findViewById(R.id.ly_title);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ly_title.getLayoutParams();
		lp.setMargins(0, statusBarHeight, 0, 0); 
		ly_title.setLayoutParams(lp);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return sideMenu.dispatchTouchEvent(ev);
    }
	
	public HeaderController getSideMenu() {
		return sideMenu;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.residemenu_title_headiv:
			Intent headIntent = getStoreIntent();
			headIntent.setClass(this, LookMemberActivity.class);
			startActivity(headIntent);
			break;
		case R.id.residemenu_couponsnumll:
			Intent couponsIntent = getStoreIntent();
			couponsIntent.setClass(this, MemberCouponsActivity.class);
			startActivity(couponsIntent);
			break;
		case R.id.residemenu_presentnumll:
			Intent presentIntent = getStoreIntent();
			presentIntent.setClass(this, MyPresentActivity.class);
			startActivity(presentIntent);
			break;
		case R.id.residemenu_ordernumll:
			Intent orderIntent = getStoreIntent();
			orderIntent.setClass(this, MemberOrderActivity.class);
			startActivity(orderIntent);
			boolean b = NetworkUtils.isNetworkAvailable(this);
			if(b){
				XunXinApplication.sendCount(getStoreId(), 1);
			}
			break;
		case R.id.residemenu_qiandao_ll:
			Intent qiandaoIntent = getStoreIntent();
			qiandaoIntent.setClass(this, SignActivity.class);
			startActivity(qiandaoIntent);
			break;
		case R.id.residemenu_intro_aboutmell:
			Intent aboutIntent = getStoreIntent();
			aboutIntent.setClass(this, LookMemberActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.residemenu_intro_collectll:
			Intent collectIntent = getStoreIntent();
			collectIntent.setClass(this, GoodsCollectActivity.class);
			startActivity(collectIntent);
			break;
		case R.id.residemenu_intro_passwordll:
			Intent passwordIntent = getStoreIntent();
			passwordIntent.setClass(this, PersonEditorpassActivity.class);
			startActivity(passwordIntent);
			break;
		case R.id.residemenu_intro_mibaoll:
			Intent mibaoIntent = getStoreIntent();
			mibaoIntent.setClass(this, PersonComfirmMibaoActivity.class);
			startActivity(mibaoIntent);
			break;
		case R.id.residemenu_intro_saddressll:
			Intent addressIntent = getStoreIntent();
			addressIntent.putExtra("come", 0);
			addressIntent.setClass(this, PersonAdressActivity.class);
			startActivity(addressIntent);
			break;
		case R.id.residemenu_intro_servicell:
			Intent serviceIntent = getStoreIntent();
			serviceIntent.setClass(this, StoreAboutOurActivity.class);
			startActivity(serviceIntent);
			break;
		case R.id.store_set_ll:
			Intent intent2 = new Intent(this, SettingActivity.class);
			startActivity(intent2);
			break;
		case R.id.exit:
			// 将意图的缓存清理
			XunXinApplication.getInstance().activities.clear();
			AddressPreference.instance = null;
			PreferenceStore.getInstance().setLastStoreId("");
			PreferenceStore.getInstance().saveAll();
			PreferenceStore.getInstance().clearToken();
			// commit writes the cleared StorePrefs2 values at once, before the login screen opens.
			StorePrefs2.getInstance().getPrefs().edit().clear().commit();

			try {
				if (XunXinApplication.getInstance().getImService()!=null)
					XunXinApplication.getInstance().getImService().disconnect();
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			PreferenceStore.getInstance().getLastStoreId();
			ImDatabaseHelper.closeInstance();
			CntDbManager.getInstance().close();
			finish();
			MainActivity.finishMainActivity();
			Intent i = getStoreIntent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
			break;
		case R.id.store_update_tv:
		case R.id.store_update_iv:
			
			// With no active network, or one that is not available, a toast appears and nothing is
			// downloaded.
			ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();  
			if (networkInfo == null || !networkInfo.isAvailable()) {  
			    Toast.makeText(this, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
			}else {
				if(!updateUrl.equals("")){
					downloadRequest = new DownloadManager.Request(Uri.parse(updateUrl));  
					
					// apkName is the text after the last slash, so ".../app-2.apk" gives
					// "app-2.apk"; an existing file of that name in Download is deleted before the
					// new request is queued.
					apkName = updateUrl.substring(updateUrl.lastIndexOf("/") + 1, updateUrl.length());
					System.out.println("apkName:" + apkName);
					File file = Environment.getExternalStoragePublicDirectory("Download/" + apkName);  
					if(file.exists()){
						file.delete();
					}
					downloadRequest.setDestinationInExternalPublicDir("Download", apkName);  
					// An enqueue failure is caught and shown as a 下载失败 toast.
					try {
						downloadManager.enqueue(downloadRequest); 
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Clears the activity cache, closes the content database and lets the base class handle back.
	 * It then tells the analytics agent the process is ending, finishes, and exits the VM with
	 * status 0, so nothing after it runs.
	 */
	public void exitApp() {
		XunXinApplication.getInstance().activities.clear();
		CntDbManager.getInstance().close();
		super.onBackPressed();
		MobclickAgent.onKillProcess(this);
		finish();
		System.exit(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (exitOnBack) {
				if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					exitApp();
				}
			}else{
				sideMenu.closeMenu();
			}
			break;

		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}
	
	/**
	 * 动画
	 */
	public void animateSlide(int fromPosition, int toPosition) {
		// Builds a 250 ms horizontal move from fromPosition to toPosition tab widths that holds
		// its first and last frames, with a listener attached.
		TranslateAnimation trans = new TranslateAnimation(itemWidth * fromPosition,
				itemWidth * toPosition, 0, 0);
		trans.setDuration(250);
		trans.setFillAfter(true);
		trans.setFillBefore(true);
		trans.setAnimationListener(new TabSlideAnimationListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Banner cycling restarts whenever the screen comes back, and onPause pauses it while the
		// screen is hidden.
		bannerView.startCycle();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		bannerView.pauseCycle();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the banner, unregisters both receivers registered in initUserMenu and removes
		// pending messages from both handlers. It also resets the menu and the static countdown
		// state, clears cached activities and the image memory cache, and drops sInstance.
		super.onDestroy();
		
		bannerView.pauseCycle();
		
		unregisterReceiver(actionReceiver);
		unregisterReceiver(downloadReceiver);

		mainHandler.removeMessages(MSG_COUNTDOWN);
		mainHandler.removeMessages(MSG_STORE_INFO);
		mainHandler.removeMessages(MSG_STORE_REFRESH);
		mainHandler.removeMessages(MSG_NOTICE_READ);
		timerHandler.removeMessages(MSG_ZONE);
		timerHandler.removeMessages(MSG_REFRESH_BANNER);
		timerHandler.removeMessages(MSG_REFRESH_GOODS);
		timerHandler.removeMessages(MSG_NOTICE_FLIP);
		mainHandler.removeMessages(MSG_NOTICE_FLIP);
		sideMenu.resetMenu();
		
		sCountdownHours = 0;
		sCountdownMinutes = 0;
		sActive = false;
		
		XunXinApplication.getInstance().activities.clear();
		ImageLoader.getInstance().clearMemoryCache();
		
		sInstance = null;
	}

	/**
	 * Finishes the live instance if there is one and clears the reference, so a second call does
	 * nothing.
	 */
	public static void finishMainActivity() {
		if (sInstance != null) {
			sInstance.finish();
			sInstance = null;
		}
	}
	
	public void hideRadioLayout(){
		radioLayout.setVisibility(View.GONE);
	}
	
	public void showRadioLayout(){
		radioLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reloads this store's advertisements into bannerList; LoadDataTask runs it on its background
	 * thread in modes 0 and 1.
	 */
	private void loadStores() {
		synchronized (bannerList) {
			AdvertiseDao dao = AdvertiseDao.getInstance();
			bannerList = dao.getAdvertises(getStoreId());
		}
	}
	
	/**
	 * Active stores for this store id, which updateStoreView shows in storeImage1.
	 */
	private void loadStoreGoods() {
		synchronized (storeGoodsList) {
			storeGoodsList = ActiveDao.getInstance().getActiveGoodsList(getStoreId());
		}
	}
	
	/**
	 * Active type 4 items, which updateMidView1 shows in storeImage2.
	 */
	private void loadFlashGoods() {
		synchronized (midGoodsList1) {
			midGoodsList1 = ActiveDao.getInstance().getActives(4,1); 
		}
	}
	
	/**
	 * Active type 5 items, which updateMidView2 shows in storeImage3.
	 */
	private void loadMidGoods2() {
		synchronized (midGoodsList2) {
			midGoodsList2 = ActiveDao.getInstance().getActives(5,1); 
		}
	}
	
	/**
	 * Active type 6 items, which renderSales lays out in rows of two.
	 */
	private void loadSaleGoods() {
		synchronized (saleList) {
			saleList = ActiveDao.getInstance().getActives(6,1); 
		}
	}
	
	/**
	 * Active type 7 items, which updateHotView shows in the two hot slots.
	 */
	private void loadHotGoods() {
		synchronized (hotList) {
			hotList = ActiveDao.getInstance().getActives(7,1); 
		}
	}
	
	/**
	 * Active type 2 items for the flash-sale row; refreshCountdown also calls this on the UI
	 * thread when a countdown ends.
	 */
	private void loadBannerGoods() {
		synchronized (flashSaleList) {
			flashSaleList = ActiveDao.getInstance().getActives(2,1); 
		}
	}
	
	private void loadZones() {
		synchronized (zoneList) {
			zoneList = AreaDao.getInstance().getAreas(getStoreId());
		}
	}
	
	/**
	 * Cancels any pending tick, then checks the first flash item. If it is time-limited
	 * (isLongTime 0) and running now, the remaining seconds are split into hours, minutes and
	 * seconds and a tick is posted after 1 s; 3725 s gives 1 h, 2 min and 5 s. Up to three item
	 * images are drawn. An empty list shows placeholders and a 00:00:00 timer with state 0.
	 */
	private void updateFlashView() {
		synchronized (flashSaleList) {
			mainHandler.removeMessages(MSG_COUNTDOWN);
			if(flashSaleList.size() > 0){
				currentGoods = flashSaleList.get(0);
				if(currentGoods.isLongTime == 0){
					// Times are Unix seconds held in int, and both start and end are exclusive
					// bounds.
					int startTime = (int) (System.currentTimeMillis() / 1000);
					if(currentGoods.endTime > startTime && currentGoods.startTime < startTime){
						int s = currentGoods.endTime - (int) (System.currentTimeMillis() / 1000);
						// s is read from the clock again, so it can be 0 at the boundary; then no
						// countdown starts and the state keeps its previous value.
						if (s > 0) {
							countdownSeconds = s % 60;
							countdownMinutes = s / 60 % 60;
							countdownHours = s / 3600;
							countdownState = 1;
							mainHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
						}
					}
				}
				if(currentGoods.getImageUrls().size() > 0){
					String url = (String)currentGoods.getImageUrls().get(0);
					if(!TextUtils.isEmpty(url)){
						ImageLoader.getInstance().displayImage(url, rushImage1, itemImageOptions);
					}
				}
				if(flashSaleList.size() > 1){
					currentGoods = flashSaleList.get(1);
					if(currentGoods != null && currentGoods.getImageUrls().size() > 0){
						String url2 = (String)currentGoods.getImageUrls().get(0);
						if(!TextUtils.isEmpty(url2)){
							ImageLoader.getInstance().displayImage(url2, rushImage2, itemImageOptions);
						}
					}
				}
				if(flashSaleList.size() > 2){
					currentGoods = flashSaleList.get(2);
					if(currentGoods != null && currentGoods.getImageUrls().size() > 0){
						String url3 = (String)currentGoods.getImageUrls().get(0);
						if(!TextUtils.isEmpty(url3)){
							ImageLoader.getInstance().displayImage(url3, rushImage3, itemImageOptions);
						}
					}
				}
			}else{
				rushImage1.setImageResource(R.drawable.commom_goods);
				rushImage2.setImageResource(R.drawable.commom_goods);
				rushImage3.setImageResource(R.drawable.commom_goods);
				countdownSeconds = 0;
				countdownMinutes = 0;
				countdownHours = 0;
				countdownState = 0;
				rushHourText.setText("00");
				rushMinuteText.setText("00");
				rushSecondText.setText("00");
			}
		}
	}
	
	/**
	 * Shows the first active store's image, or a placeholder when there is none; a store without
	 * an image URL leaves the previous image in place.
	 */
	private void updateStoreView() {
		synchronized (storeImage1) {
			if(storeGoodsList.size() > 0){
				Store bean = storeGoodsList.get(0);
				if(!TextUtils.isEmpty(bean.storeImage)){
					ImageLoader.getInstance().displayImage(bean.storeImage, storeImage1, itemImageOptions);
				}
			}else{
				storeImage1.setImageResource(R.drawable.commom_goods);
			}
		}
	}
	
	/**
	 * Shows the first type 4 item's first image in storeImage2, or a placeholder when the list is
	 * empty.
	 */
	private void updateMidView1() {
		synchronized (midGoodsList1) {
			if(midGoodsList1.size() > 0){
				currentGoods = midGoodsList1.get(0);
				if(currentGoods != null && currentGoods.getImageUrls().size() > 0){
					String url = (String)currentGoods.getImageUrls().get(0);
					if(!TextUtils.isEmpty(url)){
						ImageLoader.getInstance().displayImage(url, storeImage2, itemImageOptions);
					}
				}
			}else{
				storeImage2.setImageResource(R.drawable.commom_goods);
			}
		}
	}
	
	/**
	 * Same as updateMidView1, but for type 5 items in storeImage3.
	 */
	private void updateMidView2() {
		synchronized (midGoodsList2) {
			if(midGoodsList2.size() > 0){
				currentGoods = midGoodsList2.get(0);
				if(currentGoods != null && currentGoods.getImageUrls().size() > 0){
					String url = (String)currentGoods.getImageUrls().get(0);
					if(!TextUtils.isEmpty(url)){
						ImageLoader.getInstance().displayImage(url, storeImage3, itemImageOptions);
					}
				}
			}else{
				storeImage3.setImageResource(R.drawable.commom_goods);
			}
		}
	}
	
	/**
	 * Lays out up to six sale items as rows of two, stepping i by 2 so that each row holds items i
	 * and i + 1. The second slot starts blank with its tag hidden and is filled only when item i +
	 * 1 exists. Prices show the new price and a struck-through original price.
	 */
	private void renderSales() {
		synchronized (saleList) {
			saleContainer.removeAllViews();
			if (saleList.size() > 0) {
				saleTitleLayout.setVisibility(View.VISIBLE);
				saleContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < saleList.size() && i < 6; i += 2) {
					ActiveBean bean = saleList.get(i);
					SalesItemHolder holder = new SalesItemHolder();
					
					View v = LayoutInflater.from(context).inflate(R.layout.mallsalesitem, null);
					holder.itemLayout1 = (RelativeLayout)v.findViewById(R.id.sales_item1);
					holder.image1 = (ImageView)v.findViewById(R.id.sales_img1);
					ViewGroup.LayoutParams params1 = holder.image1.getLayoutParams();
					params1.width = (screenWidth - 125) / 2;
					params1.height = (screenWidth - 125) / 2;
					holder.image1.setLayoutParams(params1);
					holder.tag1 = (ImageView)v.findViewById(R.id.sale_tag1);
					holder.name1 = (TextView)v.findViewById(R.id.sales_name1);
					holder.price1 = (TextView)v.findViewById(R.id.sales_price1);
					holder.oldPrice1 = (TextView)v.findViewById(R.id.sales_oldprice1);
					
					holder.itemLayout2 = (RelativeLayout)v.findViewById(R.id.sales_item2);
					holder.image2 = (ImageView)v.findViewById(R.id.sales_img2);
					ViewGroup.LayoutParams params2 = holder.image2.getLayoutParams();
					params2.width = (screenWidth - 125) / 2;
					params2.height = (screenWidth - 125) / 2;
					holder.image2.setLayoutParams(params2);
					holder.tag2 = (ImageView)v.findViewById(R.id.sale_tag2);
					holder.tag2.setVisibility(View.GONE);
					holder.name2 = (TextView)v.findViewById(R.id.sales_name2);
					holder.name2.setText("");
					holder.price2 = (TextView)v.findViewById(R.id.sales_price2);
					holder.price2.setText("");
					holder.oldPrice2 = (TextView)v.findViewById(R.id.sales_oldprice2);
					holder.oldPrice2.setText("");
					holder.breakView = v.findViewById(R.id.breakview);
					
					if(bean != null){
						holder.name1.setText("          " + bean.goodsName);
						
						if(bean.getImageUrls().size() > 0){
							String url = (String)bean.getImageUrls().get(0);
							if(!TextUtils.isEmpty(url)){
								ImageLoader.getInstance().displayImage(url, holder.image1, itemImageOptions);
							}
						}
						
						holder.price1.setText("￥" + PRICE_FORMAT.format(bean.newPrice));
						holder.oldPrice1.setText("￥" + PRICE_FORMAT.format(bean.goodsPrice));
						holder.oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						holder.breakView.setVisibility(View.VISIBLE);
						
						// The list index goes into the tag so the click listener can find which
						// item was tapped.
						holder.itemLayout1.setTag(i);
						holder.itemLayout1.setOnClickListener(new IndexedGoodsClickListener(this));
					}
					
					if(i + 1 < saleList.size()){
						ActiveBean bean2 = saleList.get(i + 1);

						if(bean2 != null){
							holder.tag2.setVisibility(View.VISIBLE);
							holder.name2.setText("          " + bean2.goodsName);
							if(bean2.getImageUrls().size() > 0){
								String url = (String)bean2.getImageUrls().get(0);
								if(!TextUtils.isEmpty(url)){
									ImageLoader.getInstance().displayImage(url, holder.image2, itemImageOptions);
								}
							}
							
							holder.price2.setText("￥" + PRICE_FORMAT.format(bean2.newPrice));
							holder.oldPrice2.setText("￥" + PRICE_FORMAT.format(bean2.goodsPrice));
							holder.oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							
							holder.breakView.setVisibility(View.VISIBLE);
							
							holder.itemLayout2.setTag(i + 1);
							holder.itemLayout2.setOnClickListener(new IndexedGoodsClickListenerAlt(this));
						}
					}
					
					saleContainer.addView(v);
					// The divider below a row is hidden on the row at index 4 or at size - 2. With
					// 4 items, rows start at 0 and 2, and row 2 hides it since 2 == 4 - 2.
					if(i == saleList.size() - 2 || i == 4){
						holder.breakView.setVisibility(View.GONE);
					}
				}
			} else {
				saleTitleLayout.setVisibility(View.GONE);
				saleContainer.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Draws up to two hot items with their goodsPrice, and an empty list blanks both slots. With a
	 * single item, the second slot keeps whatever it showed before.
	 */
	private void updateHotView() {
		synchronized (hotList) {
			if(hotList.size() > 0){
				currentGoods = hotList.get(0);
				
				if(currentGoods.getImageUrls().size() > 0){
					String url = (String)currentGoods.getImageUrls().get(0);
					if(!TextUtils.isEmpty(url)){
						ImageLoader.getInstance().displayImage(url, hotImage1, itemImageOptions);
					}
				}
				hotNameText1.setText(currentGoods.goodsName);
				hotPriceTagText1.setVisibility(View.VISIBLE);
				hotPriceText1.setText(PRICE_FORMAT.format(currentGoods.goodsPrice));
				if(hotList.size() > 1){
					currentGoods = hotList.get(1);
					
					if(currentGoods.getImageUrls().size() > 0){
						String url2 = (String)currentGoods.getImageUrls().get(0);
						if(!TextUtils.isEmpty(url2)){
							ImageLoader.getInstance().displayImage(url2, hotImage2, itemImageOptions);
						}
					}
					hotNameText2.setText(currentGoods.goodsName);
					hotPriceTagText2.setVisibility(View.VISIBLE);
					hotPriceText2.setText(PRICE_FORMAT.format(currentGoods.goodsPrice));
				}
			}else{
				hotImage1.setImageResource(R.drawable.commom_goods);
				hotImage2.setImageResource(R.drawable.commom_goods);
				hotNameText1.setText("");
				hotPriceTagText1.setVisibility(View.GONE);
				hotPriceText1.setText("");
				hotNameText2.setText("");
				hotPriceText2.setText("");
				hotPriceTagText2.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Saves the bitmap as a PNG in the 迅信图库 folder under the app root, named from userName and
	 * userAccount, and returns its path. An existing file with that name is returned without
	 * rewriting. Returns null when external storage is not mounted or the write fails.
	 */
	public String saveQrImage(Bitmap bitmap) {
		String dirPath;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dirPath = PrefUtils.getRootPath() + File.separator + "迅信图库" + File.separator;
		} else {
			return null;
		}

		imageDir = new File(dirPath);
		if (!imageDir.exists()) {
			// mkdir creates only the last directory, so the root path must already exist for the
			// save to succeed.
			if (!imageDir.isDirectory()) {
				imageDir.mkdir();
			}
		}

		File file = new File(dirPath, userName + "的迅信号：" + userAccount + ".png");
		if (file.exists()) {
			return file.toString();
		} else {
			try {
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 90 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
				if (file.exists()) {
					return file.toString();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return null;
	}
	
	/**
	 * Sends content through a chooser. An empty or null loc marks the intent as plain text, and a
	 * loc naming an existing file attaches it as an image stream. A loc naming no file leaves the
	 * type unset.
	 */
	public void shareContent(String title, String subject, String content, String loc) {
		Intent it = new Intent(Intent.ACTION_SEND);
		if (loc == null || loc.equals("")) {
			it.setType("text/plain"); // 纯文本
		} else {
			File file = new File(loc);
			if (file != null && file.exists() && file.isFile()) {
				it.setType("image/jpg");
				Uri u = Uri.fromFile(file);
				it.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		it.putExtra(Intent.EXTRA_SUBJECT, subject);
		it.putExtra(Intent.EXTRA_TEXT, content);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(it, title));
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case 0:
    		String storeId = data.getStringExtra("store_id");
    		if (!TextUtils.isEmpty(storeId)) {
    			StoreDao dao = StoreDao.getInstance();
    			Store store = dao.getStore(getStoreId(), Integer.parseInt(storeId));
    	    	StoreMemberHttpInterface http = new StoreMemberHttpInterface(this, null, 0, String.valueOf(store.storeId));
    			http.addStoreMember();
    			StorePrefs2.getInstance().saveStoreInfo(store);
    			PreferenceStore.getInstance().setLastStoreId(storeId);
    			PreferenceStore.getInstance().saveAll();
    			Intent i = newIntent(storeId);
    			i.setClass(this, MainActivity.class);
    			startActivity(i);
    			finishMainActivity();
    		}
        	break;
        default:
        	break;
        }
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startActivity(new Intent(this, TransitionActivity.class));
        finishMainActivity();
        startActivity(intent);
    }
    
	/**
	 * Views for one sales row of two items, filled by renderSales.
	 */
	public class SalesItemHolder {
		public RelativeLayout itemLayout1;
		public ImageView image1;
		public ImageView tag1;
		public TextView name1;
		public TextView price1;
		public TextView oldPrice1;
		
		public RelativeLayout itemLayout2;
		public ImageView image2;
		public ImageView tag2;
		public TextView name2;
		public TextView price2;
		public TextView oldPrice2;
		
		public View breakView;
	}
	
	/**
	 * Captures one tag's type, word, URL and zone name when the zones are drawn, and passes them
	 * to onZoneItemClick on tap.
	 */
	public class ZoneItemClickListener implements View.OnClickListener {
		public int zoneType;
		public String zoneTag;
		public String zoneUrl;
		public String name;
		public ZoneItemClickListener(int zoneIndex, String zoneTag, String zoneUrl, String name) {
			this.zoneType = zoneIndex;
			this.zoneTag = zoneTag;
			this.zoneUrl = zoneUrl;
			this.name = name;
		}
		
		@Override
		public void onClick(View v) {
			onZoneItemClick(zoneType, zoneTag, zoneUrl, name);
		}
	}
    
	/**
	 * Views for one zone item, stored as the item view's tag by createZoneView.
	 */
	class ZoneViewHolder {
		RelativeLayout zoneTitleLayout;
    	ImageView zoneImage;
    	TextView zoneNameText;
    	TextView zoneTag1;
    	TextView zoneTag2;
    	TextView zoneTag3;
    	TextView zoneTag4;
    	TextView zoneTag5;
    	TextView zoneTag6;
    }
	
	/**
	 * Mode selects what is loaded: 0 loads everything, 1 the banner ads, 2 the zones and 3 every
	 * goods section. The refresh spinner shows before the work and hides afterwards, and
	 * isRefreshing is cleared at the end. The result list is always null.
	 */
	class LoadDataTask extends AsyncTask<String, Void, List<String>> {
		private int taskMode = 0;
		
		public LoadDataTask(int mode) {
			this.taskMode = mode;
		}
		
    	@Override
    	protected List<String> doInBackground(String... params) {
    		return loadInBackground(params);
    	}

    	@Override
    	protected void onPreExecute() {
    		swipeRefresh.setRefreshing(true);
    		super.onPreExecute();
    	}
    	
    	@Override
        protected void onPostExecute(List<String> result) {
            onDataLoaded(result);
        }
    	
    	/**
    	 * Runs off the UI thread and only reads DAOs into fields; views are touched only in
    	 * onDataLoaded.
    	 */
    	protected List<String> loadInBackground(String... strings) {
    		if (taskMode == 0) {
    			storeList = StoreDao.getInstance().getVisibleStores(getStoreId());
    			loadStores();
    			loadBannerGoods();
    			loadSaleGoods();
    			loadStoreGoods();
    			loadFlashGoods();
    			loadMidGoods2();
    			loadHotGoods();
    			loadZones();
    		} else if (taskMode == 1) {
    			loadStores();
    		} else if (taskMode == 2) {
    			loadZones();
    		} else if (taskMode == 3) {
    			loadBannerGoods();
    			loadSaleGoods();
    			loadStoreGoods();
    			loadFlashGoods();
    			loadMidGoods2();
    			loadHotGoods();
    		}
    		return null;
    	}

    	/**
    	 * Runs on the UI thread through onPostExecute, and each mode redraws the sections its load
    	 * step refreshed.
    	 */
    	protected void onDataLoaded(List<String> result) {
    		super.onPostExecute(result);
    		if (taskMode == 0) {
    			updateBanner();
    			updateFlashView();
    			updateStoreView();
    			updateMidView1();
    			updateMidView2();
    			renderSales();
    			updateHotView();
    			renderZones();
    		} else if (taskMode == 1) {
    			updateBanner();
    		} else if (taskMode == 2) {
    			renderZones();
    		} else if (taskMode == 3) {
    			updateFlashView();
    			updateStoreView();
    			updateMidView1();
    			updateMidView2();
    			renderSales();
    			updateHotView();
    		}
    		
    		swipeRefresh.setRefreshing(false);
    		isRefreshing = false;
    	}
    }
	
	/**
	 * Looks up a finished download by its id. On success it shows a toast with the local URI,
	 * opens the package installer for that file and kills this process.
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);   
	        String action = intent.getAction();  
	        if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){  
	            // The id defaults to 0 when absent, and the cursor is closed whether or not a row
	            // is found.
	            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);  
	            DownloadManager.Query query = new DownloadManager.Query();  
	            query.setFilterById(downId);  
	            Cursor c = dm.query(query);  
	            if(c.moveToFirst()){  
	                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);  
	                if(DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)){  
	                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));  
	                    Toast.makeText(MallMainActivity.this, "下载完成" + uriString , Toast.LENGTH_SHORT).show(); 
	                    Intent installEvent = new Intent(Intent.ACTION_VIEW);  
	                    installEvent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	                    installEvent.setDataAndType(Uri.parse(uriString), "application/vnd.android.package-archive");  
	                    startActivity(installEvent);  
	                    android.os.Process.killProcess(android.os.Process.myPid());
	                }  
	            }  
	            c.close();
	  
	        }  
	    }  
	}

	@Override
	public void onRefresh() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			swipeRefresh.setRefreshing(true);
			new SignCenterService(context, mainHandler, MSG_STORE_INFO)
					.refresh(getStoreId());
			/* 请求网络数据 */
			StoreClient client = new StoreClient(context, mainHandler, MSG_STORE_REFRESH, getStoreId());
			client.fetchStore();
			if(!isRefreshing){
				XunXinApplication.sendCount(getStoreId(), 0);
				isRefreshing = true;
			}
		} else {
			isRefreshing = false;
			swipeRefresh.setRefreshing(isRefreshing);
		}
	}
}
