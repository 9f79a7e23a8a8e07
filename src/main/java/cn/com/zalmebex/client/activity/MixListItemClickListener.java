package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MixListItemClickListener implements AdapterView.OnItemClickListener {
	private final MixListActivity activity;

	MixListItemClickListener(MixListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(activity, MixDetailActivity.class);
		// Passes the clicked entry's id and time as the extras "id" and "time"; position indexes
		// mixInfos directly, so the list must match the adapter's rows.
		it.putExtra("id", activity.mixInfos.get(position).getS_id());
		it.putExtra("time", activity.mixInfos.get(position).getS_dateTime());
		activity.startActivity(it);
	}
}
