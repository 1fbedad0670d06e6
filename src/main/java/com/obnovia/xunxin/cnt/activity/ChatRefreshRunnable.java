/*
 * Runnable that reloads the chat list by calling loadData on the fragment owning the given
 * ChatObserver.
 */
package com.obnovia.xunxin.cnt.activity;

class ChatRefreshRunnable implements Runnable {
    final MainChatFragment.ChatObserver task;

    ChatRefreshRunnable(MainChatFragment.ChatObserver chatObserver) {
        this.task = chatObserver;
    }

    @Override
    public void run() {
        task.fragment.loadData();
    }
}
