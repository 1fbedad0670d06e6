package com.obnovia.xunxin.cnt.activity;

/**
 * Wraps a ChatRefreshTask so its activity's refresh() can be posted as a Runnable.
 */
class OtherChatRefreshRunnable implements Runnable {
    final OtherChatActivity.ChatRefreshTask task;

    OtherChatRefreshRunnable(OtherChatActivity.ChatRefreshTask task) {
        this.task = task;
    }

    // Refreshes the activity that owns the task.
    @Override
    public void run() {
        task.getActivity().refresh();
    }
}
