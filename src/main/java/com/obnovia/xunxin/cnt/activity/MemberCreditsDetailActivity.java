/*
 * Lists the current user's credit (points) records for the current store and offers a title popup
 * menu with three actions. onCreate reads the user id from PreferenceStore and sets the title bar.
 * It then calls initServices, which creates the adapter, service and popup and registers the
 * receiver; bindList, which starts LoadCreditsTask, attaches the adapter and adds the menu items;
 * and setupPopupMenu, which attaches the menu listener. LoadCreditsTask queries CreditsDao by
 * store id and user id on a worker thread and hands the records to the adapter on the main thread.
 * updatePopupPosition sets the popup's item height and its vertical offset below the status bar
 * and title bar.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnovia.lib.xxcnt.dao.CreditsDao;
import com.obnovia.lib.xxcnt.model.CreditRecord;
import com.obnovia.lib.xxcnt.model.StoreMemberBean;
import com.obnovia.lib.xxcnt.service.CreditsCenterService;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.CreditsAdapter;
import com.obnovia.xunxin.cnt.view.IconTitleItem;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;
import com.obnovia.xunxin.cnt.view.TitlePopup;

import java.util.ArrayList;
import java.util.List;

public class MemberCreditsDetailActivity extends SearchActivity {
	private String TAG = "MemberCreditsDetailActivity";
	private RelativeLayout titleLayout;
	private CreditsAdapter adapter;
	private List<CreditRecord> credits;
	View rootView;
	private CreditRecord currentCredit;
	private CreditsDao creditManager;
	private CreditsCenterService creditService;
	/**
	 * Stays 0 until onCreate reads it, and LoadCreditsTask queries by it.
	 */
	private int userId = 0;
	private StoreMemberBean creditInfo;
	private ListView creditList;
	private String searchKey = "";
	private Dialog dialog = null;

	private SecondTitleBar titleBar7 = null;

	private Handler handler = new MemberCreditsDetailHandler(this);

	private BroadcastReceiver receiver = new MemberCreditsDetailReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.membercredits_detail_activity);
		// Read before bindList, because the task started there queries records for this user id.
		userId = PreferenceStore.getInstance().getUserId();
		titleLayout = (RelativeLayout) findViewById(R.id.title);
		titleBar7 = getTitleBar();
		titleBar7.setAppNameColor("积分", Color.rgb(0xff, 0xff, 0xff));
		titleBar7.showBackButton(R.drawable.back_btn,
				new MemberCreditsDetailCloseListener(this));
		// The order matters: bindList uses the creditList, adapter and popupMenu created by
		// initServices, and setupPopupMenu needs that popupMenu too.
		initServices();
		bindList();
		setupPopupMenu();

	}

	private void initServices() {
		credits = new ArrayList<CreditRecord>();
		creditService = new CreditsCenterService(this);
		adapter = new CreditsAdapter(this, 1);
		creditList = (ListView) findViewById(R.id.CreditsDital_list);
		popupMenu = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rootView = getWaitingView();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.upadte_myadd_credit");
		registerReceiver(receiver, intentFilter);
	}

	private void bindList() {
		creditManager = new CreditsDao();
		LoadCreditsTask mLoadCreditTask = new LoadCreditsTask();
		// The task starts before the adapter is attached, which works because its onPostExecute
		// runs on the main thread only after onCreate has returned.
		mLoadCreditTask.execute(0);
		creditList.setAdapter(adapter);
		creditList
				.setOnItemClickListener(new MemberCreditsDetailItemClickListener(
						this));
		// The order of addItem calls fixes each item's position in the popup.
		popupMenu.addItem(new IconTitleItem(this, "积分奖励"));
		popupMenu.addItem(new IconTitleItem(this, "积分扣除"));
		popupMenu.addItem(new IconTitleItem(this, "会员详情"));
	}

	/**
	 * 加载积分任务
	 * 
	 */
	public class LoadCreditsTask extends
			AsyncTask<Integer, Integer, List<CreditRecord>> {

		@Override
		protected List<CreditRecord> doInBackground(Integer... params) {
			return loadCreditsInBackground(params);
		}

		@Override
		protected void onPostExecute(List<CreditRecord> credits) {
			onCreditsLoaded(credits);
		}

		protected List<CreditRecord> loadCreditsInBackground(Integer... params) {

			// Runs on the worker thread and replaces the shared credits field with the query
			// result.
			credits = creditManager
					.getCreditsByMember(getStoreId(), userId);
			return credits;
		}

		protected void onCreditsLoaded(List<CreditRecord> result) {
			super.onPostExecute(result);

			// currentCredit is reset to an empty record after every load.
			currentCredit = new CreditRecord();
			adapter.setRecords(result);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Created in initServices; its item listener is attached in setupPopupMenu.
	 */
	private TitlePopup popupMenu;

	private void setupPopupMenu() {
		popupMenu
				.setItemClickListener(new MemberCreditsDetailDialogListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	final void prepareRefresh() {

	}

	final void prepareDismiss() {

	}

	private void prepareExtras() {

	}

	public void updatePopupPosition() {
		Rect frame = new Rect();
		Window win = this.getWindow();
		View decorView = win.getDecorView();
		decorView.getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is where the window content starts below the status
		// bar.
		int statusBarHeight = frame.top; // 状态栏的高度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts 50dp to pixels, rounded to nearest: density 2.0 gives 100.5, cast to 100;
		// density 1.5 gives 75.5, cast to 75.
		int px = (int) (50.0F * dm.density + 0.5F);
		popupMenu.itemHeight = px;
		// With a 72px status bar and a 144px title bar the offset is 216; the title height is 0
		// until layout has run, so this must be called after layout.
		popupMenu.offsetY = statusBarHeight + titleLayout.getHeight();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in initServices.
		unregisterReceiver(receiver);
	}
}
