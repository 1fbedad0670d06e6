/*
 * Reports a carousel page click to the adapter's listener, passing the image index and the clicked
 * view.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;

class CycleClickListener implements View.OnClickListener {
    final ImageCycleView.CyclePagerAdapter holder;
    private final int position;
    
    CycleClickListener(ImageCycleView.CyclePagerAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The modulo wraps the pager position into the image list, e.g. position 7 with 3 URLs
        // reports index 1; the list must not be empty.
        holder.listener.onImageClick(position % holder.imageUrls.size(), v);
    }
}
