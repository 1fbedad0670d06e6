/*
 * Pull-to-refresh header: a container inflated from a layout starts at zero height, and
 * setVisiableHeight opens or closes it. setState moves between normal, ready and loading, flipping
 * an arrow with rotation animations and swapping the arrow for a progress bar while loading.
 * Gravity is set to bottom so the content stays pinned to the header's lower edge as it grows.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;

public class XListViewHeader extends LinearLayout {
    private LinearLayout container;
    private ImageView arrow;
    private ProgressBar progressBar;
    private TextView hintText;
    /**
     * Last applied state; setState compares against it to choose the arrow animation.
     */
    private int state = STATE_NORMAL;

    private Animation rotateUp;
    private Animation rotateDown;

    private final int rotateDegrees = 180;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Zero initial height keeps the header collapsed until setVisiableHeight opens it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(container, lp);
        // Bottom gravity keeps the hint and arrow at the lower edge, so they are revealed first as
        // the height grows.
        setGravity(Gravity.BOTTOM);

        arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Rotates about the arrow's center from 0 to -180 degrees; fillAfter keeps it flipped
        // after the 180 ms run, and rotateDown turns it back.
        rotateUp = new RotateAnimation(0, -rotateDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUp.setDuration(180);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-rotateDegrees, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDown.setDuration(180);
        rotateDown.setFillAfter(true);
    }

    public void setState(int newState) {
        // Repeated calls with the same state do nothing, so animations are not restarted while a
        // drag continues.
        if (newState == state)
            return;

        if (newState == STATE_LOADING) {
            // Clearing the animation before hiding drops the flipped pose, so the arrow reappears
            // upright after loading.
            arrow.clearAnimation();

            arrow.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
        } else {

            arrow.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (newState) {
            case STATE_NORMAL:
                // Ready to normal animates the arrow back down and loading to normal just clears
                // any animation; normal to normal never gets here because of the early return.
                if (state == STATE_READY) {
                    arrow.startAnimation(rotateDown);
                }
                if (state == STATE_LOADING) {
                    arrow.clearAnimation();
                }
                hintText.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (state != STATE_READY) {
                    arrow.clearAnimation();
                    // Clearing first makes the up rotation start from 0 degrees.
                    arrow.startAnimation(rotateUp);
                    hintText.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_LOADING:
                hintText.setText(R.string.xlistview_header_hint_loading);
                break;
        }

        // Updated last so the branches above can compare against the old state.
        state = newState;
    }

    /**
     * Negative heights are clamped to 0, since a negative layout height would otherwise be read as
     * MATCH_PARENT or WRAP_CONTENT.
     */
    public void setVisiableHeight(int height) {
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * Returns the measured height, which can lag a value just passed to setVisiableHeight until
     * the next layout pass.
     */
    public int getVisiableHeight() {
        return container.getHeight();
    }

}
