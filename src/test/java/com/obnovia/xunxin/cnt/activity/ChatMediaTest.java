/*
 * Tests pictures, video and voice in chat under Robolectric. Pictures and video go through the
 * album choosers, which read the Media provider registered under the "media" authority. That
 * provider answers every query with one album holding one file, and pick walks both chooser
 * activities and passes each result back up to the chat. Voice goes through press, which sends
 * touch events to the record button and writes the recording file itself. Incoming media are
 * fetched from the test server and compared with its byte counts, while Robolectric's media
 * shadows supply video frames and playback.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.content.Intent;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.cnt.activity.imgmultiselect.MultiImageChooserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42 pictures, voice and video in chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest extends ChatTestSupport {

	/**
	 * Sends a gallery picture and a camera photo, then opens the seller's picture and saves it.
	 */
	@Test
	public void pictureSentAndViewed() throws Exception {
		say(seller, "2", 0, "您好", "");
		ChatDetailActivity chat = openRow(chatList(2), 1);
		ChatTest.waitRows(chat, 1);
		// pick with entry 1 sends the file through the album choosers; it goes out as type 1 with
		// a URL under the server's files path.
		File photo = file(chat, "photo.png");
		pick(chat, 1, photo);

		MessageExtension got = received(1);
		assertEquals(1, got.getType());
		assertTrue(got.getRemoteUrl().startsWith(server.baseUrl() + "/files/"));

		// A photo taken with the camera.
		Intent camera = attachment(chat, 0);
		// Entry 0 starts the camera with an output uri, and the chat is expected to read the photo
		// from that path.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test plays the camera: a fresh file is moved to the output path, then RESULT_OK is
		// returned with no data intent.
		file(chat, "photo.png").renameTo(new File(output.getPath()));
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(1, received(2).getType());

		// The seller's picture: tapped in the chat, viewed and saved from the viewer.
		say(seller, "2", 1, "[图片]", "", server.baseUrl() + "/files/p1.png");
		// Four rows: the greeting, two sent pictures and the seller's picture at index 3.
		ChatTest.waitRows(chat, 4);
		view(chat.chatListView, 3, R.id.image_iv).performClick();
		Intent view = AppTestSupport.nextStarted(chat);
		// A message picture opens the viewer with bucket type 11; the video test below expects 12.
		assertEquals(11, view.getIntExtra("key_bucket_type", 0));
		final ViewMessagePhotosActivity viewer = Robolectric.buildActivity(ViewMessagePhotosActivity.class, view).setup().get();
		// Saving works from the image loader's disk cache, so the wait lasts until the remote
		// picture is cached.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				File f = ImageLoader.getInstance().getDiskCache().get(viewer.messageList.get(0).getRemoteUrl());
				return f != null && f.exists();
			}
		});
		viewer.findViewById(R.id.bnt_share_photos).performClick();
		// A save is recognised by size: any file in the save folder whose length equals the server
		// file's byte count counts.
		long size = new URL(server.baseUrl() + "/files/p1.png").openStream().readAllBytes().length;
		boolean saved = false;
		for (File f : new File(viewer.savePath).listFiles()) {
			saved |= f.length() == size;
		}
		assertTrue(saved);
	}

	/** J42 video: picked and sent with its thumbnail; the seller's video fetched and opened. */
	@Test
	public void videoSentAndOpened() throws Exception {
		say(seller, "2", 0, "您好", "");
		ChatDetailActivity chat = openRow(chatList(2), 1);
		ChatTest.waitRows(chat, 1);
		// The recorded video as the device's media retriever reads it: one frame for the thumbnail.
		File clip = file(chat, "clip.mp4");
		// The retriever shadow knows only what is registered for this path: 96×96 size, zero
		// duration and one frame at time 0, from which the thumbnail is made.
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "96");
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
		// Entry 5 picks a video; it goes out as type 3 with an .mp4 URL and a .jpg thumbnail URL.
		pick(chat, 5, clip);
		MessageExtension video = received(1);
		assertEquals(3, video.getType());
		assertTrue(video.getRemoteUrl().endsWith(".mp4"));
		assertTrue(video.getThumbUrl().endsWith(".jpg"));

		say(seller, "2", 3, "[视频]", "", server.baseUrl() + "/files/p2.png");
		ChatTest.waitRows(chat, 3);
		// The seller's video is row 2 of three; tapping its icon opens the viewer with bucket type
		// 12.
		view(chat.chatListView, 2, R.id.video_icon).performClick();
		Intent view = AppTestSupport.nextStarted(chat);
		assertEquals(12, view.getIntExtra("key_bucket_type", 0));
		ViewMessagePhotosActivity viewer = Robolectric.buildActivity(ViewMessagePhotosActivity.class, view).setup().get();
		// On setup the viewer starts an ACTION_VIEW intent for the video; its data must point at a
		// file already on disk.
		Intent open = AppTestSupport.nextStarted(viewer);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(new File(open.getData().getPath()).exists());
	}

	/** J42 voice: a press too short is dropped, a held one is recorded and sent; the seller's voice is fetched and played. */
	@Test
	public void voiceRecordedAndPlayed() throws Exception {
		say(seller, "2", 0, "您好", "");
		final ChatDetailActivity chat = openRow(chatList(2), 1);
		ChatTest.waitRows(chat, 1);
		// The send-mode button switches the input to the hold-to-record button.
		chat.findViewById(R.id.ibtn_send_mode).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// A 1200 ms hold shows the too-short hint and sends nothing. After a one-second gap, a
		// 2300 ms hold plus one second of looper time sends a type 2 message with voice length 1.
		press(chat, 1200);
		assertEquals(View.VISIBLE, chat.voiceTooShortHint.getVisibility());
		Thread.sleep(1000);
		press(chat, 2300);
		idle(1);
		MessageExtension voice = received(1);
		assertEquals(2, voice.getType());
		assertEquals(1, voice.getVoiceLen());
		assertTrue(voice.getRemoteUrl().startsWith(server.baseUrl() + "/files/"));
		// Only two rows, confirming the too-short press added none.
		assertEquals(2, chat.chatAdapter.getCount());

		say(seller, "2", 2, "[语音]", "", server.baseUrl() + "/files/notice2.amr");
		ChatTest.waitRows(chat, 3);
		final MessageBean in = chat.chatAdapter.getMessages().get(2);
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every media player reports a 2000 ms length, and each created player is collected so the
		// wait can check that the latest one is playing.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(2000, 0);
			}
		});
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
		view(chat.chatListView, 2, R.id.voice_layout).performClick();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return players.size() > 0 && players.get(players.size() - 1).isPlaying();
			}
		});
		// The voice is downloaded before playing; the local file must match the server file's
		// size.
		assertEquals(new URL(server.baseUrl() + "/files/notice2.amr").openStream().readAllBytes().length,
				new File(in.getLocalPath()).length());
	}

	/** Holds the record button for the given time; the microphone's file is written meanwhile. */
	static void press(ChatDetailActivity chat, long millis) throws Exception {
		// The touch point is the button's centre in window coordinates, because the events are
		// routed through the activity's dispatchTouchEvent.
		View button = chat.findViewById(R.id.btn_rcd);
		int[] at = new int[2];
		button.getLocationInWindow(at);
		float x = at[0] + button.getWidth() / 2f;
		float y = at[1] + button.getHeight() / 2f;
		Thread.sleep(600);
		long t = SystemClock.uptimeMillis();
		// Down and up share the same event time t; only the real sleep between them sets how long
		// the button is held.
		chat.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(1);
		// The file is written after the down event and one second of looper time, under the name
		// the chat holds in chat.voiceFileName inside its cache directory, with a short AMR header
		// line.
		FileOutputStream out = new FileOutputStream(new File(chat.getCacheDir(), chat.voiceFileName));
		out.write("#!AMR\n".getBytes());
		out.close();
		Thread.sleep(millis);
		chat.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Taps an entry of the attachment grid that opens the album chooser, picks the one file of
	 * the one album in MultiBucketChooserActivity / MultiImageChooserActivity and hands the
	 * chooser's result back to the chat.
	 */
	static void pick(ChatDetailActivity chat, int entry, File media) throws Exception {
		// The static path must be set before registration, since query returns it for every row.
		Media.path = media.getPath();
		Robolectric.setupContentProvider(Media.class, "media");
		Intent pick = attachment(chat, entry);

		MultiBucketChooserActivity buckets = Robolectric.buildActivity(MultiBucketChooserActivity.class, pick).setup().get();
		final GridView bucketGrid = (GridView) buckets.findViewById(R.id.gridview);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The bucket chooser is ready when its grid counts the provider's single album.
				return bucketGrid.getAdapter().getCount() == 1;
			}
		});
		shadowOf(bucketGrid).performItemClick(0);
		// Tapping the album starts the image chooser for a result; that intent both builds the
		// image chooser and later returns its result to the bucket chooser.
		Intent album = shadowOf(buckets).getNextStartedActivityForResult().intent;
		shadowOf(buckets).getNextStartedActivity();
		MultiImageChooserActivity images = Robolectric.buildActivity(MultiImageChooserActivity.class, album).setup().get();
		final GridView imageGrid = (GridView) images.findViewById(R.id.gridview);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Grid children exist only after measure and layout, done by hand on each poll at
				// 480×800 until the one image view appears.
				imageGrid.measure(0, 0);
				imageGrid.layout(0, 0, 480, 800);
				return imageGrid.getChildCount() == 1;
			}
		});
		// Taps apart: the choosers drop a tap that follows another within 500 ms.
		Thread.sleep(600);
		imageGrid.getChildAt(0).findViewById(R.id.image_bg).performClick();
		Thread.sleep(600);
		// The bottom button confirms the choice. Results go back in two steps: images to buckets,
		// which finishes itself, then buckets to the chat under the original pick intent.
		images.findViewById(R.id.bottom_bt).performClick();
		shadowOf(buckets).receiveResult(album, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
		assertTrue(buckets.isFinishing());
		shadowOf(chat).receiveResult(pick, shadowOf(buckets).getResultCode(), shadowOf(buckets).getResultIntent());
	}

	static void idle(int seconds) {
		// Advances the main looper's clock, running delayed tasks that fall due within the given
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static File file(ChatDetailActivity chat, String name) throws Exception {
		// Writes eight fixed bytes to a new file in the external cache directory, replacing any
		// file of that name, so each call yields a fresh file to move or upload.
		File f = new File(chat.getExternalCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
		out.close();
		return f;
	}

	/** The device's media store as the choosers query it: one album holding one file. */
	public static class Media extends ContentProvider {
		/**
		 * Static, because Robolectric creates the provider instance itself; pick sets it before
		 * registering the provider.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Every query returns one row and ignores selection and order. Column names drop any "...
		 * AS " prefix, so "max(x) AS count" becomes "count". The _data column holds path,
		 * bucket_display_name holds "Camera", and every other column holds "1".
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String[] columns = new String[projection.length];
			Object[] row = new Object[projection.length];
			for (int i = 0; i < columns.length; i++) {
				columns[i] = projection[i].replaceAll(".* AS ", "");
				row[i] = columns[i].equals("_data") ? path : columns[i].equals("bucket_display_name") ? "Camera" : "1";
			}
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(row);
			return c;
		}

		/** A file handed to another app is scanned first (arg: its path). */
		public Bundle call(String method, String arg, Bundle extras) {
			// Any method returns the file uri of the given path under EXTRA_STREAM.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The remaining operations do nothing: no type, no inserted uri, and zero rows changed.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
