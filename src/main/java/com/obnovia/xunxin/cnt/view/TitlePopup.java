/*
 * Dropdown menu shown as a popup window: callers add IconTitleItem entries, then call showAt,
 * which rebuilds the list adapter only when the items changed since the last build and places the
 * popup near the right screen edge. TitlePopupAdapter reads items, context and itemHeight directly
 * to draw rows, and TitlePopupItemClickListener dismisses the popup and forwards the picked item
 * and its position to the registered ItemClickListener.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;

public class TitlePopup extends PopupWindow {
    ItemClickListener itemClickListener;
    /**
     * Set by addItem and clearItems and cleared by refreshAdapter; the list has no adapter until
     * the first showAt after items were added.
     */
    private boolean dirty;

    public static interface ItemClickListener {
        void onItemPicked(IconTitleItem item, int position);
    }


    /**
     * Pixel gap kept between the popup and the right screen edge in showAt.
     */
    protected final int margin = 10;
    private Rect anchorRect = new Rect();
    private final int[] location = new int[2];
    private int gravity = 0;
    /**
     * Passed unchanged as the y coordinate in showAt, measured from the top of the window.
     */
    public int offsetY = 0;
    private int screenWidth, screenHeight;

    private ListView listView;
    ArrayList<IconTitleItem> items = new ArrayList<IconTitleItem>();
    Context context;
    public int itemHeight = 0;

    public TitlePopup(Context context) {
        this(context, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public TitlePopup(Context context, int width, int height) {
        super(context);

        this.context = context;

        // Focusable and outside-touchable, so a touch outside the popup or the back key can
        // dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // Read once here, so a later rotation does not update the x position that showAt uses.
        screenWidth = DisplayUtils.getScreenWidth(this.context);
        screenHeight = DisplayUtils.getScreenHeight(this.context);

        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(new BitmapDrawable());

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with no parent, so layout params on the XML root are dropped; the popup's size
        // comes from setWidth and setHeight.
        View view = (View) inflater.inflate(R.layout.title_popup, null);



        setContentView(view);
        initList();
    }

    private void initList() {
        listView = (ListView) getContentView().findViewById(R.id.title_list);
        listView.setOnItemClickListener(new TitlePopupItemClickListener(this));
    }

    public void showAt(View anchor) {
        anchor.getLocationOnScreen(location);
        int anchorWidth = anchor.getWidth();
        anchorRect.set(location[0], location[1], location[0] + anchorWidth, location[1]
                + anchor.getHeight());

        if (dirty) refreshAdapter();

        // With gravity 0, x counts from the left: screen width 1080 and popup width 400 give 1080
        // - 10 - 200 = 870.
        showAtLocation(anchor, gravity, screenWidth - margin - getWidth() / 2, offsetY);
    }

    /**
     * Builds a fresh adapter over items instead of notifying the old one, and resets dirty first.
     */
    private void refreshAdapter() {
        dirty = false;
        listView.setAdapter(new TitlePopupAdapter(this));
    }

    /**
     * Null items are ignored and do not mark the list dirty.
     */
    public void addItem(IconTitleItem item) {
        if (item != null) {
            items.add(item);
            dirty = true;
        }
    }

    /**
     * Clearing an already empty list leaves dirty untouched, so no rebuild follows.
     */
    public void clearItems() {
        if (!items.isEmpty()) {
            items.clear();
            dirty = true;
        }
    }

    /**
     * Out-of-range positions yield null instead of throwing.
     */
    public IconTitleItem getItem(int position) {
        if ((position < 0) || (position >= items.size()))
            return null;
        return items.get(position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
