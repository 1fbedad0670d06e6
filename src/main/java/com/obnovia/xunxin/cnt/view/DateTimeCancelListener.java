/*
 * Negative-button handler for DateTimeDialog; it does nothing, so cancelling leaves the target
 * field unchanged.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.DialogInterface;

class DateTimeCancelListener implements DialogInterface.OnClickListener {
	final DateTimeDialog owner;
	
    DateTimeCancelListener(DateTimeDialog owner) {
        super();
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
