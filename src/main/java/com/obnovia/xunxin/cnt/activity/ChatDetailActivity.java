/*
 * Runs the chat screen for one conversation, named by the "jid" extra and tied to the store from
 * getStoreId(). History is loaded through MessageLoadTask, and live messages arrive once the
 * screen is bound to the IM service and a listener is registered for chatJid. Every outgoing kind
 * of message goes through sendMessageOfType and then sendMessage. That path adds the message to
 * the adapter and saves it before the service is ever asked to deliver it. The area under the
 * input switches between text, voice, an emoji grid, an attachment grid and a phrase list, and all
 * three panels share attachmentPager. Voice recording runs from onTouchEvent, gated by
 * recordState.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.AudioRecorder;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.xxcnt.api.OrderHttpInterface;
import com.obnovia.lib.xxcnt.dao.PhraseDao;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.model.Phrase;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.service.SellerCenterService;
import com.obnovia.srv.cntim.IWIMService;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.dao.MessageDao;
import com.obnovia.srv.cntim.goods.LocationBean;
import com.obnovia.srv.cntim.goods.MessageContent;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.ChatAdapter;
import com.obnovia.xunxin.cnt.adapter.ShortMsgAdapter;
import com.obnovia.xunxin.cnt.adapter.ViewPagerAdapter;
import com.obnovia.xunxin.cnt.chatfile.ChatFileManager;
import com.obnovia.xunxin.cnt.chatfile.MessageLoadTask;
import com.obnovia.xunxin.cnt.expression.ExpressionData;
import com.obnovia.xunxin.cnt.expression.ExpressionHelper;
import com.obnovia.xunxin.cnt.view.MyEditTextEx;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatDetailActivity extends SearchActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ChatAdapter.MessageActionListener{
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it holds the most recently created chat screen,
	 * or null once that screen is destroyed.
	 */
	public static ChatDetailActivity instance = null;
	
	// 表情Gridview
	private ViewPagerAdapter expressionPagerAdapter;

	/*附件 ************* start*/
	//附件viewpager 及Gridview,ListView适配器
	private ViewPagerAdapter attachmentPagerAdapter;
	/**
	 * Built on the first call to showShortMsgPanel and reused after that, so the phrase page is
	 * created once for each activity.
	 */
	private ViewPagerAdapter shortMsgPagerAdapter;
	/**
	 * Indexed [page][slot]. showExpressionPanel reads slots 0–19 of pages 0–4, and
	 * ExpressionItemClickListener pairs each id with the name at the same indices in
	 * expressionNames.
	 */
	private int[][] expressionIds;
	private String[][] expressionNames;
	/**
	 * Whole seconds of a kept voice clip, set on release from recordDuration / 1000. For example,
	 * a recordDuration of 2500 ms gives 2.
	 */
	int recordSeconds = 0;
	private String chatTitle = "";
	// 位置
	private String latitude, longitude, locationAddress;
	/**
	 * Bound in bindChatService and unbound in onDestroy, and the same instance serves both calls.
	 */
	private ServiceConnection serviceConnection = new ChatServiceConnection(this);
	/**
	 * Flipped by the send-or-attachment button, and only used there to pick the normal or pressed
	 * input background. hideAttachmentPanel resets it to false.
	 */
	boolean emojiPanelVisible = false;
	/**
	 * keyboardFocused makes the attachment button alternate between hiding the keyboard and
	 * toggling it. While sendTextMode is true, the same button sends the typed text instead of
	 * opening the attachment grid, and entering voice mode sets it to false.
	 */
	boolean keyboardFocused = true, sendTextMode = false;
	private ImageButton emojiButton;

	@SuppressLint("HandlerLeak")
	Handler handler = new ChatDetailHandler(this);
	/* 表情所需属性 */
	private LayoutInflater inflater;
	ImageView inputBackground;
	private ImageView select1;
	private ImageView select2;
	private ImageView select3;
	private ImageView select4;
	private ImageView select5;
	private DisplayImageOptions options;
	/**
	 * Request code that enterStore passes to OrderHttpInterface together with this screen's
	 * handler, so the store reply comes back as a handler message.
	 */
	private final int REQUEST_MESSAGE = 106;

	/**
	 * Null until the service connection delivers it. Every use in this file checks it first,
	 * either directly or through ensureServiceConnected.
	 */
	IWIMService chatService = null;
	RelativeLayout attachmentPanel;
	RelativeLayout chooseFuncLayout;
	/**
	 * Values written into MessageBean.setType. Type 0 is plain text and is not named here, and
	 * sendMessage also treats type 9 as a type sent directly.
	 */
	private  final int TYPE_IMAGE = 1, TYPE_VOICE = 2, TYPE_VIDEO = 3, TYPE_GOODS = 4, TYPE_LOCATION = 5;
	/**
	 * onActivityResult switches on the literal values 0–4, which match these names one for one.
	 */
	private final int REQUEST_PICTURE = 0, REQUEST_VIDEO = 1, REQUEST_LOCATION = 2, REQUEST_CAMERA = 3, REQUEST_GOODS = 4;
	private final int MSG_RECORD = 300;
	LinearLayout msgDelLayout;
	TextView msgCalButton ;
	TextView msgDelButton;
	Context context;
	/*附件*************end*/

	public ChatDetailActivity() {
	}


	/***********语音****************/
	RelativeLayout voiceRecordingLayout;
	LinearLayout voiceStateLayout;
	LinearLayout voiceLoadingHint, voiceTooShortHint;
	ImageView volumeImage;
	AudioRecorder audioRecorder = new AudioRecorder();
	boolean recordCompleted = false;
	/**
	 * 0 means idle and 1 means recording. A too-short clip briefly sets -1, but the same ACTION_UP
	 * branch returns it to 0 before it ends.
	 */
	private int recordState = 0;
	/**
	 * lastRecordStartTime serves both the 900 ms gap between presses and the duration on release.
	 * After each release it takes the release time, so the gap is measured from when the finger
	 * was lifted.
	 */
	private long lastRecordStartTime = 0, recordEndTime = 0;
	private RelativeLayout deleteRecordLayout;
	/**
	 * Named "<start millis>.amr". Cancelled or too-short clips are deleted from getCacheDir()
	 * under this name.
	 */
	String voiceFileName;

	/*********语音*****************/

	/* 列表 */
	List<HashMap<String, Object>> attachmentItems = new ArrayList<HashMap<String, Object>>();
	// 附件ViewPager
	private List<View> attachmentViews = new ArrayList<View>();
	// 短语ViewPager
	private List<View> shortMsgViews = new ArrayList<View>();
	/***********短语****************/
	List<Phrase> shortMsgList ;
	ShortMsgAdapter shortMsgAdapter;
	TextView shortMsgResult;
	ListView shortMsgListView;
	/***********短语****************/

	ListView chatListView;
	ChatAdapter chatAdapter;
	private String chatJid = "";
	private String storeName = "";
	private ViewPager attachmentPager;

	/**
	 * Camera capture target. If the field is null when the result arrives, onActivityResult
	 * rebuilds it from the "tempfile" entry in the "MEDIA" preferences.
	 */
	File tempImageFile;
	static String tempFilePath;
	MyEditTextEx inputEditText;
	ImageButton sendOrAttachButton;
	// 输入框添加发送语音 点击事件改变状态
	private ImageButton sendModeButton;
	private TextView recordButton;
	boolean softKeyboardVisible = true;
	private boolean voiceMode = false;

	boolean scrollToBottom = true;
	/**
	 * Static, so the measured keyboard height outlives one activity instance. It stays -1 until
	 * onGlobalLayout sees a gap over 250 px, and onDestroy resets it.
	 */
	static int keyboardHeight = -1;
	/**
	 * Reset to 0 each time a text message is sent from the input box.
	 */
	int pendingSendCount = 0;

	/**
	 * initTitleBar must run before initViews and loadChatInfo. It fills chatJid and storeName from
	 * the intent, and initViews then hands storeName to the adapter while loadChatInfo loads
	 * history for chatJid. Binding comes last, so the views exist before any service callback.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_detail_activity);
		context = this;
		instance = this;
		inflater = LayoutInflater.from(this);
		options = XunXinApplication.getDefaultImageOptions();
		RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rootview);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		XunXinApplication.getInstance().startSyncService();
		initTitleBar();
		initViews();
		loadChatInfo();
		bindChatService();
	}

	protected void bindChatService() {
		// setPackage limits the implicit action to this app's own package, and BIND_AUTO_CREATE
		// starts the service if it is not running.
		Intent intent = new Intent("com.obnovia.xunxin.cnt.intent.action.im").setPackage(getPackageName());
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Unread counts are kept in the multi-process preferences "NoticeCnt"+userId. This chat's
	 * count is removed and subtracted from the store total and the overall "summsg" total, each
	 * clamped at 0. For example, a jid count of 3 with totals 5 and 10 leaves 2 and 7, while a
	 * store total of 2 becomes 0 rather than -1. Totals are only rewritten when their key exists.
	 * The read broadcast is sent even if the preference update threw.
	 */
	@SuppressLint({ "InlinedApi", "WorldWriteableFiles" })
	protected void markNoticeRead() {
		String jid = FileUtils.parseName(chatJid);
		try {
			SharedPreferences prefs = getSharedPreferences("NoticeCnt"+PreferenceStore.getInstance().getUserId(), Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = prefs.edit();
			int jidcount = 0;

			if (prefs.contains(jid))
			{
				jidcount = prefs.getInt(jid, 0);
				editor.remove(jid);
			}

			if (prefs.contains("storeId" + getStoreId()))
			{
				int newMsgCount = prefs.getInt("storeId" + getStoreId(), 0);
				newMsgCount = newMsgCount - jidcount;
				if (newMsgCount < 0)
				{
					newMsgCount = 0;
				}
				editor.putInt("storeId" + getStoreId(), newMsgCount);
			}

			if (prefs.contains("summsg"))
			{
				int newMsgCount = prefs.getInt("summsg", 0);
				newMsgCount = newMsgCount - jidcount;
				if (newMsgCount < 0)
				{
					newMsgCount = 0;
				}
				editor.putInt("summsg", newMsgCount);
			}

			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		Intent intent = createStoreIntent();
		intent.putExtra("newjid", jid);
		intent.setAction("com.obnovia.xunxin.cnt.intent.action.notice.read");
		sendBroadcast(intent);
	}

	/**
	 * Requires chatService to be non-null, and every caller checks it first. The listener is keyed
	 * by the current chatJid, so it must be unregistered under that same jid before chatJid
	 * changes.
	 */
	final void registerChatListener() {
		try {
			chatService.registerListener(chatJid, new ChatMessageCallback(this));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fills the seller dialog from the seller row found by store id and jid, and from the given
	 * store. The call row dials store.storeTel, not the seller's own number. The nickname is shown
	 * when it is set, and the member name otherwise.
	 */
	public void showSellerDialog(final Store store){
		String jid = FileUtils.parseName(chatJid);
		// 从数据库中获取客服信息
		Seller seller = SellerDao.getInstance().getSellerByMemberName(getStoreId(), jid);
		// 获取客服信息界面
		View dailog = inflater.inflate(R.layout.seller_dialog, null);
		RelativeLayout call_btn = (RelativeLayout) dailog.findViewById(R.id.seller_call);
		ImageView sellerPicture = (ImageView) dailog.findViewById(R.id.seller_iv);
		TextView tv_store_name = (TextView) dailog.findViewById(R.id.store_name);
		TextView tv_member_nick = (TextView) dailog.findViewById(R.id.member_nick);
		TextView tv_store_tel = (TextView) dailog.findViewById(R.id.store_tel);
		TextView tv_seller_phone = (TextView) dailog.findViewById(R.id.seller_tel);
		TextView tv_store_cz = (TextView) dailog.findViewById(R.id.store_cz);
		TextView tv_seller_role = (TextView) dailog.findViewById(R.id.seller_role);
		TextView tv_store_address = (TextView) dailog.findViewById(R.id.store_address);
		call_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showCallDialog(store.storeTel);
			}
		});
		ImageLoader.getInstance().displayImage(seller.avatar, sellerPicture,options);
		tv_store_name.setText(store.storeName);
		if(!TextUtils.isEmpty(seller.nickname)){
			tv_member_nick.setText(seller.nickname);
		}else{
			tv_member_nick.setText(seller.memberName);
		}
		tv_seller_phone.setText("TEL："+seller.tel);
		tv_store_tel.setText("门店服务电话："+ store.storeTel);
		tv_store_cz.setText("传真："+ store.storeTel);
		tv_seller_role.setText(seller.sellerRole);
		tv_store_address.setText("门店地址："+ store.storeAddress);
		// 设置style
		Context dialogContext = new ContextThemeWrapper(this, R.style.AppBaseTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setView(dailog).show();
	}
	
	/**
	 * When no service is bound yet, starts a new bind, shows a retry toast and returns false. The
	 * bind completes later, so the caller has to fail the current action instead of waiting.
	 */
	public boolean ensureServiceConnected() {
		if (chatService == null) {
			bindChatService();
			Toast.makeText(getApplicationContext(), "网络恢复,请稍后重试.", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 初始化标题栏
	 */
	public void initTitleBar() {
		SecondTitleBar titleBar = getTitleBar();
		chatTitle = getIntent().getExtras().getString("title");
		chatJid = getIntent().getExtras().getString("jid");
		storeName = getIntent().getExtras().getString("storename");
		// 该jid的客服信息不存在时刷新
		String jid = FileUtils.parseName(chatJid);
		Seller seller = SellerDao.getInstance().getSellerByMemberName(getStoreId(), jid);
		if (seller.sellerId == 0) {
			new SellerCenterService(this).refresh(getStoreId());
		}
		titleBar.setAppNameColor(chatTitle, Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new ChatBackClickListener(this));
		String storeId_main = String.valueOf(StorePrefs2.getInstance().getStoreId());
		// 判断该商家是否为当前主页
		if (!getStoreId().equals(storeId_main)) {
			titleBar.showRightText("进店", new ChatReloadClickListener(this));
		}
	}
	
	/**
	 * There are three outcomes. Without a MainActivity, store details are requested and the reply
	 * goes to the handler as REQUEST_MESSAGE. If this store differs from imManager's last store,
	 * that id is saved, both database singletons are closed and the same request is made.
	 * Otherwise the store tab is selected and MainActivity is brought forward with CLEAR_TOP and
	 * "goMainactivity" set to 1.
	 */
	final void enterStore(){
		hideAttachmentPanel();
		if (MainActivity.getInstance() == null || !getStoreId().equals(imManager.getLastStoreId()))
		{
			if (MainActivity.getInstance() == null)
			{
				new OrderHttpInterface(this, handler, REQUEST_MESSAGE, String.valueOf(getStoreId())).requestStore(String.valueOf(getStoreId()));
				return;
			}
			imManager.setLastStoreId(getStoreId());
			imManager.saveAll();
			ImDatabaseHelper.closeInstance();
			CntDbManager.getInstance().close();
			new OrderHttpInterface(this, handler, REQUEST_MESSAGE, String.valueOf(getStoreId())).requestStore(String.valueOf(getStoreId()));
			return;
		}

		MainActivity.getInstance().selectStoreTab();

		Intent intent = createIntentTo(this, MainActivity.class, getStoreId());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("goMainactivity", 1);
		startActivity(intent);
	}

	/**
	 * Looks up the input, panel and voice views and connects listeners. The adapter takes the
	 * handler and store id and reports actions back through onAction.
	 */
	public void initViews() {
		// 添加表情图标
		viewSelector = (LinearLayout) findViewById(R.id.view_selector);
		select1 = (ImageView) findViewById(R.id.select1);
		select2 = (ImageView) findViewById(R.id.select2);
		select3 = (ImageView) findViewById(R.id.select3);
		select4 = (ImageView) findViewById(R.id.select4);
		select5 = (ImageView) findViewById(R.id.select5);

		// 消息输入
		emojiButton = (ImageButton) findViewById(R.id.chat_expression);
		emojiButton.setOnClickListener(this);

		// 初始化表情组合
		expressionIds = ExpressionData.ids;
		expressionNames = ExpressionData.names;
		inputEditText = new MyEditTextEx(context, handler);
		
		chatListView = (ListView) findViewById(R.id.lv_chat_log);

		inputEditText = (MyEditTextEx) findViewById(R.id.et_input_content);

		inputBackground = (ImageView) findViewById(R.id.et_input_content_bg);

		attachmentPager = (ViewPager) findViewById(R.id.vp_attachment);
		attachmentPanel = (RelativeLayout) findViewById(R.id.ll_attachment_panel);
		sendOrAttachButton = (ImageButton) findViewById(R.id.ibtn_send_or_attachment);
		sendModeButton = (ImageButton) findViewById(R.id.ibtn_send_mode);
		recordButton = (TextView) findViewById(R.id.btn_rcd);
		deleteRecordLayout = (RelativeLayout) findViewById(R.id.del_rec);
		voiceRecordingLayout = (RelativeLayout) findViewById(R.id.chat_voice_recording);
		voiceLoadingHint = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voiceStateLayout = (LinearLayout) findViewById(R.id.ll_voice_rcd_state);
		voiceTooShortHint = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		volumeImage = (ImageView) findViewById(R.id.volume);
		chooseFuncLayout = (RelativeLayout) findViewById(R.id.rl_choose_func);
		msgDelLayout = (LinearLayout)findViewById(R.id.ll_msg_del);
		msgCalButton = (TextView)findViewById(R.id.msg_cal);
		msgDelButton = (TextView)findViewById(R.id.msg_del);

		sendOrAttachButton.setOnClickListener(this);
		sendModeButton.setOnClickListener(this);
		inputEditText.setOnTouchListener(new InputTouchListener(this));
		inputEditText.addTextChangedListener(new InputTextWatcher(this));
		// Recording is handled in this activity's onTouchEvent, which checks touches against this
		// button's position in the window.
		recordButton.setOnTouchListener(new NoOpTouchListener(this));

		chatAdapter = new ChatAdapter(this, handler, getStoreId());
		chatAdapter.setPeerId(storeName);
		chatAdapter.setListener(this);
		chatListView.setAdapter(chatAdapter);
		chatListView.setOnTouchListener(new ChatHideOnTouchListener(this));
		chatListView.setOnItemLongClickListener(new MessageLongClickListener(this));
	}
	
	/**
	 * Messages of type 17 get no menu. For all others, MessageActionDialogListener receives a
	 * two-row list where row 0 is copy and row 1 is delete.
	 */
	void showMessageMenu(int position){
		final MessageBean message = (MessageBean) chatAdapter.getMessages().get(position);
		final int type = message.getType();
		if(type != 17){
			List<Map<String, String>> items = new ArrayList<Map<String, String>>();
			Map<String, String> m = new HashMap<String, String>();
			m.put("text", "复制信息");
			items.add(m);
			Map<String, String> m1 = new HashMap<String, String>();
			m1.put("text", "删除信息");
			items.add(m1);
			new AlertDialog.Builder(this).setAdapter(
			        new SimpleAdapter(this, items, R.layout.select_row,
			                new String[] { "text" }, new int[] { R.id.tv_row }), new MessageActionDialogListener(this,message))
			        .show();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The emoji button always shows the panel with the emoji grid. If softKeyboardVisible is
		// true the keyboard is hidden and the flag cleared, otherwise the keyboard is toggled, so
		// repeated taps alternate between the two.
		if(R.id.chat_expression == id){
			keyboardFocused = true;
			emojiPanelVisible = false;
			attachmentPanel.setVisibility(View.VISIBLE);
			inputEditText.requestFocus();
			inputBackground.setBackgroundResource(R.drawable.chat_msginput_press);
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			showExpressionPanel();
			if (softKeyboardVisible) {
				inputManager.hideSoftInputFromWindow(
						inputEditText.getWindowToken(), 0);
				softKeyboardVisible = false;
			}else {
				inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}else if(R.id.ibtn_send_or_attachment == id){
				softKeyboardVisible = true;
				// In attachment mode the text input is restored from voice mode, the attachment
				// grid is put into the shared panel, and the background and keyboard alternate on
				// each tap.
				if (!sendTextMode) {// 附件状态
					inputEditText.requestFocus();
					sendModeButton.setImageResource(R.drawable.chat_voice_btn);
					recordButton.setVisibility(View.GONE);
					inputBackground.setVisibility(View.VISIBLE);
					inputEditText.setVisibility(View.VISIBLE);
					emojiButton.setVisibility(View.VISIBLE);
					voiceMode = false;
					showAttachmentPanel();
					attachmentPanel.setVisibility(View.VISIBLE);
					if (!emojiPanelVisible) {
						inputBackground.setBackgroundResource(R.drawable.chat_msginput_normal);
						emojiPanelVisible = true;
					}else {
						inputBackground.setBackgroundResource(R.drawable.chat_msginput_press);
						emojiPanelVisible = false;
					}
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (keyboardFocused) {
						inputManager.hideSoftInputFromWindow(
								inputEditText.getWindowToken(), 0);
						keyboardFocused = false;
					}else {
						inputManager.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}else {
					// In send mode, empty text sends nothing. Non-empty text goes out as type 0,
					// and the box is cleared afterwards.
					inputBackground.setBackgroundResource(R.drawable.chat_msginput_press);
					String text = inputEditText.getText().toString();
					if (!TextUtils.isEmpty(text)) {
						sendMessageOfType(text, 0);
						inputEditText.setText("");
						pendingSendCount = 0;
					}
					inputEditText.requestFocus();
					emojiPanelVisible = false;
				}
		}else if(R.id.ibtn_send_mode == id){
			keyboardFocused = true;
			softKeyboardVisible = true;
			// Entering voice mode hides the panel and keyboard and swaps the input for the
			// hold-to-talk button. Leaving it brings the input back, shows the panel and asks for
			// the soft keyboard.
			if (!voiceMode) {
				hideAttachmentPanel();
				sendModeButton.setImageResource(R.drawable.chat_keyboard);
				sendOrAttachButton.setImageResource(R.drawable.chat_add_btn);
				sendTextMode = false;
				inputBackground.setVisibility(View.GONE);
				inputEditText.setVisibility(View.GONE);
				emojiButton.setVisibility(View.GONE);
				recordButton.setVisibility(View.VISIBLE);
				voiceMode = true;
			}else {
				sendModeButton.setImageDrawable(getResources().getDrawable(R.drawable.chat_voice_btn));
				sendOrAttachButton.setImageResource(R.drawable.chat_add_btn);
				recordButton.setVisibility(View.GONE);
				inputBackground.setVisibility(View.VISIBLE);
				inputEditText.setVisibility(View.VISIBLE);
				emojiButton.setVisibility(View.VISIBLE);
				voiceMode = false;
				inputEditText.requestFocus();
				attachmentPanel.setVisibility(View.VISIBLE);
				InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputManager.showSoftInput(inputEditText, 2); 
			}
		}
		
		// Every click ends with handler message 5, the same message sent after each send and on
		// each keyboard-sized layout change.
		handler.sendEmptyMessage(5);
	}


	/**
	 * Runs in onCreate, onResume and onNewIntent, and starts a new task for the current chatJid
	 * each time.
	 */
	final void loadChatInfo() {

		MessageLoadTask m = new MessageLoadTask(this);
		m.setListener(new ChatMessageListener(this));
		m.execute(chatJid);

	}
	/* 表情显示 */
	private LinearLayout viewSelector;
	/**
	 * Emoji grid pages, filled once by showExpressionPanel and then reused.
	 */
	private List<View> views = new ArrayList<View>();

	/* 附件显示 */
	@SuppressLint("ServiceCast")
	public void showAttachmentPanel() {
		viewSelector.setVisibility(View.GONE);
		if (attachmentPagerAdapter == null) {
			// 拍照
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("attachmentImage", R.drawable.view_camera);
			map.put("attachmentName", "拍照");
			attachmentItems.add(map);

			// 照片
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("attachmentImage", R.drawable.view_pic);
			map1.put("attachmentName", "图片");
			attachmentItems.add(map1);

			// 短语
			HashMap<String, Object> map2 = new HashMap<String, Object>();
			map2.put("attachmentImage", R.drawable.view_msg);
			map2.put("attachmentName", "短语");
			attachmentItems.add(map2);

			// 地图
			HashMap<String, Object> map3 = new HashMap<String, Object>();
			map3.put("attachmentImage", R.drawable.view_map);
			map3.put("attachmentName", "位置");
			attachmentItems.add(map3);
			
			// 商品
			HashMap<String, Object> map4 = new HashMap<String, Object>();
			map4.put("attachmentImage", R.drawable.view_good);
			map4.put("attachmentName", "商品");
			attachmentItems.add(map4);

			//视频
			HashMap<String, Object> map5 = new HashMap<String, Object>();
			map5.put("attachmentImage", R.drawable.view_vedio);
			map5.put("attachmentName", "视频");
			attachmentItems.add(map5);

			// 电话
			HashMap<String, Object> map6 = new HashMap<String, Object>();
			map6.put("attachmentImage", R.drawable.view_call);
			map6.put("attachmentName", "拨号");
			attachmentItems.add(map6);

			HashMap<String, Object> map7 = new HashMap<String, Object>();
			map7.put("attachmentImage", R.drawable.view_add);
			map7.put("attachmentName", " ");
			attachmentItems.add(map7);
			LinearLayout gridviewLayout = (LinearLayout) inflater.inflate(R.layout.attachment_gridview, null);
			GridView gridView = (GridView) gridviewLayout.findViewById(R.id.attachment_gridview);
			ListAdapter adapter = new SimpleAdapter(this, attachmentItems, R.layout.gridview_item,
					new String[] { "attachmentImage", "attachmentName" },
					new int[] { R.id.iv_attachment_item, R.id.tv_attachment_name });
			gridView.setAdapter(adapter);
			attachmentViews.add(gridviewLayout);
			// 选择ATTACHMENT
			gridView.setOnItemClickListener(new ChatAttachmentItemClickListener(this));
			attachmentPagerAdapter = new ViewPagerAdapter(attachmentViews);
		}
		attachmentPager.setAdapter(attachmentPagerAdapter);
	}
	// 拨打电话
	final void callContact() {
		String jid = FileUtils.parseName(chatJid);
		Seller seller = SellerDao.getInstance().getSellerByMemberName(getStoreId(), jid);
		String phone = seller.landline;
		if (!TextUtils.isEmpty(seller.tel)) {
			phone = seller.tel;
		}
		if (!TextUtils.isEmpty(phone))
			showCallDialog(phone);
		else
			Toast.makeText(context, "该联系人无电话号码！", Toast.LENGTH_LONG).show();
	}
	/* 短语显示 */
	public void showShortMsgPanel() {
		viewSelector.setVisibility(View.GONE);
		if (shortMsgPagerAdapter == null) {
			shortMsgList = PhraseDao.getInstance().getPhrases(getStoreId());
			RelativeLayout listviewLayout = (RelativeLayout) 
					inflater.inflate(R.layout.chat_detail_shortmsg_listview, null);
			RelativeLayout add_msg_btn = (RelativeLayout) listviewLayout.findViewById(R.id.add_shortmsg);
			shortMsgAdapter = new ShortMsgAdapter(this, handler, getStoreId());
			shortMsgAdapter.setItems(shortMsgList);
			add_msg_btn.setOnClickListener(new ChatSendCardClickListener(this));
			shortMsgResult = (TextView) listviewLayout.findViewById(R.id.shortmsg_result);
			shortMsgListView = (ListView)listviewLayout.findViewById(R.id.shortmsg_listview);
			if (shortMsgList == null || shortMsgList.size() == 0){
				shortMsgResult.setVisibility(View.VISIBLE);
				shortMsgListView.setVisibility(View.GONE);
			}else{
				shortMsgListView.setVisibility(View.VISIBLE);
				shortMsgResult.setVisibility(View.GONE);
			}
			shortMsgListView.setOnItemClickListener(new ChatHistoryItemClickListener(this));
			shortMsgListView.setAdapter(shortMsgAdapter);
			shortMsgViews.add(listviewLayout);
			shortMsgPagerAdapter = new ViewPagerAdapter(shortMsgViews);
		}
		attachmentPager.setAdapter(shortMsgPagerAdapter);
	}

	/**
	 * 显示拨号确认对话框
	 */
	private void showCallDialog(final String number) {
		Context dialogContext = new ContextThemeWrapper(this, R.style.AppBaseTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		View v = LayoutInflater.from(ChatDetailActivity.this).inflate(R.layout.dialogview, null);
		TextView textView = (TextView) v.findViewById(R.id.dialog_context);
		textView.setText("拨打" + number + "?");
		builder.setView(v);
		builder.setPositiveButton("确定", new PhoneCallConfirmListener(this,number));
		builder.setNegativeButton("取消", new DialogDismissListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 0:
					sendImages(data.getStringArrayListExtra(Intent.EXTRA_STREAM));
				break;
			case 1:
					sendVideos(data.getStringArrayListExtra(Intent.EXTRA_STREAM));
				break;
			case 2:
				latitude = new StringBuilder(String.valueOf(data.getExtras().getDouble("latitude"))).toString();
				longitude = new StringBuilder(String.valueOf(data.getExtras().getDouble("longitude"))).toString();
				locationAddress = data.getExtras().getString("address");
				sendLocation();
				break;
			case 3:
					// The camera case never reads data. If tempImageFile was lost, for example
					// because the activity was recreated, the path is restored from preferences.
					// If that path is empty too, a toast is shown and nothing is sent.
					if (tempImageFile == null) {
						SharedPreferences message = getSharedPreferences("MEDIA", Context.MODE_PRIVATE);
						tempFilePath = message.getString("tempfile", "");
						if (TextUtils.isEmpty(tempFilePath)) {
							Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
							break;
						}else {
							tempImageFile = new File(tempFilePath);
						}
					}
					ArrayList<String> tempStringFiles = new ArrayList<String>();
					tempStringFiles.add(tempImageFile.toString());
					sendImages(tempStringFiles);
				break;
			case 4:
				sendGoods(data.getStringArrayListExtra("GoodsId"));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The goods ids are turned into one string by MessageContent.toString(). sendMessageOfType
	 * then stores that string both as ext1 and as the local path.
	 */
	public void sendGoods(ArrayList<String> goodsid){
		MessageContent msgContent = new MessageContent();
		msgContent.setGoodsIds(goodsid);
		sendMessageOfType(msgContent.toString(), TYPE_GOODS);
	}

	/**
	 * Overload for messages with no duration, which passes 0 seconds.
	 */
	public void sendMessageOfType(String content, int type) {
		sendMessageOfType(content, type, 0);
	}

	/**
	 * Content is empty because the location comes from the latitude, longitude and locationAddress
	 * fields set in onActivityResult.
	 */
	private void sendLocation() {
		sendMessageOfType("", TYPE_LOCATION);
	}

	// 发送图片
	private void sendImages(ArrayList<String> imageDatas){
		for (String s : imageDatas) {
			sendMessageOfType(s, TYPE_IMAGE);
		}
	}

	// 发送视频
	private void sendVideos(ArrayList<String> imageDatas){
		for (String s : imageDatas) {
			sendMessageOfType(s, TYPE_VIDEO);
		}
	}

	/**
	 * 隐藏附件View
	 */
	final void hideAttachmentPanel() {
		InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		keyboardFocused = true;
		softKeyboardVisible = true;
		emojiPanelVisible = false;
		inputEditText.requestFocus();
		Animation panelInAnim = AnimationUtils.loadAnimation(this,
				R.anim.pick_panel_in_anim);
		panelInAnim.setAnimationListener(new HideAnimationListener(this));
		attachmentPanel.startAnimation(panelInAnim);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
		}else {
			if (voiceMode) {
				int[] location = new int[2];
				recordButton.getLocationInWindow(location);
				int buttonY = location[1];
				int buttonX = location[0];
				if (ev.getAction() == MotionEvent.ACTION_DOWN && recordState == 0) {
					if (!FileUtils.isFastDoubleClick()) {
						if (ev.getY() > buttonY - recordButton.getHeight() && ev.getX() > buttonX && ev.getX() < (buttonX + recordButton.getWidth())) {
							long currentRecordStartSystemTime = System.currentTimeMillis();
							// A press less than 900 ms after the last start or release is ignored,
							// but it still moves lastRecordStartTime, so quick repeated taps keep
							// pushing the window back.
							if (currentRecordStartSystemTime - lastRecordStartTime >= 900L) {
								recordState = 1;
								recordButton.setBackgroundResource(R.drawable.chat_pressed);
								voiceStateLayout.setVisibility(View.VISIBLE);
								voiceLoadingHint.setVisibility(View.VISIBLE);
								voiceTooShortHint.setVisibility(View.GONE);
								deleteRecordLayout.setVisibility(View.GONE);
								voiceRecordingLayout.setVisibility(View.GONE);
								handler.postDelayed(new ShowPanelTask(this), 500);
								lastRecordStartTime = System.currentTimeMillis();
								voiceFileName = lastRecordStartTime + ".amr";
								startRecording(voiceFileName);
							}else {
								lastRecordStartTime = currentRecordStartSystemTime;
								return true;
							}
						}
					}
				}else if (ev.getAction() == MotionEvent.ACTION_UP && recordState == 1) {
					System.out.println("stop");
					recordEndTime = System.currentTimeMillis();
					// 1000 ms is taken off the measured time, so any hold of 2000 ms or less
					// counts as too short. For example, a 1800 ms hold gives 800 and the file is
					// deleted, while a 3500 ms hold gives 2500, which becomes 2 seconds.
					long recordDuration = recordEndTime - lastRecordStartTime - 1000l;
					recordButton.setBackgroundResource(R.drawable.chat_normal);
					recordButton.setText("按住  说话");
					voiceStateLayout.setVisibility(View.GONE);
					voiceLoadingHint.setVisibility(View.GONE);
					voiceTooShortHint.setVisibility(View.GONE);
					deleteRecordLayout.setVisibility(View.GONE);
					voiceRecordingLayout.setVisibility(View.GONE);
					if (ev.getY() > buttonY - recordButton.getHeight() && ev.getX() > buttonX && ev.getX() < (buttonX + recordButton.getWidth())) {
						if (recordDuration <= 1000) {
							stopRecording();
							recordCompleted = true;
							recordState = -1;
							voiceRecordingLayout.setVisibility(View.GONE);
							voiceLoadingHint.setVisibility(View.GONE);
							voiceStateLayout.setVisibility(View.VISIBLE);
							voiceTooShortHint.setVisibility(View.VISIBLE);
							handler.postDelayed(new HidePanelTask(this), 500);
							File file = new File(getCacheDir() + "/" + voiceFileName);
							if (file.exists()) {
								file.delete();
							}
						}else {
							recordSeconds = (int) recordDuration/1000;
							handler.postDelayed(new VoiceStopTask(this), 500);
						}
					}else {
						// Released outside the button means cancel: recording stops and the cached
						// file is deleted without sending.
						stopRecording();
						File file = new File(getCacheDir() + "/" + voiceFileName);
						if (file.exists()) {
							file.delete();
						}
					}
					// Returns the recorder to idle and starts the next 900 ms gap from this
					// release.
					recordState = 0;
					lastRecordStartTime = recordEndTime;
					recordEndTime = 0;
				}else if (ev.getAction() == MotionEvent.ACTION_MOVE && recordState == 1) {
					System.out.println("move");
					if (ev.getY() > buttonY - recordButton.getHeight() && ev.getX() > buttonX && ev.getX() < (buttonX + recordButton.getWidth())) {
						recordButton.setText("松开结束");
						voiceRecordingLayout.setVisibility(View.VISIBLE);
						deleteRecordLayout.setVisibility(View.GONE);
						voiceLoadingHint.setVisibility(View.GONE);
						voiceTooShortHint.setVisibility(View.GONE);
					}else {
						recordButton.setText("松开手指，取消发送");
						voiceRecordingLayout.setVisibility(View.GONE);
						deleteRecordLayout.setVisibility(View.VISIBLE);
						voiceLoadingHint.setVisibility(View.GONE);
						voiceTooShortHint.setVisibility(View.GONE);
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Posts amplitudeRunnable to the handler as recording starts. stopRecording removes it before
	 * stopping the recorder, so no more volume updates are posted.
	 */
	public void startRecording(String voicePath) {
		audioRecorder.startRecording(voicePath, ChatDetailActivity.this);
		handler.post(amplitudeRunnable);
	}
	Runnable amplitudeRunnable = new VoiceProgressTask(this);
	
	private void stopRecording() {
		handler.removeCallbacks(amplitudeRunnable);
		audioRecorder.stopRecording();
		volumeImage.setImageResource(R.drawable.chat_amp1);
	}
	/**
	 * The amplitude is cut to an int, and each pair of values maps to one icon: 0–1 first, 2–3
	 * second, 4–5 third, 6–7 fourth. Everything else, including 8 and above and negatives, shows
	 * the fifth icon. For example, 5.9 becomes 5 and shows chat_amp3.
	 */
	void updateVolumeIcon(double amplitude) {
		switch ((int) amplitude) {
		case 0:
		case 1:
			volumeImage.setImageResource(R.drawable.chat_amp1);
			break;
		case 2:
		case 3:
			volumeImage.setImageResource(R.drawable.chat_amp2);
			break;
		case 4:
		case 5:
			volumeImage.setImageResource(R.drawable.chat_amp3);
			break;
		case 6:
		case 7:
			volumeImage.setImageResource(R.drawable.chat_amp4);
			break;
		case 8:
		case 9:
			volumeImage.setImageResource(R.drawable.chat_amp5);
		default:
			volumeImage.setImageResource(R.drawable.chat_amp5);
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (attachmentPanel.isShown()) {
				hideAttachmentPanel();
				return false;
			}
		}else if (KeyEvent.KEYCODE_HOME == event.getKeyCode()) {
			hideAttachmentPanel();
		}
		return super.dispatchKeyEvent(event);
	}

	/* 监听键盘弹出/隐藏 */
	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		View rootView = ChatDetailActivity.this.getWindow().getDecorView();
		rootView.getWindowVisibleDisplayFrame(r);
		int heightDiff = rootView.getRootView().getHeight()-(r.bottom - r.top);
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			heightDiff -= getResources().getDimensionPixelSize(resourceId);
		}
		if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
			if (heightDiff != ((LinearLayout.LayoutParams)attachmentPanel.getLayoutParams()).height) {
				if (heightDiff > 250) {
					keyboardHeight = heightDiff;
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				}
			}
			handler.sendEmptyMessage(5);
		}
	}

	@Override
	public void onAction(int action, Object o) {
		switch (action) {
		case 1:
			callContact();
			break;

		default:
			break;
		}
	}

	/**
	 * 发送消息，包括文字、图片、语音、视频、位置、商品
	 * 
	 * @param content
	 * @param type
	 * @param seconds
	 */
	void sendMessageOfType(String content, int type, int seconds) {
		MessageBean m1 = new MessageBean();
		m1.setType(type);
		if (type == TYPE_IMAGE) {
			m1.setMessage("[图片]");
		} else if (type == TYPE_LOCATION) {
			m1.setMessage("[位置]");
			LocationBean bean = new LocationBean();
			bean.setAddress(locationAddress);
			bean.setLatitude(latitude);
			bean.setLongitude(longitude);
			m1.setExt1(bean.toString());
			longitude = "";
			latitude = "";
			locationAddress = "";
		}else if(type == TYPE_VIDEO){
			m1.setMessage("[视频]");
		}else if (type == TYPE_VOICE) {
			m1.setMessage("[语音]");
			m1.setVoiceLength((long) seconds);
		}else if (type == TYPE_GOODS) {
			m1.setMessage("[商品]");
			m1.setExt1(content);
		}
		if (type != 0) {
			m1.setLocalPath(content);
		} else {
			m1.setMessage(content);
		}
		sendMessage(m1);
	}

	/**
	 * fromUser holds a newly generated id, which later status updates use to find the row. The
	 * message is shown in the adapter and saved as state 1 with direction 100 before the service
	 * is checked, so it appears even when sending fails. In that case direction 3 is set and
	 * status 3 is saved. Types 0, 4, 5 and 9 go straight to the service, and all other types go
	 * through ChatFileManager with a FileTaskCallback.
	 */
	public void sendMessage(MessageBean message) {
		message.setFromUser(FileUtils.generateId());
		message.setToUser(chatJid);
		message.setExt2(getStoreId());
		//昵称为空时取用户名
		String nickName = PreferenceStore.getInstance().getNickname();
		// The nickname also counts as missing when it is the literal text "null", in which case
		// the username is used.
		if(TextUtils.isEmpty(nickName) || nickName.equals("null"))
			nickName = PreferenceStore.getInstance().getUsername();
		message.setExt4(nickName);
		message.setRole(MessageExtension.SenderType.buyer);
		if (TextUtils.isEmpty(storeName))
			storeName = StorePrefs2.getInstance().getStoreName();
		message.setExt3(storeName);
		// Chats in the conference domain are marked read as soon as they are sent.
		if (chatJid.endsWith(Constants.CONFERENCE_DOMAIN))
			message.setReadFlag(1);
		message.setState(1);
		message.setTimestamp(System.currentTimeMillis());
		message.setDirection(100);
		chatAdapter.addMessage(message);

		handler.sendEmptyMessage(5);
		MessageDao.getInstance().saveMessage(message);

		sendBroadcast(new Intent("com.obnovia.xunxin.cnt.intent.action.msg.refresh"));
		try {
			if (!ensureServiceConnected()) {
				message.setDirection(3);
				MessageDao.getInstance().updateStatusById(message.getFromUser(), 3);
				return;
			}

			if ((message.getType() != 0 && message.getType() != TYPE_GOODS && message.getType() != 9 && message.getType() != TYPE_LOCATION)) {
				ChatFileManager.createDefaultResult().startDownload(message.getFromUser(), new FileTaskCallback(this));
			}
			else{
				chatService.sendMessage(message);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			message.setDirection(3);
			MessageDao.getInstance().updateStatusById(message.getFromUser(), 3);
		}

	}

	/**
	 * Undoes onPause: the listener is registered again if the service is already bound. The chat
	 * is reloaded and its notices cleared on every return to the screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		hideAttachmentPanel();
		markNoticeRead();
		loadChatInfo();
		if (chatService != null) {
			registerChatListener();
		}
		if (NetworkUtils.isNetworkAvailable(this))
			XunXinApplication.sendCount(getStoreId(), 1);
	}

	/**
	 * The listener is removed here under the current chatJid, matching the key it was registered
	 * with.
	 */
	@Override
	protected void onPause() {
		if (chatService != null)
			try {
				chatService.unregisterListener(chatJid);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every message and runnable this screen posted is cleared, so none runs after destroy.
		handler.removeCallbacksAndMessages(null);
		unbindService(serviceConnection);
		// 停止播放声音
		if (chatAdapter != null) {
			chatAdapter.stopPlaying();
			chatAdapter = null;
		}
		// 停止录音
		if (audioRecorder != null)
			audioRecorder.stopRecording();

		keyboardHeight = -1;
		instance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (chatService != null) {
			try {
				chatService.unregisterListener(chatJid);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		hideAttachmentPanel();
		SecondTitleBar titleBar = getTitleBar();
		chatTitle = intent.getExtras().getString("title");
		chatJid = intent.getExtras().getString("jid");
		String storeId = intent.getExtras().getString("store_id");

		String jid = FileUtils.parseName(chatJid);
		Seller seller = SellerDao.getInstance().getSellerByMemberName(storeId, jid);
		if (seller.sellerId == 0) {
			new SellerCenterService(this).refresh(storeId);
		}
		titleBar.setAppNameColor(chatTitle, Color.rgb(255, 255, 255));
		loadChatInfo();
		if (chatService != null) {
			registerChatListener();
		}
		if (NetworkUtils.isNetworkAvailable(this))
			XunXinApplication.sendCount(getStoreId(), 1);
	}
	/* 显示发送表情 */
	private void showExpressionPanel() {
		viewSelector.setVisibility(View.VISIBLE);
		if (expressionPagerAdapter == null) {
			for (int k = 0; k < 5; k++) {
				View gridView = inflater.inflate(R.layout.expression_grid, null);
				/** 表情分頁的Gridview */
				GridView mgird = (GridView) gridView.findViewById(R.id.mgird);
				List<Map<String, Object>> mylistItems = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < 20 + 1; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					if (i < 20) {
						map.put("image", expressionIds[k][i]);
					} else {
						map.put("image", R.drawable.expression_del);
					}
					mylistItems.add(map);
				}

				SimpleAdapter mSchedule = new SimpleAdapter(context, mylistItems, R.layout.singleexpression, new String[] { "image" }, new int[] { R.id.image });

				mgird.setAdapter(mSchedule);
				mgird.setOnItemClickListener(new ExpressionItemClickListener(k));
				views.add(gridView);
			}
			System.out.println("GridView的长度 = " + views.size());
			expressionPagerAdapter = new ViewPagerAdapter(views);
		}
		attachmentPager.setAdapter(expressionPagerAdapter);
		attachmentPager.setOnPageChangeListener(new ExpressionPageListener());
	}

	/**
	 * position is the emoji page index given at construction, and index is the cell within that
	 * page.
	 */
	public class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
		int position = 0;
		public ExpressionItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long rowId) {
			// The name loses its first and last character and the image span covers the rest. For
			// example, a 6-character name adds 4 characters, with the span running from 0 to 4.
			if (index < 20) {				
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),expressionIds[position][index % expressionIds[position].length]);
				ImageSpan imageSpan = new ImageSpan(context, bitmap);
				SpannableString spannableString = new SpannableString(expressionNames[position][index].substring(1,expressionNames[position][index].length()-1));
				spannableString.setSpan(imageSpan, 0, expressionNames[position][index].length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				inputEditText.append(spannableString);
				
			}else {
				// For delete, the last "f" before the cursor is found. If the text from there to
				// the cursor is exactly 4 characters and ExpressionHelper recognises it, the whole
				// token is removed. Otherwise only the one character before the cursor is removed.
				// With the cursor at 0, nothing happens.
				int selection = inputEditText.getSelectionStart();
				if (selection>0) {
					String text = inputEditText.getText().toString();
					if (!TextUtils.isEmpty(text)) {
						String selStr = text.substring(0,selection);
						int lastIndex = selStr.lastIndexOf("f");//当按了删除时，目标串也向前移动一位
						if (lastIndex != -1) {
							CharSequence cSequence = selStr.subSequence(lastIndex, selection);//记录当前删除的字符
							if (ExpressionHelper.hasExpression(cSequence.toString())&& cSequence.length() == 4) {
								inputEditText.getEditableText().delete(lastIndex, selection);
								return;
							}
						}
						inputEditText.getEditableText().delete(selStr.length()-1, selection);
					}
					
				}
			}
		}

	}

	/**
	 * Logs scroll events and, for pages 0–4, highlights the matching selector dot and dims the
	 * other four. Any other page leaves the dots unchanged.
	 */
	class ExpressionPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

			System.out.println("页面滚动" + state);
		}

		@Override
		public void onPageScrolled(int page, float offset, int offsetPixels) {
			System.out.println("换页了" + page);
		}

		@Override
		public void onPageSelected(int page) {
			switch (page) {
			case 0:
				select1.setImageDrawable(getResources().getDrawable(R.drawable.view_selected1));
				select2.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select3.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select4.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select5.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				break;
			case 1:
				select2.setImageDrawable(getResources().getDrawable(R.drawable.view_selected1));
				select1.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select3.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select4.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select5.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				break;
			case 2:
				select3.setImageDrawable(getResources().getDrawable(R.drawable.view_selected1));
				select2.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select1.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select4.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select5.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				break;
			case 3:
				select3.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select2.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select1.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select4.setImageDrawable(getResources().getDrawable(R.drawable.view_selected1));
				select5.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				break;
			case 4:
				select3.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select2.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select1.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select4.setImageDrawable(getResources().getDrawable(R.drawable.view_selected0));
				select5.setImageDrawable(getResources().getDrawable(R.drawable.view_selected1));
				break;
			default:
				break;
			}
		}

	}
}
