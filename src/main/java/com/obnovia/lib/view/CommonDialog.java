/*
 * Builds a styled Android dialog with optional title, message, custom content and cancel and
 * confirm buttons, and queues dialogs per activity so only one shows at a time. Each constructor
 * call registers the new instance in a static map keyed by activity name, whose DialogStack holds
 * the waiting dialogs and their types side by side. showNextDialog pops the most recently queued
 * dialog, shows it and records its type as the showing state. DismissListener clears that state
 * and calls showNextDialog again, so the queue drains one dialog after another. removeActivity
 * discards an activity's whole queue.
 */
package com.obnovia.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovia.lib.resources.R2;
import com.obnovia.lib.utils.LogUtil;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class CommonDialog {

	public interface ButtonCallback {
		void onClick();
	}

	// 每个activity的弹窗事件流
	public class DialogStack {
		/**
		 * Type of the dialog now showing, or -1 when none is; showNextDialog waits while it is
		 * above -1.
		 */
		public int state = -1;
		/**
		 * Pushed and popped together with types, so the two stacks stay aligned; the last dialog
		 * queued is shown first.
		 */
		public Stack<CommonDialog> dialogs = new Stack<CommonDialog>();
		public Stack<String> types = new Stack<String>();
	}

	// 弹窗类型
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;

	private Context context;
	private String activityName;

	private View contentView;
	private SparseArray<Button> buttons = null;
	private View customView;
	private LinearLayout operationLayout;

	/**
	 * Package-visible so the click handlers can reach it; CancelClickListener sets it to null
	 * after dismissing.
	 */
	Dialog dialog;
	/**
	 * Kept apart from the Dialog's own listener, which must stay the queue-advancing
	 * DismissListener; that listener calls this one first.
	 */
	DialogInterface.OnDismissListener dismissListener = null;
	/**
	 * Static and concurrent: shared by every CommonDialog and keyed by activity name.
	 */
	static Map<String, DialogStack> dialogStacksByActivity = new ConcurrentHashMap<String, DialogStack>();

	/**
	 * 删除activity状态
	 * 
	 * @param activityName
	 */
	public static void removeActivity(String activityName) {
		// Drops every waiting dialog for the activity; a later dismiss then finds no queue and
		// shows nothing more.
		dialogStacksByActivity.remove(activityName);
	}

	public CommonDialog(Context context, String activityName, int type) {
		this.context = context;
		this.activityName = activityName;

		buttons = new SparseArray<Button>();
		dialog = new Dialog(context, R2.style.CustomProgressDialog);
		contentView = LayoutInflater.from(context).inflate(R2.layout.cmn_dlg_layout, null);
		operationLayout = (LinearLayout) contentView.findViewById(R2.id.operation_layout);
		dialog.addContentView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// The cast picks the String overload, whose empty check hides the title.
		setTitle((String) null);// 默认没有标题
		dialog.setCanceledOnTouchOutside(false);
		// 派发返回键的按下与抬起事件
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

		// Every dialog dismisses through DismissListener, which advances this activity's queue.
		dialog.setOnDismissListener(new DismissListener(this, activityName));

		DialogStack curState = dialogStacksByActivity.get(activityName);
		if (curState == null) {
			curState = new DialogStack();
		}
		// Queues at most one dialog per type: with a type-2 dialog showing (state 2) or already
		// waiting, another type-2 dialog is built but not queued, so showNextDialog never shows
		// it. Types are stored as strings, so 2 is checked as "2".
		if (curState.state != type && !curState.types.contains(type + "")) {
			LogUtil.debug("CommonDialog activityName: + " + activityName + "|type:" + type);
			curState.dialogs.push(this);
			curState.types.push(type + "");
		}
		// Put back so a newly created DialogStack is stored in the map.
		dialogStacksByActivity.put(activityName, curState);
	}

	public Dialog getDialog() {
		return dialog;
	}

	public SparseArray<Button> getButtons() {
		return buttons;
	}

	public View getContentView() {
		return contentView;
	}

	public void setCancelable(boolean flag) {
		if (dialog != null) {
			dialog.setCancelable(flag);
		}
	}

	/**
	 * Stores the listener instead of replacing the Dialog's own, so advancing the queue still runs
	 * after it.
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void hideOperationLayout() {
		operationLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置标题
	 * 
	 * @param resId
	 *            : <0,隐藏标题
	 */
	public void setTitle(int resId) {
		if (resId < 0) {
			contentView.findViewById(R2.id.tv_title).setVisibility(View.GONE);
		} else {
			TextView tv_title = (TextView) contentView.findViewById(R2.id.tv_title);
			tv_title.setText(resId);
			tv_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			contentView.findViewById(R2.id.tv_title).setVisibility(View.GONE);
		} else {
			TextView tv_title = (TextView) contentView.findViewById(R2.id.tv_title);
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置提示信息
	 * 
	 * @param resId
	 *            : < 0时隐藏
	 */
	public void setMessage(int resId) {
		if (resId < 0) {
			contentView.findViewById(R2.id.lt_difine).setVisibility(View.GONE);
		} else {
			contentView.findViewById(R2.id.lt_difine).setVisibility(View.VISIBLE);
			TextView tv_message = (TextView) contentView.findViewById(R2.id.tv_message);
			tv_message.setText(resId);
		}
	}

	/**
	 * 设置提示信息
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		if (TextUtils.isEmpty(message)) {
			contentView.findViewById(R2.id.lt_difine).setVisibility(View.GONE);
		} else {
			contentView.findViewById(R2.id.lt_difine).setVisibility(View.VISIBLE);
			TextView tv_message = (TextView) contentView.findViewById(R2.id.tv_message);
			tv_message.setText(message);
		}
	}

	/**
	 * 设置确定按钮
	 * 
	 * @param text
	 */
	public void setConfirmButton(ButtonCallback callback, String text) {
		final Button btn_confirm = (Button) contentView.findViewById(R2.id.confirm_btn);
		btn_confirm.setVisibility(View.VISIBLE);
		btn_confirm.setText(text);
		// Key 1 marks the confirm button; showNextDialog counts entries to choose the button
		// styling.
		buttons.put(1, btn_confirm);
		btn_confirm.setOnClickListener(new ConfirmClickListener(this, callback));
	}

	/**
	 * 设置确定按钮
	 * 
	 * @param resId
	 */
	public void setConfirmButton(ButtonCallback callback, int resId) {
		setConfirmButton(callback, context.getResources().getString(resId));
	}

	public void setCancelButton(ButtonCallback callback, String text) {
		final Button btn_confirm = (Button) contentView.findViewById(R2.id.cancel_btn);
		btn_confirm.setVisibility(View.VISIBLE);
		btn_confirm.setText(text);
		// Key 0 marks the cancel button; setting it again replaces the entry, so the count stays
		// at most two.
		buttons.put(0, btn_confirm);
		btn_confirm.setOnClickListener(new CancelClickListener(this, callback));
	}

	public void setCancelButton(ButtonCallback callback, int resId) {
		setCancelButton(callback, context.getResources().getString(resId));
	}

	/**
	 * 设置自定义view
	 * 
	 * @param view
	 */
	public void setCustomView(View view) {
		if (contentView != null) {
			LinearLayout ll = (LinearLayout) contentView.findViewById(R2.id.lt_difine);
			ll.setVisibility(View.VISIBLE);
			ll.removeAllViews();
			customView = view;
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.addView(customView, params);
		}
	}

	/** 去除左右margin */
	public void setCustomViewZeroMargin(View view) {
		if (contentView != null) {
			LinearLayout ll = (LinearLayout) contentView.findViewById(R2.id.lt_difine);
			ll.removeAllViews();
			customView = view;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Unlike setCustomView, the margins go on the container itself and its visibility is
			// left unchanged.
			params.setMargins(0, 0, 0, 0);
			ll.setLayoutParams(params);
			ll.addView(customView);
		}
	}

	/**
	 * 设置自定义view
	 * 
	 * @param layout
	 */
	public void setCustomLayout(int layout) {
		if (contentView != null) {
			LinearLayout ll = (LinearLayout) contentView.findViewById(R2.id.lt_difine);
			ll.removeAllViews();
			customView = LayoutInflater.from(context).inflate(layout, null);
			// Width fills the parent here, where setCustomView wraps content.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll.addView(customView, params);
		}
	}

	public View getCustomView() {
		return customView;
	}

	/**
	 * 事件流走下一个窗口
	 */
	public void showNextDialog() {

		DialogStack curState = dialogStacksByActivity.get(activityName);
		if (curState != null) {
			if (!curState.dialogs.empty()) {
				// Another dialog is still showing; this one waits until its dismiss resets state
				// to -1.
				if (curState.state > -1) {
					return;
				}
				CommonDialog commonDialog = curState.dialogs.pop();
				if (commonDialog.getButtons().size() > 0) {
					// Two buttons: show the divider between them.
					if (commonDialog.getButtons().size() == 2) {
						commonDialog.getContentView().findViewById(R2.id.line3)
								.setVisibility(View.VISIBLE);

					} else if (commonDialog.getButtons().size() == 1) {
						// A lone button is found only under key 0, the cancel button; a lone
						// confirm button gives null and keeps its default background.
						Button btn = commonDialog.getButtons().get(0);
						if (btn != null) {
							btn.setBackgroundResource(R2.drawable.cmn_dlg_btn_bg);
						}
					}
				}

				commonDialog.getDialog().show();
				if (!curState.types.isEmpty()) {
					// The type popped belongs to the same constructor call as the dialog popped
					// above, since both are pushed together.
					curState.state = Integer.parseInt(curState.types.pop());
				} else {
					curState.state = -1;
				}
			}
			// Put back even when nothing was shown.
			dialogStacksByActivity.put(activityName, curState);
		}
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		if (dialog != null) {
			dialog.setOnCancelListener(onCancelListener);
		}
	}
}
