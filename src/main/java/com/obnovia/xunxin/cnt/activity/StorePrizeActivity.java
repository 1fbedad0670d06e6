/*
 * Shows the store's shake-prize list together with the user's score. onCreate sets up the title
 * bar and list, starts LoadPrizesTask and registers a receiver for the prize-sync broadcast, which
 * it unregisters in onDestroy. The task reads the prizes from PresentDao and the score from the
 * "store" preferences in the background, then shows either the list or the empty view and passes
 * both values to the adapter.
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
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.dao.PresentDao;
import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.PrizeListAdapter;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;
import com.obnovia.xunxin.cnt.view.TitlePopup;

import java.util.ArrayList;
import java.util.List;

public class StorePrizeActivity extends SearchActivity {
	private Context context;
    private ListView prizeList;
    private TextView emptyView;
    private PrizeListAdapter prizeAdapter;
    private SharedPreferences prefs;
    
    private int score = 0;
    /**
     * Starts as an empty list so the size check in onPostExecute never sees null before the first
     * load.
     */
    private List<Present> prizes = new ArrayList<Present>();

	private Handler handler = new StorePrizeHandler(this);

	private TitlePopup popupWindow;
	private BroadcastReceiver syncReceiver = new StorePrizeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentstore_activity);
        context = this;
        prefs = getSharedPreferences("store", Context.MODE_PRIVATE);
        initToolbar();
        // Views are created before the task starts, because onPostExecute uses emptyView,
        // prizeList and prizeAdapter.
        initViews();
        new LoadPrizesTask().execute();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.syncpresnetover");
		registerReceiver(syncReceiver, filter);
    }

	private void initViews(){
		emptyView = (TextView) findViewById(R.id.noresult);
		prizeList = (ListView) findViewById(R.id.listview1);
		prizeAdapter = new PrizeListAdapter(this);
		prizeList.setAdapter(prizeAdapter);
	}

	private void initToolbar(){
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("摇一摇奖品", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new StorePrizeBackListener(this));
		popupWindow = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(syncReceiver);
		super.onDestroy();
	}

	public class LoadPrizesTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			prizes = PresentDao.getInstance().getOtherPresents(getStoreId());
			// Missing "sum_score" reads as 0.
			score = prefs.getInt("sum_score", 0);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Exactly one of the list and the empty view is visible after each load.
			if (prizes.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				prizeList.setVisibility(View.GONE);
			}else{
				prizeList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			// The adapter gets the score together with the prizes, for example score 0 when
			// nothing is stored.
			prizeAdapter.setPrizes(prizes, score);
			super.onPostExecute(result);
		}
	}
}
