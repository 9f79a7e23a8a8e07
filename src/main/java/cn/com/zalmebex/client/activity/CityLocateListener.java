/*
 * On the first address received, replaces the header's locating view with the city name, stops the
 * location helper and drops it so no further results arrive, then saves the city, its code from
 * cityManager and the detailed address.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;

import com.baidu.mapapi.map.LocationData;

import cn.com.zalmebex.client.location.LocationCallback;

class CityLocateListener implements LocationCallback {
    final CitySelectActivity activity;

    CityLocateListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressReceived(String province, String city, String district, String details, LocationData mapData) {
        this.activity.headerLocationLayout.setVisibility(View.GONE);
        this.activity.headerCityText.setVisibility(View.VISIBLE);
        this.activity.headerCityText.setText(city);
        this.activity.headerCityText.setTag(city);
        this.activity.locationHelper.stop();
        this.activity.locationHelper = null;
        this.activity.settingsStore.saveProfile(city,
                this.activity.cityManager.findCodeByName(city), details);
    }
}
