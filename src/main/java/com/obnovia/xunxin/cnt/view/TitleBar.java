/*
 * Controller for the main title bar: the constructor binds the bar's child views by ID inside the
 * given root view and keeps the activity, which BackClickListener finishes once bindBackClick has
 * been called. Other methods set the title and app-name text, the logo, the right-side button or
 * text, and the contents of the left, center and right containers; click listeners are attached to
 * the left and right containers rather than to the icons. The whole bar can slide in or out with a
 * short translate animation.
 */
package com.obnovia.xunxin.cnt.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;

public class TitleBar {
    /**
     * Package-private so BackClickListener can call finish on it.
     */
    Activity activity = null;

    private Button backButton = null;
    private LinearLayout titleLeft = null;
    private LinearLayout titleRight = null;
    private ImageView rightButton = null;
    private TextView rightText = null;
    private TextView titleText = null;
    private LinearLayout titleCenter = null;
    private ImageView logo = null;
    private View titleView = null;
    private TextView appNameText = null;

    /**
     * The root must contain the IDs used in bindViews; methods without null checks throw for any
     * view the layout lacks.
     */
    public TitleBar(Activity activity, View view) {
        this.activity = activity;

        bindViews(view);
    }

    /**
     * Also makes the title visible, so a title hidden in the layout appears on the first call.
     */
    public void setTitle(String text) {
        titleText.setText(text);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setBackgroundColor(int color){
        if(titleView != null){
            titleView.setBackgroundColor(color);
        }
    }

    public void setAppName(String name){
        appNameText.setText(name);
    }

    public void setAppNameColor(String name,int color){
        appNameText.setText(name);
        appNameText.setTextColor(color);
    }

    /**
     * Afterwards a tap anywhere in the left container finishes the activity; it replaces any
     * earlier left listener.
     */
    public void bindBackClick() {
        setLeftClickListener(new BackClickListener(this));
    }


    public Button getBackButton() {
        return backButton;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    /**
     * A view holds one click listener, so this, bindBackClick and setLogo each override whichever
     * ran before.
     */
    public void setLeftClickListener(View.OnClickListener onClickListener){
        titleLeft.setOnClickListener(onClickListener);
    }

    /**
     * The listener goes on the left container, not on the logo, so it replaces the back action set
     * by bindBackClick.
     */
    public void setLogo(int resId,View.OnClickListener onClickListener){
        logo.setVisibility(View.VISIBLE);
        logo.setBackgroundResource(resId);
        titleLeft.setOnClickListener(onClickListener);
    }

    /**
     * Hides the whole left container, including anything added with setLeftView.
     */
    public void hideLeft(){
        titleLeft.setVisibility(View.GONE);
    }

    /**
     * resId 0 or less keeps the current image; a null listener keeps the existing right-container
     * listener.
     */
    public void showRightButton(int resId, View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        if (resId > 0)
            rightButton.setBackgroundResource(resId);
        if (listener != null)
            titleRight.setOnClickListener(listener);
    }

    /**
     * Unlike showRightButton the text is always applied, so null or empty text clears the label;
     * the listener goes on the right container only.
     */
    public void showRightText(String text, View.OnClickListener listener) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        if (listener != null)
                titleRight.setOnClickListener(listener);
    }

    public void hideRightText() {
        rightText.setVisibility(View.GONE);
    }


    /**
     * Hides the whole right container with its button, text and added views; showRightView
     * restores the container without changing its children's visibility.
     */
    public void hideRight() {
        titleRight.setVisibility(View.GONE);
    }

    public void showRightView() {
        titleRight.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the image without making the button visible.
     */
    public void setRightButtonBackground(int resId){
        rightButton.setBackgroundResource(resId);
    }

    public void setRightButtonVisibility(int visibility){
        rightButton.setVisibility(visibility);
    }

    public void addCenterView(View view) {
        if (titleCenter != null) {
            titleCenter.addView(view);
        }
    }

    /**
     * Unlike addCenterView, the view gets MATCH_PARENT in both directions, so it fills the center
     * container instead of wrapping its content.
     */
    public void addCenterViewFill(View view) {
        if (titleCenter != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            titleCenter.addView(view, lp);
        }
    }

    public void addRightView(View view) {
        if (titleRight != null) {
            titleRight.addView(view);
        }
    }

    /**
     * Clears the left container first, so the view replaces everything there.
     */
    public void setLeftView(View view) {
        if (titleLeft != null) {
            titleLeft.removeAllViews();
            titleLeft.addView(view);
        }
    }

    public void clearLeft() {
        if (titleLeft != null) {
            titleLeft.removeAllViews();
        }
    }

    public void setLogoBackground(int resId){
        logo.setVisibility(View.VISIBLE);
        logo.setBackgroundResource(resId);
    }

    public boolean isTitleVisible() {
        return titleView.getVisibility() == View.VISIBLE;
    }

    /**
     * Slides the bar up by its own height over 200 ms; visibility becomes GONE right after the
     * animation starts, not when it ends.
     */
    public void hideTitle(){

        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(200);
        titleView.startAnimation(animation);
        titleView.setVisibility(View.GONE);
    }

    /**
     * Mirror of hideTitle: starts one full height above and slides down while the view is already
     * VISIBLE.
     */
    public void showTitle(){
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        titleView.startAnimation(animation);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleVisibility(int visibility){
        titleView.setVisibility(visibility);
    }

    /**
     * Each cast must match the view type in the layout; an ID absent from the layout leaves its
     * field null.
     */
    private void bindViews(View view) {
        backButton = (Button) view.findViewById(R.id.back_btn);
        titleLeft = (LinearLayout) view.findViewById(R.id.title_left);
        appNameText = (TextView)view.findViewById(R.id.title_appname);
        titleRight = (LinearLayout) view.findViewById(R.id.title_right);
        rightButton = (ImageView) view.findViewById(R.id.right_btn);
        rightText = (TextView) view.findViewById(R.id.right_text);
        titleText = (TextView) view.findViewById(R.id.title_txt);
        titleCenter = (LinearLayout) view.findViewById(R.id.title_center);
        titleView = view.findViewById(R.id.title);
        logo = (ImageView)view.findViewById(R.id.logo);
    }
}
