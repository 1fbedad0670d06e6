/*
 * Shows an AlertDialog with a date picker and a 24-hour time picker. It starts from a given "年月日
 * H:mm" string, or from the current time when none is given. Every date or time change rebuilds
 * dateText from both pickers and shows it as the dialog title; the confirm listener copies
 * dateText into the target EditText. showDateTimeDialog must run before any callback, because the
 * callbacks read the pickers and the dialog it assigns.
 */
package com.obnovia.xunxin.cnt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.obnovia.xunxin.cnt.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private AlertDialog dialog;
	private DatePicker datePicker ;
	private TimePicker timePicker;
    private Activity activity;
    private String dateValue;
    /**
     * This stays null until onDateChanged first runs, which showDateTimeDialog triggers before it
     * returns.
     */
    String dateText;

    public DateTimeDialog(Activity activity,String dateValue) {
        super();
        this.activity=activity;
        this.dateValue=dateValue;
    }

    public void initPickers(DatePicker dPicker,TimePicker tPicker)
    { 
    	Calendar calendar = Calendar.getInstance();
        // A null or empty value means the current time is used, and a title string is built with
        // unpadded numbers, so minute 7 prints as "7", not "07".
        if (null != dateValue && !"".equals(dateValue)) {
        	calendar = parseCalendar(dateValue);         
        } else {
			dateValue = new StringBuilder().append(calendar.get(Calendar.YEAR))
				.append("年").append(calendar.get(Calendar.MONTH) + 1)
				.append("月").append(calendar.get(Calendar.DAY_OF_MONTH))
				.append("日 ").append(calendar.get(Calendar.HOUR_OF_DAY))
				.append(":").append(calendar.get(Calendar.MINUTE)).toString();
        }   
        
        //设置日期月份年份
        dPicker.init(calendar.get(Calendar.YEAR),
        		calendar.get(Calendar.MONTH),
        		calendar.get(Calendar.DAY_OF_MONTH),this);
        //时间
        tPicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        tPicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }
    
    public AlertDialog showDateTimeDialog(EditText view) {
    	LinearLayout dateTimeLayout=(LinearLayout)activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker)dateTimeLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker)dateTimeLayout.findViewById(R.id.timepicker);
        initPickers(datePicker, timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);
        
		// The title starts as dateValue; the onDateChanged call right after replaces it with the
		// zero-padded picker value.
		dialog = new AlertDialog.Builder(activity).setTitle(dateValue).setView(dateTimeLayout) 
                .setPositiveButton("确定", new DateTimeConfirmListener(this,view))
                .setNegativeButton("取消", new DateTimeCancelListener(this)).show();     
		// The arguments are dummies, because onDateChanged ignores its parameters and reads both
		// pickers directly.
		onDateChanged(null, 0, 0, 0);	
        return dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
    	Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(),
                datePicker.getMonth(),
                datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(),
                timePicker.getCurrentMinute());
        // The pattern pads each field to two digits, so hour 9 and minute 7 give "09:07".
        dateText=new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar.getTime());
        dialog.setTitle(dateText);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }
    
    /**
     * The string is split at the first "日" into date and time parts, then the date at "年" and "月"
     * and the time at ":". If a separator is missing, cutAt returns "" and Integer.valueOf throws
     * NumberFormatException. trim removes the space after "日".
     */
    private Calendar parseCalendar(String ts) {
        //08年08月08日 20:00
        String dateStr = cutAt(ts, "日", "index", "front");
        String timeStr = cutAt(ts, "日", "index", "back");

        String year = cutAt(dateStr, "年", "index", "front");
        String dayStr = cutAt(dateStr, "年", "index", "back");
        String month = cutAt(dayStr, "月", "index", "front");
        String day = cutAt(dayStr, "月", "index", "back");

        String hour = cutAt(timeStr, ":", "index", "front");
        String minute = cutAt(timeStr, ":", "index", "back");

        Calendar ca = Calendar.getInstance();
        ca.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1 //注意月份是从0开始
                , Integer.valueOf(day.trim()), Integer.valueOf(hour.trim()),
                Integer.valueOf(minute.trim()));
        return ca;
    }
    
    /**
     * Type "index" uses the first occurrence of the label, and any other Type uses the last. where
     * "front" returns the text before the label, and any other value returns the text after it. A
     * missing label gives "". For example, cutAt("12:30", ":", "index", "back") returns "30".
     * Skipping tag + 1 assumes a one-character label.
     */
    public static String  cutAt (String str,String lable, String Type ,String where){
		int tag;
		if (Type.equalsIgnoreCase("index")) {
			tag = str.indexOf(lable);
		} else {
			tag = str.lastIndexOf(lable);
		}
		if (where.equalsIgnoreCase("front")) {
			if (tag != -1) {
				return str.substring(0, tag);
			}
		} else {
			if (tag != -1) {
				return str.substring(tag + 1, str.length());
			}
		}
		return "";
	}
    
}
