/*
 * Plain stand-in for the Baidu location SDK (device fix): the request options, stored as given.
 */
package com.baidu.location;

/**
 * Options are only stored here; this stub's LocationClient never reads them, unlike the SDK.
 */
public class LocationClientOption {
	boolean openGps;
	String addrType;
	String coorType;
	int scanSpan;
	boolean cacheDisabled;
	int poiNumber;
	float poiDistance;
	boolean poiExtraInfo;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean cacheDisabled) {
		this.cacheDisabled = cacheDisabled;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void setPoiDistance(float poiDistance) {
		this.poiDistance = poiDistance;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}
}
