/*
 * Plain stand-in for the Baidu location SDK (device fix): receives the fixes LocationClient delivers.
 */
package com.baidu.location;

public interface BDLocationListener {
	public abstract void onReceiveLocation(BDLocation location);

	public abstract void onReceivePoi(BDLocation location);
}
