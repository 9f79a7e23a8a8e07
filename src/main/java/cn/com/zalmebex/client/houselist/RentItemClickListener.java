/*
 * Opens HouseDetailActivity for a tapped rental row. It passes that row's house ID and isSell
 * false. The position indexes owner.houseList directly, which is the list the adapter displays.
 */
package cn.com.zalmebex.client.houselist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.activity.HouseDetailActivity;

final class RentItemClickListener implements AdapterView.OnItemClickListener {
	final RentHouseListPage owner;
	RentItemClickListener(RentHouseListPage owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(owner.activity, HouseDetailActivity.class);
		intent.putExtra("houseId", owner.houseList.get(position).getHouseID());
		intent.putExtra("isSell", false);
		owner.activity.startActivity(intent);
	}
}
