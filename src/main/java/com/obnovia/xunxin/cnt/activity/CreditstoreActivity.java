/*
 * Lists the current store's gifts together with the user's exchangeable score, and sends exchange
 * notices to the store's sellers. LoadDataTask reads the sellers and gifts through the DAOs, and
 * the score from the "store" preferences, off the main thread. It stores them in fields that
 * onPostExecute then shows. A receiver for the gift-sync-finished broadcast is registered in
 * onCreate and unregistered in onDestroy. sendGiftMessage sends to the sellers that LoadDataTask
 * loaded, so it only reaches anyone after that task has finished.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.dao.PresentDao;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.lib.xxcnt.model.SignExchange;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.goods.ExchangeBean;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.GiftAdapter;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;
import java.util.List;

public class CreditstoreActivity extends SearchActivity {
	Context context;
	// 数据变量
	int score = 0;
	List<Present> gifts = new ArrayList<Present>();

	// 控件变量
	private TextView emptyView;
	private ListView listView;
	private GiftAdapter giftAdapter;
	private RelativeLayout exchangeLayout;// 兑换
	private TextView scoreView;
	private SharedPreferences preferences;
	/**
	 * Recipients of sendGiftMessage; empty until LoadDataTask fills it.
	 */
	private List<Seller> friends = new ArrayList<Seller>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creditstore_activity);
		context = this;
		preferences = getSharedPreferences("store", Context.MODE_PRIVATE);
		initTitleBar();
		initViews();
		new LoadDataTask().execute();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.syncpresnetover");
		registerReceiver(syncReceiver, filter);
		// Runs before the asynchronous load finishes, so it shows the initial 0; onPostExecute
		// sets the loaded value.
		scoreView.setText("可兑换分: " + score);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		emptyView=(TextView) this.findViewById(R.id.noresult);
		listView= (ListView) this.findViewById(R.id.listview1);
		giftAdapter = new GiftAdapter(this);
		listView.setAdapter(giftAdapter);
		listView.setOnItemClickListener(new PresentItemClickListener(this));
		exchangeLayout = (RelativeLayout) this.findViewById(R.id.duihuan_rl);
		scoreView = (TextView) this.findViewById(R.id.duihuan_tv);
		exchangeLayout.setOnClickListener(new CreditDetailClickListener(this));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("积分商城", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new CreditstoreFinishListener(this));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(syncReceiver);
		super.onDestroy();
	}

	/**
	 * 请求结果处理
	 */
	Handler handler = new CreditExchangeHandler(this);
	/**
	 * 礼品同步完成广播
	 */
	private BroadcastReceiver syncReceiver = new CreditRefreshReceiver(this);

	/**
	 * doInBackground writes the activity fields directly, and onPostExecute reads them on the UI
	 * thread after it returns.
	 */
	public class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			friends = SellerDao.getInstance().getSellers(getStoreId());
			gifts = PresentDao.getInstance().getPresents(getStoreId());
			score = preferences.getInt("sum_score", 0);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// An empty gift list hides the list and shows the no-result text instead.
			if (gifts.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			// The adapter receives the score along with the gifts.
			giftAdapter.setGifts(gifts, score);
			scoreView.setText("可兑换分: " + score);
			super.onPostExecute(result);
		}
	}

	/**
	 * Looks up the exchange record for this store and present id and builds a type-7 message. The
	 * message carries the serialized ExchangeBean in ext1, the store id in ext2, the store name in
	 * ext3 and the sender nickname in ext4.
	 */
	void sendGiftMessage(int presentId) {
		int presentIdInt=presentId;
		SignExchange exchange = ExchangeDao.getInstance().getExchangeById(getStoreId(), presentIdInt);
		MessageBean msg = new MessageBean();
		ExchangeBean bean = new ExchangeBean();
		bean.setExchangeId(presentIdInt);
		bean.setPresentName(exchange.presentName);
		bean.setExchangeState(0);
		String fromUserNick = PreferenceStore.getInstance().getNickname();
		// A nickname stored as the literal text "null" counts as missing, as does an empty one,
		// and the username is used instead.
		if (TextUtils.isEmpty(fromUserNick) || fromUserNick.equals("null")) {
			fromUserNick = PreferenceStore.getInstance().getUsername();
		}
		bean.setExchangeDesc(fromUserNick + " 已兑换礼品( 礼品名:" + exchange.presentName + " )");
		msg.setExt1(bean.toString());
		msg.setType(7);
		msg.setState(1);
		msg.setTimestamp(System.currentTimeMillis());
		msg.setMessage("[礼品兑换]");
		msg.setDirection(1);
		msg.setExt2(getStoreId());
		msg.setExt4(fromUserNick);
		msg.setRole(MessageExtension.SenderType.buyer);
		msg.setExt3(StorePrefs2.getInstance().getStoreName());
		try {
			if (XunXinApplication.getInstance().getImService()!=null) {
				// One MessageBean is reused, with only the recipient changed before each send.
				// Because the loop is inside the try, an exception stops the remaining sends and
				// is only printed. Nothing is sent when the IM service is null.
				for(int i=0;i<friends.size();i++){
					Seller seller=friends.get(i);
					msg.setToUser(seller.memberName + Constants.DOMAIN_SUFFIX);
					msg.setFromUser(FileUtils.getCurrentJid());
					XunXinApplication.getInstance().getImService().sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static final int TYPE_GIFT = 1;
	private static final int TYPE_SCORE = 2;

}
