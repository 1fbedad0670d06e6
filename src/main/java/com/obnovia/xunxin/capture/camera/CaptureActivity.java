/*
 * Runs the barcode and QR scanning screen: it opens the camera preview, hands decoding to
 * CaptureActivityHandler, and routes each decoded text by the launch mode read from the "type"
 * extra. Camera setup follows the surface lifecycle: onResume opens the driver at once when the
 * surface already exists or else waits for surfaceCreated, and onPause tears the decode handler
 * and driver down again. Decoded text reaches handleDecode, which beeps and vibrates and passes it
 * to handleScanResult. Depending on the mode, that method returns a goods or store id to the
 * caller, shows a dialog, opens a web page or starts a network request. Replies come back through
 * ResultHandler, which parses the server JSON and opens the goods detail, store confirmation or
 * fallback screens, reading lastScanResult and store from the activity.
 */
package com.obnovia.xunxin.capture.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.utils.StringUtils2;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.GoodsHttpInterface;
import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Store;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obnovia.xunxin.capture.decoding.CaptureActivityHandler;
import com.obnovia.xunxin.capture.decoding.InactivityTimer;
import com.obnovia.xunxin.capture.view.ViewfinderView;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.activity.GoodsScanDetailActivity;
import com.obnovia.xunxin.cnt.activity.MainActivity;
import com.obnovia.xunxin.cnt.activity.MallMainActivity;
import com.obnovia.xunxin.cnt.activity.StoreConfirmActivity;
import com.obnovia.xunxin.cnt.activity.WebViewActivity;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptureActivity extends SearchActivity implements SurfaceHolder.Callback 
{	
	
	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
	 * still points at this object; dialogs and GoodsHttpInterface calls use it as their context.
	 */
	public static CaptureActivity instance;
	private InactivityTimer inactivityTimer;
	//媒体播放器
	private MediaPlayer mediaPlayer;
	/**
	 * Cleared in onResume when the ringer is not in normal mode; together with a non-null
	 * mediaPlayer it decides whether playBeepAndVibrate plays the sound.
	 */
	private boolean playBeep;
	/**
	 * Left and right volume passed to MediaPlayer.setVolume, which uses a 0 to 1 scale.
	 */
	private static final float VOLUME = 0.1f; 
	private boolean vibrate;
	private static final long VIBRATE_MS = 200L;
	/**
	 * Set once in onCreate; members do not get the focus_biz hint layout, and in the default mode
	 * their store QR codes are refused.
	 */
	private boolean isMember = false;
	
	private View loadingLayout;

	private ViewfinderView viewfinderView;
	private LinearLayout flashLayout;
	/**
	 * Hint overlays; onCreate makes at most one of the only* layouts visible, chosen by launch
	 * mode.
	 */
	private LinearLayout goodsDetailLayout;
	private LinearLayout focusBizLayout;
	private LinearLayout onlyFocusBizLayout;
	private LinearLayout onlyAddToCartLayout;
	private LinearLayout onlySendGoodsLayout;
	private LinearLayout onlyGoodsDetailLayout;
	private Button cancelButton;
	private Button manualButton;
	
	/**
	 * Launch mode from the "type" extra. onCreate maps everything except focus_biz for
	 * non-members, shop_cart and send_goods to "all", so the value is never null when
	 * handleScanResult reads it. For example, a member launched with focus_biz ends up in "all".
	 */
	private String scanType;
	private static final String TAG = "CaptureActivity";	
	
	/**
	 * Decode thread handler; null until initCamera succeeds and again after onPause, which lets
	 * the next initCamera build a fresh one.
	 */
	CaptureActivityHandler captureHandler;
	Vector<BarcodeFormat> decodeFormats;
	String characterSet;
	/**
	 * Tracks whether the preview surface exists, so onResume knows whether to open the camera
	 * directly instead of waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	
	
	/**
	 * 照相
	 */
	Camera camera;
	ImageView lightImage;	//闪光灯
	Camera.Parameters cameraParameters;
	boolean flashOn = false;
	/**
	 * Store id taken from the id parameter of a store QR code in focus_biz or default mode.
	 */
	String storeId;
	
	
	/**
	 * The what codes for ResultHandler: STORE_MSG carries the join-store reply and GOODS_MSG the
	 * barcode lookup reply; all three are removed in onDestroy.
	 */
	private static final int STORE_MSG = 0;
	private static final int GOODS_MSG = 1;
	private static final int DIALOG_MSG = 2;
	
	/**
	 * Reset to null before each join-store request, so ResultHandler can tell whether the current
	 * reply produced a store.
	 */
	Store store = null;
	/**
	 * Written just before each GOODS_MSG lookup is sent, and read back by ResultHandler for the
	 * barcode extra, the not-found dialog and ClickCopyActivity.
	 */
	private String lastScanResult;	// 最近一次扫描过的结果
	/**
	 * Holds only a weak reference to this activity and handles the replies to the STORE_MSG and
	 * GOODS_MSG requests.
	 */
	private ResultHandler resultHandler = new ResultHandler(this);
	/**
	 * Formats server prices with exactly two decimals; for example, 3.5 becomes 3.50.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_camera_activity);
		// CameraManager must be initialised before onResume or surfaceCreated reach
		// getInstance().openDriver.
		CameraManager.init(this);
		
		loadingLayout = findViewById(R.id.loading_layout);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		cancelButton = (Button) findViewById(R.id.btn_cancel_scan);
		manualButton = (Button) findViewById(R.id.btn_shoushu);
		
		//扫码不同选择夹层
		goodsDetailLayout = (LinearLayout) findViewById(R.id.goods_detail_img);
		focusBizLayout = (LinearLayout) findViewById(R.id.foucs_biz_img);
		onlyFocusBizLayout = (LinearLayout) findViewById(R.id.only_foucs_biz_img);
		onlyAddToCartLayout = (LinearLayout) findViewById(R.id.only_add_to_cart_img);
		onlySendGoodsLayout = (LinearLayout) findViewById(R.id.only_send_goods_img);
		onlyGoodsDetailLayout = (LinearLayout) findViewById(R.id.only_goods_detail_img);
		
		// An isOne of exactly 1 is what marks the user as a member on this screen.
		if(XunXinApplication.isOne == 1){
			isMember = true;
		}
		
		hasSurface = false;
		instance = this;
		scanType = getIntent().getStringExtra("type");

		// Chooses the hint layout. Each special mode hides the two default layouts and shows its
		// own, and a member in the default mode sees only onlyGoodsDetailLayout; a non-member in
		// the default mode keeps the defaults.
		if(scanType != null && scanType.equalsIgnoreCase("focus_biz") && (!isMember)){
			goodsDetailLayout.setVisibility(View.GONE);
			focusBizLayout.setVisibility(View.GONE);
			onlyFocusBizLayout.setVisibility(View.VISIBLE);
			viewfinderView.setType(scanType);
			manualButton.setVisibility(View.GONE);
		}else if(scanType != null && scanType.equalsIgnoreCase("shop_cart")){
			goodsDetailLayout.setVisibility(View.GONE);
			focusBizLayout.setVisibility(View.GONE);
			onlyAddToCartLayout.setVisibility(View.VISIBLE);
			viewfinderView.setType(scanType);
		}else if(scanType != null && scanType.equalsIgnoreCase("send_goods")){
			goodsDetailLayout.setVisibility(View.GONE);
			focusBizLayout.setVisibility(View.GONE);
			onlySendGoodsLayout.setVisibility(View.VISIBLE);
			manualButton.setVisibility(View.GONE);
		}else{
			if(isMember){
				goodsDetailLayout.setVisibility(View.GONE);
				focusBizLayout.setVisibility(View.GONE);
				onlyGoodsDetailLayout.setVisibility(View.VISIBLE);
			}
			
			// Normalises every other launch mode, including null and focus_biz for members, so
			// handleScanResult always compares a non-null string.
			scanType = "all";
		}
		
		inactivityTimer = new InactivityTimer(this);
		
		flashLayout = (LinearLayout) findViewById(R.id.kaideng_ll);
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("扫一扫", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new FinishOnClickListener(this));
		lightImage = (ImageView) findViewById(R.id.btn_light);
		flashLayout.setOnClickListener(new FlashToggleListener(this));
		// Only the camera permission is checked; without it, a dialog is shown whose confirm
		// action is PermissionSettingsAndFinishAction.
		if(!hasCameraPermission()){
			showNoPermissionDialog();
		}
	}
	
	/**
	 * Builds a one-button CommonDialog in the same way as the scan result dialogs; the confirm
	 * action is handed both this activity and the dialog itself.
	 */
	public void showNoPermissionDialog(){
		CommonDialog dlg = new CommonDialog(this, "没有权限通知", 1);
		dlg.setTitle("拍照和录像权限被禁用，请检查权限设置");
		dlg.setMessage("");
		dlg.setConfirmButton(new PermissionSettingsAndFinishAction(this, dlg), "确定");
		dlg.showNextDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 初始化摄像头
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// Activity在paused时但不会stopped,因此surface仍旧存在；
			// surfaceCreated()不会调用，因此在这里初始化camera
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceHolder.addCallback(this);
			// SURFACE_TYPE_PUSH_BUFFERS is the surface type camera preview needs on older Android
			// versions; newer versions ignore it.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// These stay null and are handed to CaptureActivityHandler when initCamera builds it.
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Runs after playBeep is decided, so no MediaPlayer is created while the ringer is silent
		// or set to vibrate; a player that already exists is kept.
		initBeepSound();
		vibrate = true;
		// Both button listeners are attached again on every resume.
		cancelButton.setOnClickListener(new FinishOnClickListener2(this));
		manualButton.setOnClickListener(new OpenManualEntryListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops decoding before the camera driver closes, and nulls the handler so initCamera
		// builds a new one on the next resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		
		// Drops replies already queued for ResultHandler, so none of them is handled after
		// destruction.
		resultHandler.removeMessages(STORE_MSG);
		resultHandler.removeMessages(DIALOG_MSG);
		resultHandler.removeMessages(GOODS_MSG);
		
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// A newer CaptureActivity may already have replaced instance, so it is cleared only while
		// it still points here.
		if (instance == this) {
			instance = null;
		}
		
		super.onDestroy();
	}

	/**
	 * Handler scan result
	 * 
	 * @param result
	 * @param barcode
	 */
	
	public void handleDecode(Result result, Bitmap barcode) {
		// handleScanResult returns true only when the raw scanned text should become the RESULT_OK
		// result. Since the last setResult before finishing wins, this replaces any result set
		// inside.
		inactivityTimer.onActivity();
		// The beep and vibration happen on every decode, even an empty one.
		playBeepAndVibrate();
		String barcodeStr = result.getText();
		// The ZXing format name, such as QR_CODE, lets focus_biz mode reject one-dimensional
		// barcodes.
		String barcodeFormat = result.getBarcodeFormat().toString();
		// An empty decode shows a short toast and keeps scanning.
		if (barcodeStr.equals("")) {
			Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			if(handleScanResult(barcodeStr, barcodeFormat)){
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("result", barcodeStr);
				resultIntent.putExtras(bundle);
				this.setResult(RESULT_OK, resultIntent);
				finish();
			}
		}
	}

//	 Put up our own UI for how to handle the decoded contents.
	private boolean handleScanResult(String barcodeStr, String barcodeFormat){
		if(scanType.equalsIgnoreCase("send_goods")){
			// indexOf(...) == 0 is a prefix test: only text that begins with the scan server's
			// /scan.php? URL is parsed as a code.
			String goodsUrl = AppConfig.getScanServer() + "/scan.php?";
			if(barcodeStr.indexOf(goodsUrl) == 0){
				Map<String, String> parms = StringUtils2.parseQueryParams(barcodeStr);
				if("goods".equalsIgnoreCase(parms.get("type"))){
					// The whole scanned URL, not one of its parameters, is the lookup key in the
					// local goods table for the current store.
					Goods goods = GoodsDao.getInstance().getGoodsByCode(getStoreId(), barcodeStr);
					// A goods row with flagC 1 is treated the same as no row at all.
					if(goods == null || goods.flagC == 1){	//本地没有可用的该商品
						final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
						dialog.setTitle("该二维码未绑定商品！");
						dialog.setMessage("");
						dialog.setConfirmButton(new RestartScanAction(this, dialog), "确定");
						dialog.showNextDialog();
						return false;
					}else{	//有的话,直接返回该商品的goodsID
						Intent resultIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("result", String.valueOf(goods.goodsId));
						resultIntent.putExtras(bundle);
						this.setResult(RESULT_OK, resultIntent);
						finish();
						// setResult and finish have already run, so returning false keeps
						// handleDecode from overwriting the goodsId result with the raw text.
						return false;
					}
				}else{
					final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
					dialog.setTitle("该二维码不是商品码!");
					dialog.setMessage("");
					dialog.setConfirmButton(new RestartScanAction2(this, dialog), "确定");
					dialog.showNextDialog();
					return false;
				}
			}else{	//其他条码，先从本地查询有没有这个条码信息
				// Only all-digit barcodes are looked up here. On a local miss the server is
				// queried, and GOODS_MSG handles the reply by opening GoodsScanDetailActivity
				// instead of returning a result.
				if(StringUtils2.isDigits(barcodeStr)){
					Goods goods = GoodsDao.getInstance().getGoodsByCode(getStoreId(), barcodeStr);
					if(goods == null || goods.flagC == 1){	
						loadingLayout.setVisibility(View.VISIBLE);
						//去获取条码信息
						GoodsHttpInterface httpInterface = new GoodsHttpInterface(instance, resultHandler, GOODS_MSG, getStoreId());
						httpInterface.getGoodsByBarcode(barcodeStr);
						lastScanResult = barcodeStr;
						return false;
					}else{
						Intent resultIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("result", String.valueOf(goods.goodsId));
						resultIntent.putExtras(bundle);
						this.setResult(RESULT_OK, resultIntent);
						finish();
						return false;
					}
				}else{
					final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
					dialog.setTitle("请扫描商品相关的条码或二维码");
					dialog.setMessage("");
					dialog.setConfirmButton(new RestartScanAction3(this, dialog), "确定");
					dialog.showNextDialog();
					return false;
				}
			}
		}else if(scanType.equalsIgnoreCase("focus_biz")){
			// focus_biz accepts only QR codes; a manual entry from onActivityResult passes an
			// empty format and so always ends in the final error dialog.
			if(barcodeFormat.equalsIgnoreCase("QR_CODE")){
				if(barcodeStr.indexOf(AppConfig.getScanServer()) == 0){
					Map<String,String> parms = StringUtils2.parseQueryParams(barcodeStr);
					if(!"store".equalsIgnoreCase(parms.get("type"))){
						final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
						dialog.setTitle("请扫描商家二维码！");
						dialog.setMessage("");
						dialog.setConfirmButton(new RestartScanAction4(this, dialog), "确定");
						dialog.showNextDialog();
						return false;
					}else{
						// Parameters are tried in the order id, storeid, owner; id is returned as
						// store_id, and the other two both as owner. An empty value shows a toast
						// and finishes without setting a result.
						if(parms.get("id") != null){
							storeId = parms.get("id");
							if(!TextUtils.isEmpty(storeId)){
								//finish()并传输参数storeId给上一个activity。
								Intent resultIntent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("store_id", storeId);
								resultIntent.putExtras(bundle);
								this.setResult(RESULT_OK, resultIntent);
							}else{
								Toast.makeText(this, "扫描失败，商家ID为空", Toast.LENGTH_SHORT).show();
							}
							finish();
							return false;
							
						}else if(parms.get("storeid") != null){
							String storeId = parms.get("storeid");
							if(!TextUtils.isEmpty(storeId)){
								//finish()并传输参数storeId给上一个activity。
								Intent resultIntent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("owner", storeId);
								resultIntent.putExtras(bundle);
								this.setResult(RESULT_OK, resultIntent);
							}else{
								Toast.makeText(this, "扫描失败，商家迅信号为空", Toast.LENGTH_SHORT).show();
							}
							finish();
							return false;
						}else if(parms.get("owner") != null){
							//finish()并传输参数输owner给上一个activity。
							String storeId = parms.get("owner");
							if(!TextUtils.isEmpty(storeId)){
								Intent resultIntent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("owner", storeId);
								resultIntent.putExtras(bundle);
								this.setResult(RESULT_OK, resultIntent);
							}else{
								Toast.makeText(this, "扫描失败，商家迅信号为空", Toast.LENGTH_SHORT).show();
							}
							finish();
							return false;
						}else{
							final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
							dialog.setTitle("该商家二维码编码有误！");
							dialog.setMessage("");
							dialog.setConfirmButton(new RestartScanAction5(this, dialog), "确定");
							dialog.showNextDialog();
							return false;
						}
					}
				}else{
					final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
					dialog.setTitle("请扫描商家二维码！");
					dialog.setMessage("");
					dialog.setConfirmButton(new RestartScanAction6(this, dialog), "确定");
					dialog.showNextDialog();
					return false;
				}
			}else{
				final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
				dialog.setTitle("扫描出错~\n请您扫描二维码");
				dialog.setMessage("");
				dialog.setConfirmButton(new RestartScanAction7(this, dialog), "确定");
				dialog.showNextDialog();
				return false;
			}
		}else if(scanType.equalsIgnoreCase("shop_cart")){
			// In shop_cart mode a scan-server goods code never goes to the server: a local miss
			// shows the not-bound dialog.
			String goodsUrl = AppConfig.getScanServer() + "/scan.php?";
			if(barcodeStr.indexOf(goodsUrl) == 0){
				Map<String, String> parms = StringUtils2.parseQueryParams(barcodeStr);
				if("goods".equalsIgnoreCase(parms.get("type"))){
					boolean cartResult = handleCartGoods(barcodeStr);
					if(cartResult){
						return false;
					}else{
						final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
						dialog.setTitle("该二维码未绑定商品！");
						dialog.setMessage("");
						dialog.setConfirmButton(new RestartScanAction8(this, dialog), "确定");
						dialog.showNextDialog();
						return false;
					}
				}else{
					final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
					dialog.setTitle("该二维码不是商品码!");
					dialog.setMessage("");
					dialog.setConfirmButton(new RestartScanAction9(this, dialog), "确定");
					dialog.showNextDialog();
					return false;
				}
			}else{
				// Other barcodes are not checked for digits here: a local hit returns the goodsId,
				// and a miss starts the server lookup.
				boolean cartResult = handleCartGoods(barcodeStr);
				if(!cartResult){	
					loadingLayout.setVisibility(View.VISIBLE);
					//去获取条码信息
					GoodsHttpInterface httpInterface = new GoodsHttpInterface(instance, resultHandler, GOODS_MSG, getStoreId());
					httpInterface.getGoodsByBarcode(barcodeStr);
					lastScanResult = barcodeStr;
					return false;
				}else{
					// handleCartGoods has already set the goodsId result and finished.
					return false;
				}
			}
		}else{		
			if(barcodeStr.indexOf("http://") != 0){	//非网址的条码信息。若扫描到条码信息，则判断本地数据库是否存在
				boolean localResult = handleExistingGoods(barcodeStr);
				if(localResult){
					return false;
				}else{	//找不到此条码的话，就去服务端请求该条码的商品信息
					loadingLayout.setVisibility(View.VISIBLE);
					//去获取条码信息
					GoodsHttpInterface httpInterface = new GoodsHttpInterface(instance, resultHandler, GOODS_MSG, getStoreId());
					httpInterface.getGoodsByBarcode(barcodeStr);
					lastScanResult = barcodeStr;
					return false;
				}
			}else{
				String goodsUrl = AppConfig.getScanServer() + "/scan.php?";
				if(barcodeStr.indexOf(goodsUrl) == 0){
					Map<String, String> parms = StringUtils2.parseQueryParams(barcodeStr);
					if("goods".equalsIgnoreCase(parms.get("type"))){
						//判断本地数据库是否存在					
						boolean localResult = handleExistingGoods(barcodeStr);
						if(localResult){
							return false;
						}else{
							final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
							dialog.setTitle("该二维码未绑定商品!");
							dialog.setMessage("");
							dialog.setConfirmButton(new RestartScanAction10(this, dialog), "确定");
							dialog.showNextDialog();
							return false;
						}
					}else if("store".equalsIgnoreCase(parms.get("type"))){
						if(isMember){
							finish();
							Toast.makeText(this, getResources().getString(R.string.add_biz_fail), Toast.LENGTH_SHORT).show();
							return false;
						}
						
						if(parms.get("id") != null){
							storeId = parms.get("id");
							if(!TextUtils.isEmpty(storeId)){
								// A scanned id equal to getStoreId() shows a toast and finishes
								// without sending a request.
								if(storeId.equals(getStoreId())){
									Toast.makeText(this, "您扫描的是当前商店！", Toast.LENGTH_SHORT).show();
									finish();
								}else{
									this.store = null;
									loadingLayout.setVisibility(View.VISIBLE);
									//加入商店
									StoreMemberHttpInterface httpInterface = new StoreMemberHttpInterface(this, this.resultHandler, STORE_MSG, storeId);
									httpInterface.scanAddStoreMember();
								}
							}else{
								finish();
								Toast.makeText(this, "扫描失败，商家ID为空", Toast.LENGTH_SHORT).show();
							}
							return false;	
						}else if(parms.get("storeid") != null){
							String storeId = parms.get("storeid");
							if(!TextUtils.isEmpty(storeId)){
								this.store = null;
								loadingLayout.setVisibility(View.VISIBLE);
								//加入商店
								StoreMemberHttpInterface httpInterface = new StoreMemberHttpInterface(this, this.resultHandler, STORE_MSG, this.storeId);
								httpInterface.sousouAddStoreMember(storeId);
							}else{
								finish();
								Toast.makeText(this, "扫描失败，商家迅信号为空", Toast.LENGTH_SHORT).show();
							}
							return false;
						}else if(parms.get("owner") != null){
							String storeId = parms.get("owner");
							if(!TextUtils.isEmpty(storeId)){
								this.store = null;
								loadingLayout.setVisibility(View.VISIBLE);
								//加入商店
								StoreMemberHttpInterface httpInterface = new StoreMemberHttpInterface(this, this.resultHandler, STORE_MSG, this.storeId);
								httpInterface.sousouAddStoreMember(storeId);
							}else{
								finish();
								Toast.makeText(this, "扫描失败，商家迅信号为空", Toast.LENGTH_SHORT).show();
							}
							return false;
						}else{
							final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
							dialog.setTitle("该商家二维码编码有误！");
							dialog.setMessage("");
							dialog.setConfirmButton(new RestartScanAction12(this, dialog), "确定");
							dialog.showNextDialog();
							return false;
						}
					}else if("gift".equalsIgnoreCase(parms.get("type"))){
						final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
						dialog.setTitle("该二维码是礼品码！");
						dialog.setMessage("");
						dialog.setConfirmButton(new RestartScanAction13(this, dialog), "确定");
						dialog.showNextDialog();
						return false;
					}else{
						final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 1);
						dialog.setTitle("解析该二维码出错！");
						dialog.setMessage("");
						dialog.setConfirmButton(new RestartScanAction14(this, dialog), "确定");
						dialog.showNextDialog();
						return false;
					}
				}else{		//扫描到网址的信息，需要打开网络看网页
					// Any other link opens in WebViewActivity; this is the one path that returns
					// true.
					Intent intent = new Intent();
					intent.setClass(this, WebViewActivity.class);
					intent.putExtra("weburl", barcodeStr);
					startActivity(intent);
					this.finish();
					return true;
				}
			}
		}
	}
	
	/**
	 * Returns true when a usable local row exists and a two-button dialog was shown: confirm goes
	 * to OpenGoodsDetailAction and cancel to RestartScanAction11. False means the caller has to
	 * fall back to another lookup or message.
	 */
	private boolean handleExistingGoods(String barcodeStr){
		Goods goods = GoodsDao.getInstance().getGoodsByCode(getStoreId(), barcodeStr);
		if(goods != null && goods.flagC != 1){
			final CommonDialog dialog = new CommonDialog(CaptureActivity.instance, "CaptureActivity", 2);
			dialog.setTitle("扫描成功！是否进入商品详情？");
			dialog.setMessage("");
			dialog.setConfirmButton(new OpenGoodsDetailAction(this, goods, dialog), "确定");
			dialog.setCancelButton(new RestartScanAction11(this), "取消");
			dialog.showNextDialog();	
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true only after it has already set the goodsId result and finished; false leaves the
	 * screen running for the caller's fallback.
	 */
	private boolean handleCartGoods(String barcodeStr){
		Goods goods = GoodsDao.getInstance().getGoodsByCode(getStoreId(), barcodeStr);
		if(goods != null && goods.flagC != 1){
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", String.valueOf(goods.goodsId));
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
			finish();
			return true;
		}
		return false;
	}

	/**
	 * 初始化Camera
	 * 
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// Open failures, including RuntimeException, are swallowed; captureHandler then stays
		// null, so getHandler keeps returning null.
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException e) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// This guard stops a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume will wait for surfaceCreated again instead of opening the camera
		// directly.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		
		return viewfinderView;
	}

	/**
	 * Returns the decode handler, or null before initCamera succeeds and after onPause.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.clearResultBitmap();
	}

	private void initBeepSound() {
		// Creates the player only once. A failed setup leaves mediaPlayer null, and
		// playBeepAndVibrate then plays no beep.
		if (playBeep && mediaPlayer == null) {
			// Lets the hardware volume keys adjust the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(VOLUME, VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		// vibrate is set to true on every resume, so each decode vibrates for VIBRATE_MS.
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_MS);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 0 is acted on: the returned result text goes through
		// the same handleScanResult routing as a camera decode, with an empty format.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 0:
				if(handleScanResult(data.getStringExtra("result"), "")){
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("result", data.getStringExtra("result"));
					resultIntent.putExtras(bundle);
					this.setResult(RESULT_OK, resultIntent);
					finish();
				}
				break;
			}
		case RESULT_CANCELED:
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据经纬度获取两点之间距离
	 * @param longitude1
	 * @param latitude1
	 * @param longitude2
	 * @param latitude2
	 * @return */
	public static double calculateDistance(double longitude1, double latitude1, 
	                                   double longitude2, double latitude2) {  
	    // Scales the longitude difference by the cosine of the first latitude and combines it with
	    // the latitude difference; ResultHandler passes the store's coordinates first. For
	    // example, with latitude1 at 0, a one-degree longitude difference and equal latitudes give
	    // sqrt(1) / 32.87 * 3.6E06, about 109522.
	    double cosNum=Math.cos(Math.PI*latitude1/180);
	    return Math.sqrt(cosNum*cosNum*((longitude1-longitude2)*(longitude1-longitude2))+(latitude2-latitude1)*(latitude2-latitude1))/32.87*3.6E06;
	} 
	
	/**
	 * Calls finishMainActivity on both main screens first. It then starts MallMainActivity with
	 * createIntent(storeId) when the stored channel type is 2 and the store type is 0, and
	 * MainActivity otherwise, and finishes this screen.
	 */
	final void startMainPage(String storeId){
		MallMainActivity.finishMainActivity();
		MainActivity.finishMainActivity();
		if(StorePrefs2.getInstance().getChannelType() == 2 && StorePrefs2.getInstance().getStoreType() == 0){
	    	Intent indexIntent = createIntent(storeId);
	    	indexIntent.setClass(CaptureActivity.this, MallMainActivity.class);
	    	startActivity(indexIntent);
		}else{
	    	Intent indexIntent = createIntent(storeId);
	    	indexIntent.setClass(CaptureActivity.this, MainActivity.class);
			startActivity(indexIntent);
		}
    	this.finish();
	}
	
	private boolean hasCameraPermission(){
        // checkCallingOrSelfPermission also counts this app's own grant, so the check holds when
        // the call comes from the app itself.
        int permission = checkCallingOrSelfPermission(Manifest.permission.CAMERA);    //查看照相是否启动权限
        return permission == PackageManager.PERMISSION_GRANTED;
    }
	
	/**
	 * Static nested class holding a WeakReference, so queued replies do not keep the activity
	 * alive; each message carries an HttpResponse2 under the "result" key, which is read before
	 * the switch.
	 */
	static class ResultHandler extends Handler{

		WeakReference<CaptureActivity> activityRef;
		
		ResultHandler(CaptureActivity activity){
			activityRef = new WeakReference<CaptureActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			CaptureActivity activity = activityRef.get();
			HttpResponse2 response = (HttpResponse2) msg.getData().getSerializable("result");		
			switch (msg.what) {
				case STORE_MSG:
					if(response.isSuccess()){	//得到成功
						// On success, the store's distance from the user's location is computed
						// and stored as an int; any parse failure leaves store null.
						activity.loadingLayout.setVisibility(View.GONE);
						JSONObject rootObj = response.getJson();							
						Double myLatitude = activity.imManager.getLatitude();
						Double myLongitude = activity.imManager.getLongitude();
						int storeYz = 0;
						try {
							if(!rootObj.isNull("datas")){
								JSONObject dataObj = rootObj.getJSONObject("datas");
								if(!dataObj.isNull("store")){
									JSONArray jsonArray = dataObj.getJSONArray("store");	
									// Only the first element of the store array is used; an empty
									// array throws JSONException, which is caught and leaves store
									// null.
									JSONObject storeJson = (JSONObject) jsonArray.get(0);
									activity.store = new Store(storeJson);
									activity.store.distance = (int) calculateDistance(activity.store.longitude, activity.store.latitude, myLongitude, myLatitude);
									if(!storeJson.isNull("store_yz")){
										 storeYz = storeJson.getInt("store_yz");
									}
									XunXinApplication.sendMessage(13, String.valueOf(activity.store.storeId), activity.store.memberName);
								}else{
						    		Toast.makeText(activity, "操作失败,服务器返回数据为空", Toast.LENGTH_SHORT).show();
								}
							}else{
					    		Toast.makeText(activity, "操作失败,服务器返回数据为空", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
				    		Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
						}
						
						// 没有取得商家信息时不再继续
						if(activity.store == null){
							activity.finish();
							break;
						}
						
						// A store_yz of 1 sends the user to StoreConfirmActivity; any other value,
						// including a missing field that stays 0, shows the membership dialog.
						if(storeYz == 1){
							Intent intent = activity.createIntent(String.valueOf(activity.store.storeId));
							intent.putExtra("storeName", activity.store.storeName);
							intent.setClass(activity, StoreConfirmActivity.class);
							activity.startActivity(intent);
							activity.finish();
						}else{
							final CommonDialog dialog = new CommonDialog(activity, "CaptureActivity", 1);
							dialog.setTitle("");
							dialog.setMessage("恭喜您成为 " + activity.store.storeName + " 的会员！是否进入该超市？");
							dialog.setConfirmButton(new CaptureOkListener(this, activity, dialog), "确定");
							dialog.setCancelButton(new CaptureExitListener(this, activity), "取消");
							dialog.showNextDialog();
						}
					}else{
						activity.loadingLayout.setVisibility(View.GONE);
						//得到失败
						LogUtil.errorTagged(TAG, "添加失败:" + response.getCode()
								+ ", desc:" + response.getMessage());
						// The server message is shown as it is, and then the screen closes.
						Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
						activity.finish();
					}
					break;
				case GOODS_MSG:
					if(response.isSuccess()){
						JSONObject rootObj = response.getJson();
						// The intent is built before parsing, so the detail screen still opens
						// when datas is null or parsing throws, carrying only the extras filled in
						// up to that point.
						Intent intent = activity.createStoreIntent();
						try {
							if(!rootObj.isNull("datas")){
								JSONArray jsonArray = rootObj.getJSONArray("datas");
								JSONObject jsonObject = jsonArray.getJSONObject(0);
								intent.putExtra("barcode", activity.lastScanResult);
								// desc collects the missing field names joined by 、. For example,
								// a missing name, a present price and an empty img give 名称、图片,
								// shown in one toast.
								String desc = "";
								if(!jsonObject.isNull("name")){
									String goodsName = jsonObject.getString("name");
									intent.putExtra("name", goodsName);
									if(!jsonObject.isNull("specification")){
										// The desc extra is the name plus the specification, or
										// the name followed by ". " when there is no
										// specification.
										intent.putExtra("desc", goodsName + ". " + jsonObject.getString("specification"));
									}else{
										intent.putExtra("desc", goodsName + ". ");
									}
								}else{
									desc += "名称";
								}
								if(!jsonObject.isNull("price")){
									Double price = jsonObject.getDouble("price");
									intent.putExtra("price",activity.priceFormat.format(price));
								}else{
									if(TextUtils.isEmpty(desc)){
										desc += "价格";
									}else{
										desc += "、价格";
									}
								}
								if(!jsonObject.isNull("manu")){
									intent.putExtra("company", jsonObject.getString("manu"));
								}
								if(!jsonObject.isNull("manuAddr")){
									intent.putExtra("address", jsonObject.getString("manuAddr"));
								}
								if(!jsonObject.isNull("img") && !TextUtils.isEmpty(jsonObject.getString("img"))){
									intent.putExtra("img", jsonObject.getString("img"));
								}else{
									if(TextUtils.isEmpty(desc)){
										desc += "图片";
									}else{
										desc += "、图片";
									}
								}
								if(!TextUtils.isEmpty(desc)){
									Toast.makeText(activity, "找不到商品的" + desc, Toast.LENGTH_SHORT).show();
								}
							}
						}catch (NumberFormatException e) {
							e.printStackTrace();
						}catch (JSONException e) {
							e.printStackTrace();
						}
						activity.loadingLayout.setVisibility(View.GONE);
						intent.setClass(activity, GoodsScanDetailActivity.class);
						activity.startActivity(intent);
						activity.finish();
					}else{
						activity.loadingLayout.setVisibility(View.GONE);
						// For all-digit text, a dialog shows the number; other text opens
						// ClickCopyActivity with the raw text instead.
						if(StringUtils2.isDigits(activity.lastScanResult)){		//全是有效数字
							final CommonDialog dialog = new CommonDialog(instance, "CaptureActivity", 1);
							dialog.setTitle("没有找到相关商品！\n货号:" + activity.lastScanResult);
							dialog.setMessage("");
							dialog.setConfirmButton(new CaptureCameraErrorListener(this, dialog, activity), "确定");
							dialog.showNextDialog();
						}else{
							Toast.makeText(activity, "没有找到相关商品..", Toast.LENGTH_LONG).show();
							Intent intent = activity.createStoreIntent();
							intent.setClass(instance, ClickCopyActivity.class);
							intent.putExtra("result", activity.lastScanResult);
							activity.startActivity(intent);
							activity.finish();
						}
					}
					break;
				case DIALOG_MSG:
					LayoutInflater inflater = LayoutInflater.from(activity);
					View view = inflater.inflate(R.layout.goods_house_dialog_view, null);
				break;
			}
		}
	}
}
