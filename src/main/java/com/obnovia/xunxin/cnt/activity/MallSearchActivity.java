/*
 * Search screen for stores and goods, made of a search field inflated into the title bar, a result
 * list, and store and goods count tabs. onCreate builds the result views, then the search bar,
 * focuses the input and schedules ShowSearchInputTask after 200 ms. Search results arrive as
 * MSG_SEARCH_RESULT messages on SearchResultHandler. The handler parses the response's "citems"
 * array into ActiveBean items and writes the query and result count into the goods texts.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.model.ActiveBean;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter;
import com.obnovia.xunxin.cnt.adapter.StoreAdapter;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallSearchActivity extends SearchActivity {

    private View searchView2; // 标题栏下第二栏包括搜索和取消按钮
    ListView suggestList;
    EditText searchInput; //搜索词输入框
    private TextView cancelButton; //点击退出
    TextView hintText; //最上面的提示
    /**
     * Holds the ActiveBean items parsed from the response's "citems" array and is replaced on each
     * successful result.
     */
    List<ActiveBean> storeResults;
    List<Store> goodsResults;
    GoodsListAdapter goodsAdapter;
    StoreAdapter storeAdapter;
    View loadingLayout;
    
    LinearLayout resultNumLayout;
    private RelativeLayout storeNumLayout;
    private RelativeLayout goodsNumLayout;
    TextView storeSearchText;
    private TextView goodsSearchText;
    TextView storeResultNum;
    TextView goodsResultNum;
    
    public static final int MSG_SEARCH_RESULT = 0;
    SearchResultHandler handler = new SearchResultHandler(this); //搜索结果handler

    boolean firstLaunch = true;
    Context context;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mall_search_activity);
		loadingLayout = findViewById(R.id.loading_layout);
		context = MallSearchActivity.this;
		initResultViews();
		initSearchBar2();
		// searchInput exists only after initSearchBar2, so focus can only be requested after that
		// call.
		searchInput.requestFocus();
		Timer timer = new Timer();
		// The task receives this activity and runs once, 200 ms later, on the Timer's own
		// background thread.
		timer.schedule(new ShowSearchInputTask(this), 200);
		}

    private void initResultViews() {
		resultNumLayout = (LinearLayout) findViewById(R.id.result_num_ll);
		storeNumLayout = (RelativeLayout) findViewById(R.id.store_num_rl);
		goodsNumLayout = (RelativeLayout) findViewById(R.id.goods_num_rl);
		storeSearchText = (TextView) findViewById(R.id.store_seach_tv);
		goodsSearchText = (TextView) findViewById(R.id.goods_seach_tv);
		storeResultNum = (TextView) findViewById(R.id.store_result_num);
		goodsResultNum = (TextView) findViewById(R.id.goods_result_num);
		suggestList = (ListView) findViewById(R.id.listview);
		hintText = (TextView) findViewById(R.id.textView1);
		hintText.setVisibility(View.VISIBLE);
		hintText.setText("您可以搜索到所有商家和商品");
		goodsAdapter = new GoodsListAdapter(context);
		storeAdapter = new StoreAdapter(context, handler);
        // The list starts out bound to goodsAdapter; storeAdapter is built with the handler but
        // not attached here.
        suggestList.setAdapter(goodsAdapter);
		
		suggestList.setOnItemClickListener(new SearchResultItemClickListener(this));
		storeNumLayout.setOnClickListener(new SearchStoreTabClickListener(this));
		goodsNumLayout.setOnClickListener(new SearchTreasureTabClickListener(this));
	}

    
    private void initSearchBar2() {
        SecondTitleBar bar = getTitleBar();
        // The search bar layout replaces the title bar's left view, so searchInput and
        // cancelButton are looked up inside it rather than in the activity layout.
        searchView2 = LayoutInflater.from(context).inflate(R.layout.search_edit_view, null);
        bar.setLeftView(searchView2);
        searchInput = (EditText) searchView2.findViewById(R.id.search_et);
        cancelButton = (TextView) searchView2.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new FinishSearchClickListener(this));
        searchInput.setOnClickListener(new NoOpClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /**
     * Holds the activity only through a WeakReference; messages that arrive after it has been
     * collected are dropped.
     */
    static class SearchResultHandler extends Handler {

        WeakReference<MallSearchActivity> activityRef;

        SearchResultHandler(MallSearchActivity activity) {
            activityRef = new WeakReference<MallSearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MallSearchActivity activity = activityRef.get();

            if (activity != null) {
                switch (msg.what) {
                // 处理商品搜索结果
                case MSG_SEARCH_RESULT:
                	// The count bar is shown and the loading layout hidden for every result,
                	// successful or not.
                	activity.resultNumLayout.setVisibility(View.VISIBLE);
                    Bundle data = msg.getData();
                    // The response is expected under the "result" key as a serialized
                    // HttpResponse2.
                    HttpResponse2 response = (HttpResponse2) data.getSerializable("result");
                    activity.loadingLayout.setVisibility(View.GONE);
                    if (response.isSuccess()) {
                        try {
                            // A new list replaces the previous results before parsing, so results
                            // never accumulate across searches.
                            activity.storeResults = new ArrayList<ActiveBean>();
                            JSONObject node = response.getJson().getJSONObject("datas");
                            // A null or absent "citems" leaves the list empty, which reports zero
                            // results below.
                            if (!node.isNull("citems")) {
                                JSONArray nodes = node.getJSONArray("citems");
                                for (int i = 0; i < nodes.length(); i++) {
                                    JSONObject object = nodes.getJSONObject(i);
                                    ActiveBean result = new ActiveBean(object);
                                    activity.storeResults.add(result);
                                }
                            }
                            // The goods count text shows the current input and the parsed size:
                            // three items give "约3条结果", and none give "约0条结果".
                            if (activity.storeResults == null || activity.storeResults.size() <= 0) {
                                activity.goodsSearchText.setText("搜索 “"+ activity.searchInput.getText().toString() +"” 的宝贝");
                                activity.goodsResultNum.setText("约0条结果");
                            } else {
                                activity.goodsSearchText.setText("搜索 “"+ activity.searchInput.getText().toString() +"” 的宝贝");
                                activity.goodsResultNum.setText("约"+ activity.storeResults.size() +"条结果");
                            }
                        } catch (JSONException ex) {
                            // A parse error is only logged: the texts keep their previous values,
                            // and storeResults keeps the items parsed so far.
                            ex.printStackTrace();
                        }
                    } else {
                        // A failed response reports zero results for the current query.
                        activity.goodsSearchText.setText("搜索 “"+ activity.searchInput.getText().toString() +"” 的宝贝");
                        activity.goodsResultNum.setText("约0条结果");
                    }
                break;
                default:
                    break;
                }

            }
        }
    }
}
