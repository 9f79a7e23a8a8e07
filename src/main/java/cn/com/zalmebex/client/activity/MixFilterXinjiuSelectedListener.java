/*
 * Stores the xinjiu spinner's choice as a code in xinjiuId. Row 0 clears it to null, and row n
 * takes the code of xinjiuInfos entry n - 1, one behind the spinner rows.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

final class MixFilterXinjiuSelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final MixFilterActivity activity;

	MixFilterXinjiuSelectedListener(MixFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			activity.xinjiuId = null;
		} else {
			activity.xinjiuId = activity.xinjiuInfos.get(position - 1)
					.getCode();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
