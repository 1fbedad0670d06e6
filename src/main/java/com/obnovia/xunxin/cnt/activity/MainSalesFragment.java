/*
 * Shows a store's promotional goods in a list and a grid, fed by a background load that sorts the
 * store's goods by saleState. onCreate records the fragment in the static instance field and
 * requires a MainActivity host. onCreateView builds the views, registers a refresh receiver and
 * starts the first SalesLoadTask, and onActivityCreated then configures the title bar from the
 * inflated root view. Each SalesLoadTask refills the shared allItems, promoItems and hotItems
 * lists off the UI thread and then pushes allItems into both adapters. Badge counts are resynced
 * through CartCounter against allItems whenever the fragment resumes or becomes visible.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter3;
import com.obnovia.xunxin.cnt.adapter.SalesGridAdapter;
import com.obnovia.xunxin.cnt.view.BaseFragment;
import com.obnovia.xunxin.cnt.view.IconTitleItem;
import com.obnovia.xunxin.cnt.view.Rotate3dAnimation;
import com.obnovia.xunxin.cnt.view.TitleBar;
import com.obnovia.xunxin.cnt.view.TitlePopup;
import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;

import java.util.ArrayList;
import java.util.List;

public class MainSalesFragment extends BaseFragment {
    public static final String TAG = "MainSalesFragment";
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    public static MainSalesFragment instance = null;
	ListView listView;
	List<Goods> allItems;
    List<Goods> promoItems;
    List<Goods> hotItems;
	
	GoodsListAdapter3 listAdapter;
	
	private View rootView;
    private RelativeLayout titleLayout;
    private View rightTopView;
    private TitlePopup popupMenu;
    View loadingLayout;
    TextView emptyText;
    private IntentFilter receiverFilter;
    TitleBar titleBar;
    private BroadcastReceiver refreshReceiver = new SalesBroadcastReceiver(this);
    
    GridView gridView;
    SalesGridAdapter gridAdapter;
    Context context;
    HeaderController mainController;
    public static int displayMode = 1;
    ImageView gridToggle;
    
    public static MainSalesFragment getInstance() {
    	return instance;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.context = getActivity();
    	// The cast requires the hosting activity to be a MainActivity; any other host throws
    	// ClassCastException here.
    	mainController = ( (MainActivity) context).getSideMenu();
    	instance = this;
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// rootView is only assigned in onCreateView, which runs before onActivityCreated, so this
		// lookup finds the inflated layout.
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title);
		titleBar = getHelper();
        rightTopView = LayoutInflater.from(context).inflate(R.layout.salesright_top_view, null);
        gridToggle = (ImageView) rightTopView.findViewById(R.id.right_btn_gezi);
        titleBar.setLogoBackground(R.drawable.title_sales);
        titleBar.setLeftClickListener(new ScrollToTopClickListener(this));
        rightTopView.setOnClickListener(new ToggleLayoutClickListener(this));
		titleBar.setAppNameColor("促销商品", Color.rgb(255, 255, 255));
		titleBar.hideRight();
		titleBar.addCenterView(rightTopView);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mainsales_activity, container, false);
		initViews();
		bindListeners();
        // popupMenu is created inside initViews, so this listener can only be attached after that
        // call.
        popupMenu.setItemClickListener(new SalesTabSelectListener(this));
		return rootView;
	}
	
	/**
	 * Each child rotates in over 500 ms, and the 0.1 delay is a fraction of that duration, so
	 * successive children start 50 ms apart in first-to-last order.
	 */
	public static LayoutAnimationController createLayoutAnimation() {
		Animation anim = new Rotate3dAnimation(90f, 0f, 0.5f, 0.5f, 0.5f,false);
		anim.setDuration(500);
		LayoutAnimationController controller = new LayoutAnimationController(anim,
				0.1f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}
	
	private void initViews() {
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		emptyText = (TextView) rootView.findViewById(R.id.no_data_tv);
		popupMenu = new TitlePopup(context, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		allItems = new ArrayList<Goods>();
        promoItems = new ArrayList<Goods>();
        hotItems = new ArrayList<Goods>();
		gridView = (GridView) rootView.findViewById(R.id.sales_gridview);
		listView = (ListView) rootView.findViewById(R.id.sales_list);
        gridAdapter = new SalesGridAdapter(context);
		listAdapter = new GoodsListAdapter3(getStoreId(), context,"sales");
		listAdapter.setHeaderView(loadingLayout);
		
		receiverFilter = new IntentFilter();
	    receiverFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshSales");
        receiverFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshGoods");  
        receiverFilter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfailtwo");  
        // Registered on the activity for all three refresh actions; onDestroy unregisters the same
        // receiver through context, which holds that same activity.
        getActivity().registerReceiver(refreshReceiver, receiverFilter);
		
	}
	private void bindListeners() {
		listView.setAdapter(listAdapter);
		gridView.setAdapter(gridAdapter);
		(new SalesLoadTask()).execute(new String[] { "" });//启动后台加载线程
        // The three tab items are added in this fixed order, so their positions in the popup
        // follow it.
        popupMenu.addItem(new IconTitleItem(context, "全部促销" ));
        popupMenu.addItem(new IconTitleItem(context, "限时特价"));
        popupMenu.addItem(new IconTitleItem(context, "抢购商品" ));
		listView.setOnItemClickListener(new SalesItemClickListener(this));
        gridView.setOnItemClickListener(new SalesItemClickListener2(this));
	}
	
    /**
     * Starts a fresh SalesLoadTask; each run clears and refills the shared item lists, so new
     * results replace earlier ones rather than adding to them.
     */
    protected void reloadSales() {
    	(new SalesLoadTask()).execute(new String[] {""});
    }

    /**
     * Must be called after onActivityCreated, since titleLayout is looked up there.
     */
    public void adjustPopupPosition() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top edge of the visible display frame gives the status bar height in pixels.
        int stateBar = frame.top;
        // Converts 50 dp to pixels with rounding: at density 2.0 this is (int)(100 + 0.5) = 100,
        // at density 1.5 it is (int)(75 + 0.5) = 75.
        int itemHeight = (int) (50 * getActivity().getResources().getDisplayMetrics().density + 0.5f);
        popupMenu.itemHeight = itemHeight;
        // The popup is pushed below both the status bar and the title bar; a 50 px status bar and
        // a 96 px title give an offset of 146 px.
        popupMenu.offsetY = stateBar + titleLayout.getHeight();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        CartCounter counter = CartCounter.getInstance();
        // syncCounts is given the current allItems, and the list is only redrawn when it returns
        // true.
        if (counter.syncCounts(allItems)) {
            listAdapter.notifyDataSetChanged(); //更新角标数字
        }
    }
    
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) { //可見時
		super.setUserVisibleHint(isVisibleToUser);
		// Only the transition to visible resyncs the badges; hiding the fragment leaves them as
		// they are.
		if(isVisibleToUser){
			CartCounter counter = CartCounter.getInstance();
			if (counter.syncCounts(allItems)) {
				listAdapter.notifyDataSetChanged(); //更新角标数字
			}
		}
	}
	
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	instance = null;
    	context.unregisterReceiver(refreshReceiver);
    }
	
    public void refreshList(){
    	listAdapter.notifyDataSetChanged();
    }
    
    /**
     * Runs queryGoods on a background thread and showResult on the UI thread; the params array is
     * passed through but never read.
     */
    public class SalesLoadTask extends AsyncTask<String, Void, List<Goods>>{

        @Override
        protected List<Goods> doInBackground(String... params) {
            // -- run on background thread 
            return queryGoods(params);
        }
        
        @Override
        protected void onPostExecute(List<Goods> result) {
            // -- run on ui thread
            showResult(result);
        }

        // fetch & cache data
        protected List<Goods> queryGoods(String... params) {

            // The whole store catalog is fetched and then filtered locally by saleState.
            List<Goods> result = GoodsDao.getInstance().getStoreGoods(getStoreId());
            allItems.clear();
            promoItems.clear();
            hotItems.clear();
            // saleState 0 lands in no list, 1 in allItems and promoItems, and 2 or higher in all
            // three, so allItems and promoItems always end up holding the same items.
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).saleState> 0) {
                    promoItems.add(result.get(i));
                    allItems.add(result.get(i));
                }
                if (result.get(i).saleState > 1) {
                	hotItems.add(result.get(i));
                }
            }

            // Returns the field list itself rather than a copy, so showResult passes that same
            // object on to both adapters.
            return allItems;
        }
        
        // populate UI
        protected void showResult(List<Goods> result) {
            super.onPostExecute(result);
            // With no items the outcome depends on MainActivity's unreadCount: 0 keeps the loading
            // layout visible, 1 shows the empty-data text instead, and any other value leaves both
            // views unchanged.
            if((result.size()==0 || result == null) && MainActivity.getInstance().unreadCount ==0){
            	loadingLayout.setVisibility(View.VISIBLE);
    			emptyText.setVisibility(View.GONE);
    		} else if((result.size()==0 || result == null) && MainActivity.getInstance().unreadCount ==1){
    			emptyText.setVisibility(View.VISIBLE);
    			loadingLayout.setVisibility(View.GONE);
    		} else if (result != null && result.size() > 0 ){
            	listAdapter.setGoods(result);
        		listAdapter.notifyDataSetChanged();
        		gridAdapter.setSales(result);
        		gridAdapter.notifyDataSetChanged();
        		emptyText.setVisibility(View.GONE);
        		loadingLayout.setVisibility(View.GONE);
            }
            ConnectivityManager con = (ConnectivityManager) context
                  .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = con.getActiveNetworkInfo(); // 取出活动链接方式
            // Runs after every branch above: with no active or available network the loading
            // layout is hidden and a short toast asks the user to check the connection, even when
            // items were shown.
            if (activeNetwork != null && activeNetwork.isAvailable()) {
            }else{
            	loadingLayout.setVisibility(View.GONE);
            	Toast.makeText(context, "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
