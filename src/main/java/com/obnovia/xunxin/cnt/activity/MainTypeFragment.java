/*
 * Shows one store's goods in a sortable, drag-reorderable list beside a collapsible category tree,
 * with pull-to-refresh. onCreateView wires the views, then setupData installs the adapter, calls
 * resetTree (which queues CategoryLoadTask to build the tree through buildClassTree), queues
 * LocalGoodsLoadTask to show stored goods, and decides whether to sync. Each AsyncTask reads
 * GoodsDao or ClassDao in the background and updates the views in onPostExecute, sharing the goods
 * field and the adapter. selectedClass records the chosen category so reloadCurrent can rerun the
 * matching task. SyncHandler and a receiver registered for five refresh actions in
 * onActivityCreated, and unregistered in onDestroy, trigger reloads from outside.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.http.FileTransferManager;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.dslv.DragSortListView;
import com.obnovia.lib.xxcnt.dao.ClassDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.OrderBean;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter3;
import com.obnovia.xunxin.cnt.view.BaseFragment;
import com.obnovia.xunxin.cnt.view.TitleBar;
import com.obnovia.xunxin.cnt.view.TreeNode;
import com.obnovia.xunxin.cnt.view.TreeView;
import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the refresh listener for its own swipeContainer, so a pull gesture calls onRefresh
 * here.
 */
