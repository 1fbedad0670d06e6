/*
 * An EditText that deletes a bracketed token in one step and intercepts paste. If the clipboard
 * text parses as JSON into a MessageBean with a nonzero type, the bean goes to a static Handler as
 * message what=2 and nothing is inserted. In every other case the normal menu action runs. Only
 * the (Context, Handler) constructor sets the handler, and it is static, so every instance shares
 * whichever handler was set last.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obnovia.srv.cntim.MessageBean;

import org.json.JSONObject;

public class MyEditTextEx extends EditText {
	

    private Context context = null;

    public MyEditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public MyEditTextEx(Context context) {
        super(context);
        this.context = context;
    }

	public MyEditTextEx(Context context, Handler handler) {		
		super(context);
		this.context = context;
		MyEditTextEx.handler = handler;
	}

    /**
     * Deletes a whole bracketed token when the text before the cursor ends with "]", otherwise one
     * character. Example: "hi[ok]" with the cursor at 6 deletes 2..6. Without a preceding "[" it
     * deletes one character.
     */
    public void deleteEmoticon() {
        // Only the selection start is used. With a range selected, text before its start is
        // deleted and the selected text stays. A cursor at 0 deletes nothing.
        int selection = getSelectionStart();// 获取光标的位置
        String text = getText().toString();
        if (selection > 0) {
            String text2 = text.substring(0, selection);
            if (text2.endsWith("]") && text2.lastIndexOf("[") >= 0) {
                int start = text2.lastIndexOf("[");
                int end = selection;
                getText().delete(start, end);
                return;
            }
            getText().delete(selection - 1, selection);
        }
    }
	@Override
	public void onEndBatchEdit() {
		invalidate();
		super.onEndBatchEdit();
	}
    private static final int PASTE_ID = android.R.id.paste;
    private static Handler handler;
    
    @Override
    public boolean onTextContextMenuItem(int id) {
        // The clipboard is read for every menu item, but only paste uses it. Only the first clip
        // item's text counts; no clip or a non-text item gives "".
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = "";
        ClipData copy = clipboard.getPrimaryClip();
        if(copy != null && copy.getItemAt(0) != null && copy.getItemAt(0).getText() != null) 
        	clip = copy.getItemAt(0).getText().toString();
        switch (id) {
        case PASTE_ID:
        	try {
        		if(!TextUtils.isEmpty(clip)) {
	        		// Text that is not JSON, or that MessageBean rejects, throws. The exception is
	        		// caught, and control falls to break so the normal paste inserts the raw text.
	        		JSONObject jsonObject = new JSONObject(clip);
	        		MessageBean messageBean = new MessageBean(jsonObject);
	        		   // A bean of type 0 is treated as plain text and pasted normally.
	        		   if(messageBean.getType() != 0){
		        		   Message message = new Message();
						   message.what = 2;
						   message.obj = messageBean;
						   handler.sendMessage(message);
		        		   System.out.println("hello");               
		                   return true;        		      
	        		   }
        		}
	        }catch (Exception e) { }
        	break;
        default:
            break;
        }
        return super.onTextContextMenuItem(id);
    }
}
