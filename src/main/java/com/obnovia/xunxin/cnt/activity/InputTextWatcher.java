/*
 * Keeps the send/attach button in step with the chat input and turns typed expression codes into
 * image spans. An empty box shows the attach icon with sendTextMode off, and any text shows the
 * send icon with it on. pendingSendCount holds the length last converted. A rebuild happens only
 * when the text grows past it, so deletions and this watcher's own re-entry do not rebuild the
 * spans again.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;

import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.expression.ExpressionHelper;

class InputTextWatcher implements TextWatcher {

    final ChatDetailActivity activity;

    InputTextWatcher(ChatDetailActivity a) { activity = a; }

    public void afterTextChanged(Editable s) {
        final ChatDetailActivity self = activity;
        if(s.length() == 0) {
            self.sendOrAttachButton.setImageResource(R.drawable.chat_add_btn);
            self.sendTextMode = false;
        } else {
            self.sendOrAttachButton.setImageResource(R.drawable.chat_send);
            self.sendTextMode = true;
            // 如果是删除操作, 就不执行表情替换方法了
            try {
	            // For example, typing from 5 to 6 characters with pendingSendCount at 5 rebuilds
	            // the spans and sets the count to 6. Deleting back to 5 then fails the > test.
	            if(ExpressionHelper.hasExpression(s.toString())
	            		&& (s.toString().length() > self.pendingSendCount)) {
	            	self.pendingSendCount = s.toString().length();
	            	SpannableString spannableString = ExpressionHelper.buildExpressionText(self.context, s.toString(), true);
	            	// Clearing and then appending replaces the content with the spanned text. Both
	            	// calls re-enter this watcher, and the updated count stops a second rebuild.
	            	self.inputEditText.setText("");
	            	self.inputEditText.append(spannableString);
	            }
            } catch(Exception ex) {
            	ex.printStackTrace();
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        System.out.println("beforeTextChanged");
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final ChatDetailActivity self = activity;
        // 输入框为空的时候
        if(start == 0 && count > 0) {
            self.sendOrAttachButton.setImageResource(R.drawable.chat_send);
            self.sendTextMode = true;
        }
    }
}
