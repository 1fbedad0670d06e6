/*
 * Controller for a secondary title bar laid out elsewhere: the constructor looks up the bar's
 * child views by ID inside the given root view, and the other methods then change those views'
 * visibility, images, text, contents or click listeners. Back and right-side click listeners go on
 * the enclosing left and right containers, so the whole side area responds to taps. The title
 * strip can slide in or out with a short translate animation, or be switched at once without one.
 */
package com.obnovia.xunxin.cnt.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.xunxin.cnt.R;

public class SecondTitleBar {
    private Activity activity = null;

    private ImageView backButton = null;
    private LinearLayout titleLeft = null;
    private LinearLayout titleRight = null;
    private ImageView rightButton = null;
    private TextView rightText = null;
    private LinearLayout titleCenter = null;
    private LinearLayout rightView = null;
    private ImageView logo = null;
    private View titleView = null;
    private TextView appNameText = null;


    /**
     * The root must contain every ID looked up in bindViews; methods without null checks throw a
     * NullPointerException for any view the layout lacks.
     */
    public SecondTitleBar(Activity activity, View view) {
        this.activity = activity;

        bindViews(view);
    }

    /**
     * Visibility is not touched; showRightText is what makes the label visible.
     */
    public void setRightText(String text){
        rightText.setText(text);
    }

    public void setBackgroundColor(int color){
        // Does nothing when no view with the title ID was found.
        if(titleView != null){
            titleView.setBackgroundColor(color);
        }
    }

    public void setAppName(String name){
        appNameText.setText(name);
    }

    /**
     * Sets text and color together; setAppName leaves the current color.
     */
    public void setAppNameColor(String name,int color){
        appNameText.setText(name);
        appNameText.setTextColor(color);
    }



    /**
     * Passes resource 0 and no listener to showLogo, which makes the logo visible with its
     * background cleared and its click listener removed.
     */
    public void showDefaultLogo(){
        showLogo(0, null);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * A resId of 0 or less keeps the current image, and a null listener keeps any existing one;
     * the listener goes on the whole left container, not on the button.
     */
    public void showBackButton(int resId, View.OnClickListener listener){
        backButton.setVisibility(View.VISIBLE);
        if(resId > 0){
            backButton.setBackgroundResource(resId);
        }
        if(listener != null){
            titleLeft.setOnClickListener(listener);
        }
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    /**
     * Unlike showBackButton nothing is guarded: resId 0 clears the background and a null listener
     * removes the logo's click handler.
     */
    public void showLogo( int resId,View.OnClickListener onClickListener){
        logo.setVisibility(View.VISIBLE);
        logo.setBackgroundResource(resId);
        logo.setOnClickListener(onClickListener);
    }

    /**
     * No guards: resId 0 clears the button image and a null listener removes the right container's
     * listener, which covers the whole right area.
     */
    public void showRightButton(int resId, View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(resId);
        titleRight.setOnClickListener(listener);
    }

    /**
     * Empty or null text keeps the previous label; a non-null listener is registered on both the
     * right container and the label itself.
     */
    public void showRightText(String text, View.OnClickListener onClickListener) {
        rightText.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(text)){
            rightText.setText(text);
        }
        if(onClickListener != null){
            titleRight.setOnClickListener(onClickListener);
            rightText.setOnClickListener(onClickListener);
        }
    }

    public void hideRightText() {
        rightText.setVisibility(View.GONE);
    }

    public void setRightButtonVisibility(int visibility){
        rightButton.setVisibility(visibility);
    }

    public void setLogoVisibility(int visibility){
        logo.setVisibility(visibility);
    }

    /**
     * Appends to the container bound from secondtitle_center, the same one clearCenter empties.
     */
    public void addLeftView(View view) {
        if (titleCenter != null) {
            titleCenter.addView(view);
        }
    }

    /**
     * Appends to the container bound from right_view, the same one clearRightView empties.
     */
    public void addCenterView(View view) {
        if (rightView != null) {
            rightView.addView(view);
        }
    }

    public void addRightView(View view) {
        if (titleRight != null) {
            titleRight.addView(view);
        }
    }

    /**
     * Removes all current children of the left container before adding, so repeated calls never
     * stack views.
     */
    public void setLeftView(View view) {
        if (titleLeft != null) {
            titleLeft.removeAllViews();
            titleLeft.addView(view);
        }
    }

    public void clearLeft(){
        if(titleLeft != null){
            titleLeft.removeAllViews();
        }
    }

    public void clearCenter(){
        if(titleCenter != null){
            titleCenter.removeAllViews();
        }
    }

    public void clearRightView(){
        if(rightView != null){
            rightView.removeAllViews();
        }
    }

    /**
     * Same as showLogo but leaves the click listener untouched.
     */
    public void setLogoBackground(int resId){
        logo.setVisibility(View.VISIBLE);
        logo.setBackgroundResource(resId);
    }

    /**
     * Reads the flag only; hideTitle and showTitle set visibility at once, so a running slide does
     * not change the answer.
     */
    public boolean isTitleVisible(){
        return titleView.getVisibility() == View.VISIBLE;
    }

    /**
     * Slides the bar up by its own full height over 200 ms; visibility becomes GONE right after
     * the animation starts, not when it ends.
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
     * Mirror of hideTitle: starts one full height above and slides down into place while the view
     * is already VISIBLE.
     */
    public void showTitle(){
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        titleView.startAnimation(animation);
        titleView.setVisibility(View.VISIBLE);
    }
    /**
     * Switches visibility at once, with no animation.
     */
    public void setTitleVisibility(int visibility){
        titleView.setVisibility(visibility);
    }

    /**
     * Each cast must match the view type in the layout or a ClassCastException follows; an ID
     * absent from the layout leaves its field null.
     */
    private void bindViews(View view) {
        backButton = (ImageView) view.findViewById(R.id.secondback_btn);
        titleLeft = (LinearLayout) view.findViewById(R.id.secondtitle_left);
        appNameText = (TextView)view.findViewById(R.id.secondtitle_appname);
        titleRight = (LinearLayout) view.findViewById(R.id.secondtitle_right);
        rightButton = (ImageView) view.findViewById(R.id.secondright_btn);
        rightText=(TextView)view.findViewById(R.id.secondright_tv);
        titleCenter = (LinearLayout) view.findViewById(R.id.secondtitle_center);
        rightView = (LinearLayout) view.findViewById(R.id.right_view);
        titleView = view.findViewById(R.id.title);
        logo = (ImageView)view.findViewById(R.id.secondlogo);
    }
}
