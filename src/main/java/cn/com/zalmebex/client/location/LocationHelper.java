/*
 * Wraps the location SDK client. start saves the callback, creates a client for the context and
 * registers the adapter listener. It then asks for GPS, full address and one fix per minute, and
 * starts the client. Fixes flow through the adapter into locationData and on to the callback. stop
 * needs an earlier start with a non-null context, because only start creates the client.
 */
package cn.com.zalmebex.client.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;

public class LocationHelper {

	private LocationClient client = null;
	/**
	 * The adapter reads callback and locationData through this reference, so those two fields stay
	 * package-visible.
	 */
	private BDLocationListener listener = new LocationListenerAdapter(this);
	
	private Context context;
	LocationCallback callback;
	LocationData locationData;

	public LocationHelper(Context context) {
		this.context = context;
	}
	
	public void stop(){
		client.stop();
	}

	public void start(LocationCallback callback) {
		this.callback = callback;
		if (context != null) {
			// 声明LocationClient类
			client = new LocationClient(context);
			// 注册监听函数
			client.registerLocationListener(listener);

			// One LocationData is made per start and reused for every fix, so callers get the same
			// object updated in place.
			locationData = new LocationData();
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");
			option.setCoorType("bd09ll");
			option.setScanSpan(60 * 1000);
			option.disableCache(true);
			option.setPoiNumber(5);
			option.setPoiDistance(1000);
			option.setPoiExtraInfo(false);
			client.setLocOption(option);

			client.start();
		}
	}

}
