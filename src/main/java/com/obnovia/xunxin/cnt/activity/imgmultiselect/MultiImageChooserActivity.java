/*
 * Shows one album's pictures (mode 3) or videos (mode 4) from a loader with id selectMode;
 * MediaLoaderCallbacks fills cursor. Each cell is tagged and handed an ImageClickListener that
 * holds the cell's holder. onImageItemClick updates imagePaths, the count text and the check
 * marks. confirmSelection returns the list with RESULT_OK even when it is empty, and
 * MultiBucketChooserActivity then treats an empty list as a cancel.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.ArrayList;

/**
 * 选择图片/视频：the pictures (mode 3) or videos (mode 4) of one album; the chosen paths go back as
 * Intent.EXTRA_STREAM.
 */
public class MultiImageChooserActivity extends FragmentActivity {

    Cursor cursor;
    int idColumnIndex;
    int dataColumnIndex;
    String currentDirectory;
    String bucketId;
    int selectMode;
    /**
     * Paths kept in the order they were selected; this is the list handed back.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
    BaseAdapter adapter;
    ImageLoader imageLoader;
    boolean shouldLoadImages = true;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_multi_image);
        bucketId = getIntent().getStringExtra("key_bucket_id");
        // 3: pictures, 4: videos (bucket types 1 and 2); also the loader id.
        selectMode = getIntent().getIntExtra("key_bucket_type", 1) + 2;
        imageLoader = ImageLoader.getInstance();
        countText = (TextView) findViewById(R.id.bottom_bt);
        findViewById(R.id.tv1).setOnClickListener(new ImageCloseClickListener(this));
        findViewById(R.id.tv2).setOnClickListener(new ImageCancelClickListener(this));
        findViewById(R.id.tv3).setOnClickListener(new ImageOpenClickListener(this));
        countText.setOnClickListener(new ImageActionClickListener(this));
        GridView gridView = (GridView) findViewById(R.id.gridview);
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new ImageScrollListener(this));
        // Loader id 3 for pictures or 4 for videos, matching selectMode.
        getSupportLoaderManager().initLoader(selectMode, null, new MediaLoaderCallbacks(this));
    }

    void updateSelectionCount(int count) {
        // Example: two selected paths show "确定(2)".
        countText.setText("确定(" + count + ")");
    }

    void handleAction() {
        confirmSelection();
    }

    void confirmSelection() {
        Intent intent = new Intent();
        // The list may be empty and the result is still RESULT_OK.
        intent.putStringArrayListExtra(Intent.EXTRA_STREAM, imagePaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A tap selects or deselects a picture; only one video is kept.
     */
    void onImageItemClick(int position, String path) {
        // Toggles by path value. In video mode a new choice replaces the old one, so [a] followed
        // by a tap on b becomes [b]. Picture mode has no limit.
        if (imagePaths.contains(path)) {
            imagePaths.remove(path);
        } else {
            if (selectMode == 4) {
                imagePaths.clear();
            }
            imagePaths.add(path);
        }
        updateSelectionCount(imagePaths.size());
        // Redraws the cells so their check marks match imagePaths.
        adapter.notifyDataSetChanged();
    }

    /**
     * Per-cell views stored in the view tag so recycled cells skip findViewById.
     */
    static class ImageItemHolder {
        MultiImageChooserActivity activity;
        ImageView image;
        ImageView check;
    }

    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cursor == null ? 0 : cursor.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Moves the shared cursor, so getView must read the path before any other row is
            // accessed.
            cursor.moveToPosition(position);
            return cursor.getString(dataColumnIndex);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageChooserActivity.this).inflate(R.layout.multi_image_chooser_pic, parent, false);
                holder = new ImageItemHolder();
                holder.activity = MultiImageChooserActivity.this;
                holder.image = (ImageView) convertView.findViewById(R.id.image_bg);
                holder.check = (ImageView) convertView.findViewById(R.id.checkbox_img);
                convertView.setTag(holder);
            } else {
                holder = (ImageItemHolder) convertView.getTag();
            }
            String path = (String) getItem(position);
            // Example tag: position 4 with path /sdcard/x.jpg gives "4_/sdcard/x.jpg".
            holder.image.setTag(position + "_" + path);
            holder.image.setOnClickListener(new ImageClickListener(holder));
            holder.check.setVisibility(imagePaths.contains(path) ? View.VISIBLE : View.GONE);
            // While shouldLoadImages is false no image is requested, so a recycled cell keeps the
            // image it last showed until a later bind.
            if (shouldLoadImages) {
                imageLoader.displayImage("file://" + path, holder.image, XunXinApplication.getPlainImageOptions());
            }
            return convertView;
        }
    }
}
