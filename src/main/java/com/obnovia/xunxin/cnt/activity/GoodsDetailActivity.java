/*
 * Shows one goods item for a store: it takes the goods from the launching intent, or from an
 * ActiveBean or Sales extra, and fills in the price, promotion, countdown, stock, images, voice
 * clip and up to three recommended goods. Network replies, the one-second countdown and the
 * four-second pager rotation all arrive as messages on a single ActivityHandler and are dispatched
 * by their what code. Cart totals are read from the shared CartCounter singleton, and changes are
 * written to GoodsDao2 and announced with broadcasts. Leaving for another store closes the main
 * activities and databases before the new store's MainActivity starts. onDestroy releases the
 * media player and drops pending handler messages.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.MyTextView;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.utils.StringUtils2;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.ScrollViewContainer;
import com.obnovia.lib.xxcnt.api.GoodsCollectHttpInterface;
import com.obnovia.lib.xxcnt.api.GoodsHttpInterface;
import com.obnovia.lib.xxcnt.api.OrderHttpInterface;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.dao.StoreDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.model.ActiveBean;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Sales;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.goods.MessageContent;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.ImagePagerAdapter;
import com.obnovia.xunxin.cnt.intent.ShareHelper;
import com.obnovia.xunxin.cnt.intent.StoreIntents;
import com.obnovia.xunxin.cnt.view.CartFlyView;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatches on view id for the cart button, the collect toggle, the store header, the
 * three recommendation slots and the consult button. The other controls get their own listener
 * objects, created in onCreate.
 */
public class GoodsDetailActivity extends SearchActivity implements View.OnClickListener{
	
	/**
	 * Holds the page dots, each flanked by two 6x6 transparent spacers. onCreate hides the group,
	 * so the dots are built and updated but not shown.
	 */
	private ViewGroup indicatorGroup;
	
	/**
	 * Delay before the keyboard is requested in showNumDialog.
	 */
	protected static final int TIMER_DELAY_MS = 200;
	/**
	 * Display density, used to convert dp to pixels by rounding, e.g. 22 dp at density 2.0 gives
	 * 22 * 2.0 + 0.5 = 44 px.
	 */
	private float dencity;
	private ViewPager viewPager;
	private ImagePagerAdapter imagePagerAdapter;
	/**
	 * One dot per image URL, created only when there are at least two URLs; PageChangeListener
	 * indexes into this array.
	 */
	private ImageView[] pageIndicators;
	
	/**
	 * Options for goods images in the detail list and the recommendation slots.
	 */
	private DisplayImageOptions imageOptions;
	/**
	 * Options for the store logo in the store header.
	 */
	private DisplayImageOptions secondaryImageOptions;
	
	Context context = null;
	
	/**
	 * The goods being shown. onCreate may replace it with goods built from an ActiveBean or loaded
	 * by a Sales id, and onDestroy sets it to null.
	 */
	Goods goodsBean = null;
	
	/**
	 * Store shown in the header and used for consult fallbacks. It comes from the DAO, from the
	 * network (MSG_STORE_BEAN), or from the current store prefs.
	 */
	private Store storeBean;
	
	private LinearLayout imageTextItem;
	
	MediaPlayer mediaPlayer = null;
	ImageView voiceImage;
	
	String voicePath = "";
	
	private TextView priceView;
	private TextView oldPriceView;
	private TextView salesVolView;
	private TextView storageView;
	private TextView descView;
	
	private RelativeLayout lowerLayout;
	private RelativeLayout storageLayout;
	
	private TextView lowerVolView;
	
	private LinearLayout resetTimeLayout;
	private LinearLayout dayLayout;
	private LinearLayout hourLayout;
	private LinearLayout minuteLayout;
	
	private TextView secondView;
	private TextView minuteView;
	private TextView hourView;
	private TextView dayView;
	
	private LinearLayout resetNumLayout;
	
	private Sales salesBean;
	
	private RelativeLayout serveLayout;
	
	/**
	 * The next five arrays run in parallel: index i in each belongs to recommendation slot i.
	 * showRecommend fills moreGoods[i], and onClick opens it.
	 */
	private RelativeLayout[] moreItemLayouts = new RelativeLayout[3];
	private ImageView[] moreImages = new ImageView[3];
	private TextView[] moreNameViews = new TextView[3];
	private TextView[] morePriceViews = new TextView[3];
	private Goods[] moreGoods = new Goods[3];
	
	/**
	 * Passed to ImagePagerAdapter; it also selects how onPageSelected maps a page position to a
	 * dot.
	 */
	private boolean isCircular = false;
	
	private TextView serveTextView;
	
	ImageView cartIcon;
	ImageView flyImage;
	private RelativeLayout cartLayout;
	ImageView cartImage;
    TextView allPriceView;
    TextView shopNumView;
    private RelativeLayout cartButtonLayout;
    
    private ImageView loveImage;
    private LinearLayout askLayout;
    
    private ImageView hotImage;
    
    TextView buyNumView;
    private RelativeLayout buyNumLayout;
    
    TextView snumView;
    ProgressBar progressBar;
    
    private RelativeLayout moreLayout;
    
    private ImageView toDetailImage;
    
    private LinearLayout myLoveLayout;
	private RelativeLayout toDetailLayout;
	private RelativeLayout storeLayout;

    
	protected static final int MAX_IMAGE_HEIGHT = 400;
	/** 取消收藏 */
	protected static final int MSG_CANCEL_COLLECT = 1;
	/** 加入收藏 */
	protected static final int MSG_ADD_COLLECT = 2;
	/** 页面轮换 */
	protected static final int MSG_AUTO_SCROLL = 3;
	/**
	 * Reply codes for the stock check, the goods-house check and add, the store lookup that leads
	 * to gotoMain, and the store lookup for the header.
	 */
	protected static final int MSG_STORE_COUNT = 4;
	protected static final int MSG_HOUSE_CHECK = 5;
	protected static final int MSG_HOUSE_ADD = 6;
	/** 倒计时 */
	protected static final int MSG_COUNTDOWN = 0;
	protected static final int MSG_RESERVED_ONE = 1;
	protected static final int MSG_MAIN_STORE = 7;
	protected static final int MSG_STORE_BEAN = 8;
	/** 跳转别家店铺时是否附带 gotoshop 标记 */
	private boolean shopRedirect = false;
	/** 购物车是否变化，onPause 时据此发送刷新广播 */
	boolean cartChanged;
	/** 加载动画 */
	View loadingLayout;
	
