/*
 * Plain holder pairing a title with an optional icon, resolving string and drawable resource ids
 * through the given Context when ids are passed.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class IconTitleItem {
    public CharSequence title;
    public Drawable icon;
    
    public IconTitleItem(Context context, int title, int icon) {
        this.title = context.getResources().getText(title);
        this.icon = context.getResources().getDrawable(icon);
    }
    public IconTitleItem(Context context, CharSequence title, int icon) {
        this.title = title;
        this.icon = context.getResources().getDrawable(icon);
    }
    /**
     * Leaves icon null, so anything showing this item must allow for a missing drawable.
     */
    public IconTitleItem(Context context, CharSequence title) {
        this.title = title;
    }
    public IconTitleItem(Drawable icon, CharSequence title) {
        this.icon = icon;
        this.title = title;
    }
}
