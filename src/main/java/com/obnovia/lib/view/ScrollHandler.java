/*
 * Moves container.offsetY by 6.5 per message, toward -containerHeight when targetState is 0 or
 * toward 0 when it is 1. At the end it clamps, then sets targetState to 2 and currentState to 1 or
 * 0; any other targetState stops container.timer, and an offsetY of exactly 0 skips every step,
 * though each message still requests layout.
 */
package com.obnovia.lib.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	private final ScrollViewContainer container;

	ScrollHandler(ScrollViewContainer scrollViewContainer) {
		container = scrollViewContainer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (container.offsetY != 0.0F) {
			if (container.targetState == 0) {
				container.offsetY -= 6.5F;

				if (container.offsetY <= -container.containerHeight) {
					container.offsetY = -container.containerHeight;
					container.targetState = 2;
					container.currentState = 1;
				}
			} else if (container.targetState == 1) {
				container.offsetY += 6.5F;
				if (container.offsetY >= 0.0F) {
					container.offsetY = 0.0F;
					container.targetState = 2;
					container.currentState = 0;
				}
			} else {
				container.timer.stopTimer();
			}
		}

		container.requestLayout();
	}
}
