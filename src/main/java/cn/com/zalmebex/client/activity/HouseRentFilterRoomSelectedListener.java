/*
 * Stores the rent filter's room choice as a code in activity.room. Row 0 clears it to null, and
 * row n takes the code of rooms entry n - 1.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.vo.RoomInfo;

final class HouseRentFilterRoomSelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final HouseRentFilterActivity activity;

	HouseRentFilterRoomSelectedListener(HouseRentFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			activity.room = null;
		} else {
			// Row 1 reads rooms.get(0), one behind the spinner row.
			RoomInfo info = activity.rooms.get(position - 1);
			activity.room = info.getCode();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