	/**
	 * A static handler holding the activity through a WeakReference, so delayed messages do not
	 * keep a destroyed activity reachable.
	 */
	ActivityHandler handler = new ActivityHandler(this);
	/**
	 * This goods' count in the cart as read from CartCounter in onCreate.
	 */
	int buyNum;
	/**
	 * First image URL, used as the share thumbnail.
	 */
	private String firstImageUrl = null;
	/** 购物车动态效果实现类 */
    private CartFlyView cartFloatView;
    private ImageView payOnlineView;
    private RelativeLayout supportLayout;
    /**
     * Set to true when a goods-house add succeeds.
     */
    boolean goodsAdded = false;
    /** 门店促销 */
    private ActiveBean activeBean = null;
    /** 是否为门店促销商品 */
    private boolean isActiveGoods = false;
    /** 屏幕宽度 */
    private int screenWidth;
    private View bottomMenuBg;
    /** 推荐商品 */
    private List<Goods> recommendGoods;
    /** 减号 */
    ImageView decreaseButton;
    /** 加号 */
    ImageView increaseButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail_activity);  
		
		imageOptions = XunXinApplication.getGoodsImageOptions();
		secondaryImageOptions = XunXinApplication.getSellerImageOptions();

		context = this;
		
		cartChanged = false;
		
		dencity = getResources().getDisplayMetrics().density;
		
		goodsBean = new Goods();
		loadingLayout = findViewById(R.id.loading_layout);
		Intent intent = getIntent();	
		// The extras are read under the keys "goodsBean", "salesbean" and "ActiveBean".
		goodsBean=(Goods) intent.getSerializableExtra("goodsBean");
		salesBean=(Sales) intent.getSerializableExtra("salesbean");
		activeBean = (ActiveBean) intent.getSerializableExtra("ActiveBean");
		
		// Precedence: an ActiveBean replaces the goodsBean extra, and a Sales extra, checked
		// afterwards, replaces both by loading the goods from the local database by its goodsId.
		if(activeBean != null){
			goodsBean = new Goods(activeBean);
			isActiveGoods = true;
			XunXinApplication.sendCount(String.valueOf(activeBean.storeId), 3);
		}
		
		if(salesBean!=null){
			goodsBean=GoodsDao.getInstance().getGoodsById(getStoreId(), salesBean.goodsId);
		}
		
		storeLayout = (RelativeLayout) findViewById(R.id.to_store_rl);
		storeLayout.setOnClickListener(this);
		storeImage = (ImageView) findViewById(R.id.store_iv);
		storeNameView = (TextView) findViewById(R.id.store_name);
		
		// Goods of another store (a non-zero storeId that differs from the current store) get a
		// store header. It comes from the local StoreDao, or from the network when the stored row
		// is missing or has id 0; the reply arrives as MSG_STORE_BEAN. Goods of the current store
		// use the saved store info, and the header keeps its layout visibility.
		String storeId = String.valueOf(goodsBean.storeId);
		if(StorePrefs2.getInstance().getStoreId() != goodsBean.storeId && goodsBean.storeId != 0){
			storeBean = StoreDao.getInstance().getStore(getStoreId(), goodsBean.storeId);
			if(storeBean == null || storeBean.storeId == 0){
				StoreClient storeClient = new StoreClient(context, handler, MSG_STORE_BEAN, storeId);
				storeClient.fetchStore();
			}else{
				storeLayout.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(storeBean.storeImage,
						storeImage, secondaryImageOptions);
				storeNameView.setText(storeBean.storeName);
			}
		}else{
			storeBean = StorePrefs2.getInstance().getStoreInfo();
		}

		// Every price shown here goes through this format, e.g. 12.5 becomes "12.50" and 3 becomes
		// "3.00".
		priceFormat = new DecimalFormat("0.00");
		
		// One player for the whole activity. playVoice resets it before each clip, and onDestroy
		// releases it.
		mediaPlayer = new MediaPlayer();
		
		scrollView = (ScrollView) findViewById(R.id.scroll_view);

        if(goodsBean.getImageUrls() != null && goodsBean.getImageUrls().size() > 0)
        	firstImageUrl = goodsBean.getImageUrls().get(0);
        
        // The share link is the scan server's product page with the goods id and the current user
        // id as the f parameter. The share text is the description with the link appended.
        String url = AppConfig.getScanServer() + "/product/product_detail.html?goods_id="
				+ goodsBean.goodsId + "&f=" + PreferenceStore.getInstance().getUserId();
        ShareHelper.share(context, url, goodsBean.goodsName, goodsBean.description + url, firstImageUrl);
        
        voicePath = PrefUtils.getRootPath() + File.separator + "xunxin" + File.separator + "voice"
				+ File.separator;
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("查看商品", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new GoodsDetailFinishListener(this));
		titleBar.showRightButton(R.drawable.goods_look_share, new ShopClickListener(this));
		
		voiceImage=(ImageView)findViewById(R.id.voice);
		// Collecting is offered only for goods of the current store; for other stores the row is
		// hidden and gets no listener.
		myLoveLayout = (LinearLayout) findViewById(R.id.my_love);
		if(goodsBean.storeId != StorePrefs2.getInstance().getStoreId()){
			myLoveLayout.setVisibility(View.GONE);
		}else{
			myLoveLayout.setOnClickListener(this);
		}
		loveImage = (ImageView) findViewById(R.id.love);
		
		// flagB 1 marks the goods as collected. The selected state of this icon is what onClick
		// reads to choose between cancel and add.
		if(goodsBean.flagB == 1){
			loveImage.setSelected(true);
		}
		
		hotImage = (ImageView) findViewById(R.id.goods_hot);
		// The hot badge shows only when isHot is exactly 1.
		if(goodsBean.isHot != 1){
			hotImage.setVisibility(View.GONE);
		}
		
		priceView=(TextView)findViewById(R.id.goods_price);
		salesVolView=(TextView)findViewById(R.id.goods_sales_vol);
		storageView=(TextView)findViewById(R.id.goods_storage);
		storageLayout = (RelativeLayout) findViewById(R.id.goods_storage_rl);
		descView=(TextView)findViewById(R.id.goods_desc);
		
		serveLayout = (RelativeLayout) findViewById(R.id.goods_serve);
		toDetailLayout = (RelativeLayout) findViewById(R.id.to_goods_detail_rl);
		toDetailImage = (ImageView) findViewById(R.id.to_goods_detail);
		
		serveTextView = (TextView) findViewById(R.id.goods_serve_tv);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicatorGroup = (ViewGroup) findViewById(R.id.view_group);
		indicatorGroup.setVisibility(View.GONE);
		
		buyNumLayout = (RelativeLayout) findViewById(R.id.buy_num_rl);
		
		decreaseButton = (ImageView) findViewById(R.id.goods_look_num_jian);
		increaseButton = (ImageView) findViewById(R.id.goods_look_num_jia);
		
		supportLayout = (RelativeLayout) findViewById(R.id.goods_support);
		
		payOnlineView = (ImageView) findViewById(R.id.pay_online);
		
		snumView = (TextView) findViewById(R.id.goods_snum);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		
		moreLayout = (RelativeLayout) findViewById(R.id.goods_more_rl);
		
		buyNumView = (TextView) findViewById(R.id.buy_num);
		
		sendToHouseView = (TextView) findViewById(R.id.send_to_goodshouse);
		// The send-to-goods-house button appears only when the stored test flag is 1.
		if(PreferenceStore.getInstance().getTestFlag() == 1){
			sendToHouseView.setVisibility(View.VISIBLE);
			sendToHouseView.setOnClickListener(new RecommendClickListener(this));
		}
		
		// Starts from the cart's count for this goods; a count above zero switches the minus
		// button to its active image.
		buyNum = CartCounter.getInstance().getCount(goodsBean);
		buyNumView.setText(new StringBuilder().append(buyNum).toString());
		buyNumView.setOnClickListener(new RefreshClickListener(this));

		if(buyNum > 0){
			decreaseButton.setImageResource(R.drawable.sales_jian_seletor);
		}
		
		cartLayout = (RelativeLayout) findViewById(R.id.shop_cart);
		cartButtonLayout = (RelativeLayout) findViewById(R.id.shop_cart_bt);
		cartButtonLayout.setOnClickListener(this);
		
		cartImage = (ImageView)findViewById(R.id.car);
		
		askLayout = (LinearLayout) findViewById(R.id.shop_ask_rl);
		askLayout.setOnClickListener(this);
		
		shopNumView = (TextView) findViewById(R.id.shop_num);
        allPriceView = (TextView) findViewById(R.id.all_price);

        // With no MainActivity instance, the cart is read from GoodsDao2 in the background and
        // CartCounter is refilled before the summary is shown. Otherwise the summary comes
        // straight from CartCounter. A count above 99 is shown as "...", e.g. 120 gives "...".
        if(MainActivity.getInstance() == null){
        	new LoadCartTask().execute(new String[]{""});
        }else{
        	int count = CartCounter.getInstance().getTotalCount();
			if(count > 99)
				shopNumView.setText("...");
			else
				shopNumView.setText(String.valueOf(count));

    		allPriceView.setText(priceFormat.format(CartCounter.getInstance().getTotalPrice()));
        }
        
        //用来添加动态效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	cartFloatView = new CartFlyView(context, shopNumView, allPriceView, null, "is_goodsDetail");
			((ViewGroup) getWindow().getDecorView()).addView(cartFloatView);
        }
        
        // pre_view 1 is snapshot mode: the buying, recommendation, cart, collect and bottom-menu
        // areas are hidden. A link is shown that reopens the live goods, loaded by id from the
        // local database, and the title changes.
        if(intent.getIntExtra("pre_view", -1) == 1){
        	buyNumLayout.setVisibility(View.GONE);
        	moreLayout.setVisibility(View.GONE);
        	
        	cartLayout.setVisibility(View.GONE);
        	
        	myLoveLayout.setVisibility(View.GONE);
        	toDetailLayout.setVisibility(View.VISIBLE);
        	Goods g = GoodsDao.getInstance().getGoodsById(getStoreId(), 
					goodsBean.goodsId);

			toDetailImage.setOnClickListener(new ReopenGoodsClickListener(this, g));
			titleBar.setAppNameColor("商品快照", Color.rgb(255, 255, 255));
			bottomMenuBg = this.findViewById(R.id.botton_manu_bg);
			bottomMenuBg.setVisibility(View.GONE);
        }
        
        // The online-pay button needs a non-empty link and is never shown in snapshot mode.
        if(!TextUtils.isEmpty(goodsBean.link) && intent.getIntExtra("pre_view", -1) != 1){
        	supportLayout.setVisibility(View.VISIBLE);
        	payOnlineView.setVisibility(View.VISIBLE);
        	payOnlineView.setOnClickListener(new OpenLinkClickListener(this));
        }

        // A storage of -1 skips the stock limit. Otherwise the plus button shows its pressed image
        // once the cart count reaches the stock.
        if(goodsBean.storage != -1 && buyNum >= goodsBean.storage){
			increaseButton.setImageResource(R.drawable.sales_num_jia_press);
		}
		// For saleState 2 the limit is the remaining promotion quantity, e.g. num 50 and salesNum
		// 45 leave 5, so a buyNum of 5 already shows the pressed plus.
		if(goodsBean.saleState == 2 && buyNum >= (goodsBean.priceInfo.num - goodsBean.priceInfo.salesNum)){
			increaseButton.setImageResource(R.drawable.sales_num_jia_press);
		}
		
		decreaseButton.setOnClickListener(new DecreaseCountClickListener(this));
		increaseButton.setOnClickListener(new IncreaseCountClickListener(this));

        priceView.setText(priceFormat.format(goodsBean.price));
		salesVolView.setText(String.valueOf(goodsBean.salesVol));
		
		// Stock is shown only when it is not -1 and not in snapshot mode. The MSG_STORE_COUNT
		// reply may show or hide this row again with the server's figure.
		if(goodsBean.storage != -1 && intent.getIntExtra("pre_view", -1) != 1){
			storageLayout.setVisibility(View.VISIBLE);
			storageView.setText(String.valueOf(goodsBean.storage));
		}else{
			storageLayout.setVisibility(View.GONE);
		}
		
		if(intent.getIntExtra("pre_view", -1) != 1){
			// Asks the server for current stock. The reply (MSG_STORE_COUNT) overwrites
			// goodsBean.storage and the local row.
			GoodsHttpInterface goodsHttpInterface = new GoodsHttpInterface(context, 
					handler, MSG_STORE_COUNT, getStoreId());
			goodsHttpInterface.checkStorage(String.valueOf(goodsBean.goodsId));
		}
		
		descView.setText(goodsBean.description);
		
		if(!TextUtils.isEmpty(goodsBean.serve)){
			serveLayout.setVisibility(View.VISIBLE);
			serveTextView.setText(goodsBean.serve);
		}
		
        // For saleState 1 or 2, the old price is struck through and the promotion price is shown.
        // The saving is price minus newPrice followed by ")", e.g. price 20 and newPrice 15 give
        // "5.00)".
        if (goodsBean.saleState == 1
				|| goodsBean.saleState == 2) {// 限时或特卖
			lowerLayout = (RelativeLayout) findViewById(R.id.goods_lower_layout);
			lowerLayout.setVisibility(View.VISIBLE);
			lowerVolView = (TextView) findViewById(R.id.goods_lower_vol);
			lowerVolView.setText(priceFormat
					.format(goodsBean.price - goodsBean.priceInfo.newPrice)
					+ ")");

			oldPriceView = (TextView) findViewById(R.id.goods_price_old);
			oldPriceView.setVisibility(View.VISIBLE);
			oldPriceView.setText("￥" + priceFormat.format(goodsBean.price));
			oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			priceView.setText(priceFormat.format(goodsBean.priceInfo.newPrice));

			resetTimeLayout = (LinearLayout) findViewById(R.id.reset_time_ll);
			resetTimeLayout.setVisibility(View.VISIBLE);
			dayLayout = (LinearLayout) findViewById(R.id.sales_time_day_ll);
			hourLayout = (LinearLayout) findViewById(R.id.sales_time_hour_ll);
			minuteLayout = (LinearLayout) findViewById(R.id.sales_time_min_ll);

			secondView = (TextView) findViewById(R.id.sales_time_sec);
			minuteView = (TextView) findViewById(R.id.sales_time_min);
			hourView = (TextView) findViewById(R.id.sales_time_hour);
			dayView = (TextView) findViewById(R.id.sales_time_day);
			
			// isLongTime 1 hides the countdown. Otherwise refreshCountdown starts its one-second
			// loop through the handler.
			if(goodsBean.priceInfo.isLongTime == 1){
				resetTimeLayout.setVisibility(View.GONE);
			}else{
				refreshCountdown();
			}

			
			if(goodsBean.saleState == 2){
				resetNumLayout = (LinearLayout) findViewById(R.id.reset_num_ll);
				resetNumLayout.setVisibility(View.VISIBLE);
				// Remaining quantity is num - salesNum - buyNum, and the bar shows it as a whole
				// percentage of num, e.g. 50, 20 and 5 leave 25, and 25 * 100 / 50 = 50.
				snumView.setText(String.valueOf((goodsBean.priceInfo.num - goodsBean.priceInfo.salesNum - buyNum)));
				
				progressBar.setProgress((goodsBean.priceInfo.num - goodsBean.priceInfo.salesNum - buyNum)*100/goodsBean.priceInfo.num);
				
			}
		}else{//会员折扣
			// The member discount string is read on a scale of ten, so values below 10.0 mean a
			// discount. The struck-through price is worked back from the current one, e.g. price
			// 18 with discount "9" gives 18 * 10 / 9 = 20.00 and a saving of "2.00)".
			if(Double.valueOf(StorePrefs2.getInstance().getDiscount()) < 10.0){
				lowerLayout = (RelativeLayout) findViewById(R.id.goods_lower_layout);
				lowerLayout.setVisibility(View.VISIBLE);
				
				ImageView iv = (ImageView) findViewById(R.id.goods_lower_img);
				iv.setImageResource(R.drawable.goods_vip_mark);
				lowerVolView = (TextView) findViewById(R.id.goods_lower_vol);
				lowerVolView.setText(priceFormat
						.format(goodsBean.price * 10.0 / Double.valueOf(StorePrefs2.getInstance().getDiscount()).doubleValue() - goodsBean.price)
						+ ")");

				oldPriceView = (TextView) findViewById(R.id.goods_price_old);
				oldPriceView.setVisibility(View.VISIBLE);
				oldPriceView.setText("￥" + priceFormat.format(goodsBean.price * 10.0 / Double.valueOf(StorePrefs2.getInstance().getDiscount()).doubleValue()));
				oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				priceView.setText(priceFormat.format(goodsBean.price));

				resetTimeLayout = (LinearLayout) findViewById(R.id.reset_time_ll);
				resetTimeLayout.setVisibility(View.GONE);
			}
		}
		
		// The stored URL list is preferred; otherwise the URLs are parsed from the goods JSON. A
		// parse failure leaves the list empty, and the pager then shows the default goods image.
		List<String> imageUrls = new ArrayList<String>();
		
		if(goodsBean.getImageUrls() != null && goodsBean.getImageUrls().size() > 0)
			imageUrls = goodsBean.getImageUrls();
		else{
			try {
				imageUrls = goodsBean.parseImageUrls();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		moreItemLayouts[0] = (RelativeLayout)findViewById(R.id.the_more_rl_1);
		moreItemLayouts[0].setOnClickListener(this);
		moreImages[0] = (ImageView)findViewById(R.id.more_img1);
		moreNameViews[0] = (TextView)findViewById(R.id.more_name1);
		morePriceViews[0] = (TextView)findViewById(R.id.more_price1);
		
		moreItemLayouts[1] = (RelativeLayout)findViewById(R.id.the_more_rl_2);
		moreItemLayouts[1].setOnClickListener(this);
		moreImages[1] = (ImageView)findViewById(R.id.more_img2);
		moreNameViews[1] = (TextView)findViewById(R.id.more_name2);
		morePriceViews[1] = (TextView)findViewById(R.id.more_price2);
		
		moreItemLayouts[2] = (RelativeLayout)findViewById(R.id.the_more_rl_3);
		moreItemLayouts[2].setOnClickListener(this);
		moreImages[2] = (ImageView)findViewById(R.id.more_img3);
		moreNameViews[2] = (TextView)findViewById(R.id.more_name3);
		morePriceViews[2] = (TextView)findViewById(R.id.more_price3);
		
		// The first "|" segment of gcId, if all digits, is the category for recommendations.
		// Passing it through Integer.valueOf drops leading zeros, e.g. "007|12" queries "7". A
		// non-numeric first segment hides the whole section.
		String[] ss = goodsBean.gcId.split("\\|");
		if (StringUtils2.isDigits(ss[0])&&!TextUtils.isEmpty(ss[0])){
			new LoadRecommendTask().execute(new String[]{""+Integer.valueOf(ss[0])});
		}else{
			moreLayout.setVisibility(View.GONE);
		}
		
		// Dots are built only for two or more images: one 15x15 dot between two 6x6 spacers per
		// image, with the first dot focused.
		if(imageUrls != null && imageUrls.size() > 1){
			pageIndicators = new ImageView[imageUrls.size()];
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView
						.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
				ImageView spaceView1 = new ImageView(context);
				spaceView1.setLayoutParams(new ViewGroup.LayoutParams(6,
						6));
				spaceView1.setBackgroundColor(0);
				ImageView spaceView2 = new ImageView(context);
				spaceView2.setLayoutParams(new ViewGroup.LayoutParams(6,
						6));
				spaceView2.setBackgroundColor(0);
				pageIndicators[i] = imageView;

				if (i == 0) {
					pageIndicators[i]
							.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					pageIndicators[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}

				indicatorGroup.addView(spaceView1);
				indicatorGroup.addView(pageIndicators[i]);
				indicatorGroup.addView(spaceView2);
			}
		}
		
		screenWidth = PrefUtils.getScreenSize(context).x;
		
		/**
		 * 自适应商品图片代码
		 */
		int pagerWidth = screenWidth;
		ViewGroup.LayoutParams vParams = viewPager.getLayoutParams();
		vParams.width = pagerWidth;
		vParams.height = pagerWidth;
		viewPager.setLayoutParams(vParams);

		
		if(imageUrls != null && imageUrls.size() != 0){
			if(imageUrls.size() != 1){
				// A static flag on ScrollViewContainer: true only when there are detail images to
				// scroll into below the pager.
				ScrollViewContainer.scrollEnabled = true;
				LinearLayout imgtextByImg = (LinearLayout)findViewById(R.id.imgTextLL);
				// Images after the first go into the detail list below the pager, each paired with
				// the caption at the same index of imageTexts. imageTexts must therefore have at
				// least as many entries as imageUrls.
				for (int i = 1; i < imageUrls.size(); i++) {
					imageTextItem = (LinearLayout) LayoutInflater.from(context).inflate(
							R.layout.imgtext_listitem, null); // 充气
					ImageView Image = (ImageView) imageTextItem.findViewById(R.id.img);
					MyTextView txt = (MyTextView) imageTextItem.findViewById(R.id.text);
					//适配自适应图片大小
                    ViewGroup.LayoutParams iParams = Image.getLayoutParams();
                    iParams.width = pagerWidth;
                    Image.setLayoutParams(iParams);

					String url2 = imageUrls.get(i);
					String text = goodsBean.imageTexts.get(i);

					// A caption of exactly one space hides the text. Other captions are indented
					// with eight spaces and wrapped to the screen width minus 22 dp.
					if (text.equalsIgnoreCase(" "))
						txt.setVisibility(View.GONE);
					else
				    	txt.setWrappedText("        " + text, pagerWidth - (int) (22 * dencity + 0.5));
					ImageLoader.getInstance().displayImage(
                            url2, Image, imageOptions);

					Image.setMaxWidth(pagerWidth - (int) (30 * dencity + 0.5));
					Image.setMaxHeight((int) (3840 * dencity + 0.5));
					imgtextByImg.addView(imageTextItem); // 动态添加到布局中

				}
				
				/**
				 * 非快照模式下在末尾添加留白项
				 */
				if(intent.getIntExtra("pre_view", -1) != 1){
					imageTextItem = (LinearLayout) LayoutInflater.from(context).inflate(
							R.layout.imgtext_listitem, null); // 充气
					ImageView Image = (ImageView) imageTextItem.findViewById(R.id.img);
					MyTextView txt = (MyTextView) imageTextItem.findViewById(R.id.text);
					//适配自适应图片大小
                    ViewGroup.LayoutParams iParams = Image.getLayoutParams();
                    iParams.width = pagerWidth;
                    iParams.height = (int)(48 * dencity + 0.5);
                    Image.setLayoutParams(iParams);
                    Image.setBackgroundColor(0);
					txt.setVisibility(View.GONE);
					imgtextByImg.addView(imageTextItem); // 动态添加到布局中
				}
				

			}else{
				ScrollViewContainer.scrollEnabled = false;
				RelativeLayout rl = (RelativeLayout) findViewById(R.id.look_img_text_rl);
				rl.setVisibility(View.GONE);
			}
			
			// The pager gets only the first image; the other images are in the list built above.
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(imageUrls.get(0));
			imagePagerAdapter = new ImagePagerAdapter(context,
					arrayList, goodsBean.getImageTexts(), isCircular);
			
			viewPager.setAdapter(imagePagerAdapter);
			// Swipe handling, dot updates and the four-second rotation are attached only when the
			// adapter reports more than one page. Page 1 is the start because onPageSelected
			// treats page 0 and the last page as wrap pages.
			if (imagePagerAdapter.getCount() > 1) {
				viewPager.setCurrentItem(1);
				viewPager.setOnTouchListener(new TouchMoveListener(this));
				viewPager.setOnPageChangeListener(new PageChangeListener());
				handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 4000);
			}
		}else{
			viewPager.setBackgroundResource(R.drawable.commom_goods);
		}
		
		
		// The voice icon is hidden when the goods has no audio; otherwise a tap plays it.
		if (TextUtils.isEmpty(goodsBean.audio))
			voiceImage.setVisibility(View.GONE);
		else
			voiceImage.setOnClickListener(new VoicePlayClickListener(this));
	}
	
	/**
	 * Counts down to priceInfo.endTime, taken as epoch seconds. A diff of 90061 seconds splits
	 * into 1 day, 1 hour, 1 minute and 1 second. A day, hour or minute that reaches zero hides its
	 * group. While time remains, the method queues MSG_COUNTDOWN one second ahead, and the handler
	 * calls it again. Once the time has passed it hides the countdown and the discount row,
	 * broadcasts refreshNowGoods, and stops rescheduling.
	 */
	private void refreshCountdown() {
		long now = System.currentTimeMillis() / 1000;
		long diff = goodsBean.priceInfo.endTime - now;
		if ( diff> 0) {
			int day = (int)(diff / (3600 * 24));
			int hour = (int) ((diff - day * 24 * 3600) / 3600);
			int minute = (int) ((diff - day * 24 * 3600 - hour * 3600) / 60);
			int second = (int) (diff - day * 24 * 3600 - hour * 3600 - minute * 60);
			
			if (day > 0) {
				dayView.setText(String.valueOf(day));
			} else {
				dayLayout.setVisibility(View.GONE);
			}
			if (hour > 0) {
				hourView.setText(String.valueOf(hour));
			} else {
				hourLayout.setVisibility(View.GONE);
			}
			if (minute > 0) {
				minuteView.setText(String.valueOf(minute));
			} else {
				minuteLayout.setVisibility(View.GONE);
			}
			secondView.setText(String.valueOf(second));
			// 1秒刷新
			handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
		} else {
			resetTimeLayout.setVisibility(View.GONE);
			lowerLayout.setVisibility(View.GONE);
			Intent intent = createStoreIntent();
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshNowGoods");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Store header views, filled in onCreate from stored data or later by the MSG_STORE_BEAN
	 * reply.
	 */
	private ImageView storeImage;
	private TextView storeNameView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A count text of "0" means nothing is chosen: the view scrolls to a y of half the screen
		// width and a toast asks for a quantity.
		case R.id.shop_cart_bt:
			String s = buyNumView.getText().toString();
			if(s.equalsIgnoreCase("0")){
				scrollView.smoothScrollTo(0, screenWidth/2);
				Toast.makeText(context, "请选择商品数量", Toast.LENGTH_SHORT).show();
			}else{
				// Any open chat screen is finished before leaving for the cart.
				if(ChatDetailActivity.instance != null)
					ChatDetailActivity.instance.finish();
				// Goods of another store: the user is added as a store member (reply code -1,
				// which the handler has no case for), and the store is requested. The
				// MSG_MAIN_STORE reply calls gotoMain, which finishes this activity, so this path
				// returns without finishing.
				if(goodsBean.storeId != StorePrefs2.getInstance().getStoreId() && goodsBean.storeId != 0){
					loadingLayout.setVisibility(View.VISIBLE);
					StoreMemberHttpInterface storeMemberHttpInterface = new StoreMemberHttpInterface(context, handler, -1, String.valueOf(goodsBean.storeId));
					storeMemberHttpInterface.addStoreMember();
					OrderHttpInterface orderHttpInterface = new OrderHttpInterface(context, handler, MSG_MAIN_STORE, String.valueOf(goodsBean.storeId));
					orderHttpInterface.requestStore(String.valueOf(goodsBean.storeId));
					shopRedirect = true;
					return;
				}else{
					// For goods of the current store, a running MainActivity switches to its cart
					// tab. Otherwise the store id is saved and SplashActivity is started. Either
					// way this activity finishes.
					if (MainActivity.getInstance() != null) {
						MainActivity.getInstance().selectGouwuTab();
					} else if(MainActivity.getInstance() != null && !getStoreId().equals(PreferenceStore.getInstance().getLastStoreId())) {// 切换店铺
						MainActivity.finishMainActivity();
						PreferenceStore.getInstance().setLastStoreId(getStoreId());
						PreferenceStore.getInstance().saveAll();
						ImDatabaseHelper.closeInstance();
						CntDbManager.getInstance().close();
						Intent intent2 = createIntentTo(this, SplashActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent2);
					}else{
						PreferenceStore.getInstance().setLastStoreId(getStoreId());
						PreferenceStore.getInstance().saveAll();
						startActivity(createIntentTo(this, SplashActivity.class));
					}
					finish();
				}
			}
			break;
		case R.id.my_love:
			// flagB is flipped before the request. Only the reply changes the icon, and a failed
			// reply leaves flagB flipped.
			if (loveImage.isSelected()) {
				goodsBean.flagB = 0;
				new GoodsCollectHttpInterface(context, handler, MSG_CANCEL_COLLECT, getStoreId())
						.updateCollect(goodsBean);
			} else {
				goodsBean.flagB = 1;
				new GoodsCollectHttpInterface(context, handler, MSG_ADD_COLLECT, getStoreId())
						.updateCollect(goodsBean);
			}
			break;
		// Same store switch as the cart path, but shopRedirect is not set here, so gotoMain adds
		// no gotoshop extra.
		case R.id.to_store_rl:
			loadingLayout.setVisibility(View.VISIBLE);
			if(ChatDetailActivity.instance != null)
				ChatDetailActivity.instance.finish();
			StoreMemberHttpInterface storeMemberHttpInterface = new StoreMemberHttpInterface(context, handler, -1, String.valueOf(goodsBean.storeId));
			storeMemberHttpInterface.addStoreMember();
			OrderHttpInterface orderHttpInterface = new OrderHttpInterface(context, handler, MSG_MAIN_STORE, String.valueOf(goodsBean.storeId));
			orderHttpInterface.requestStore(String.valueOf(goodsBean.storeId));
			break;
		// Each slot reopens this activity with its recommended goods and finishes the current one,
		// so the detail screens do not stack.
		case R.id.the_more_rl_1:
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsBean", moreGoods[0]);
			Intent intent3 = createStoreIntent();
			intent3.putExtras(bundle);
			intent3.setClass(context, GoodsDetailActivity.class);
			context.startActivity(intent3);
			finish();
			break;
		case R.id.the_more_rl_2:
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("goodsBean", moreGoods[1]);
			Intent intent4 = createStoreIntent();
			intent4.putExtras(bundle2);
			intent4.setClass(context, GoodsDetailActivity.class);
			context.startActivity(intent4);
			finish();
			break;
		case R.id.the_more_rl_3:
			Bundle bundle3 = new Bundle();
			bundle3.putSerializable("goodsBean", moreGoods[2]);
			Intent intent5 = createStoreIntent();
			intent5.putExtras(bundle3);
			intent5.setClass(context, GoodsDetailActivity.class);
			context.startActivity(intent5);
			finish();
			break;
		case R.id.shop_ask_rl:
			
			String storeId2 = String.valueOf(goodsBean.storeId);			
			// Asking another store's seller first adds the user as a member of that store.
			if (goodsBean.storeId != StorePrefs2.getInstance().getStoreId() && goodsBean.storeId != 0) {
				storeMemberHttpInterface = new StoreMemberHttpInterface(
						context, handler, -1, storeId2);
				storeMemberHttpInterface.addStoreMember();
			}
			
			// The store's consult seller is used; a sellerId of 0 falls back to the first listed
			// seller, if any.
			Seller seller = SellerDao.getInstance().getConsultSeller(storeId2);
			List<Seller> sellers = SellerDao.getInstance().getSellers(storeId2);
			if(seller.sellerId == 0 && sellers.size() > 0){
				seller = sellers.get(0);
			}
			
			String jid ;
			String title2;
			// With no usable seller, the store's member name becomes the chat peer; if that is
			// empty too, a toast is shown and nothing is sent.
			if(seller.sellerId == 0 || TextUtils.isEmpty(seller.memberName)){
				if(TextUtils.isEmpty(storeBean.memberName)){
					Toast.makeText(context, "未找到对应的商家的咨询客服！", Toast.LENGTH_LONG).show();
					return;
				}
				// The chat address is the member name plus Constants.DOMAIN_SUFFIX.
				jid = storeBean.memberName + Constants.DOMAIN_SUFFIX;
				title2 = storeBean.memberName;
			}else{
				jid = seller.memberName + Constants.DOMAIN_SUFFIX;
				title2 = seller.memberName;
				// The chat title prefers the nickname over the member name and prefixes the role,
				// e.g. memberName "m1", nickname "nick" and role "role" give "role-nick".
				if(!TextUtils.isEmpty(seller.nickname))
					title2 = seller.nickname;
				if(!TextUtils.isEmpty(seller.sellerRole))
					title2 = seller.sellerRole + "-" + title2;
			}
			
			List<String> goodids = new ArrayList<String>();
			String goodsId = String.valueOf(goodsBean.goodsId);

			goodids.add(goodsId);

			// Builds a goods-card message carrying this goods id in ext1 and the store id in ext2.
			// It is addressed to the chosen seller and tagged as sent by a buyer.
			MessageContent bean1 = new MessageContent();

			bean1.setGoodsIds(goodids);

			MessageBean messageBean1 = new MessageBean();

			messageBean1.setMessage("[商品]");
			messageBean1.setExt1(bean1.toString());
			messageBean1.setType(4);

			messageBean1.setState(1);
			messageBean1.setTimestamp(System.currentTimeMillis());
			messageBean1.setDirection(1);

			messageBean1.setFromUser(FileUtils.generateId());
			messageBean1.setToUser(jid);
			messageBean1.setExt2(storeId2);
			
			// A nickname that is empty or the literal text "null" falls back to the username.
			String senderName = PreferenceStore.getInstance().getNickname();
			if (TextUtils.isEmpty(senderName) || senderName.equals("null")) {
				senderName = PreferenceStore.getInstance().getUsername();
			}
			messageBean1.setExt3(storeBean.storeName);
			messageBean1.setExt4(senderName);
			messageBean1.setRole(MessageExtension.SenderType.buyer);

			try {
				// The message is saved and sent only when the IM service is bound. A
				// RemoteException is only logged, and the chat opens either way.
				if (XunXinApplication.getInstance().getImService() != null) {
					XunXinApplication.getInstance().getImService().saveMessage(messageBean1);
					XunXinApplication.getInstance().getImService().sendMessage(messageBean1);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			Intent intent2 = createIntentTo(context, ChatDetailActivity.class, storeId2);
			intent2.putExtra("type", 1);
			intent2.putExtra("jid", jid);
			intent2.putExtra("title", title2);
			intent2.putExtra("storename", storeBean.storeName);
			startActivity(intent2);
			finish();
			break;
		default:
			break;
		}
	}
	
    private ScrollView scrollView;
    private TextView sendToHouseView;
    DecimalFormat priceFormat;
	
	/**
	 * Tears down the current store before switching. Both main activities are finished and the IM
	 * and store databases closed, then MainActivity starts with the new store's intent. After that
	 * the open goods list, order detail and member order screens and this activity are finished.
	 */
	private void gotoMain(String storeId){
		MallMainActivity.finishMainActivity();
		MainActivity.finishMainActivity();
		ImDatabaseHelper.closeInstance();
		CntDbManager.getInstance().close();
		Intent intent2 = StoreIntents.createIntent(storeId);
		if (shopRedirect) {
			intent2.putExtra("gotoshop", "1");
			shopRedirect = false;
		}
		intent2.setClass(context, MainActivity.class);
		context.startActivity(intent2);
		if(MallGoodsListActivity.getInstance() != null){
			MallGoodsListActivity.getInstance().finish();
		}
		if(OrderDetailActivity.getInstance() != null){
			OrderDetailActivity.getInstance().finish();
		}
		if(MemberOrderActivity.getInstance() != null){
			MemberOrderActivity.getInstance().finish();
		}
		finish();
	}

	@Override
	protected void onResume() {
		// Clears the loading overlay shown before the navigations started in onClick, when the
		// user comes back to this screen.
		loadingLayout.setVisibility(View.GONE);
		super.onResume();
	}


	
	/** 为 true 时跳过下一次轮播 */
	boolean skipNextSlide = false;
	
	/**
	 * 轮播切换
	 */
	protected void autoScroll() {
		// The new page is current % (count - 2) + 1, so it cycles through the real pages
		// 1..count-2. With count 5: 1 goes to 2, 2 to 3, and 3 jumps back to 1 without animation.
		// Pagers with two or fewer pages never move, but the four-second tick is always requeued.
		if (skipNextSlide == false) {
			int itemCount = imagePagerAdapter.getCount();
			if (itemCount > 2) {// >2的才进行轮播
				int currentItem = viewPager.getCurrentItem();
				currentItem = currentItem % (itemCount - 2) + 1;
				if (currentItem == 1) {
					viewPager.setCurrentItem(currentItem, false);
				} else {
					viewPager.setCurrentItem(currentItem, true);
				}
			}
			handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 4000);// 4s切换
		} else {
			skipNextSlide = false;
			handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 4000);// 4s切换
		}
	}
	
	/**
	 * Keeps the wrap-around illusion and moves the focused dot to match the page.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			int i = 0;
			int realPosition = 0;
			int itemCount = imagePagerAdapter.getCount();
			
			if (itemCount > 1) {
				// Landing on wrap page 0 jumps to the last real page, count - 2. Landing past it
				// jumps to page 1. Neither jump is animated.
				if (position < 1) {
					position = itemCount - 2;
					viewPager.setCurrentItem(position, false);
				} else {
					if (position > itemCount - 2) {
						viewPager.setCurrentItem(1, false);
						position = 1;
					}
				}
			}
			
			if (isCircular) { // 循环
				if (position % 2 == 0) {
					realPosition = 1;
				}
				if (position % 2 != 0) {
					realPosition = 0;
				}
			} else {// 非循环
				// Non-circular mapping shifts pages down by one, e.g. with 3 dots page 1 lights
				// dot 0, and page 3 (3 % 3 = 0) lights dot 2.
				realPosition = position % pageIndicators.length;
				if (realPosition > 0) {
					realPosition--;
				} else {
					realPosition = pageIndicators.length - 1;
				}
				
			}
			
			pageIndicators[realPosition]
					.setBackgroundResource(R.drawable.page_indicator_focused);
			for (i = 0; i < pageIndicators.length; i++) {
				if (realPosition != i) {
					pageIndicators[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}
	
	/**
	 * Receives every network reply and timer tick. Replies carry an HttpResponse2 in the data
	 * bundle under "result".
	 */
	static class ActivityHandler extends Handler{
		WeakReference<GoodsDetailActivity> activityRef;
		
		ActivityHandler(GoodsDetailActivity activity) {
			activityRef = new WeakReference<GoodsDetailActivity>(activity);
		}
		
		@Override
        public void handleMessage(Message msg) {
			
			GoodsDetailActivity activity = activityRef.get();
			
			// onDestroy sets context to null, so replies and ticks that arrive after destruction
			// are dropped here.
			if (activity == null || activity.context == null) {
				return;
			}
            switch (msg.what) {
            case GoodsDetailActivity.MSG_COUNTDOWN:
            	activity.refreshCountdown();
                break;
            case GoodsDetailActivity.MSG_CANCEL_COLLECT:
            	Bundle bundle2 = msg.getData();
    			HttpResponse2 httpResponse = (HttpResponse2) bundle2.getSerializable("result");
    			// On success the icon, the database row and three refresh broadcasts are updated.
    			// On failure only a toast is shown, and goodsBean.flagB keeps the value set
    			// in onClick.
    			if(httpResponse.isSuccess()){
    				activity.loveImage.setSelected(false);
    				GoodsDao.getInstance().updateGoodsState(activity.getStoreId(), activity.goodsBean);
    				Intent intent = activity.createStoreIntent();
    				intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshNowGoods");
    				activity.sendBroadcast(intent);
    				
    				Intent intent2 = activity.createStoreIntent();
    				intent2.setAction("com.obnovia.xunxin.cnt.intent.action.refreshSales");
    				activity.context.sendBroadcast(intent2);
    				
    				Intent intent4 = activity.createStoreIntent();
    				intent4.setAction("com.obnovia.xunxin.cnt.intent.action.refreshCollectGoods");
    				activity.context.sendBroadcast(intent4);
    				activity.loadingLayout.setVisibility(View.GONE);
    				return;
    			}else{
    				activity.loadingLayout.setVisibility(View.GONE);
    				Toast.makeText(activity.context, "取消收藏失败，网络连接或服务器出错!", Toast.LENGTH_SHORT).show();
    			}
            	break;
            case GoodsDetailActivity.MSG_ADD_COLLECT:
            	Bundle bundle = msg.getData();
    			HttpResponse2 httpResponse2 = (HttpResponse2) bundle.getSerializable("result");
    			// Mirrors the cancel case: on success the icon is selected, the database row saved
    			// and the same three refresh broadcasts sent.
    			if(httpResponse2.isSuccess()){

    				activity.loveImage.setSelected(true);
    				GoodsDao.getInstance().updateGoodsState(activity.getStoreId(), activity.goodsBean);
    				Intent intent = activity.createStoreIntent();
    				intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshNowGoods");
    				activity.sendBroadcast(intent);
    				
    				Intent intent2 = activity.createStoreIntent();
    				intent2.setAction("com.obnovia.xunxin.cnt.intent.action.refreshSales");
    				activity.context.sendBroadcast(intent2);
    				
    				Intent intent4 = activity.createStoreIntent();
    				intent4.setAction("com.obnovia.xunxin.cnt.intent.action.refreshCollectGoods");
    				activity.context.sendBroadcast(intent4);
    				activity.loadingLayout.setVisibility(View.GONE);
    				return;
    			}else{
    				activity.loadingLayout.setVisibility(View.GONE);
    				Toast.makeText(activity.context, "加入收藏失败，网络连接或服务器出错!", Toast.LENGTH_SHORT).show();
    			}
            	break;
            case GoodsDetailActivity.MSG_AUTO_SCROLL:
            	activity.autoScroll();
                break;
            case GoodsDetailActivity.MSG_STORE_COUNT:
            	Bundle bundle4 = msg.getData();
    			HttpResponse2 httpResponse4 = (HttpResponse2) bundle4.getSerializable("result");
    			if(httpResponse4.isSuccess()){
    				JSONObject result = httpResponse4.getJson();
    				try {
						// "datas" holds the stock count. A negative count hides the stock row, and
						// any count, negative included, is written into goodsBean.storage and
						// saved. For example, -1 hides the row and stores -1, which onCreate
						// treats as no limit on the next open.
						if (!result.isNull("datas")) {
							int count = result.getInt("datas");
							if (count >= 0) {
								if(activity.storageView != null && activity.storageLayout != null){
									activity.storageView.setText(String.valueOf(count));
									activity.storageLayout.setVisibility(View.VISIBLE);
								}
							} else {
								if(activity.storageLayout != null)
									activity.storageLayout.setVisibility(View.GONE);
							}
							/**
							 * 商品库存与服务器保持一致
							 */
							if(activity.goodsBean != null){
								activity.goodsBean.storage = count;
								GoodsDao.getInstance().updateGoods(activity.getStoreId(), activity.goodsBean);
								
								// This broadcast uses a plain Intent, not the store intent the
								// other broadcasts use.
								Intent intent = new Intent();
								intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshLocalGoods");
								activity.sendBroadcast(intent);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
    			}
            	break;
            case GoodsDetailActivity.MSG_HOUSE_CHECK:
            	Bundle bundle3 = msg.getData();
    			HttpResponse2 httpResponse3 = (HttpResponse2) bundle3.getSerializable("result");
    			// First step of a two-step chain: success here means the goods is already in the
    			// goods house. Otherwise the add is requested, and its reply arrives as
    			// MSG_HOUSE_ADD.
    			if(httpResponse3.isSuccess()){
    				activity.loadingLayout.setVisibility(View.GONE);
    				Toast.makeText(activity, "商品库已经有该商品了！", Toast.LENGTH_SHORT).show(); 
    			}else{
    				GoodsHttpInterface goodsHttpInterface = new GoodsHttpInterface(
    						activity.context, activity.handler, GoodsDetailActivity.MSG_HOUSE_ADD, activity.getStoreId());
    				goodsHttpInterface.createToHouse(activity.goodsBean.goodsId);
    			}
            	break;
            case GoodsDetailActivity.MSG_HOUSE_ADD:
            	Bundle bundle5 = msg.getData();
    			HttpResponse2 httpResponse5 = (HttpResponse2) bundle5.getSerializable("result");
    			if(httpResponse5.isSuccess()){
    				/*添加成功*/
    				activity.goodsAdded  = true;
    				Toast.makeText(activity, "添加成功！", Toast.LENGTH_SHORT).show(); 
    			}else{
					Toast.makeText(activity, "添加失败！", Toast.LENGTH_SHORT).show();
				}
    			activity.loadingLayout.setVisibility(View.GONE);
            	break;
            case GoodsDetailActivity.MSG_MAIN_STORE:
            	Bundle bundle6 = msg.getData();
            	HttpResponse2 httpResponse6 = (HttpResponse2) bundle6.getSerializable("result");
            	Store mainBean = null;
    			// The first element of "datas" becomes the current store. It is saved to
    			// StorePrefs2 and as the last store id before gotoMain switches to it. A parse
    			// failure leaves mainBean null and only hides the overlay.
    			if(httpResponse6.isSuccess()){
    				JSONObject result = httpResponse6.getJson();
    				try {
						JSONArray json = result.getJSONArray("datas");
						mainBean = new Store((JSONObject) json.get(0));
						
						StorePrefs2.getInstance().saveStoreInfo(mainBean);
						PreferenceStore.getInstance().setLastStoreId(String.valueOf(mainBean.storeId));
						PreferenceStore.getInstance().saveAll();
				    	
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (mainBean != null) {
						activity.gotoMain(String.valueOf(mainBean.storeId));
					} else {
						activity.loadingLayout.setVisibility(View.GONE);
					}
    			}else{
    				activity.loadingLayout.setVisibility(View.GONE);
    				Toast.makeText(activity, httpResponse6.message, Toast.LENGTH_SHORT).show(); 
	    		}
                break;
            case GoodsDetailActivity.MSG_STORE_BEAN:
            	Bundle bundle10 = msg.getData();
    			HttpResponse2 httpResponse10 = (HttpResponse2) bundle10.getSerializable("result");
    			// The first element of "datas" is cached in StoreDao under the current store id
    			// and shown in the store header.
    			if(httpResponse10.isSuccess()){
    				JSONObject result = httpResponse10.getJson();
    				try {
						JSONArray json = result.getJSONArray("datas");
						activity.storeBean = new Store((JSONObject) json.get(0));
						
						StoreDao.getInstance().saveStore(activity.getStoreId(), activity.storeBean);
						activity.storeLayout.setVisibility(View.VISIBLE);
    					ImageLoader.getInstance().displayImage(activity.storeBean.storeImage,
    							activity.storeImage, activity.secondaryImageOptions);
    					activity.storeNameView.setText(activity.storeBean.storeName);
					} catch (JSONException e) {
						e.printStackTrace();
					}
    			}
    			break;
            default:
                break;
            }
            
		}
	}
	

    /**
     * Used when no MainActivity exists: it reads the cart from the database off the main thread
     * and shows the totals on it. The execute argument is not read.
     */
    public class LoadCartTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... strings) {
            return loadGoodsList((String[])strings);
        }

        @Override
        protected void onPostExecute(Object list) {
            showCartSummary((List<Goods>) list);
        }

        protected List<Goods> loadGoodsList(String... strings) {
        	return GoodsDao2.getInstance().queryGoods(getStoreId());
        }

        /**
         * A non-empty list refills CartCounter and updates this goods' count text; the buyNum
         * field keeps the value read in onCreate. An empty or null list clears the counter and
         * shows "0" and "0.00".
         */
        protected void showCartSummary(List<Goods> list) {
            int shopNum = 0;
            Double allPrice = 0.0;
            if(list != null && list.size() > 0){
            	CartCounter.getInstance().loadItems(list);
            	shopNum = CartCounter.getInstance().getTotalCount();
                allPrice = CartCounter.getInstance().getTotalPrice();
                int buyNum = CartCounter.getInstance().getCount(goodsBean);
                buyNumView.setText(String.valueOf(buyNum));
            }else{
            	CartCounter.getInstance().clear();
            }
            
            if(shopNum > 0){
            	if(shopNum > 99)
            		shopNumView.setText("...");
            	else
            		shopNumView.setText(String.valueOf(shopNum));
            }else
            	shopNumView.setText("0");
            
            if(allPrice > 0)
            	allPriceView.setText(priceFormat.format(allPrice));
            else
            	allPriceView.setText("0.00");

            super.onPostExecute(list);
        }
    }


	@Override
	public void onPause() {
		super.onPause();

		// cartChanged is set to false in onCreate and is not set elsewhere in this class. When it
		// is true, leaving the screen asks the cart and the totals elsewhere to refresh.
		if (cartChanged) {
			Intent intent2 = createStoreIntent();
			intent2.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
			sendBroadcast(intent2);// 发送刷新购物车广播
			Intent intent = createStoreIntent();
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
			context.sendBroadcast(intent);// 发送刷新购物车广播
		}
		stopVoice();
	}
	
	
	/**
	 * Acts only while a clip is playing: it stops playback and the animation and puts back the
	 * first-frame icon.
	 */
	final void stopVoice(){
		//停止语音播放
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			((AnimationDrawable)voiceImage.getDrawable()).stop();
			voiceImage.clearAnimation();
			voiceImage.setImageResource(R.drawable.voice_play1);
		}
	}
	
	/**
	 * The shared player is reset before each clip so a new data source can be set. prepare runs
	 * synchronously on the calling thread. The looping icon animation is stopped by the completion
	 * listener or by stopVoice. An IOException only shows a toast.
	 */
	final void playVoice(String path){
		// 播放语音
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare(); // 准备播放
			mediaPlayer.start(); // 开始播放
			voiceImage.setImageResource(R.anim.voice_playing);
			AnimationDrawable animationDrawable = (AnimationDrawable) voiceImage.getDrawable();
			animationDrawable.setOneShot(false);  
			animationDrawable.start();
			mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this, animationDrawable));
		} catch (IOException e) {
			Toast.makeText(context, "语音播放失败", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Both branches show CartCounter's totals, so the caller must update the counter before
	 * calling. On Honeycomb and later the overlay animates a drop from location to a point offset
	 * by (-60, +70), e.g. (300, 800) to (240, 870). Older versions update the MainActivity badge
	 * and the local totals directly and broadcast refreshShopNumAndPrice. The goods' count is then
	 * saved with updateGoodsNum.
	 */
	final void addToCart(View v, final int[] location, Goods goods, double goodsPrice){
		int endLocationX = 0;
		int endLocationY = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { //在3.0之后，用动画实现
        	endLocationX = location[0] - 60;
            endLocationY = location[1] + 70;
            cartFloatView.animateDrop(location[0], location[1], endLocationX, endLocationY, CartCounter.getInstance().getTotalCount(), goodsPrice);
        } else {
        	int shopNum = CartCounter.getInstance().getTotalCount();
        	if(shopNum > 0){
        		if(MainActivity.getInstance() != null)
        			MainActivity.getInstance().cartCountText.setVisibility(View.VISIBLE);
        	}else{
        		if(MainActivity.getInstance() != null)
        			MainActivity.getInstance().cartCountText.setVisibility(View.GONE);
        	}

        	if(shopNum > 99){
        		if(MainActivity.getInstance() != null)
        			MainActivity.getInstance().cartCountText.setText("...");
                if(shopNumView != null)
                	shopNumView.setText("...");
        	}else{
            	if(MainActivity.getInstance() != null)
            		MainActivity.getInstance().cartCountText.setText(String.valueOf(shopNum));
                if(shopNumView != null)
                	shopNumView.setText(String.valueOf(shopNum));
        	}
        	
            if(allPriceView != null)
            	allPriceView.setText(priceFormat.format(CartCounter.getInstance().getTotalPrice()));
			
			Intent intent = StoreIntents.createIntent(getStoreId());
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
			context.sendBroadcast(intent);
		}
        
        GoodsDao2.getInstance().updateGoodsNum(getStoreId(), goods);
	}
	
	/**
	 * Like addToCart, but the animation ends at the cart icon's window position and is scaled, and
	 * the change is saved with syncGoods instead of updateGoodsNum.
	 */
	final void removeFromCart(View v, final int[] location, Goods goods, double goodsPrice){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { //在3.0之后，用动画实现
        	int[] endLocation = new int[2];
        	cartImage.getLocationInWindow(endLocation); 
            cartFloatView.animateDropScaled(location[0], location[1], endLocation[0], endLocation[1], CartCounter.getInstance().getTotalCount(), goodsPrice);
        } else {
        	int shopNum = CartCounter.getInstance().getTotalCount();
        	if(shopNum > 0){
        		if(MainActivity.getInstance() != null)
        			MainActivity.getInstance().cartCountText.setVisibility(View.VISIBLE);
        	}else{
        		if(MainActivity.getInstance() != null)
        			MainActivity.getInstance().cartCountText.setVisibility(View.GONE);
        	}
        	
        	if(shopNum > 99){
        		if(MainActivity.getInstance() != null)
        			MainActivity.getInstance().cartCountText.setText("...");
                if(shopNumView != null)
                	shopNumView.setText("...");
        	}else{
            	if(MainActivity.getInstance() != null)
            		MainActivity.getInstance().cartCountText.setText(String.valueOf(shopNum));
                if(shopNumView != null)
                	shopNumView.setText(String.valueOf(shopNum));
        	}
            
            if(allPriceView != null)
            	allPriceView.setText(priceFormat.format(CartCounter.getInstance().getTotalPrice()));
			
			Intent intent = StoreIntents.createIntent(getStoreId());
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
			context.sendBroadcast(intent);
		}
        
        GoodsDao2.getInstance().syncGoods(getStoreId(), goods);
	}
	
	/**
	 * Any exception while checking the path counts as not existing.
	 */
	public boolean fileExists(String strFile) {
		boolean blnReturn = false;
		try {
			File myFile = new File(strFile);
			if (myFile.exists()) {
				blnReturn = true;
			}
		} catch (Exception e) {
			blnReturn = false;
		}
		return blnReturn;
	}
	

	@Override
	protected void onDestroy() {
		if(recommendGoods != null){
			recommendGoods.clear();
			recommendGoods = null;
		}
		goodsBean = null;
		context = null;
		viewPager = null;
		pageIndicators = null;
		// The player is released before the field is set to null, so its native resources are
		// freed even though the reference is dropped.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
		voiceImage = null;
		priceView=null;
		descView=null;
		indicatorGroup = null;
		loadingLayout = null;
		decreaseButton = null;
		increaseButton = null;
		buyNumView = null;
		myLoveLayout = null;
		oldPriceView = null;
		lowerLayout = null;
		resetTimeLayout = null;
		resetNumLayout = null;
		minuteView = null;
		hourView = null;
		dayView = null;
		lowerVolView = null;
		salesBean = null;
		serveLayout = null;
		cartIcon = null;
		cartLayout = null;
		cartImage = null;
		allPriceView = null;
		shopNumView = null;
		cartButtonLayout = null;
		loveImage = null;
		askLayout = null;
		buyNumLayout = null;
		hotImage = null;
		snumView = null;
		progressBar = null;
		moreLayout = null;
		secondView = null;
		dayLayout = null;
		hourLayout = null;
		minuteLayout = null;
		imageOptions = null;
		imagePagerAdapter = null;
		
		for(int i=0; i<3; i++){
			if(moreGoods[i] != null) moreGoods[i] = null;
			if(moreImages[i] != null) moreImages[i] = null;
			if(moreNameViews[i] != null) moreNameViews[i]= null;
			if(morePriceViews[i] != null) morePriceViews[i]= null;
			if(moreItemLayouts[i] != null) moreItemLayouts[i]= null;
		}
		
		// Removing the queued ticks stops the countdown and rotation loops, which would otherwise
		// keep requeueing themselves.
		handler.removeMessages(MSG_AUTO_SCROLL);
		handler.removeMessages(MSG_COUNTDOWN);
		handler.removeMessages(MSG_CANCEL_COLLECT);
		handler.removeMessages(MSG_ADD_COLLECT);
		handler.removeMessages(MSG_STORE_COUNT);
		handler.removeMessages(MSG_HOUSE_CHECK);
		handler.removeMessages(MSG_MAIN_STORE);
		handler.removeMessages(MSG_STORE_BEAN);
		handler.removeMessages(MSG_HOUSE_ADD);
		
		super.onDestroy();
	}
	
	/**
	 * Loads related goods of the category passed to execute, excluding this goods, and fills the
	 * three recommendation slots.
	 */
	public class LoadRecommendTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... strings) {
            return loadRecommend((String[])strings);
        }

        @Override
        protected void onPostExecute(Object list) {
            showRecommend((List<Goods>) list);
        }

        protected List<Goods> loadRecommend(String... strings) {
        	// The list is also kept in recommendGoods so that onDestroy can clear it.
        	recommendGoods = GoodsDao.getInstance().getRelatedGoods(getStoreId(), strings[0], goodsBean.goodsId+"");
        	return recommendGoods;
        }

        /**
         * With three or more goods the list is cut into three bands of size / 3, and each slot
         * takes a random index from its band. For example, 10 goods give bands 0-2, 3-5 and 6-8,
         * and index 9 is never picked. A promoted goods (saleState above 0) shows its newPrice.
         */
        protected void showRecommend(List<Goods> list) {
        	if(list != null && list.size() > 2){
        		Random random = new Random();
        		int a = list.size()/3;
        		int randomIndex = 0;
        		for(int i=0; i<3; i++){
        			if(moreImages[i] != null && moreNameViews[i] != null && morePriceViews[i] != null){
        				randomIndex = random.nextInt(a) + i*a;
            			String imageUrl = null;
            			try {
							List<String> imageList = list.get(randomIndex).parseImageUrls();
							if(imageList != null && imageList.size() > 0)
								imageUrl = imageList.get(0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(imageUrl != null)
							ImageLoader.getInstance().displayImage(imageUrl, moreImages[i], imageOptions);
						else
							moreImages[i].setImageResource(R.drawable.commom_goods);
						moreNameViews[i].setText(list.get(randomIndex).goodsName);
						double price = list.get(randomIndex).saleState > 0 ? list.get(randomIndex).priceInfo.newPrice : list.get(randomIndex).price;
						morePriceViews[i].setText("￥" + priceFormat.format(price));
						moreGoods[i] = list.get(randomIndex);
        			}
        		}
        	}else if(list != null && list.size() == 2){
        		for(int i=0; i<2; i++){
        			if(moreImages[i] != null && moreNameViews[i] != null && morePriceViews[i] != null){
            			String imageUrl = null;
            			try {
							List<String> imageList = list.get(i).parseImageUrls();
							if(imageList != null && imageList.size() > 0)
								imageUrl = imageList.get(0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(imageUrl != null)
							ImageLoader.getInstance().displayImage(imageUrl, moreImages[i], imageOptions);
						else
							moreImages[i].setImageResource(R.drawable.commom_goods);
						moreNameViews[i].setText(list.get(i).goodsName);
						double price = list.get(i).saleState > 0 ? list.get(i).priceInfo.newPrice : list.get(i).price;
						morePriceViews[i].setText("￥" + priceFormat.format(price));
						moreGoods[i] = list.get(i);
        			}
        		}
        		moreItemLayouts[2].setVisibility(View.GONE);
        	}else if(list != null && list.size() == 1){
    			if(moreImages[0] != null && moreNameViews[0] != null && morePriceViews[0] != null){
        			String imageUrl = null;
        			try {
						List<String> imageList = list.get(0).parseImageUrls();
						if(imageList != null && imageList.size() > 0)
							imageUrl = imageList.get(0);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(imageUrl != null)
						ImageLoader.getInstance().displayImage(imageUrl, moreImages[0], imageOptions);
					else
						moreImages[0].setImageResource(R.drawable.commom_goods);
					moreNameViews[0].setText(list.get(0).goodsName);
					double price = list.get(0).saleState > 0 ? list.get(0).priceInfo.newPrice : list.get(0).price;
					morePriceViews[0].setText("￥" + priceFormat.format(price));
					moreGoods[0] = list.get(0);
	    			for(int i=1; i<3; i++){
	    				moreItemLayouts[i].setVisibility(View.GONE);
	    			}
    			}
        	}else
        		moreLayout.setVisibility(View.GONE);
        	
            super.onPostExecute(list);
        }
    }
	
	/**
	 * The dialog opens with the current count selected. The keyboard is requested 200 ms later on
	 * the activity handler, after the dialog is already showing.
	 */
	void showNumDialog(final Goods goods){
		// The confirm listener receives this starting count together with the edit field, the
		// goods and the dialog.
		final int num = CartCounter.getInstance().getCount(goods);
		CommonDialog dialog = new CommonDialog(context, "GoodsListAdapter", 0);
		View view = LayoutInflater.from(context).inflate(R.layout.edit_goods_num_view, null);
		EditText numET = (EditText)view.findViewById(R.id.goods_num_et);
		numET.setText(String.valueOf(num));
		dialog.setCustomView(view);
		dialog.setConfirmButton(new QuantityInputConfirmListener(this, numET, goods, num, dialog), "确定");
		dialog.setCancelButton(new HideKeyboardConfirmListener(this, numET, dialog), "取消");
		dialog.showNextDialog();
		numET.requestFocus();
		numET.selectAll();
		handler.postDelayed(new ShowKeyboardTask(this, numET), TIMER_DELAY_MS);
	}
}
