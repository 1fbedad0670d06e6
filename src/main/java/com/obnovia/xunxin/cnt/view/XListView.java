package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;

/**
 * ListView with a pull-down header that can trigger refresh and a footer that can be pulled up to
 * load more. It is its own scroll listener and forwards every callback to the listener stored in
 * scrollListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener
{
    private final static int SCROLL_BACK_HEADER = 0;
    private final static int SCROLL_BACK_FOOTER = 1;
    
    private final static int SCROLL_DURATION = 400; // scroll back duration
    private final static int FOOTER_TRIGGER_MARGIN = 50; // footer margin above which load more is triggered
    /**
     * A 90 px finger move changes the header height or footer margin by 50 px.
     */
    private final static float OFFSET_RATIO = 1.8f; // damping of the pull distance
    
    /**
     * -1 means no reference point yet; the next event sets one.
     */
    private float lastY = -1; // save event Y
    private Scroller scroller; // used for scroll back
    private OnScrollListener scrollListener; // user's scroll listener
    
    // the interface to trigger refresh and load more.
    private XListViewListener listener;

    // -- header view
    private XListViewHeader headerView;
    // header view content, hidden when pull refresh is disabled.
    RelativeLayout headerContent;

    private TextView headerTimeView;
    int headerHeight;

    // -- footer view
    private XListViewFooter footerView;
    
    private boolean pullRefreshEnabled = true; 
    private boolean pullLoadEnabled;
    private boolean refreshing = false; 
    private boolean loading;
    private boolean footerAdded = false;

    private int totalItemCount;

    private int scrollBackMode;


    public XListView(Context context)
    {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context)
    {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);
        
        // init header view
        headerView = new XListViewHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        addHeaderView(headerView); 
        
        // init footer view
        footerView = new XListViewFooter(context);

        // init header height
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        
        // This goes through the overridden setOnScrollListener, so it fills the forwarding slot; a
        // later setOnScrollListener call replaces it.
        setOnScrollListener(new ScrollLoadListener(this));
    }
    
    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // The footer is added only once, and before super.setAdapter, which older ListView
        // versions require.
        if (!footerAdded)
        {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     */
    public void setPullRefreshEnable(boolean enable)
    {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled)
        { // disable, hide the content
            headerContent.setVisibility(View.INVISIBLE);
        }
        else
        {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     */
    public void setPullLoadEnable(boolean enable)
    {
        pullLoadEnabled = enable;
        if (false == pullLoadEnabled)
        {
            footerView.hideContent();
            footerView.setOnClickListener(null);
        }
        else
        {
            // Re-enabling clears any load left in progress and resets the footer state.
            loading = false;
            footerView.showContent();
            footerView.setState(0);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }
    
    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh()
    {
        // Does nothing unless refreshing; clearing the flag first makes resetHeader scroll the
        // header fully away.
        if (refreshing)
        {
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore()
    {
        if (loading)
        {
            loading = false;
            footerView.setState(0);
        }
    }
    
    /**
     * set last refresh time
     */
    public void setRefreshTime(String time)
    {
        headerTimeView.setText(time);
    }

    /**
     * notify the header scroll listener
     */
    private void notifyScroll()
    {
        // Only listeners that implement HeaderScrollListener receive header scroll events.
        if (scrollListener instanceof HeaderScrollListener)
        {
            ((HeaderScrollListener) scrollListener).onHeaderScroll(this);
        }
    }

    /**
     * update header view height
     */
    private void updateHeaderHeight(float delta)
    {
        // The state changes when the visible height passes headerHeight. setSelection(0) keeps the
        // list pinned at the top while the header grows or shrinks.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing)
        { // state is not refreshing
            if (headerView.getVisiableHeight() > headerHeight)
            {
                headerView.setState(1);
            }
            else
            {
                headerView.setState(0);
            }
        }
        setSelection(0);
    }
    
    private void resetHeader()
    {
        int height = headerView.getVisiableHeight();
        if (height == 0)
        { // not visible.
            return;
        }
        // While refreshing, a header at or below its full height stays where it is.
        if (refreshing && height <= headerHeight)
        { // during pull refresh
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.

        // Refreshing with height 180 and headerHeight 120 scrolls by -60 to rest at 120; otherwise
        // the scroll is -height, back to 0.
        if (refreshing && height > headerHeight)
        {
            finalHeight = headerHeight;
        }
        scrollBackMode = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();// trigger computeScroll
    }
    
    private void updateFooterMargin(float delta)
    {
        // The state changes when the margin rises above 50.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled && !loading)
        {
            if (height > FOOTER_TRIGGER_MARGIN)
            { // height enough to more
                footerView.setState(1);
            }
            else
            {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
    }
    
    private void resetFooter()
    {
        int bottomMargin = footerView.getBottomMargin();
        // Only a positive margin scrolls back to 0.
        if (bottomMargin > 0)
        {
            scrollBackMode = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }
    
    /**
     * Sets loading before calling the listener, so the release check at the list end does not
     * start a second load meanwhile.
     */
    final void startLoadMore()
    {
        loading = true;
        footerView.setState(2);
        if (listener != null)
        {
            listener.onLoadMore();
        }
    }
    

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (lastY == -1)
        {
            lastY = ev.getRawY();
        }
        
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
        {
            final float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // The header takes the move only while the first row shows and the header is already
            // open or the finger moves down; otherwise the footer takes it at the last row.
            if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0))
            {
                // the first item is showing, header has shown or pull down.
                updateHeaderHeight(deltaY / OFFSET_RATIO);
                notifyScroll();
            }
            else if (getLastVisiblePosition() == totalItemCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0))
            {
                // last item, already pulled up or want to pull up.
                updateFooterMargin(-deltaY / OFFSET_RATIO);
            }
        }
            break;
        // Every action other than DOWN and MOVE, such as UP and CANCEL, ends the gesture.
        default:
            lastY = -1; // reset
            // On release, a header pulled past headerHeight starts a refresh and a footer margin
            // above 50 starts a load; either is then scrolled back.
            if (getFirstVisiblePosition() == 0)
            {
                // invoke refresh
                if (pullRefreshEnabled && headerView.getVisiableHeight() > headerHeight)
                {
                    refreshing = true;
                    headerView.setState(2);
                    if (listener != null)
                    {
                        listener.onRefresh();
                    }
                }
                resetHeader();
            }
            else if (getLastVisiblePosition() == totalItemCount - 1)
            {
                // invoke load more.
                if (pullLoadEnabled && footerView.getBottomMargin() > FOOTER_TRIGGER_MARGIN && !loading)
                {
                    startLoadMore();
                }
                resetFooter();
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll()
    {
        // postInvalidate keeps computeScroll running each frame until the scroller finishes.
        if (scroller.computeScrollOffset())
        {
            if (scrollBackMode == SCROLL_BACK_HEADER)
            {
                headerView.setVisiableHeight(scroller.getCurrY());
            }
            else
            {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScroll();
        }
        super.computeScroll();
    }


    /**
     * Only stores the listener; the ListView's own listener stays this view, set once in init.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener)
    {
        this.scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollListener != null)
        {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // send to user's listener
        this.totalItemCount = totalItemCount;
        // totalItemCount is cached for the last-row checks in onTouchEvent; it is 0 until the
        // first onScroll.
        if (scrollListener != null)
        {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(XListViewListener l)
    {
        listener = l;
    }

    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onHeaderScroll while the header is pulled or the header/footer scrolls back.
     */
    public interface HeaderScrollListener extends OnScrollListener
    {
        void onHeaderScroll(View view);
    }
    
    
    public interface XListViewListener
    {
        public void onRefresh();

        public void onLoadMore();
    }


}
