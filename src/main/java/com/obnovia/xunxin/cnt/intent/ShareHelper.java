/*
 * Keeps one piece of share content in static fields shared by every caller, so the latest share or
 * initShare call wins and openShare must follow it; openShare then builds a plain-text send intent
 * from whatever was kept last.
 */
package com.obnovia.xunxin.cnt.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Shares through Android's own share intent: share/initShare keep the content, openShare opens
 * the chooser with it.
 */
public class ShareHelper {

    private static String shareUrl;
    private static String shareTitle;
    private static String shareContent;

    public static void share(Context context, String url, String title, String content, String imageUrl) {
        shareUrl = url;
        shareTitle = title;
        shareContent = content;
    }

    public static void initShare(Context context, String url, String title, String content, String imageUrl) {
        share(context, url, title, content, imageUrl);
    }

    public static void openShare(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        // Null content becomes empty text, and the url is appended after a space only if the text
        // lacks it, so content "Sale" with url u gives "Sale u" while "Sale u" stays as is.
        String text = shareContent == null ? "" : shareContent;
        if (shareUrl != null && !text.contains(shareUrl)) {
            text = text + " " + shareUrl;
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, shareTitle);
        // The new-task flag lets the chooser start even when the context given is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
