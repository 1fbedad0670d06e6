/*
 * A focusable popup that lists icon-and-title items in a ListView and places itself from the right
 * screen edge. addItem and clearItems only change the list and mark the adapter dirty. showAtView
 * rebuilds the MenuAdapter just before display, so changes appear on the next show. MenuAdapter
 * and MenuItemClickListener read the package-visible context, items, itemHeight and listener
 * fields directly.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;

public class MenuPopupWindow extends PopupWindow {
    
    Context context;
    ArrayList<IconTitleItem> items = new ArrayList<IconTitleItem>();
    OnItemSelectListener itemSelectListener;
    
    // 弹出位置的纵坐标
    public int yOffset = 0;
    
    //每个item的高度
    public int itemHeight = 0;
    
    /**
     * Subtracted from the screen width when computing the popup's x position.
     */
    protected final int margin = 10;
    
    //屏幕宽度
    private int screenWidth;
    
    //屏幕高度
    private int screenHeight;
    
    /**
     * Set by item changes and cleared by refreshAdapter, so the list is rebuilt only when the
     * items changed.
     */
    private boolean adapterDirty;
    
    // 上一个view的位置
    private Rect anchorRect = new Rect();
    /**
     * Reused buffer that getLocationOnScreen fills with the anchor's screen x and y.
     */
    private final int[] anchorLocation = new int[2];
    
    // 该pop的gravity
    private int gravity = Gravity.NO_GRAVITY;
    
    private ListView listView;
    
    public MenuPopupWindow(Context context) {
        this(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    
    public MenuPopupWindow(Context context, int width, int height) {
        super(context);
        this.context = context;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.screenWidth = DisplayUtils.getScreenWidth(this.context);
        this.screenHeight = DisplayUtils.getScreenHeight(this.context);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        final LayoutInflater inflater = LayoutInflater.from(this.context);
        setContentView(inflater.inflate(R.layout.menu_popup, null));
        // Must follow setContentView, because it looks up the list inside the inflated layout.
        initListView();
    }
    
    /**
     * 初始化listview
     */
    private void initListView() {
        listView = (ListView) getContentView().findViewById(R.id.title_list);
        listView.setOnItemClickListener(new MenuItemClickListener(this));
    }
    
    /**
     * 
     * @Description 显示pop, 横向靠屏幕右侧
     * @param view
     */
    public void showAtView(View view) {
        view.getLocationOnScreen(anchorLocation);
        anchorRect.set(anchorLocation[0], anchorLocation[1], anchorLocation[0] + view.getWidth(), 
                anchorLocation[1] + view.getHeight());
        // Rebuilding here picks up items added or cleared since the last show.
        if (adapterDirty) refreshAdapter();
        // x is the screen width minus the margin minus half the popup width, e.g. 1080 - 10 -
        // 200/2 = 970 for a 200-pixel popup; y is yOffset.
        this.showAtLocation(view, gravity, screenWidth - margin - getWidth()/2, yOffset);
    }
    
    /**
     * 
     * 
     * @Description 更新adapter
     */
    private void refreshAdapter() {
        adapterDirty = false;
        // A new adapter is set instead of notifying the old one, and it reads the items list at
        // draw time.
        listView.setAdapter(new MenuAdapter(this));
    }
    
    public void addItem(IconTitleItem item) {
        // Null items are ignored and do not mark the adapter dirty.
        if (item != null) {
            items.add(item);
            adapterDirty = true;
        }
    }
    
    public void clearItems() {
        // Clearing a list that is already empty leaves the dirty flag unchanged.
        if (!items.isEmpty()) {
            items.clear();
            adapterDirty = true;
        }
    }
    
    public IconTitleItem getItem(int index) {
        // Out-of-range indexes return null instead of throwing.
        if (index < 0 || index >= items.size()) return null;
        return items.get(index);
    }
    
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }
    
    public static interface OnItemSelectListener {
        public void onItemSelect(IconTitleItem item, int index);
    }
}
