/*
 * Footer view for a list that loads more rows: it inflates a layout with a hint label and a
 * progress indicator inside a content area and switches between them by state. The bottom margin
 * and height of that content area can be changed to pad or collapse the footer without removing it
 * from the list.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;

public class XListViewFooter extends LinearLayout {
    private Context context;

    private View contentView;
    private View progressBar;
    private TextView hintText;

    /**
     * States understood by setState; any other value is treated like STATE_NORMAL.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Both views start hidden. STATE_LOADING shows the progress bar; every other state shows the
     * hint with its text (the ready text for STATE_READY, the normal text otherwise).
     */
    public void setState(int state) {
        // INVISIBLE keeps the space, so the footer's height stays the same across state changes.
        hintText.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        if (state == STATE_READY) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.xlistview_footer_hint_ready);

        } else if (state == STATE_LOADING) {

            progressBar.setVisibility(View.VISIBLE);
        } else {

            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.xlistview_footer_hint_normal);

        }
    }

    /**
     * Negative heights are ignored, leaving the previous margin; the cast assumes the content
     * area's parent in the inflated layout is a LinearLayout.
     */
    public void setBottomMargin(int height) {
        if (height < 0)
            return;

        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * Uses GONE rather than setState's INVISIBLE, so the hidden view stops taking space; the hint
     * text is left as it was.
     */
    public void showHint() {
        hintText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        hintText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the content area to zero height while the footer stays attached; showContent
     * restores wrap-content height.
     */
    public void hideContent() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    public void showContent() {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent and then given MATCH_PARENT width and wrap-content height, since
        // a null root drops the XML root's layout params.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintText = (TextView) moreView
                .findViewById(R.id.xlistview_footer_hint_textview);
    }

}
