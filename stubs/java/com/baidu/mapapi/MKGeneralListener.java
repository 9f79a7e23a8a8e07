/*
 * Plain stand-in for the Baidu map SDK (key service): the listener BMapManager reports its network
 * and key (permission) state to.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	public abstract void onGetNetworkState(int iError);

	public abstract void onGetPermissionState(int iError);
}
