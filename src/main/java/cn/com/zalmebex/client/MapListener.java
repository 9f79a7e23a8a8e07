/*
 * Map SDK callback that shows a toast for network error codes 2 and 3 and for permission code 300,
 * using the application as context; other codes are ignored.
 */
package cn.com.zalmebex.client;

import cn.com.zalmebex.client.util.AppUtils;

import com.baidu.mapapi.MKGeneralListener;

public class MapListener implements MKGeneralListener {

	final TalkApplication app;

	public MapListener(TalkApplication app) {
		this.app = app;
	}

	@Override
	public void onGetNetworkState(int iError) {
		// 2：网络连接错误，3：网络数据错误
		if (iError == 2) {
			AppUtils.showToast(app, "您的网络出错啦！");
		} else if (iError == 3) {
			AppUtils.showToast(app, "输入正确的检索条件！");
		}
	}

	@Override
	public void onGetPermissionState(int iError) {
		if (iError == 300) {
			// 授权Key错误：
			AppUtils.showToast(app, "百度地图授权Key出错！");
		}
	}

}
