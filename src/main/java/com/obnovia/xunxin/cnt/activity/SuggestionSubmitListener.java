/*
 * Submits the feedback form. Empty content is refused with a toast. Otherwise inputLayout is shown
 * and a FeedbackClient sends phone, email and content, replying to the activity's handler.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.api.FeedbackClient;

class SuggestionSubmitListener implements View.OnClickListener {
	final StoreyijianActivity activity;

	SuggestionSubmitListener(StoreyijianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String tel = this.activity.telEditText.getText().toString();
		String email = this.activity.emailEditText.getText().toString();
		String content = this.activity.contentEditText.getText().toString();

		// Only content is required; phone and email may be empty.
		if (TextUtils.isEmpty(content))
			Toast.makeText(this.activity, "内容不能为空", Toast.LENGTH_SHORT).show();
		else {
			this.activity.inputLayout.setVisibility(View.VISIBLE);
			// Type 1 sends the store id as the last argument, while other types send "0" there.
			if (this.activity.feedbackType == 1) {
				new FeedbackClient(this.activity, this.activity.handler, 0 , this.activity.getStoreId() ).submitFeedback(tel, email, content, this.activity.getStoreId());
			} else
				new FeedbackClient(this.activity, this.activity.handler, 0 , this.activity.getStoreId() ).submitFeedback(tel, email, content, String.valueOf(0));
		}
	}
}
