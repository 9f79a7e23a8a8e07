package cn.com.zalmebex.client.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.com.zalmebex.client.PlaybackListener;
import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.model.Record;

class VoicePlayListener implements PlaybackListener {

    final ChatActivity activity;

    /**
     * 录音播放监听
     * @param activity 聊天界面
     */
    VoicePlayListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStopped(AnimationDrawable anim, Record record) {
        // stop is called only on a running animation.
        if (anim.isRunning()) {
            anim.stop();
        }
        // Clearing playing marks the playback as ended, and the adapter refresh redraws the row.
        record.playing = false;
        activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaybackStarted(View view, Record clickRecord) {
        AnimationDrawable anim;
        // isSend picks icon_my_sound, otherwise icon_other_sound. Both must be animation
        // drawables for the cast to succeed.
        if (clickRecord.isSend) {
            anim = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.icon_my_sound);
        } else {
            anim = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.icon_other_sound);
        }
        ((ImageView) view).setImageDrawable(anim);
        anim.start();
    }
}
