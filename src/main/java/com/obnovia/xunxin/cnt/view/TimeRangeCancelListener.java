/*
 * Negative-button handler for TimeRangeDialog; it does nothing, so the target field is left
 * unchanged on cancel.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.DialogInterface;

class TimeRangeCancelListener implements DialogInterface.OnClickListener {
	final TimeRangeDialog owner;
	
    TimeRangeCancelListener(TimeRangeDialog owner) {
        super();
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
