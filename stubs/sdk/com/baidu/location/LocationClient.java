// Stand-in for the Baidu location SDK (no registry serves it): reports the fix of location.properties.
package com.baidu.location;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One fix per start() or requestLocation(), posted to the main looper; requests made while one
 * is pending share it. Nothing is delivered after stop(). Periodic fixes (scan span) are not made.
 */
public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private boolean pending;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		if (!started) {
			started = true;
			schedule();
		}
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		schedule();
		return 0;
	}

	public void stop() {
		started = false;
	}

	private void schedule() {
		if (pending) {
			return;
		}
		pending = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				pending = false;
				deliver();
			}
		});
	}

	private void deliver() {
		Properties p = new Properties();
		try {
			InputStream in = LocationClient.class.getResourceAsStream("location.properties");
			p.load(in);
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("location.properties", e);
		}
		String mode = setting(p, "mode");
		if ("none".equals(mode)) {
			return;
		}
		BDLocation location = null;
		if (!"null".equals(mode)) {
			location = new BDLocation(Double.parseDouble(setting(p, "latitude")),
					Double.parseDouble(setting(p, "longitude")), Float.parseFloat(setting(p, "radius")));
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			if (started) {
				listener.onReceiveLocation(location);
			}
		}
	}

	private static String setting(Properties p, String key) {
		return System.getProperty("baidu.location." + key, p.getProperty(key)).trim();
	}
}
