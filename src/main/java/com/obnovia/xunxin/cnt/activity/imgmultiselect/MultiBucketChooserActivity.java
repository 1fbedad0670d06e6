/*
 * Lists media albums whose rows come from a loader with id bucketType; BucketCursorLoaderCallbacks
 * places them in bucketCursor. Each cell shows the album name, its count and a cover taken from
 * the "_data" column. A tap opens MultiImageChooserActivity for that album. A RESULT_OK reply with
 * data is forwarded to the caller through saveSelection, and then this screen finishes.
 * BucketScrollListener toggles shouldLoadImages, and loadedBuckets remembers which covers have
 * already been requested.
 */
package com.obnovia.xunxin.cnt.activity.imgmultiselect;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册：the albums holding pictures (key_bucket_type 1) or videos (2); an album opens
 * MultiImageChooserActivity, whose chosen paths are handed back as Intent.EXTRA_STREAM.
 */
public class MultiBucketChooserActivity extends FragmentActivity {

    /**
     * Null until the loader delivers rows; the adapter reports 0 rows while it is null.
     */
    Cursor bucketCursor;
    /**
     * Bucket ids whose cover has been requested once. contains is a linear scan over this list.
     */
    List<String> loadedBuckets = new ArrayList<String>();
    int idColumnIndex;
    int bucketIdColumnIndex;
    int bucketNameColumnIndex;
    int bucketCountColumnIndex;
    BaseAdapter bucketAdapter;
    boolean shouldLoadImages = true;
    ImageLoader imageLoader;
    private int bucketType;
    private ArrayList<String> selectedPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_multi_bucket);
        // 1 lists pictures and 2 lists videos, and 1 is the default. The same value serves as the
        // loader id and the request code.
        bucketType = getIntent().getIntExtra("key_bucket_type", 1);
        imageLoader = ImageLoader.getInstance();
        findViewById(R.id.tv1).setOnClickListener(new BucketCancelClickListener(this));
        findViewById(R.id.tv2).setOnClickListener(new BucketConfirmClickListener(this));
        GridView gridView = (GridView) findViewById(R.id.gridview);
        bucketAdapter = new BucketAdapter();
        gridView.setAdapter(bucketAdapter);
        gridView.setOnScrollListener(new BucketScrollListener(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map one-to-one to cursor rows.
                bucketCursor.moveToPosition(position);
                Intent intent = new Intent(MultiBucketChooserActivity.this, MultiImageChooserActivity.class);
                intent.putExtra("key_bucket_id", bucketCursor.getString(bucketIdColumnIndex));
                intent.putExtra("key_bucket_type", bucketType);
                // The request code is 1 or 2; onActivityResult does not check it.
                startActivityForResult(intent, bucketType);
            }
        });
        getSupportLoaderManager().initLoader(bucketType, null, new BucketCursorLoaderCallbacks(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves this screen open so another album can be picked.
        if (resultCode == RESULT_OK && data != null) {
            selectedPaths = data.getStringArrayListExtra(Intent.EXTRA_STREAM);
            saveSelection();
            finish();
        }
    }

    /**
     * Hands the chosen paths to the caller; nothing chosen is a cancel.
     */
    void saveSelection() {
        // An empty list is reported as a cancel. For example, confirming with nothing selected
        // returns RESULT_CANCELED.
        if (selectedPaths != null && !selectedPaths.isEmpty()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Intent.EXTRA_STREAM, selectedPaths));
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    class BucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bucketCursor == null ? 0 : bucketCursor.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, because the data stays in the cursor.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiBucketChooserActivity.this).inflate(R.layout.multi_bucket_chooser_item, parent, false);
            }
            // Shared cursor: each bind moves it to the row being drawn.
            bucketCursor.moveToPosition(position);
            String bucketId = bucketCursor.getString(bucketIdColumnIndex);
            ((TextView) convertView.findViewById(R.id.bucket_name)).setText(bucketCursor.getString(bucketNameColumnIndex)
                    + "(" + bucketCursor.getInt(bucketCountColumnIndex) + ")");
            // While flinging, only albums whose cover was already shown get it again.
            if (shouldLoadImages || loadedBuckets.contains(bucketId)) {
                // Each id is added once, so a cover shown while scrolling stops also loads during
                // later flings.
                if (!loadedBuckets.contains(bucketId)) {
                    loadedBuckets.add(bucketId);
                }
                // The column index is looked up on every bind. The "_data" column must be in the
                // loader's projection, or the index is -1.
                String path = bucketCursor.getString(bucketCursor.getColumnIndex("_data"));
                imageLoader.displayImage("file://" + path, (ImageView) convertView.findViewById(R.id.bucket_bg),
                        XunXinApplication.getPlainImageOptions());
            }
            return convertView;
        }
    }
}
