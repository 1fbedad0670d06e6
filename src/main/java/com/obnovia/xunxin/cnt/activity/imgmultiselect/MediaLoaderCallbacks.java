/*
 * Loads the images or videos of one album bucket for the chooser and keeps the activity's cursor,
 * column indexes and selection in step with it. Loader id 3 queries images and id 4 queries
 * videos. Both are limited to the activity's bucketId and to rows with a size above zero, newest
 * first. Each finished load first drops selected paths whose files are gone or empty, then hands
 * the new cursor to the adapter. A reset closes the cursor and drops it.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.io.File;
import java.util.ArrayList;

/**
 * 获取相册图片和视频列表
 */
class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final MultiImageChooserActivity activity;

    MediaLoaderCallbacks(MultiImageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Closes the cursor stored by onLoadFinished and clears the activity's reference to it.
        if (this.activity.cursor != null) {
            this.activity.cursor.close();
        }
        this.activity.cursor = null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            // if cursor content changed, remove the deleted image path in list
            for (int first = this.activity.imagePaths.size() - 1; first >= 0; first--) {
                File file = new File(this.activity.imagePaths.get(first));
                // if file is not exist
                if (!file.exists() || file.length() == 0) {
                    this.activity.imagePaths.remove(first);
                }
            }
            this.activity.updateSelectionCount(this.activity.imagePaths.size());

            // Only ids 3 and 4 store the cursor. For any other id the selection is still pruned,
            // but the cursor and adapter are left as they were.
            switch (loader.getId()) {
                case 3:
                case 4:
                    this.activity.cursor = data;
                    this.activity.idColumnIndex = this.activity.cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    this.activity.dataColumnIndex = this.activity.cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // A start directory is set only when none is set yet. It comes from the newest
                    // row's path, cut at the last slash: "/sdcard/DCIM/a.jpg" gives
                    // "/sdcard/DCIM".
                    if (this.activity.currentDirectory == null && this.activity.cursor.moveToFirst()) {
                        String imagePath = this.activity.cursor.getString(this.activity.dataColumnIndex);
                        this.activity.currentDirectory = imagePath.substring(0, imagePath.lastIndexOf("/"));
                    }
                    this.activity.adapter.notifyDataSetChanged();
                    break;
            }
            return;
        }
        // there is no media available on user's devices
        this.activity.imagePaths.clear();
        this.activity.updateSelectionCount(0);
        this.activity.cursor = null;
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than 3 or 4 returns a null loader.
        CursorLoader loader = null;
        ArrayList<String> arguments = new ArrayList<>();
        // bucketId fills the single ? placeholder in the selection.
        String[] argument = new String[] { this.activity.bucketId };
        switch (id) {
            case 3:
                arguments.add(MediaStore.MediaColumns._ID);
                arguments.add(MediaStore.MediaColumns.DATA);
                loader = new CursorLoader(this.activity
                        , MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , arguments.toArray(new String[arguments.size()])
                        , MediaStore.MediaColumns.BUCKET_ID + " = ? and " + MediaStore.MediaColumns.SIZE + " > 0 "
                        , argument
                        , MediaStore.Images.Media.DATE_MODIFIED + " desc ");
                break;

            case 4:
                arguments.add(MediaStore.MediaColumns._ID);
                arguments.add(MediaStore.MediaColumns.DATA);
                loader = new CursorLoader(this.activity
                        , MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        , arguments.toArray(new String[arguments.size()])
                        , MediaStore.MediaColumns.BUCKET_ID + " = ? and " + MediaStore.MediaColumns.SIZE + " > 0 "
                        , argument
                        , MediaStore.Video.Media.DATE_MODIFIED + " desc ");
                break;
        }
        return loader;
    }

}
