/*
 * Walks the store notices from the store home. It waits for store 2's two notices to reach the
 * local notice table and opens the list. It opens the image notice and checks its title and single
 * image. It then opens the voice notice with a fake media entry registered for its file, and
 * checks the shown duration, the downloaded file and playback after the file is deleted.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.dao.NoticeDao;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J13 store notices: the list, a notice with its image, a voice notice, from the store home. */
@RunWith(RobolectricTestRunner.class)
public class StoreNoticeListActivityTest {
	private final StubServer server = AppTestSupport.startServer();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void listReadAnImageNoticeAndPlayAVoiceNotice() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.login("test1")).setup().get();
		// The list is only opened once both notices are stored, so its size check cannot run ahead
		// of the fetch.
		AppTestSupport.waitFor(() -> NoticeDao.getInstance().getNotices("2").size() == 2);
		main.findViewById(R.id.item_rl1).performClick();
		StoreNoticeListActivity list = Robolectric.buildActivity(StoreNoticeListActivity.class, AppTestSupport.nextStarted(main)).setup().get();
		assertEquals(2, list.notices.size());
		assertEquals("语音公告", list.notices.get(0).title);

		((ListView) list.findViewById(R.id.notice_list)).performItemClick(null, 1, 1);
		assertEquals(1, NoticeDao.getInstance().getNotices("2").get(1).extraFlag);
		LooknoticeActivity text = Robolectric.buildActivity(LooknoticeActivity.class, AppTestSupport.nextStarted(list)).setup().get();
		assertEquals("本周公告", ((TextView) text.findViewById(R.id.notice_title_tv)).getText().toString());
		assertEquals(1, ((LinearLayout) text.findViewById(R.id.imgTextLL)).getChildCount());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String voice = PrefUtils.getRootPath() + "/xunxin/voice/notice2.amr.temp";
		// Robolectric's media player needs info registered for a data source before it can prepare
		// it. 3000 ms with no preparation delay is what shows as 00:03.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
		((ListView) list.findViewById(R.id.notice_list)).performItemClick(null, 0, 0);
		final LooknoticeActivity look = Robolectric.buildActivity(LooknoticeActivity.class, AppTestSupport.nextStarted(list)).setup().get();
		AppTestSupport.waitFor(() -> "00:03".equals(look.endTimeTv.getText().toString()));
		assertTrue(new File(voice).length() > 0);
		// not set to play by itself: it plays once the switch is tapped, fetching the voice again if it is gone
		assertFalse(look.mediaPlayer.isPlaying());
		assertTrue(new File(voice).delete());
		look.findViewById(R.id.switch_iv).performClick();
		AppTestSupport.waitFor(() -> look.mediaPlayer.isPlaying());
		assertTrue(new File(voice).length() > 0);
	}
}