public class MainTypeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;

    HeaderController mainHost;

    private ImageView searchBtn;

    /**
     * Returns the fragment stored by onCreate and cleared in onDestroy, so callers get null before
     * creation or after destruction.
     */
    public static MainTypeFragment getInstance() {
        return instance;
    }

    /**
     * Holds the most recently created fragment; a second instance would overwrite it.
     */
    public static MainTypeFragment instance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to MainActivity on the next line, so this fragment only works inside
        // MainActivity; any other host throws ClassCastException.
        context = getActivity();
        mainHost = ((MainActivity) context).getSideMenu();

        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.goods_layout_fragment, null);
        // initViews must run before setupData, which uses goodsList, swipeContainer, loadingLayout
        // and the text views it assigns.
        initViews(rootView);
        setupData();
        return rootView;
    }

    /**
     * Display density used to turn dp sizes into pixels in buildClassTree, for example 107dp at
     * density 2.0 gives (int)(214 + 0.5) = 214 px.
     */
    private float density;
    private void initViews(View vi) {
        density = getResources().getDisplayMetrics().density;

        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setFocusable(false);
        swipeContainer.setColorSchemeResources(R.color.orange, R.color.red, R.color.green,
                R.color.blue);

        loadingTv = (TextView) rootView.findViewById(R.id.loading_tv);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        // Stays visible until a load task or an offline check hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        typeTv = (TextView) rootView.findViewById(R.id.type_tv);
        goodsNum = (TextView) rootView.findViewById(R.id.goods_num);

        classLayout = (LinearLayout) rootView.findViewById(R.id.class_layout);
        classShow = (RelativeLayout) rootView.findViewById(R.id.class_show);
        classShowImg = (ImageView) rootView.findViewById(R.id.class_show_img);

        // classListHidden keeps its value when the view is recreated, so the panel comes back in
        // its last state; the icon shows class_hide while the panel is open and class_show while
        // it is closed.
        if (classListHidden) {
            classLayout.setVisibility(View.GONE);
            classShowImg.setImageResource(R.drawable.class_show);
        }
        else {
            classLayout.setVisibility(View.VISIBLE);
            classShowImg.setImageResource(R.drawable.class_hide);
        }
        classShow.setOnClickListener(new ClassPanelToggleListener(this));

        // 默认排序
        sortNormal = (TextView) rootView.findViewById(R.id.sort_normal);
        sortNormal.setOnClickListener(new PriceSortClickListener(this));

        sortWay = (RelativeLayout) rootView.findViewById(R.id.sort_way);
        sortWayTv = (TextView) rootView.findViewById(R.id.sort_way_tv);
        sortWayImg = (ImageView) rootView.findViewById(R.id.sort_way_img);
        sortWay.setOnClickListener(new PriceOrderToggleListener(this));

        LinearLayout goodsListLayout = (LinearLayout) rootView.findViewById(R.id.goods_list_layout);

        // The list is inflated from its own layout and added by code into goods_list_layout rather
        // than being declared in the fragment layout.
        goodsList = (DragSortListView)LayoutInflater.from(context).inflate(R.layout.goods_list_view, null); 
        goodsListLayout.addView(goodsList);
        goodsList.setOnItemClickListener(new GoodsItemClickListener3(this));

    }

    private void setupData() {
        // The adapter starts with the shared goods list, which is empty until a load task replaces
        // it, and uses loadingLayout as its header view.
        adapter = new GoodsListAdapter3(getStoreId(), context);
        adapter.setGoods(goods);
        adapter.setHeaderView(loadingLayout);

        goodsList.setAdapter(adapter);

        getGoodsList().setDropListener(dropListener); 
        
        // Both the category load and the local goods load are queued as AsyncTasks here; the views
        // they touch are already set up.
        resetTree();
        new LocalGoodsLoadTask().execute(new String[]{""});

        // Three paths: unreadCount equal to 1 starts a sync at once, exiting shows a retry dialog
        // whose confirm runs NetworkRetryCallback and cancel runs EmptyStateCallback, and
        // otherwise only the network is checked, stopping the spinner and hiding the loaders with
        // a toast when offline.
        if (MainActivity.unreadCount == 1) {
            refreshGoods();
        }
        else if (MainActivity.exiting) {
            final CommonDialog dialog = new CommonDialog(context, tag, 2);
            dialog.setTitle("同步商品失败，是否重新同步？");
            dialog.setMessage("");
            dialog.setConfirmButton(new NetworkRetryCallback(this, dialog), "确定");
            dialog.setCancelButton(new EmptyStateCallback(this), "取消");
            dialog.showNextDialog();
        }
        else {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so both null and
            // not-available count as offline.
            if (info == null || !info.isAvailable()) {
                swipeContainer.setRefreshing(false);
                loadingLayout.setVisibility(View.GONE);
                loadingTv.setVisibility(View.GONE);
                Toast.makeText(context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void syncGoods() {
        // The spinner is turned on before the task starts; GoodsSyncTask.showGoods turns it off on
        // both of its paths.
        swipeContainer.setRefreshing(true);
        new GoodsSyncTask().execute(new String[]{""});
    }

    ImageView sortWayImg;
    private ImageView scanBtn;
    /**
     * onActivityResult only acts on results that carry this request code.
     */
    protected final static int REQUEST_CODE_SCAN = 1;

    TextView typeTv;

    TextView goodsNum;

    LinearLayout classLayout; // 固定区域布局
    private RelativeLayout classShow;
    ImageView classShowImg;
    private RelativeLayout sortWay;
    TextView sortNormal;
    TextView sortWayTv;

    private View rightTopView;

    SwipeRefreshLayout swipeContainer;

    /**
     * Rebuilt from scratch on each buildClassTree call and handed to treeView.setNodes by
     * CategoryLoadTask.
     */
    private ArrayList<TreeNode> levelNodes; // 当前类目列表树的结构

    TextView loadingTv;
    View loadingLayout;

    Context context;
    String tag = "MainTypeFragment";

    TreeView treeView = null;
    ScrollView scrollLayout;

    private DragSortListView goodsList;
    GoodsListAdapter3 adapter;
    List<Goods> goods = new ArrayList<Goods>();

    /** 已选择的分类ID. */
    int selectedClass = 0;

    private void loadClasses() {
        new CategoryLoadTask().execute(new String[]{""});
    }

    /**
     * 构造分类视图的树结构.
     * 
     * @param orderBeans 所有分类层级内容
     */
    private void buildClassTree(List<OrderBean> orderBeans) {
        // Expects the beans in flattened order, each top-level entry (gcMbParentId 0) followed by
        // its descendants, and produces a flat node list: the "all goods" root, then every
        // top-level node followed by its second- and third-level nodes, a zero-height placeholder,
        // an optional "unclassified" node and a closing placeholder. Each view's tag_second holds
        // a y offset in pixels.
        levelNodes = null;
        levelNodes = new ArrayList<TreeNode>();
        RelativeLayout node = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.class_level_view, null);
        node.setBackgroundColor(Color.rgb(255, 255, 255));
        node.findViewById(R.id.line).setBackgroundColor(Color.rgb(191, 190, 190));
        node.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        ImageView clicked = (ImageView) node.findViewById(R.id.clicked);
        clicked.setBackgroundResource(R.drawable.class_click_view_1);
        clicked.setVisibility(View.VISIBLE);
        TextView tv = (TextView) node.findViewById(R.id.tv);
        tv.setText("全部商品");
        tv.setTextColor(Color.rgb(0, 0, 0));
        TreeNode level = new TreeNode(0, node, null);

        // Width 107dp and height 49dp rounded to pixels, for example density 3.0 gives 321 by 147.
        int width = (int) (107 * density + 0.5f);
        int height = (int) (49 * density + 0.5f);
        level.setDefaultWidth(width);
        level.setDefaultHeight(height);
        level.setOffset(0); // 类目编号.
        // Accumulates only the heights of the root and top-level nodes, so each top-level view
        // records the y it has while all groups are collapsed.
        int nodeOffsetY = 0;
        node.setTag(R.id.tag_second, nodeOffsetY);
        node.setOnClickListener(new TypeItemClickListener(this, level));
        nodeOffsetY += level.getHeight();

        levelNodes.add(level);

        if (orderBeans != null && orderBeans.size() > 0) {
            // 标记最后一个一级分类及其下属分类
            for (int i = orderBeans.size() - 1; i > 0; i--) {
                orderBeans.get(i).tagId = 1;
                if (orderBeans.get(i).gcMbParentId == 0) {
                    break;
                }
            }

            for (int i = 0; i < orderBeans.size(); i++) {
                if (orderBeans.get(i).gcMbParentId == 0) {
                	// Children are matched against gcMbId, while the node offset below uses gcId.
                	int parent = orderBeans.get(i).gcMbId;
                    RelativeLayout nodeView = (RelativeLayout) LayoutInflater.from(context).inflate(
                            R.layout.class_level_view, null);
                    nodeView.setBackgroundColor(Color.rgb(255, 255, 255));
                    ImageView clicked1 = (ImageView) nodeView.findViewById(R.id.clicked);
                    clicked1.setBackgroundResource(R.drawable.class_click_view_1);
                    TextView tv1 = (TextView) nodeView.findViewById(R.id.tv);
                    tv1.setText(orderBeans.get(i).gcName);
                    tv1.setTextColor(Color.rgb(0, 0, 0));

                    nodeView.setTag(R.id.tag_first, orderBeans.get(i));
                    TreeNode child = new TreeNode(0, nodeView, null);
                    child.setDefaultWidth(width);
                    child.setDefaultHeight(height);
                    child.setOffset(orderBeans.get(i).gcId); // 类目编号.

                    nodeView.setTag(R.id.tag_second, nodeOffsetY);
                    nodeView.setOnClickListener(new TypeFirstClickListener(this, child));

                    nodeOffsetY += child.getHeight();

                    levelNodes.add(child);

                    // Second-level y starts just under the top-level node and grows by each
                    // second-level height; thirdNodeOffsetY keeps the y of the latest second-level
                    // node, which its third-level children record.
                    int secondNodeOffsetY = nodeOffsetY;
                    TreeNode child1 = null;
                    int thirdNodeOffsetY = secondNodeOffsetY; // 第三层y坐标.
                    // This loop advances the same i as the outer loop. On reaching the next
                    // top-level entry it steps i back one, so the outer i++ lands on that entry.
                    // With [A(top), B, C, D(top)], B and C are consumed, i reaches 3, is set to 2,
                    // and the outer loop then builds D at 3.
                    for (i = i + 1; i < orderBeans.size(); i++) {
                        if (orderBeans.get(i).gcMbParentId == 0) {
                            i--;
                            break;
                        }
                        // A direct child of the current top-level entry becomes a second-level
                        // node; any other non-top-level entry is treated as third level under the
                        // most recent second-level node, child1, which is still null if no
                        // second-level entry came first.
                        if (orderBeans.get(i).gcMbParentId == parent) { // 第二层
                            RelativeLayout nodeView2 = (RelativeLayout) LayoutInflater.from(
                                    context).inflate(R.layout.class_level_view, null);
                            nodeView2.setBackgroundColor(Color.rgb(245, 244, 235));
                            ImageView clicked_2 = (ImageView) nodeView2
                                    .findViewById(R.id.clicked);
                            clicked_2.setBackgroundResource(R.drawable.class_click_view_2);
                            TextView tv2 = (TextView) nodeView2.findViewById(R.id.tv);
                            tv2.setText(orderBeans.get(i).gcName);
                            tv2.setTextColor(Color.rgb(0, 0, 0));
                            child1 = new TreeNode(0, nodeView2, null);
                            child1.setDefaultWidth(width);
                            // 47.5dp rounded, for example density 2.0 gives (int)(95 + 0.5) = 95
                            // px.
                            child1.setDefaultHeight((int) (47.5 * density + 0.5));
                            child1.setOffset(orderBeans.get(i).gcId);

                            // Second-level views carry their TreeNode in tag_first and the bean in
                            // tag_third, while top- and third-level views carry the bean in
                            // tag_first.
                            nodeView2.setTag(R.id.tag_first, child1);
                            nodeView2.setTag(R.id.tag_second, secondNodeOffsetY);

                            nodeView2.setTag(R.id.tag_third, orderBeans.get(i));
                            nodeView2.setOnClickListener(new ClassItemClickListener(this));
                            thirdNodeOffsetY = secondNodeOffsetY;
                            secondNodeOffsetY += child1.getHeight();
                            child1.setParent(child);
                            levelNodes.add(child1);
                        }
                        else { // 第三层
                            RelativeLayout nodeView3 = (RelativeLayout) LayoutInflater.from(
                                    context).inflate(R.layout.class_level_view, null);
                            nodeView3.setBackgroundColor(Color.rgb(221, 218, 198));
                            ImageView clicked3 = (ImageView) nodeView3.findViewById(R.id.clicked);
                            clicked3.setBackgroundResource(R.drawable.class_click_view_3);
                            TextView tv3 = (TextView) nodeView3.findViewById(R.id.tv);
                            tv3.setText(orderBeans.get(i).gcName);
                            tv3.setTextColor(Color.rgb(0, 0, 0));

                            TreeNode child2 = new TreeNode(0, nodeView3, null);
                            child2.setDefaultWidth(width);
                            child2.setDefaultHeight((int) (46 * density + 0.5f));
                            child2.setOffset(orderBeans.get(i).gcId);

                            nodeView3.setTag(R.id.tag_first, orderBeans.get(i));
                            nodeView3.setTag(R.id.tag_second, thirdNodeOffsetY);
                            nodeView3.setOnClickListener(new ClassItemSelectListener(this, child2));
                            child2.setParent(child1);

                            levelNodes.add(child2);
                        }
                    }
                }
            }
        }

        // 占位节点
        Button node2 = new Button(context);
        // A zero-height button node closes the category nodes.
        node2.setText("item");
        node2.setBackgroundColor(Color.BLACK);
        TreeNode level2 = new TreeNode(0, node2, null);
        level2.setDefaultHeight(0);
        levelNodes.add(level2);

        // 加上“未分类”
        List<Goods> goods1 = GoodsDao.getInstance().getGoodsList(getStoreId());
        if (goods1 != null && goods1.size() > 0) {
            RelativeLayout node1 = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.class_level_view, null);
            node1.setBackgroundColor(Color.rgb(255, 255, 255));
            ImageView clicked1 = (ImageView) node1.findViewById(R.id.clicked);
            clicked1.setBackgroundResource(R.drawable.class_click_view_1);
            TextView tv1 = (TextView) node1.findViewById(R.id.tv);
            tv1.setText("未分类");
            tv1.setTextColor(Color.rgb(0, 0, 0));
            TreeNode level1 = new TreeNode(0, node1, null);
            level1.setDefaultWidth(width);
            level1.setDefaultHeight(height);
            level1.setOffset(0); // 类目编号.

            node1.setTag(R.id.tag_second, nodeOffsetY);
            node1.setOnClickListener(new AllClassItemClickListener(this, level1));

            levelNodes.add(level1);
        }

        // A second zero-height node ends the list.
        Button node3 = new Button(context);
        node3.setText("item");
        node3.setBackgroundColor(Color.WHITE);
        TreeNode level3 = new TreeNode(0, node2, null);
        level3.setDefaultHeight(0);
        levelNodes.add(level3);
    }

    /**
     * 重设分类树.
     */
    protected void resetTree() {
        // Detaches and drops the old tree, inflates a fresh TreeView for CategoryLoadTask to fill,
        // queues that load and resets the label to all goods.
        if (scrollLayout != null) {
            scrollLayout.removeView(treeView);
            scrollLayout = null;
        }

        if (treeView != null) {
            treeView.removeAllViews();
            treeView = null;
        }
        treeView = (TreeView) LayoutInflater.from(context).inflate(R.layout.class_tree_view, null);
        treeView.setBackgroundColor(Color.rgb(241, 239, 240));

        scrollLayout = (ScrollView) rootView.findViewById(R.id.scroll_layout);
        loadClasses();

        typeTv.setText("全部商品");
    }

    boolean autoRefresh = true;
    /**
     * Always delegates to syncGoods, which shows the spinner before starting GoodsSyncTask.
     */
    protected void refreshGoods() {
        syncGoods();
    }

    boolean pending = false;
    private boolean classListHidden = false; // 分类是否隐藏

    /**
     * Called by SyncHandler after a successful sync. Only the selectedClass 0 branch leaves the
     * spinner for GoodsSyncTask to stop; the other two stop it at once, without waiting for their
     * tasks.
     */
    private void reloadCurrent() {
        if (selectedClass == 0) {
            refreshGoods();
        }
        else if (selectedClass == -3) {
            new AllGoodsLoadTask().execute(new String[0]);
            swipeContainer.setRefreshing(false);
            loadingTv.setVisibility(View.GONE);
        }
        else {
            new GoodsByClassTask().execute(new String[]{selectedClass + ""});
            swipeContainer.setRefreshing(false);
            loadingTv.setVisibility(View.GONE);
        }
    }

    /**
     * Each sort method reorders the given list in place.
     */
    public void sortByDefault(List<Goods> goodses) {
        Collections.sort(goodses, new DefaultComparator());
    }

    public void sortByPriceDesc(List<Goods> goodses) {
        Collections.sort(goodses, new PriceDescComparator());
    }

    public void sortByPriceAsc(List<Goods> goodses) {
        Collections.sort(goodses, new PriceAscComparator());
    }

    /**
     * 默认.
     * 
     */
    public class DefaultComparator implements Comparator {
        @Override
        public int compare(Object one, Object another) {
            Goods a = (Goods) one;
            Goods b = (Goods) another;
            return compareGoods(a, b);
        }

        /**
         * Pinned goods (top not 0) come first, larger top first; unpinned goods are ordered by
         * larger sort first; equal keys give 0. For example a.top 0 and b.top 2 returns 1, placing
         * b first; a.top 3 and b.top 1 returns -1; both unpinned with a.sort 5 and b.sort 9
         * returns 1.
         */
        public int compareGoods(Goods a, Goods b) {
            int result = 0;
            // 先比较置顶
            if (a.top != 0 && b.top != 0) {
                if (b.top != a.top) {
                    result = b.top > a.top ? 1 : -1;
                }
            }
            else if (a.top == 0 && b.top != 0) {
                result = 1;
            }
            else if (a.top != 0 && b.top == 0) {
                result = -1;
            }
            else if (a.top == 0 && b.top == 0) {
                if (b.sort != a.sort) {
                    result = b.sort > a.sort ? 1 : -1;
                }
            }
            return result;
        }
    }

    /**
     * 升序.
     * 
     */
    public class PriceAscComparator implements Comparator {

        @Override
        public int compare(Object one, Object another) {
            Goods a = (Goods) one;
            Goods b = (Goods) another;
            return compareGoods(a, b);
        }

        public int compareGoods(Goods a, Goods b) {
            // The compared price is priceInfo.newPrice when saleState is above 0, otherwise price;
            // ascending, so 12.5 against 8 returns 1 and the cheaper item comes first.
            double price1 = 0;
            double price2 = 0;
            if (a.saleState > 0)
                price1 = a.priceInfo.newPrice;
            else
                price1 = a.price;
            if (b.saleState > 0)
                price2 = b.priceInfo.newPrice;
            else
                price2 = b.price;

            if (price1 == price2) {
                return 0;
            }
            else
                return price1 > price2 ? 1 : -1;
        }
    }

    /**
     * 降序.
     * 
     */
    public class PriceDescComparator implements Comparator {

        @Override
        public int compare(Object one, Object another) {
            Goods a = (Goods) one;
            Goods b = (Goods) another;
            return compareGoods(a, b);
        }

        public int compareGoods(Goods a, Goods b) {
            // Uses the same effective price as PriceAscComparator but reversed, so 12.5 against 8
            // returns -1 and the dearer item comes first.
            double price1 = 0;
            double price2 = 0;
            if (a.saleState > 0)
                price1 = a.priceInfo.newPrice;
            else
                price1 = a.price;
            if (b.saleState > 0)
                price2 = b.priceInfo.newPrice;
            else
                price2 = b.price;
            if (price1 == price2) {
                return 0;
            }
            else
                return price1 < price2 ? 1 : -1;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Configures the title bar with search and scan buttons, hiding the store link and title
        // view.
        TitleBar cntTitle = getHelper();
        rightTopView = LayoutInflater.from(context).inflate(R.layout.right_top_view, null);
        rightTopView.findViewById(R.id.goto_store_ll).setVisibility(View.GONE);
        searchBtn = (ImageView) rightTopView.findViewById(R.id.right_btn_search);
        searchBtn.setVisibility(View.VISIBLE);
        scanBtn = (ImageView) rightTopView.findViewById(R.id.right_btn_saosao);
        scanBtn.setVisibility(View.VISIBLE);
        rightTopView.findViewById(R.id.title_view).setVisibility(View.GONE);
        cntTitle.setLogoBackground(R.drawable.title_type);
        cntTitle.setLeftClickListener(new ResetSearchClickListener(this));

        scanBtn.setOnClickListener(new CaptureClickListener(this));
        searchBtn.setOnClickListener(new StoreSearchClickListener2(this));
        cntTitle.setAppNameColor("分类", Color.rgb(255, 255, 255));
        cntTitle.addCenterView(rightTopView);
        cntTitle.hideRight();

        // The receiver registered here must be unregistered in onDestroy; the two calls are
        // paired.
        filter = new IntentFilter();
        filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshClass");
        filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshGoods");
        filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsfail");
        filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshNowGoods");
        filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshLocalGoods");

        context.registerReceiver(refreshReceiver, filter);

        selectedClass = 0;
    }

    /**
     * SyncHandler holds the fragment through a WeakReference, so pending messages do not keep it
     * alive.
     */
    SyncHandler handler = new SyncHandler(this);

    static class SyncHandler extends Handler {
        WeakReference<MainTypeFragment> fragmentRef;
        SyncHandler(MainTypeFragment fragment) {
            fragmentRef = new WeakReference<MainTypeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MainTypeFragment fragment = fragmentRef.get();

            // Only what 1 is handled; it carries an HttpResponse2 under "result". Success reloads
            // the current selection through reloadCurrent, failure stops the spinner, hides both
            // loaders and shows a toast.
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    HttpResponse2 DESESReponse0 = (HttpResponse2) data.getSerializable("result");
                    if (DESESReponse0.isSuccess()) {
                        fragment.reloadCurrent();
                    }
                    else {
                        fragment.swipeContainer.setRefreshing(false);
                        fragment.loadingLayout.setVisibility(View.GONE);
                        fragment.loadingTv.setVisibility(View.GONE);
                        Toast.makeText(fragment.context, "商品扩展表同步失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Runs with execute(new String[0]); passing a String[] as the varargs makes params that same
     * array, so the cast to String[] succeeds.
     */
    public class AllGoodsLoadTask extends AsyncTask<Object, Void, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            return loadAllGoods((String[]) params);

        }

        @Override
        protected void onPostExecute(Object result) {
            showAllGoods((List<Goods>) result);
        }

        /**
         * Assigns the shared goods field from the background thread and sorts it there, before
         * onPostExecute shows it.
         */
        protected List<Goods> loadAllGoods(String... classID) {
            goods = GoodsDao.getInstance().getGoodsList(getStoreId());
            sortByDefault(goods);
            return goods;
        }

        protected void showAllGoods(List<Goods> list) {
            // The count comes from the list argument and the adapter receives the goods field;
            // both are the same object the background step returned.
            super.onPostExecute(list);
            goodsNum.setText("(" + list.size() + ")");
            adapter.setGoods(goods);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载店铺分类并构建分类树.
     */
    public class CategoryLoadTask extends AsyncTask<Object, Void, Object> {
        final MainTypeFragment fragment = MainTypeFragment.this;

        @Override
        protected Object doInBackground(Object... params) {
            return loadCategories((String[]) params);

        }

        @Override
        protected void onPostExecute(Object result) {
            showCategories((List<OrderBean>) result);
        }

        protected List<OrderBean> loadCategories(String... params) {
            return ClassDao.getInstance().getChildClasses(getStoreId());
        }

        protected void showCategories(List<OrderBean> list) {
            // 获取当前店铺分类,并构建分类tree
            buildClassTree(list);
            // Clears both containers before attaching the freshly filled tree, so repeated loads
            // never leave two trees in the scroll view.
            treeView.removeAllViews();
            scrollLayout.removeAllViews();
            treeView.setNodes(levelNodes, 0);
            treeView.setAnimDuration(150);
            scrollLayout.addView(treeView);

            // Posted so it runs on a later pass of the UI loop, after the tree has been added to
            // the scroll view.
            scrollLayout.post(new ScrollUpRunnable(this));
            super.onPostExecute(list);
        }
    }

    public class LocalGoodsLoadTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            return loadLocalGoods((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showLocalGoods((List<Goods>) result);
        }

        /**
         * Reads the store's goods from GoodsDao and stores them in the shared goods field.
         */
        protected List<Goods> loadLocalGoods(String... params) {
            goods = GoodsDao.getInstance().getStoreGoods(getStoreId());
            return goods;
        }

        protected void showLocalGoods(List<Goods> list) {
            loadingTv.setVisibility(View.GONE);
            // With goods present it shows them sorted, then only turns the spinner on when the
            // network is up, unreadCount is 0 and exiting is false; it starts no sync itself. An
            // empty or null list shows a count of 0.
            if (list != null && list.size() > 0) {
                goodsNum.setText("(" + list.size() + ")");

                sortByDefault(list);
                adapter.setGoods(list);
                adapter.notifyDataSetChanged();

                loadingLayout.setVisibility(View.GONE);

                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && MainActivity.unreadCount == 0
                        && !MainActivity.exiting) {
                    // 刷新内容
                    swipeContainer.setRefreshing(true);
                }

            }
            else {
                loadingLayout.setVisibility(View.GONE);
                goodsNum.setText("(" + (list == null ? 0 : list.size()) + ")");
            }

            super.onPostExecute(list);
        }
    }

    public class GoodsByClassTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object... params) {

            return loadGoodsByClass((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showGoodsByClass((List<Goods>) result);
        }

        /**
         * classID[0] is selectedClass as a string, as passed by reloadCurrent.
         */
        protected List<Goods> loadGoodsByClass(String... classID) {

            goods = GoodsDao.getInstance().getGoodsByCategory(getStoreId(), classID[0]);
            sortByDefault(goods);
            return goods;
        }

        protected void showGoodsByClass(List<Goods> list) {
            super.onPostExecute(list);
            // Reads the goods field rather than the list argument; they are the same object here.
            goodsNum.setText("(" + goods.size() + ")");
            adapter.setGoods(goods);
            adapter.notifyDataSetChanged();
        }
    }

    public class GoodsSyncTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            return loadGoods((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showGoods((List<Goods>) result);
        }

        /**
         * Reads the store's goods from GoodsDao, as LocalGoodsLoadTask does.
         */
        protected List<Goods> loadGoods(String... params) {
            goods = GoodsDao.getInstance().getStoreGoods(getStoreId());
            return goods;
        }

        protected void showGoods(List<Goods> list) {
            // With goods present, each item with a non-empty audio value starts its own
            // FileTransferManager and downloads that file, using the audio value as both source
            // and target; the list is then sorted and shown and all loaders are hidden. With none,
            // the count is 0 and "该店没有商品" appears only when unreadCount is 1.
            if (list != null && list.size() > 0) {
                goodsNum.setText("(" + list.size() + ")");

                // 下载音频文件
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i).audio)) {
                        FileTransferManager fileTransfer = new FileTransferManager();
                        fileTransfer.start(context, Constants.UPLOAD_URL, "xunxin"
                                + File.separator + "voice");
                        fileTransfer.downloadFile(list.get(i).audio, list.get(i).audio, null,
                                new FileDownloadCallback(this));
                    }
                }

                sortByDefault(list);
                adapter.setGoods(list);
                adapter.notifyDataSetChanged();

                swipeContainer.setRefreshing(false);
                loadingTv.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
            else {
                goodsNum.setText("(" + 0 + ")");
                swipeContainer.setRefreshing(false);
                loadingLayout.setVisibility(View.GONE);
                if (MainActivity.unreadCount == 1) {
                    loadingTv.setText("该店没有商品");
                    loadingTv.setVisibility(View.VISIBLE);
                }
            }

            super.onPostExecute(list);
        }
    }

    private IntentFilter filter;

    /**
     * Created with the fragment; onActivityCreated registers it with the five refresh actions.
     */
    private BroadcastReceiver refreshReceiver = new SyncBroadcastReceiver(this);

    /**
     * Lets outside code redraw the list after changing the adapter's data.
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 根据扫码结果跳转到相应的详情或提示.
     * 
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on RESULT_OK from the scan request: the "result" extra is looked up by code,
        // flagC 1 shows a toast, and anything else opens GoodsDetailActivity with the bean under
        // "goodsBean", built on createDefaultStoreIntent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                // 处理扫描结果
                String result = data.getStringExtra("result");
                GoodsDao dao = GoodsDao.getInstance();
                Goods goodsBean = dao.getGoodsByCode(getStoreId(), result);
                if (goodsBean.flagC == 1) {
                    Toast.makeText(context, "没有找到任何商品", Toast.LENGTH_SHORT).show();
                }
                else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goodsBean", goodsBean);
                    Intent intent = createDefaultStoreIntent();
                    intent.putExtras(bundle);
                    intent.setClass(context, GoodsDetailActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 实时监听dragsortlistview的排序返回值
     */
    private DragSortListView.DropListener dropListener = new DragDropListener(this);
    
    @Override
    public void onResume() {
        super.onResume();
        // Measurement is turned on here and off in onPause, so it runs only while the fragment is
        // resumed.
        if (goodsList != null) {
            goodsList.setMeasuredStatus(true); // 开启测量，使Item高度更新
        }
        // The list is redrawn only when syncCounts returns true; the adapter null check covers a
        // resume before the view exists.
        if (CartCounter.getInstance().syncCounts(goods) && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Applies the same cart count refresh as onResume whenever the fragment becomes
            // visible; this callback can arrive before onCreateView, hence the adapter null check.
            if (CartCounter.getInstance().syncCounts(goods) && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (goodsList != null) {
            goodsList.setMeasuredStatus(false); // 关闭测量
        }
    }

    /**
     * Pull-to-refresh starts the goods sync; its refreshGoods broadcast reloads the list and
     * GoodsSyncTask stops the spinner.
     */
    @Override
    public void onRefresh() {
        XunXinApplication.sendCount(getStoreId(), 6);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static instance so getInstance stops returning a destroyed fragment, then
        // unregisters the receiver registered in onActivityCreated.
        instance = null;

        context.unregisterReceiver(refreshReceiver);
    }

    boolean enabled = true;
    
    /**
     * setupData installs the drop listener through this accessor.
     */
    protected DragSortListView getGoodsList() {
        return goodsList;
    }

}
