/*
 * Shows the current store's profile from StorePrefs2: its image, business and delivery hours,
 * minimum order, description, an optional shake-promotion line and a QR code that links to the
 * store. onCreate sets up the title bar, initViews loads the store and finds the views, and
 * showStoreInfo fills them in and prepares sharing. showStoreInfo reads storeInfo and the views,
 * so it must run after initViews. Two preference values select the layout and the share template.
 * saveQrCode writes a bitmap to a PNG file named after the store name and owner, which
 * showStoreInfo sets.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.capture.encoding.QrCodeUtil;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.intent.ShareHelper;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StoreXunxinLookInfoActivity extends SearchActivity{
	private DisplayImageOptions imageOptions;
	protected static final String TAG = "StoreXunxinLookInfoActivity";
	private Store storeInfo;
	private TextView shareButton;
	private TextView businessTimeText;
	private TextView deliveryTimeText;
	private TextView contentText;
	private ImageView  qrCodeImage;
	private ImageView  storeImage;
	private TextView   sendMoneyText;
	private TextView   qrCodeText;
	private TextView shareLabel;
	
	Bitmap  qrCodeBitmap;
	String 	shareNumber,nickname,xunxinId,shareMessage;
	private File imageDir;
	private TextView orderSharkText;
	private View loadingLayout;
	Context context;
	private View   lineView;
	private String storeImageUrl=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if they come
		// after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.store_xunxininfo_activity);
		
		// Set before initViews, because initViews passes context to PrefUtils.
		context = this;
		this.imageOptions = XunXinApplication.getDefaultImageOptions();
		SecondTitleBar titleBar21 = getTitleBar();
		titleBar21.setAppNameColor("关于商家", Color.rgb(255, 255, 255));
		titleBar21.showBackButton(R.drawable.back_btn,
				new LookInfoCloseListener(this));
		
		initViews();
		showStoreInfo();
	}
	
	private void initViews(){
		
		storeInfo = new Store() ;
		// Replaces the freshly made Store with the stored one, which may be null. A non-empty
		// label becomes the image URL for sharing; otherwise that URL stays null.
		storeInfo = StorePrefs2.getInstance().getStoreInfo();
		if(storeInfo != null && (!TextUtils.isEmpty(storeInfo.label))){
			storeImageUrl = storeInfo.label;
		}
		
		this.loadingLayout = findViewById(R.id.loading_layout);
		this.storeImage = ((ImageView)findViewById(R.id.store_img));
		this.businessTimeText = ((TextView)findViewById(R.id.time_yingye_tv));
		this.deliveryTimeText = ((TextView)findViewById(R.id.waisong_yingye_tv));
		this.contentText = ((TextView)findViewById(R.id.xunxin_content_tv));
		this.qrCodeImage=((ImageView)findViewById(R.id.store_qrcode));
		this.sendMoneyText = ((TextView)findViewById(R.id.sendmoney_tv));
		this.shareButton = ((TextView)findViewById(R.id.share_bt));
		this.lineView    = findViewById(R.id.line);
		this.qrCodeText =  ((TextView)findViewById(R.id.qrcode_tv));
		qrCodeText.setText("扫描下面二维码可以添加该超市");
		this.shareLabel = (TextView)findViewById(R.id.share_tv);
		this.orderSharkText = ((TextView)findViewById(R.id.order_sendshark_tv));
		
		String moitName = PrefUtils.getString(context, "channel_type");
		// When channel_type is "2", the divider, QR code, QR caption and share controls are
		// hidden.
		if(moitName.equalsIgnoreCase("2")){
			lineView.setVisibility(View.GONE);
			qrCodeText.setVisibility(View.GONE);
			qrCodeImage.setVisibility(View.GONE);
			shareLabel.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		}
	}
	
	private void showStoreInfo(){
		// The screen width is used as the QR bitmap's size.
		Point dialogSize = PrefUtils.getScreenSize(context);
		nickname = StorePrefs2.getInstance().getStoreName();
		xunxinId = StorePrefs2.getInstance().getStoreOwner();
		String strTemplate = getResources().getString(R.string.share_cntmsg);
		// The default share text fills share_cntmsg with the store name, member name, app website
		// and member name plus "&f=" and the user id. This local shareMessage is the value passed
		// to ShareHelper, not the field of the same name.
		String shareMessage = String.format(strTemplate, storeInfo.storeName, storeInfo.memberName, AppConfig.getAppWebsite(),storeInfo.memberName+"&f="+PreferenceStore.getInstance().getUserId());
		
		String channelId = PrefUtils.getString(context, "channel_id");
		// channel_id "1" switches to the share_cntmsg_qpyc template with the same four arguments,
		// and "6" switches to share_cntmsg_jtjc, which takes only the website and the referral
		// value.
		if(channelId.equalsIgnoreCase("1")){
			String qpycStrTemplate = getResources().getString(R.string.share_cntmsg_qpyc);
			shareMessage = String.format(qpycStrTemplate, storeInfo.storeName, storeInfo.memberName,  AppConfig.getAppWebsite(), storeInfo.memberName+"&f="+PreferenceStore.getInstance().getUserId());
		}else if(channelId.equalsIgnoreCase("6")){
			String jtjcString = getResources().getString(R.string.share_cntmsg_jtjc);
			shareMessage = String.format(jtjcString, AppConfig.getAppWebsite(), storeInfo.memberName+"&f="+PreferenceStore.getInstance().getUserId());
		}
		
		// Replaces the caption set in initViews with one that includes the store owner's id.
		qrCodeText.setText("用"+getString(R.string.app_name)+"扫一扫这个二维码,或者输入迅信号："+xunxinId +" ,就可以成为该超市的会员.");
		
		if (TextUtils.isEmpty(storeInfo.storeImage))
			storeImage.setImageResource(R.drawable.commom_goods);
		else
			ImageLoader.getInstance().displayImage(
					storeInfo.storeImage,
					storeImage, imageOptions);
		
		// The shake-promotion line shows only for a positive sharkNum. For example, sharkMoney 50
		// and sharkNum 2 give "订单满50元送2次摇奖".
		if(storeInfo.sharkNum > 0){
			orderSharkText.setVisibility(View.VISIBLE);
			orderSharkText.setText("订单满"+storeInfo.sharkMoney+"元送"+storeInfo.sharkNum+"次摇奖");
		}else{
			orderSharkText.setVisibility(View.GONE);
		}
		
		businessTimeText.setText("营业时间  " + storeInfo.workingTime);
		deliveryTimeText.setText("外送时间  "+storeInfo.sendTime );
		sendMoneyText.setText("起送价 " + storeInfo.sendMoney);
		contentText.setText(storeInfo.description);
		
		// The QR code encodes the scan URL, which uses getStoreId() rather than a field of
		// storeInfo, plus the current user id.
		String qrcodeUrl = AppConfig.getScanServer() + "/scan.php?type=store&id="+ getStoreId()+"&s=11&f="+PreferenceStore.getInstance().getUserId();
		try {
			qrCodeBitmap = QrCodeUtil.createQrCodeBitmap(qrcodeUrl, dialogSize.x);
			qrCodeImage.setImageBitmap(qrCodeBitmap);
		} catch (com.google.zxing.WriterException e1) {
			// If encoding fails, qrCodeBitmap stays null and the QR view is left without an image.
			e1.printStackTrace();
		}
		
		// The share URL uses the same "&f=" user-id parameter as the share text.
		String shareUrl = AppConfig.getAppWebsite()+"/?m="+storeInfo.memberName+"&f="+PreferenceStore.getInstance().getUserId();
		ShareHelper.initShare(context, shareUrl, nickname, shareMessage,storeImageUrl);
		qrCodeImage.setOnClickListener(new QrSaveClickListener(this));
		shareButton.setOnClickListener(new LookInfoShareListener(this));
	}
	
	/**
	 * Returns the PNG's path, or null when external storage is not mounted or the file could not
	 * be written.
	 */
	public String saveQrCode(Bitmap paramBitmap) {
		  String fileName = null;
		  if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//sd card 存在
		
			 String imageDirStr = PrefUtils.getRootPath()+File.separator+"迅信图库"+File.separator;
			 imageDir = new File(imageDirStr);
			 // mkdir creates only the last folder, so the root path must already exist.
			 if(!imageDir.exists() && !imageDir.isDirectory()){
				 imageDir.mkdir();
			 }
		
			 File file = new File(imageDirStr,nickname+"的迅信号："+xunxinId +".png");
			 // An existing file is reused without being rewritten, so a new bitmap under the same
			 // name and owner id is not saved.
			 if (file.exists()) {
				  fileName = file.toString();
			 } else {
				  try {
					   FileOutputStream fileOutputStream = new FileOutputStream(file);
					   // PNG compression is lossless, so the quality value 90 has no effect.
					   paramBitmap.compress(Bitmap.CompressFormat.PNG,//这里也可以使用JPEG
					   90, fileOutputStream);
					   fileOutputStream.flush();
					   fileOutputStream.close();//关流
		
					   if (file.exists()) {
					    fileName = file.toString();
					   }
				  } catch (FileNotFoundException e) {
					   e.printStackTrace();
				  } catch (IOException e) {//这个调用了流，一定要处理异常
					   e.printStackTrace();
				  }
			 }
		  }
		  return fileName;
	}
	
	public void onShareDone(String paramString1, String paramString2, String paramString3, String paramString4) {
	}
	
	@Override
	protected void onResume() {
		// Hides the loading overlay each time the screen resumes, including on the first start.
		loadingLayout.setVisibility(View.GONE);
		super.onResume();
	}
	
}
