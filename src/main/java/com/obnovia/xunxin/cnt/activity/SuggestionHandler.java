package com.obnovia.xunxin.cnt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;

/**
 * Handles the feedback submit reply. inputLayout, shown while sending, is hidden on both outcomes.
 * A reply that arrives after the screen has been closed is dropped.
 */
class SuggestionHandler extends Handler {
	final StoreyijianActivity activity;

	SuggestionHandler(StoreyijianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.activity.isFinishing()) {
			return;
		}
		Bundle bundle = msg.getData();
		HttpResponse2 response = (HttpResponse2) bundle.getSerializable("result");
		if (response.isSuccess()) {
			this.activity.inputLayout.setVisibility(View.GONE);
			// On success a dialog is shown, and its button finishes the activity.
			this.activity.showSuccessDialog();
		} else {
			this.activity.inputLayout.setVisibility(View.GONE);
			// On failure the server's description is shown and the form stays open.
			Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
