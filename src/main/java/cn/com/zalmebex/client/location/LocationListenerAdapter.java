/*
 * Turns SDK location events into helper callbacks. A fix goes on only when it is non-null, a
 * callback is set and its type is 161. Such a fix is copied into the helper's shared locationData
 * and forwarded with its address parts. Every other fix is dropped, and POI events are ignored.
 */
package cn.com.zalmebex.client.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationListenerAdapter implements BDLocationListener {
	
	final LocationHelper helper;

	public LocationListenerAdapter(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			if (helper.callback != null) {
				// 存在回调接口, 并不一定表示定位成功

				// 网络定位成功, 更新位置信息
				if (location.getLocType() == 161) {
					// 纬度
					helper.locationData.latitude = location.getLatitude();
					// 经度
					helper.locationData.longitude = location.getLongitude();
					// 定位精度
					helper.locationData.accuracy = location.getRadius();
					// 朝向
					helper.locationData.direction = 2.0f;

					String province = location.getProvince();
					String city = location.getCity();
					String district = location.getDistrict();
					String addressStr = location.getAddrStr();

					// The same locationData object goes to every call, so a callback that keeps it
					// sees it change on the next fix.
					helper.callback.onAddressReceived(province, city, district,
							addressStr, helper.locationData);
				}
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
