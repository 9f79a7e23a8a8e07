/*
 * Opens HouseDetailActivity for a tapped sale row. It passes the row's house ID from
 * owner.houseList at that position, plus isSell true.
 */
package cn.com.zalmebex.client.houselist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.activity.HouseDetailActivity;

final class SellItemClickListener implements AdapterView.OnItemClickListener {
	final SellHouseListPage owner;
	SellItemClickListener(SellHouseListPage owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(owner.activity, HouseDetailActivity.class);
		intent.putExtra("houseId", owner.houseList.get(position).getHouseID());
		intent.putExtra("isSell", true);
		owner.activity.startActivity(intent);
	}
}
