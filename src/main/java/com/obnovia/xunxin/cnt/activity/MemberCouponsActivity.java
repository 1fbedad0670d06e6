/*
 * Shows the member's coupons for the current store in two lists, valid and invalid. onCreate sets
 * the title bar, then initViews registers a receiver, creates one CouponAdapter per list and
 * attaches click and long-click listeners, then loadCoupons starts LoadCouponsTask. The task
 * fetches the coupons on a worker thread, splits them by state and end time, and sorts each part
 * by createTime. Back on the main thread, each list goes to its adapter, each ListView is sized to
 * show every row, the empty-state layout is toggled and a broadcast is sent. confirmDelete and
 * showUnavailableDialog build the delete-confirmation and unusable-items dialogs.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.model.Coupon;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.CouponAdapter;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberCouponsActivity extends SearchActivity {
	private String TAG = "MemberCouponsActivity";
	/**
	 * Passed with TAG to CommonDialog in confirmDelete to identify the delete dialog.
	 */
	private final static int DIALOG_TYPE_DELETE = 1;
	private CouponAdapter validAdapter;
	private CouponAdapter invalidAdapter;
	private ListView validList;
	private ListView invalidList;
	private TextView invalidTip;
	private List<Coupon> allCoupons;
	/**
	 * validCoupons and invalidCoupons are filled on the worker thread in loadCouponsInBackground
	 * and read on the main thread in onCouponsLoaded.
	 */
	List<Coupon> validCoupons;
	List<Coupon> invalidCoupons;
	private ContextThemeWrapper themedContext;
	private LinearLayout emptyLayout;
	Handler handler = new MemberCouponsHandler(this);
	Context context;
	private SecondTitleBar titleBar6 = null;
	View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView; Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.membercoupons_activity);
		// Set before initViews, because the adapters built there and resizeListView both use
		// context.
		context = this;
		titleBar6 = getTitleBar();
		titleBar6.setAppNameColor("优惠券", Color.rgb(0xff, 0xff, 0xff));
		titleBar6.showBackButton(R.drawable.back_btn,
				new MemberCouponsCloseListener(this));
		initViews();
		loadCoupons();
		setupListeners();
	}

	private BroadcastReceiver receiver = new MemberCouponsReceiver(this);

	private void initViews() {
		rootView = getWaitingView();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.upadte_myadd_credit");
		registerReceiver(receiver, intentFilter);
		validCoupons = new ArrayList<Coupon>();
		invalidCoupons = new ArrayList<Coupon>();
		allCoupons = new ArrayList<Coupon>();
		invalidTip = (TextView) findViewById(R.id.invalid_tv);
		validList = (ListView) findViewById(R.id.valid_list);
		invalidList = (ListView) findViewById(R.id.invalid_list);
		validAdapter = new CouponAdapter(context);
		invalidAdapter = new CouponAdapter(context);
		validList.setAdapter(validAdapter);
		invalidList.setAdapter(invalidAdapter);
		validList
				.setOnItemClickListener(new MemberCouponsItemClickListener(this));
		validList
				.setOnItemLongClickListener(new MemberCouponsItemLongClickListener(
						this));
		invalidList
				.setOnItemClickListener(new MemberCouponsListItemClickListener(
						this));
		invalidList
				.setOnItemLongClickListener(new MemberCouponsListItemLongClickListener(
						this));
		emptyLayout = (LinearLayout) findViewById(R.id.nodata_ly);
		// Used only by showUnavailableDialog, so that its AlertDialog gets AppBaseTheme styling.
		themedContext = new ContextThemeWrapper(this, R.style.AppBaseTheme);
	}

	private void loadCoupons() {
		LoadCouponsTask task = new LoadCouponsTask();
		task.execute(0);
	}

	private void setupListeners() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public class LoadCouponsTask extends
			AsyncTask<Integer, Integer, List<Coupon>> {

		@Override
		protected List<Coupon> doInBackground(Integer... params) {
			return loadCouponsInBackground(params);
		}

		@Override
		protected void onPostExecute(List<Coupon> coupons) {
			onCouponsLoaded(coupons);
		}

		protected List<Coupon> loadCouponsInBackground(Integer... params) {

			allCoupons = CouponsDao.getInstance().getMemberCoupons(getStoreId());
			// Both lists are cleared before refilling, so a repeated load does not add coupons
			// twice.
			validCoupons.clear();
			invalidCoupons.clear();
			for (int i = 0; i < allCoupons.size(); i++) {
				Coupon coupon = allCoupons.get(i);
				// A coupon with state other than 0 is always invalid. With state 0 it is invalid
				// only once expired and either limitTime is nonzero or createTime differs from
				// endTime. For example, state 0, limitTime 0 and createTime equal to endTime 1000,
				// checked at time 2000, stays valid.
				if (coupon.state == 0) {
					// endTime is compared in seconds, so the current time in milliseconds is
					// divided by 1000.
					if (coupon.endTime <= (System.currentTimeMillis() / 1000)
							&& (coupon.limitTime != 0 || coupon.createTime != coupon.endTime)) {
						invalidCoupons.add(coupon);
					} else {
						validCoupons.add(coupon);
					}
				} else {
					invalidCoupons.add(coupon);
				}
			}
			// 以创建时间的升序的方式排序优惠券
			sortCoupons(validCoupons);
			sortCoupons(invalidCoupons);
			// The full list is returned, but onCouponsLoaded fills the adapters from the
			// validCoupons and invalidCoupons fields.
			return allCoupons;
		}

		protected void onCouponsLoaded(List<Coupon> result) {
			super.onPostExecute(result);
			validAdapter.setCoupons(validCoupons);
			// Each list is resized to its full content height, so all rows show at once instead of
			// scrolling inside the list.
			resizeListView(validList);
			validAdapter.notifyDataSetChanged();

			invalidAdapter.setCoupons(invalidCoupons);
			resizeListView(invalidList);
			invalidAdapter.notifyDataSetChanged();

			// A null or empty result hides the invalid-coupons tip and shows the empty layout; any
			// coupon reverses both.
			if (allCoupons == null || allCoupons.size() <= 0) {
				invalidTip.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				invalidTip.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}

			// This broadcast is sent after every completed load, whatever the result.
			Intent intent = createStoreIntent();
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.DeleteCoupons");
			context.sendBroadcast(intent);
		}

	}

	/**
	 * 以创建时间的升序的方式排序优惠券
	 */
	public void sortCoupons(List<Coupon> couponList) {
		// 设置排序规则，以创建时间升序排列
		Collections.sort(couponList, new CouponComparator());
	}

	/**
	 * 优惠卷排序比较器
	 * 
	 */
	public class CouponComparator implements Comparator<Object> {

		@Override
		public int compare(Object coupon1, Object coupon2) {
			// Returns the difference of the creation times, which gives ascending order:
			// createTime 100 against 250 yields -150, so the first coupon sorts first.
			return ((Coupon) coupon1).createTime - ((Coupon) coupon2).createTime;
		}
	}

	/**
	 * Sets the list height to the row count times the pixel size of 90dp, plus one divider between
	 * each pair of rows. If 90dp is 270px and dividers are 2px, 3 rows give 810 + 2 × 2 = 814px.
	 */
	public void resizeListView(ListView listView) {
		CouponAdapter couponAdapter = (CouponAdapter) listView.getAdapter();
		// Lists without an adapter are left unchanged.
		if (couponAdapter != null) {
			int totalHeight = PrefUtils.dip2px(context, 90.0F) * couponAdapter.getCount();
			ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
			int divideHeight = listView.getDividerHeight();
			layoutparams.height = totalHeight + (couponAdapter.getCount() - 1)
					* divideHeight;
			listView.setLayoutParams(layoutparams);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in initViews.
		unregisterReceiver(receiver);
	}

	void confirmDelete(Coupon coupon) {
		CommonDialog dlg = new CommonDialog(this, TAG, DIALOG_TYPE_DELETE);
		dlg.setTitle("是否删除优惠券");
		dlg.setMessage("温馨提示:删除此优惠券,将无法再次恢复");
		// The confirm listener gets the dialog and the coupon, so it knows which coupon to delete
		// and which dialog to close.
		dlg.setConfirmButton(new MemberCouponsConfirmListener(this, dlg, coupon), "确定");
		dlg.setCancelButton(new MemberCouponsCancelListener(this, dlg), "取消");
		dlg.showNextDialog();
	}

	void showUnavailableDialog(String className) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = (View) inflater.inflate(R.layout.store_dialog, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("温馨提示");
		EditText tv_content = (EditText) view.findViewById(R.id.tv_content);
		// Disabled so that the EditText only displays the text and cannot be edited.
		tv_content.setEnabled(false);
		// A null or empty className shows the text saying every category can be used.
		if (!TextUtils.isEmpty(className)) {
			tv_content
					.setText("不可用商品：抢购，促销商品\n不可用分类：" + className);
		} else {
			tv_content
					.setText("不可用商品：抢购，促销商品\n不可用分类：所有分类都可用");
		}

		new AlertDialog.Builder(themedContext)
				.setView(view).show();
	}
}
