/*
 * Plain stand-in for the Baidu location SDK (device fix): one fix, filled by LocationClient.
 */
package com.baidu.location;

public class BDLocation {
	int locType;
	double latitude;
	double longitude;
	float radius;
	String province;
	String city;
	String district;
	String addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
