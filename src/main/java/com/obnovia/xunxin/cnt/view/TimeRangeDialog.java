/*
 * Shows an AlertDialog with two 24-hour time pickers for a start and an end time under a
 * caller-supplied title. The range is formatted and written to the target EditText only by the
 * confirm listener. The date and time change callbacks are wired up but do nothing.
 */
package com.obnovia.xunxin.cnt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.obnovia.xunxin.cnt.R;

public class TimeRangeDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private AlertDialog dialog;
	/**
	 * These are package-private so TimeRangeConfirmListener can read them. They stay null until
	 * showTimeDialog assigns them.
	 */
	TimePicker startTimePicker;
	TimePicker endTimePicker;
    private Activity activity;
    private String title;
    /**
     * This is set only when the user confirms.
     */
    String timeRange;

    public TimeRangeDialog(Activity activity,String title) {
        super();
        this.activity=activity;
        this.title=title;
    }

    public AlertDialog showTimeDialog(EditText view) {
    	LinearLayout dateTimeLayout=(LinearLayout)activity.getLayoutInflater().inflate(R.layout.common_hourtime, null);
        startTimePicker = (TimePicker)dateTimeLayout.findViewById(R.id.starttime_tp);
        endTimePicker = (TimePicker)dateTimeLayout.findViewById(R.id.endtime_tp);
        startTimePicker.setIs24HourView(true);
        startTimePicker.setOnTimeChangedListener(this);
        endTimePicker.setIs24HourView(true);
        endTimePicker.setOnTimeChangedListener(this);
        
		dialog = new AlertDialog.Builder(activity).setView(dateTimeLayout) 
                .setTitle(title).setPositiveButton("确定", new TimeRangeConfirmListener(this,view))
                .setNegativeButton("取消", new TimeRangeCancelListener(this)).show();     
		// onDateChanged has an empty body, so this call, and each onTimeChanged that forwards to
		// it, has no effect.
		onDateChanged(null, 0, 0, 0);	
        return dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }
    
}
