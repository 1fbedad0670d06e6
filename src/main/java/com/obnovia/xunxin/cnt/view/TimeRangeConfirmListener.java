/*
 * Positive-button handler for TimeRangeDialog. It reads the hour and minute from the start and end
 * pickers, stores the range as the dialog's timeRange, and puts that text into the EditText it was
 * built with.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.DialogInterface;
import android.widget.EditText;

class TimeRangeConfirmListener implements DialogInterface.OnClickListener {
	private final EditText view;
	final TimeRangeDialog owner;
	
    TimeRangeConfirmListener(TimeRangeDialog owner, final EditText view) {
        super();
        this.owner=owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        StringBuilder sbuilder = new StringBuilder();
    	Integer hourStart = owner.startTimePicker.getCurrentHour();
    	Integer minuteStart = owner.startTimePicker.getCurrentMinute();
    	Integer hourEnd = owner.endTimePicker.getCurrentHour();
    	Integer minuteEnd = owner.endTimePicker.getCurrentMinute();
        // The text uses the full-width colon "：" and unpadded numbers, so a start of 8:05 and an
        // end of 17:30 give "8：5-17：30".
        owner.timeRange=sbuilder.append(hourStart).append("：").append(minuteStart)
        				.append("-")
        				.append(hourEnd).append("：").append(minuteEnd).toString();
        view.setText(owner.timeRange);
    }
}
