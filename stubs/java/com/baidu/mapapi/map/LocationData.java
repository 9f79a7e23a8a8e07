/*
 * Plain stand-in for the Baidu map SDK (device location): the position shown on a map.
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
