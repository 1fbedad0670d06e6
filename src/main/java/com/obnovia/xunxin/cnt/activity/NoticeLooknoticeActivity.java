/*
 * Shows one notice passed in the "noticebean" intent extra: its title, content and creation time,
 * the month, day, hour and minute of that time in separate views, and editable copies of title and
 * content. onCreate binds the views and then fills them from the notice. When editMode is 1,
 * onKeyDown compares the edited text with the stored notice on Back and either finishes or asks
 * through confirmDiscard. confirmDiscard and confirmSaved each show a CommonDialog whose buttons
 * are handled by separate listener classes.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.model.Notice;
import com.obnovia.lib.xxcnt.service.NoticeCenterService;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.Date;

/**
 * 公告
 * 
 */
public class NoticeLooknoticeActivity extends SearchActivity {

	EditText titleEdit, contentEdit;
	private TextView infoView, createTimeView, contentView;
	private TextView monthView, dayView, hourView, minuteView;
	private String tag = "NoticeLooknoticeActivity";
	LinearLayout waitingView;
	Notice notice;
	/**
	 * Back-key comparison in onKeyDown runs only when this is 1.
	 */
	int editMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_looknotice_activity);
		SecondTitleBar titleBar9 = getTitleBar();
		titleBar9.setAppNameColor("公告", Color.rgb(255, 255, 255));
		titleBar9.showBackButton(R.drawable.back_btn, new NoticeLooknoticeBackListener(this));
		bindViews();
		fillNotice();
		setupListeners();
		updateClock();
	}

	private void bindViews() {
		titleEdit = (EditText) findViewById(R.id.newnotice_title_et);
		contentEdit = (EditText) findViewById(R.id.newnotice_conntect_et);
		infoView = (TextView) findViewById(R.id.notice_lookinfo_tv);
		createTimeView = (TextView) findViewById(R.id.notice_lookcreatetime_tv);
		contentView = (TextView) findViewById(R.id.notice_lookcontent_tv);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		monthView = (TextView) findViewById(R.id.notice_time_mouth);
		dayView = (TextView) findViewById(R.id.notice_time_day);
		hourView = (TextView) findViewById(R.id.notice_time_hour);
		minuteView = (TextView) findViewById(R.id.notice_time_minute);
		waitingView = getWaitingView();
	}

	private void fillNotice() {
		notice = new Notice();
		// The new Notice above is replaced by the extra, so the extra and its title and content
		// must be present or the calls below fail.
		notice = (Notice) getIntent().getSerializableExtra("noticebean");
		infoView.setText(notice.title.toString());
		contentView.setText(notice.content.toString());

		titleEdit.setText(notice.title.toString());
		contentEdit.setText(notice.content.toString());

		// 转换创建时间
		String createTime = DateUtil.formatSeconds(notice.createTime, "yyyy-MM-dd HH:mm");
		createTimeView.setText(createTime);

		// 转换为：年-月-日-时-分-秒
		String dateString = DateUtil.formatSeconds(notice.createTime, "yyyy-MM-dd HH:mm:ss");
		// Turning ':' and ' ' into '-' makes "yyyy-MM-dd HH:mm:ss" into six '-'-separated parts;
		// index 1 is the month, 2 the day, 3 the hour and 4 the minute, while the year and seconds
		// are not shown.
		dateString = dateString.replaceAll(":", "-");
		dateString = dateString.replaceAll(" ", "-");
		String[] strings = dateString.split("-");
		monthView.setText(strings[1]);
		dayView.setText(strings[2]);
		hourView.setText(strings[3]);
		minuteView.setText(strings[4]);
		noticeService = new NoticeCenterService(this, null);
		updateClock();
	}

	private NoticeCenterService noticeService = null;

	private void setupListeners() {

	}

	private Handler handler = new NoticeLooknoticeHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode == 1)// 回退键
		{
			// Both sides are trimmed, so edits that only add or remove leading or trailing spaces
			// count as unchanged and finish at once.
			if ((notice.title.trim().equals(titleEdit.getText().toString().trim()))
					&& (notice.content.trim().equals(contentEdit.getText().toString().trim())))
				finish();
			else
				confirmDiscard();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 将当前时间拆分为年-月-日-时-分-秒（结果未使用）
	 */
	public void updateClock() {
		String dateString = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		dateString = dateString.replaceAll(":", "-");
		dateString = dateString.replaceAll(" ", "-");
		String[] strings = dateString.split("-");
	}

	final void confirmDiscard() {
		CommonDialog dialog = new CommonDialog(this, tag, 1);
		dialog.setTitle("确定放弃修改公告?");
		dialog.setMessage("");
		dialog.setConfirmButton(new NoticeLooknoticeConfirmListener(this, dialog), "确定");
		dialog.setCancelButton(new NoticeLooknoticeCancelListener(this, dialog), "取消");
		dialog.showNextDialog();
	}

	final void confirmSaved() {
		// Shares the activity tag with confirmDiscard and has only a confirm button, so the user
		// can acknowledge but not cancel.
		CommonDialog dialog = new CommonDialog(this, tag, 1);
		dialog.setTitle("恭喜您修改公告成功!");
		dialog.setMessage("");
		dialog.setConfirmButton(new NoticeLooknoticeOkListener(this, dialog), "确定");
		dialog.showNextDialog();
	}

}
