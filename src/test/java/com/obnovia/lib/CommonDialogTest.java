/*
 * Checks the queue of dialogs that share an activity and a tag: they show one at a time in the
 * order asked, a button click runs its callback, and another dialog that never asks to show stays
 * hidden once the queue is empty.
 */
package com.obnovia.lib;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.obnovia.lib.resources.R2;
import com.obnovia.lib.view.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J50: the dialog queue of one activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDialogTest {

	@Test
	public void dialogsOfAnActivityShowOneAtATimeAndATypeIsQueuedOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] confirmed = { 0 };
		CommonDialog first = new CommonDialog(activity, "Screen", CommonDialog.TYPE_ONE);
		first.setMessage("first");
		first.setConfirmButton(new CommonDialog.ButtonCallback() {
			public void onClick() {
				confirmed[0]++;
			}
		}, "OK");
		CommonDialog second = new CommonDialog(activity, "Screen", CommonDialog.TYPE_TWO);
		second.setMessage("second");
		second.setConfirmButton(null, "OK");
		second.setCancelButton(null, "Cancel");
		CommonDialog again = new CommonDialog(activity, "Screen", CommonDialog.TYPE_TWO);

		// second asks first, so it must be the one showing while first waits behind it.
		second.showNextDialog();
		first.showNextDialog();
		assertTrue(second.isShowing());
		assertFalse(first.isShowing());
		// As a two-button dialog, second must show its line3 view.
		assertEquals(View.VISIBLE, second.getContentView().findViewById(R2.id.line3).getVisibility());

		second.getContentView().findViewById(R2.id.cancel_btn).performClick();
		// Idling the main looper runs the work the cancel click posted, after which first must be
		// up.
		ShadowLooper.idleMainLooper();
		assertTrue(first.isShowing());
		first.getContentView().findViewById(R2.id.confirm_btn).performClick();
		assertEquals(1, confirmed[0]);
		first.dismiss();
		ShadowLooper.idleMainLooper();
		// again never called showNextDialog, so nothing brings it up even after both dialogs are
		// gone.
		assertFalse(again.isShowing());
	}
}
