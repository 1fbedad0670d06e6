/*
 * Sets up the app process and gives app-wide access to the IM service, shared image display
 * options and messaging helpers. onCreate hands the application context to the storage, database,
 * sync and HTTP helpers and creates the log and voice directories. SDK setup and the service start
 * are separate calls, each guarded by a flag so that repeated calls do nothing. The IM service is
 * bound through ImServiceConnection, which fills the static imService once the system connects;
 * getImService, sendBroadcast and sendMessage all read that field and see null until the binding
 * completes.
 */
package com.obnovia.xunxin.cnt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.http.BaseHttpRequest;
import com.obnovia.lib.http.FileTransferManager;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.data.TimedCache;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.lib.xxcnt.service.SyncManager;
import com.obnovia.srv.cntim.BroadcastBean;
import com.obnovia.srv.cntim.IWIMService;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.intent.AddressPreference;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class XunXinApplication extends Application {
	public static final String TAG = "XunXinApplication";
	
	public static final String APP_NAME = "yaxim";
	public static final String PHONE_KEY = "phone";
	public static float scale = 0;
	
    /**
     * Replaced by the system-created application object in onCreate.
     */
    private static XunXinApplication instance = null;
	
    public static int sessionCount = 0;
    
    /**
     * Set and cleared only by ImServiceConnection; it is static so that the static send helpers
     * can reach it.
     */
    protected static IWIMService imService = null;
    
    public static int isOne = 0;
    
	/**
	 * Guards startSyncService so the bind and the sync start run once.
	 */
	private boolean servicesStarted = false;
	/**
	 * Guards initSdks so the SDKs are set up once.
	 */
	private boolean sdkInitialized = false;
	
	/**
	 * Activities register here so that finishAllActivities can close them; removeActivity drops
	 * the first matching entry.
	 */
	public List<Activity> activities = new LinkedList<Activity>();
	
	public static XunXinApplication getInstance() {
		if (instance == null){
			instance = new XunXinApplication();
		}
		return instance;
	}
	
    /**
     * Created by the field initialiser, so one connection object serves every bind call from this
     * application.
     */
    private ServiceConnection serviceConnection = new ImServiceConnection(this);
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Assigned before the helpers below are set up, so anything they trigger can already reach
		// the application through getInstance.
		instance = this;
		TimedCache.setContext(this);
		CntDbManager.setContext(this);
		ImDatabaseHelper.init(this);
		PreferenceStore.setContext(this);
		
		AddressPreference.setAppContext(this);
		SyncManager.init(this);
		StorePrefs2.setAppContext(this);
		BaseHttpRequest.init(this);
		
		// Logs go under <root>/xunxin/log and voice files under <root>/xunxin/voice, with the root
		// taken from PrefUtils.getRootPath; mkdirs also creates missing parent directories.
		String xunxinDir = PrefUtils.getRootPath() + File.separator + "xunxin";
		LogUtil.setLogDirectory(xunxinDir + File.separator + "log");
		File voiceDir = new File(xunxinDir + File.separator + "voice");
		if (!voiceDir.exists()) {
			voiceDir.mkdirs();
		}
	}
	
	private void bindImService() {
        // setPackage limits the intent to components of this application, and BIND_AUTO_CREATE
        // starts the service if it is not running.
        Intent xmppServiceIntent = new Intent("com.obnovia.xunxin.cnt.intent.action.im").setPackage(getPackageName());
        bindService(xmppServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
	
	/**
	 * Binding is asynchronous, so a call that finds no service starts a bind and still returns
	 * null; a later call returns the proxy once onServiceConnected has run.
	 */
	public IWIMService getImService() {
		if(imService == null){
			bindImService();	// 绑定Service
		}
		return imService;
	}
	
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * System.exit in the finally block ends the process even if finishing an activity throws.
     */
    public void finishAllActivities() {
    	try {
	        for (Activity activity : activities) {
	            if (activity != null) {
	            	activity.finish();
	            }
	        }
    	} catch (Exception e){
    		e.printStackTrace();
    	} finally {
    		System.exit(0);
    	}
    }
    
    /**
     * Uses four loader threads at priority 3 (normal 5 minus 2), processes requests last in first
     * out so the most recently requested images load first, and names disk cache files by MD5
     * hash.
     */
    private void initImageLoader() {
    	// 初始化配置
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
    			this).threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(4).diskCacheFileNameGenerator(new Md5FileNameGenerator())
    			.tasksProcessingOrder(QueueProcessingType.LIFO).build();
    	// 全局初始化配置	
    	ImageLoader.getInstance().init(config);
	}
    
	/**
	 * Every options builder here caches in memory and on disk, honours EXIF orientation and
	 * decodes to RGB_565, which takes two bytes per pixel and has no alpha; they differ only in
	 * placeholder drawable and corner rounding.
	 */
	public static DisplayImageOptions getGoodsImageOptions(){

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.commom_goods)
				.showImageForEmptyUri(R.drawable.commom_goods)
				.showImageOnFail(R.drawable.commom_goods)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	public static DisplayImageOptions getAdImageOptions(){

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ad_default)
				.showImageForEmptyUri(R.drawable.ad_default)
				.showImageOnFail(R.drawable.ad_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	/**
	 * Rounds corners with a 95 px radius; the rounded chat, seller and photo variants use 10, 10
	 * and 5.
	 */
	public static DisplayImageOptions getMemberImageOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.detail_member_icon)
		.showImageForEmptyUri(R.drawable.detail_member_icon)
		.showImageOnFail(R.drawable.detail_member_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(95))
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	public static DisplayImageOptions getChatImageOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.chat_member)
		.showImageForEmptyUri(R.drawable.chat_member)
		.showImageOnFail(R.drawable.chat_member)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	public static DisplayImageOptions getRoundedChatImageOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.chat_member)
		.showImageForEmptyUri(R.drawable.chat_member)
		.showImageOnFail(R.drawable.chat_member)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(10))
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	public static DisplayImageOptions getSellerImageOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.seller_member_icon)
		.showImageForEmptyUri(R.drawable.seller_member_icon)
		.showImageOnFail(R.drawable.seller_member_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(10))
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	public static DisplayImageOptions getPhotoImageOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.empty_photo)
		.showImageForEmptyUri(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(5))
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	public static DisplayImageOptions getDefaultImageOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.empty_photo)
		.showImageForEmptyUri(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	public static DisplayImageOptions getPlainImageOptions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.empty_photo)
		.showImageForEmptyUri(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	/**
	 * Sets up analytics, the image loader, file transfer to the upload endpoint under the "xunxin"
	 * label, and the map SDK. The flag is set only after all steps return, so a throw leaves it
	 * false and the next call starts over.
	 */
	public void initSdks() {
		if (!sdkInitialized) {
			AppConfig.initialize(this);
			MobclickAgent.setDebugMode(true);
			MobclickAgent.openActivityDurationTrack(false);
			MobclickAgent.updateOnlineConfig(this);
			initImageLoader();
			FileTransferManager.createDefaultResult().start(this, Constants.UPLOAD_URL, "xunxin");
			SDKInitializer.initialize(this);
			sdkInitialized = true;
		}
	}
	
	/**
	 * Later calls do nothing, even if the IM binding has dropped in the meantime.
	 */
	public void startSyncService() {
		if (!servicesStarted) {
			bindImService();
			Intent syncIntent = new Intent ("com.obnovia.xunxin.cnt.intent.action.synchdata").setPackage(getPackageName());
			startService(syncIntent);
			servicesStarted = true;
		}
	}
	
		@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	
	/**
	 * Builds a new SyncManager for the given business id on each call and dispatches the count
	 * through it.
	 */
	public static void sendCount(String bussinessId, int count){
    	SyncManager sm = new SyncManager(bussinessId);
    	sm.dispatch(count);
	}
	
	/**
	 * Returns false when the application has not been created or the service is not bound. A
	 * RemoteException also returns false.
	 */
	public static boolean sendBroadcast(String keywords, BroadcastBean.RoleType roleType, int messageType, String content){
		boolean sended = false;
		// Both checks guard the remote call, and unlike sendMessage this path never starts a bind.
		if(instance!=null&&XunXinApplication.imService!=null){
			try {
				BroadcastBean broadBean = new BroadcastBean(roleType, messageType, keywords, content);
				sended = XunXinApplication.imService.sendBroadcast(keywords, broadBean);
			} catch (RemoteException e) {
				e.printStackTrace();
				sended = false;
			}
		}
		return sended;
	}
	
	/**
	 * Sends one message to each seller stored for the business, addressed as the member name plus
	 * the IM domain suffix; when there are none it falls back to memberName if that is not empty.
	 * The same bean is reused with only the recipient changed between sends.
	 */
	public static void sendMessage(int messageType, String bizId, String memberName){
		MessageBean messageBean = new MessageBean();
		messageBean.setType(messageType);
		List<Seller> sellers = SellerDao.getInstance().getSellers(bizId);
        try {
            // If the service is not connected yet, this starts a bind and nothing is sent.
            if(getInstance().getImService() != null){
            	if(sellers.size()>0){
            		for(int i=0; i<sellers.size(); i++){
            			Seller seller = sellers.get(i);
            			messageBean.setToUser(seller.memberName + Constants.DOMAIN_SUFFIX);
            			XunXinApplication.getInstance().getImService().sendMessage(messageBean);
            		}
            	}else if(!TextUtils.isEmpty(memberName)){
        			messageBean.setToUser(memberName + Constants.DOMAIN_SUFFIX);
        			XunXinApplication.getInstance().getImService().sendMessage(messageBean);
        		}
            }
        } catch (RemoteException e) {
        	e.printStackTrace();
            // A failed send ends the loop, so sellers after the failing one receive nothing.
            return;
        }
	}
	
}
