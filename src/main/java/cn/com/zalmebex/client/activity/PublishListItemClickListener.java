/*
 * Opens MixDetailActivity for the tapped entry of mixInfos. It passes the entry's S_id under "id"
 * and its S_dateTime under "time".
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PublishListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final MyPublishListActivity activity;

    PublishListItemClickListener(MyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, MixDetailActivity.class);
        intent.putExtra("id", activity.mixInfos.get(position).getS_id());
        intent.putExtra("time", activity.mixInfos.get(position).getS_dateTime());
        // Started with plain startActivity, so no result comes back to this list.
        activity.startActivity(intent);
    }
}
