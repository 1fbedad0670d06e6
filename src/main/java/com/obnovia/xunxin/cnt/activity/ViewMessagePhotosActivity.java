/*
 * Pages through chat messages passed as the parcelable "photos_list" in a SafeViewPager, and each
 * page first shows the local file or the thumbnail/remote URL. ImageLoadCompleteListener receives
 * each page's layout and position, which is what loadPhotoView needs. That method downloads the
 * full file, then starts a worker PhotoLoadRunnable that leads to showPhotoView. There, type 3
 * messages are opened with FileUtils.openFile and all others are drawn as an image in the page.
 * The static layoutHeight is reset and then filled once the pager has been laid out.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.http.FileTransferManager;
import com.obnovia.lib.http.callback.ResultCallback;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.view.images.SafeViewPager;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看聊天图片/视频：the picture or video messages of "photos_list"; a video is downloaded first and
 * then opened.
 */
public class ViewMessagePhotosActivity extends Activity {

	/** Height of the pager once laid out; -1 until then (PhotoLoadRunnable waits for it). */
	static int layoutHeight = -1;

	List<MessageBean> messageList;
	int currentIndex;
	SafeViewPager viewPager;
	PhotoOverlayHelper overlayHelper;
	String savePath;
	/**
	 * Handler shared with the helper classes so that work started off the main thread can report
	 * back to this activity.
	 */
	Handler handler = new ImageMessageHandler(this);
	private TextView infoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewphotos);
		// An absent extra becomes an empty list, so getCount and doPageSelected see size 0 instead
		// of null.
		messageList = getIntent().getParcelableArrayListExtra("photos_list");
		if (messageList == null) {
			messageList = new ArrayList<MessageBean>();
		}
		// Builds a folder path under the PrefUtils root; nothing here creates the folder.
		savePath = PrefUtils.getRootPath() + File.separator + "迅信图库";
		overlayHelper = new PhotoOverlayHelper(findViewById(R.id.bnt_share_photos_layout));
		infoText = (TextView) findViewById(R.id.text_info);
		findViewById(R.id.bnt_preview_photos).setOnClickListener(new CloseMessagePhotosClickListener(this));
		findViewById(R.id.bnt_share_photos).setOnClickListener(new SaveMessagePhotoClickListener(this));

		// The field is static and outlives earlier instances. Resetting it keeps a previous
		// pager's height from being read before this pager is measured.
		layoutHeight = -1;
		viewPager = new SafeViewPager(this);
		((ViewGroup) findViewById(R.id.view_container)).addView(viewPager,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// post defers the read until the pager is attached and laid out, when getHeight returns
		// its real size rather than 0.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				layoutHeight = viewPager.getHeight();
			}
		});
		viewPager.setAdapter(new MessagePhotoPagerAdapter());
		viewPager.setOnPageChangeListener(new MessagePhotosPageChangeListener(this));
		// currentIndex is never read from the intent, so the counter starts at the first message.
		doPageSelected(currentIndex);
	}

	void doPageSelected(int index) {
		// Out-of-range indexes, including any index on an empty list, leave the text unchanged.
		// Example: index 2 of 5 messages shows "3/5".
		if (index >= 0 && index < messageList.size()) {
			infoText.setText((index + 1) + "/" + messageList.size());
		}
	}

	boolean isLocalImage(String path) {
		// Any non-empty path that does not start with "http" counts as local, so "/sdcard/a.jpg"
		// is local and both http and https URLs are remote.
		return !TextUtils.isEmpty(path) && !path.startsWith("http");
	}

	/**
	 * Downloads the file of a message into the page, then shows it (through PhotoLoadRunnable).
	 */
	void loadPhotoView(final LinearLayout layout, String fromUser, final String url, final int position) {
		// Replaces the page content with the downloading view while the transfer runs.
		layout.removeAllViews();
		LayoutInflater.from(this).inflate(R.layout.view_photo_downloading, layout, true);
		// A new FileTransferManager is started for every call.
		FileTransferManager transfer = new FileTransferManager();
		transfer.start(this, Constants.UPLOAD_URL, "xunxin");
		transfer.downloadFile(url, "video", new ResultCallback<File>() {
			@Override
			public void onSuccess(File file) {
				// Passes the absolute path on a new thread, so the runnable's work stays off the
				// main thread.
				new Thread(new PhotoLoadRunnable(ViewMessagePhotosActivity.this, layout, url, file.getAbsolutePath(), position)).start();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// On failure the downloading view is removed, which leaves the page empty, and a
				// toast reports the error.
				layout.removeAllViews();
				Toast.makeText(ViewMessagePhotosActivity.this, "下载失败，请稍后重试。", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shows a downloaded file in its page: a picture in place, a video in the player.
	 */
	void showPhotoView(LinearLayout layout, String url, String fileName, int position) {
		layout.removeAllViews();
		// Type 3 hands the file to FileUtils.openFile. Because the views were removed first, the
		// page stays empty.
		if (messageList.get(position).getType() == 3) {
			FileUtils.openFile(this, fileName);
		} else {
			ImageView image = new ImageView(this);
			layout.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageLoader.getInstance().displayImage("file://" + fileName, image, XunXinApplication.getPhotoImageOptions());
		}
	}

	class PhotoMessage {
		LinearLayout layout;
		String url;
		String fileName;
		int position;
	}

	class MessagePhotoPagerAdapter extends PagerAdapter {
		/**
		 * Keeps the outer activity so the listeners created per page can reach it.
		 */
		final ViewMessagePhotosActivity activity = ViewMessagePhotosActivity.this;

		@Override
		public int getCount() {
			return messageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching so the page can be added to the container explicitly and
			// returned as the key.
			View page = LayoutInflater.from(activity).inflate(R.layout.goods_photos_view, container, false);
			LinearLayout layout = (LinearLayout) page.findViewById(R.id.image_container);
			ImageView image = (ImageView) page.findViewById(R.id.image_frame);
			MessageBean bean = messageList.get(position);
			// A local path wins when isLocalImage accepts it; otherwise the thumbnail or remote
			// URL is loaded.
			String uri = isLocalImage(bean.getLocalPath()) ? "file://" + bean.getLocalPath() : bean.getThumbOrRemoteUrl();
			ImageLoader.getInstance().displayImage(uri, image, XunXinApplication.getPhotoImageOptions(),
					new ImageLoadCompleteListener(this, bean, layout, position));
			image.setOnLongClickListener(new MessagePhotoLongClickListener(this));
			final MessagePhotoTapListener tapListener = new MessagePhotoTapListener(this);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A plain click is forwarded as a photo tap at the centre, 0.5 by 0.5 of the
					// view.
					tapListener.onPhotoTap(v, 0.5f, 0.5f);
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
