/*
 * Lets the user pick goods from the current store and return their ids to the caller. On create it
 * loads the store's goods on a background task into GoodsListAdapter2, which shares the activity's
 * handler. The title bar switches between a normal mode and a search mode in which typed text
 * filters goods by description, and the back key returns from search mode to the full list.
 * Pressing send returns the adapter's selected ids, and a result from a request with code
 * REQUEST_SELECT_GOODS adds one id to the selection.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter2;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SendGoodsActivity extends SearchActivity implements View.OnClickListener{
	/**
	 * Request code checked in onActivityResult; only a result carrying this code and RESULT_OK
	 * adds a selection.
	 */
	protected static final int REQUEST_SELECT_GOODS = 1;
	ListView listView;
	Context context;
	
	TextView goodsSelectView;
	
	private TextView cancelView, sendView;
	
	/**
	 * True while the title bar shows the search bar; onKeyDown uses it to decide whether back
	 * leaves search mode or falls to the default handling.
	 */
	private boolean searchMode = false;
	
	GoodsListAdapter2 goodsAdapter;
	
	private LinearLayout waitingLayout;
	
	private SecondTitleBar titleBar15;
	
    /**
     * Written by the loading task on its worker thread and read by showGoods when it binds the
     * adapter.
     */
    private List<Goods> goodsList;
	
	/**
	 * Created when the activity is constructed, so it already exists when initViews hands it to
	 * the adapter.
	 */
	private Handler handler = new SendGoodsHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendgoods_activity);
		context = this;
		initViews();
		
        // Must be fetched before setupNormalTitle, which works on titleBar15.
        titleBar15 = this.getTitleBar();
		
		setupNormalTitle();
        
        loadGoods();

	}
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		
		goodsAdapter = new GoodsListAdapter2(context, handler, this.getStoreId());
		
		goodsSelectView = (TextView) findViewById(R.id.goods_select);
		cancelView = (TextView) findViewById(R.id.tv_cal);
		cancelView.setOnClickListener(this);
		sendView = (TextView) findViewById(R.id.tv_send);
		sendView.setOnClickListener(this);
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		listView.setOnItemClickListener(new SendGoodsItemClickListener(this));

	}
	
    /**
     * onPreExecute shows the waiting layout, doInBackground reads the store's goods through
     * GoodsDao off the UI thread, and onPostExecute hides the layout and binds the list.
     */
    public class LoadGoodsTask extends AsyncTask {


		@Override
		protected Object doInBackground(Object... params) {
			List<Goods> goods = loadGoodsList((String[])params);
			
			return goods;
		}

		@Override
		protected void onPostExecute(Object result) {
			showGoods((List<Goods>) result);
		}

		@Override
		protected void onPreExecute() {
			waitingLayout.setVisibility(View.VISIBLE);
		}

		protected List<Goods> loadGoodsList(String... params) {
			// Also stores the list in the activity's goodsList field, which showGoods binds
			// instead of its argument; both refer to the same list here.
			goodsList = GoodsDao.getInstance().getStoreGoods(getStoreId());
			
			return goodsList;
		}
		
		protected void showGoods(List<Goods> result) {
			waitingLayout.setVisibility(View.GONE);
			goodsAdapter.setGoods(goodsList);
			listView.setAdapter(goodsAdapter);
			
			super.onPostExecute(result);
		}
	}

    
    private void loadGoods() {
    	// a String[] so that doInBackground can cast its parameters back
    	new LoadGoodsTask().execute(new String[]{""});
	}
	

	
	
	/**
	 * Restores the normal title: clears searchMode, sets the back button and inflates the
	 * right-top view with its search and scan icons, hiding the store link and title parts. Called
	 * from onCreate and when back leaves search mode.
	 */
	final void setupNormalTitle() {
		searchMode = false;
		titleBar15.clearRightView();
		titleBar15.setLogoVisibility(View.GONE);
		titleBar15.setAppNameColor("", Color.rgb(255, 255, 255));
		titleBar15.showBackButton(R.drawable.back_btn, new SendGoodsCloseListener(this));
		
		View rightView = LayoutInflater.from(context).inflate(R.layout.right_top_view, null);
		
		ImageView view = (ImageView) rightView.findViewById(R.id.right_btn_search);
		view.setVisibility(View.VISIBLE);
		// Clicks on the search icon go to SendGoodsConfirmListener.
		view.setOnClickListener(new SendGoodsConfirmListener(this));
		
		ImageView scan = (ImageView) rightView.findViewById(R.id.right_btn_saosao);
		scan.setVisibility(View.VISIBLE);
		scan.setOnClickListener(new SendGoodsScanListener(this));
		
		LinearLayout gotoStoreLay = (LinearLayout) rightView.findViewById(R.id.goto_store_ll);
		gotoStoreLay.setVisibility(View.GONE);
		
		//don't need showing xunxing at right in this activity
		View titleView = (View) rightView.findViewById(R.id.title_view);
		titleView.setVisibility(View.GONE);
		
		titleBar15.addCenterView(rightView);
	}
	
	/**
	 * Empties the list first so nothing shows until the user types, then replaces the title
	 * buttons with the search bar and gives the back button a SendGoodsLoadListener.
	 */
	final void enterSearchMode() {
		searchMode = true;
		
		goodsAdapter.clearGoods();
		
		titleBar15.clearRightView();
		titleBar15.showRightButton(0, null);
		titleBar15.setRightButtonVisibility(View.GONE);
		titleBar15.setAppName("");
		
		this.initSearchBar();
		
		titleBar15.showBackButton(R.drawable.back_btn, new SendGoodsLoadListener(this));
	}
	
	@Override
	public void onSearchTextChanged(Editable s) {
		// Null or empty text leaves the current list untouched, so after entering search mode the
		// list stays empty until something is typed. Example: typing " tea " queries with "tea".
		if (s != null && s.length() > 0) {
			String search = s.toString().trim();
			
			List<Goods> list = GoodsDao.getInstance().searchGoodsByDesc(getStoreId(), search);
			goodsAdapter.setGoods(list);
			listView.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			// With nothing selected the user gets a toast and the screen stays open.
			if (goodsAdapter.getSelectedCount() == 0) {
				Toast.makeText(context, "您没有选择商品！", Toast.LENGTH_LONG).show();
			} else {
				Intent data = new Intent();
				// The cast requires getSelectedIds to return an ArrayList, since
				// putStringArrayListExtra takes only that type.
				ArrayList<String> selected = (ArrayList<String>) goodsAdapter.getSelectedIds();
				data.putStringArrayListExtra("GoodsId", selected);
				setResult(RESULT_OK, data);
				finish();
			}
			
			break;

		case R.id.tv_cal:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Other request codes or a non-OK result are only passed to super.
		if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_GOODS) {
			final String guid = data.getStringExtra("result");
			
			goodsAdapter.addSelected(guid);
			
			Message msg = new Message();
			// Message code 0 goes to SendGoodsHandler after the id is added to the adapter's
			// selection.
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In search mode, back reloads the whole store list synchronously on the UI thread,
		// restores the normal title and consumes the key; outside search mode the default handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchMode) {
			List<Goods> list = GoodsDao.getInstance().getStoreGoods(getStoreId());
			goodsAdapter.setGoods(list);
			listView.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
			
			setupNormalTitle();
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
