/*
 * Receives the resolved province, city, district, full address and position data of one location
 * fix.
 */
package cn.com.zalmebex.client.location;

import com.baidu.mapapi.map.LocationData;

public interface LocationCallback {
	public abstract void onAddressReceived(String province, String city,
			String district, String addressStr, LocationData locationData);
}
