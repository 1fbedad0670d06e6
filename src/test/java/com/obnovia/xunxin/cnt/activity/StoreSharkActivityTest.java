/*
 * Runs a shake in store 2 as test1 with seller2's IM client listening. Once the accelerometer is
 * registered and three shakes are pending, the server's random draw is fixed and two readings are
 * sent. The test then checks the won prize, the used shake, the stored exchange and coupon, the
 * seller's message and the prize list.
 */
package com.obnovia.xunxin.cnt.activity;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.model.Coupon;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 shake for prizes (the prize goes to the store's sellers over IM) and the store's prize list. */
@RunWith(RobolectricTestRunner.class)
public class StoreSharkActivityTest extends SellerImTest {
	@Test
	public void shakeWinsACouponTellsTheSellersAndListsThePrizes() throws Exception {
		// The seller client connects before login so its inbox is already listening when the prize
		// message goes out; SellerImTest disconnects it afterwards.
		seller = AppTestSupport.seller("seller2", inbox);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.login("test1")).setup().get();
		AppTestSupport.waitForIm();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		// Robolectric's sensor manager has no accelerometer until one is added, so the shake
		// screen would have nothing to listen to.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		main.findViewById(R.id.item_rl3).performClick();
		final StoreSharkActivity shark = Robolectric.buildActivity(StoreSharkActivity.class, AppTestSupport.nextStarted(main)).setup().get();
		AppTestSupport.waitFor(() -> shark.pendingShakes == 3);

		server.setNextShakeRand(40); // the 满10减2 coupon
		// Two readings are sent, at rest and then 60 on x. Between them, both wall time and
		// main-looper time move 100 ms, so time checks and posted work can run.
		for (float x : new float[] {0, 60}) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 0}).build());
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		AppTestSupport.waitFor(() -> shark.prizeOneLayout.getVisibility() == View.VISIBLE);
		assertEquals("满10减2券", ((TextView) shark.findViewById(R.id.jiaping_name)).getText().toString());
		// The won prize uses one of the three pending shakes.
		assertEquals(2, shark.pendingShakes);
		assertEquals(1, ExchangeDao.getInstance().getAllExchanges("2").size());
		boolean coupon = false;
		for (Coupon c : CouponsDao.getInstance().getMemberCoupons("2")) {
			coupon |= c.id == 2 && c.couponsId == 2;
		}
		assertTrue(coupon);
		AppTestSupport.waitForImType(inbox, 7);

		shark.findViewById(R.id.shark_present_iv).performClick();
		final StorePrizeActivity prizes = Robolectric.buildActivity(StorePrizeActivity.class, AppTestSupport.nextStarted(shark)).setup().get();
		// The store's presents of types 1 and 3: the two shake prizes (the coupon for points is type 2, of the credit store).
		AppTestSupport.waitFor(() -> ((ListView) prizes.findViewById(R.id.listview1)).getAdapter().getCount() == 2);
	}
}
