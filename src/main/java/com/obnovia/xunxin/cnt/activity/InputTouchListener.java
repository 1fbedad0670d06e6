/*
 * Touching the input shows the attachment panel and records the keyboard as focused and visible
 * and the emoji panel as hidden. It then forces the soft keyboard up.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.obnovia.xunxin.cnt.R;

class InputTouchListener implements View.OnTouchListener {

    final ChatDetailActivity activity;

    InputTouchListener(ChatDetailActivity a) { activity = a; }

    public boolean onTouch(View v, MotionEvent event) {
        final ChatDetailActivity self = activity;
        self.showAttachmentPanel();
        self.keyboardFocused = true;
        self.softKeyboardVisible = true;
        self.emojiPanelVisible = false;

        self.attachmentPanel.setVisibility(View.VISIBLE);

        // While scrollToBottom is set, the panel gets a fixed height of 800 pixels once. The flag
        // is then cleared so later touches keep the current height.
        if(self.scrollToBottom) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) self.attachmentPanel.getLayoutParams();
            params.height = 800;
            self.attachmentPanel.setLayoutParams(params);
            self.scrollToBottom = false;
        }

        self.inputBackground.setBackgroundResource(R.drawable.chat_msginput_press);

        // Existing text brings back the send icon, as InputTextWatcher does for non-empty input.
        if(self.inputEditText.getText().toString().length() > 0) {
            self.sendOrAttachButton.setImageDrawable(self.getResources().getDrawable(R.drawable.chat_send));
            self.sendTextMode = true;
        }
        InputMethodManager imm = (InputMethodManager) self.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(self.inputEditText, InputMethodManager.SHOW_FORCED);
        // Returning false leaves the touch unconsumed, so the EditText still handles it itself.
        return false;
    }
}
