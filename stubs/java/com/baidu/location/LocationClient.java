/*
 * Plain stand-in for the Baidu location SDK (device fix). There is no device fix here: start()
 * delivers one network fix (locType 161) built from the system property baidu.location =
 * "province,city,district,address,latitude,longitude", posted to the registered listeners on the
 * main looper. With the property unset nothing is delivered. stop() drops a fix not yet delivered.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;

public class LocationClient {

	private final Handler handler;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private Runnable delivery;

	public LocationClient(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		String value = System.getProperty("baidu.location");
		if (value == null) {
			return;
		}
		String[] parts = value.split(",");
		final BDLocation location = new BDLocation();
		location.locType = 161;
		location.province = parts[0];
		location.city = parts[1];
		location.district = parts[2];
		location.addrStr = parts[3];
		location.latitude = Double.parseDouble(parts[4]);
		location.longitude = Double.parseDouble(parts[5]);
		delivery = new Runnable() {
			@Override
			public void run() {
				delivery = null;
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		};
		handler.post(delivery);
	}

	public void stop() {
		if (delivery != null) {
			handler.removeCallbacks(delivery);
			delivery = null;
		}
	}
}
