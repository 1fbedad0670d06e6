/*
 * Runs the MediaStore queries behind the bucket chooser: loader id 1 reads external images and id
 * 2 reads external videos, giving one row per bucket with its item count. A finished load stores
 * the cursor and its column indexes in MultiBucketChooserActivity fields, which its bucket adapter
 * reads, and then refreshes the adapter. A reset closes and clears the stored cursor.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import java.util.ArrayList;

class BucketCursorLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final MultiBucketChooserActivity activity;

    BucketCursorLoaderCallbacks( MultiBucketChooserActivity multibucketchooseractivity) {
         activity = multibucketchooseractivity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Any id other than 1 or 2 leaves loader null, and that null is returned.
        Loader<Cursor> loader = null;
        ArrayList<String> arraylist = null;
        switch (i) {
        case 1:
            arraylist = new ArrayList<String>();
            arraylist.add("_id");
            arraylist.add("_data");
            arraylist.add("bucket_id");
            arraylist.add("bucket_display_name");
            arraylist.add("COUNT(bucket_id) AS BUCKET_CNT");
            // The provider wraps the selection in parentheses, so this string becomes WHERE (_size
            // > 0) GROUP BY (bucket_id). That gives one row per bucket, with BUCKET_CNT counting
            // its non-empty images.
            loader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (String[]) arraylist
                    .toArray(new String[arraylist.size()]), "_size > 0) GROUP BY (bucket_id", null, "date_modified DESC ");
            break;
        case 2:
            arraylist = new ArrayList<String>();
            arraylist.add("_id");
            arraylist.add("_data");
            arraylist.add("bucket_id");
            arraylist.add("bucket_display_name");
            arraylist.add("COUNT(bucket_id) AS BUCKET_CNT");
            // This is the same grouped query over videos; the always-true 0 == 0 keeps the
            // parentheses balanced without filtering any row.
            loader = new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, (String[]) arraylist
                    .toArray(new String[arraylist.size()]), " 0 == 0) GROUP BY (bucket_id", null, "date_modified desc ");
            break;
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Closes and clears the cursor the adapter reads, since the loader is releasing its data.
        activity.bucketCursor.close();
        activity.bucketCursor = null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Log.d("MultiBucketChooserActivity", "onLoadFinished");
        // A null cursor leaves the current buckets and cursor untouched. Otherwise loadedBuckets
        // is cleared, even for an unknown loader id.
        if (cursor != null) {
            activity.loadedBuckets.clear();

            switch (loader.getId()) {
            case 1:
                activity.bucketCursor = cursor;
                // Indexes are looked up by name, with BUCKET_CNT found through its alias. They are
                // cached before the adapter is notified, so its redraw reads columns of this
                // cursor.
                activity.idColumnIndex = activity.bucketCursor.getColumnIndex("_id");
                activity.bucketIdColumnIndex = activity.bucketCursor.getColumnIndex("bucket_id");
                activity.bucketNameColumnIndex = activity.bucketCursor.getColumnIndex("bucket_display_name");
                activity.bucketCountColumnIndex = activity.bucketCursor.getColumnIndex("BUCKET_CNT");
                activity.bucketAdapter.notifyDataSetChanged();
                break;

            case 2:
                activity.bucketCursor = cursor;
                activity.idColumnIndex = activity.bucketCursor.getColumnIndex("_id");
                activity.bucketIdColumnIndex = activity.bucketCursor.getColumnIndex("bucket_id");
                activity.bucketNameColumnIndex = activity.bucketCursor.getColumnIndex("bucket_display_name");
                activity.bucketCountColumnIndex = activity.bucketCursor.getColumnIndex("BUCKET_CNT");
                activity.bucketAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
