/*
 * Positive-button handler for DateTimeDialog. It copies the dialog's dateText, which the change
 * callbacks keep current, into the EditText it was built with.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.DialogInterface;
import android.widget.EditText;

class DateTimeConfirmListener implements DialogInterface.OnClickListener {
	private final EditText view;
	final DateTimeDialog owner;
	
    DateTimeConfirmListener(DateTimeDialog owner, final EditText view) {
        super();
        this.owner=owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        view.setText(owner.dateText);
    }
}
