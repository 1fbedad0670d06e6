/*
 * Advances the image carousel by one page, then reposts the view's scroll task on its handler
 * three seconds later unless the view is paused.
 */
package com.obnovia.xunxin.cnt.view;

class AutoScrollRunnable implements Runnable {
    final ImageCycleView cycleView;
    
    AutoScrollRunnable(ImageCycleView cycleView) {
        this.cycleView = cycleView;
    }

    @Override
    public void run() {
        // Scrolling needs more than one dot; with zero or one image nothing scrolls and nothing is
        // reposted, so the loop ends.
        if (cycleView.dots != null && cycleView.dots.length > 1) {
            cycleView.pager.setCurrentItem(cycleView.pager.getCurrentItem() + 1);
            if (!cycleView.paused) {
                cycleView.handler.postDelayed(cycleView.scrollTask, 3000);
            }
        }      
    }
}
