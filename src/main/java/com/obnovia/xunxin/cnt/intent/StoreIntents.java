package com.obnovia.xunxin.cnt.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Builds intents that carry the store id under the "store_id" extra, the key every screen and
 * receiver reads.
 */
public class StoreIntents {

    public static Intent createIntent(String storeId) {
        return new Intent().putExtra("store_id", storeId);
    }

    public static Intent createIntentForClass(Context context, Class<?> cls, String storeId) {
        return new Intent(context, cls).putExtra("store_id", storeId);
    }

    public static Intent createActionIntent(String action, String storeId) {
        return new Intent(action).putExtra("store_id", storeId);
    }
}
