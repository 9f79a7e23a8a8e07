package cn.com.zalmebex.client.activity;

import com.baidu.mapapi.map.LocationData;

import cn.com.zalmebex.client.location.LocationCallback;

class HomeLocateListener implements LocationCallback {
    /**
     * After the first result locationHelper is null, so a new one is needed to locate again.
     */
    final HomeActivity activity;

    HomeLocateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressReceived(String province, String city, String district, String details, LocationData mapData) {
        //仅获取一次
        activity.locationHelper.stop();
        activity.locationHelper = null;
        //保存最新的匹配信息
        activity.settingsStore.saveProfile(city,
                activity.cityManager.findCodeByName(city), details);
        // The address line shows the details string that was just saved.
        activity.addressText.setText(details);
    }
}
