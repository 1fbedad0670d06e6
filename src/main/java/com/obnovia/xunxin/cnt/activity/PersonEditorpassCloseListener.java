/*
 * Closes the password editing activity by calling finish, whichever view raised the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class PersonEditorpassCloseListener implements View.OnClickListener {
    final PersonEditorpassActivity activity;

    PersonEditorpassCloseListener(PersonEditorpassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
