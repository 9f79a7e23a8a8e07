/*
 * Renders ChatActivity's records as talk_item rows, reusing recycled views. bindView picks a row
 * half and a voice or text body, maps fileState to a status label and tags both voice buttons with
 * the row position. A voice button tap sends that position back to ChatActivity.onRecordClick,
 * which updates the playing flags and notifies this adapter. The resulting rebind starts the
 * animation on the playing record. The view fields are shared by all bindings and only point at
 * the row bound last.
 */
package cn.com.zalmebex.client.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.activity.ChatActivity;
import cn.com.zalmebex.client.model.Record;

import java.util.List;

/**
 * Chat rows: messages with isSend set appear on the "mine" side, the rest on the "other" side.
 * Only msgType 2 messages show a voice button instead of text.
 */
public class ChatMessageAdapter extends BaseAdapter implements View.OnClickListener {
    
    /**
     * Used for resources and as the target of voice button taps.
     */
    private ChatActivity chatActivity;
    
    /**
     * The same list object that ChatActivity appends to; the constructor stores the reference
     * without copying it.
     */
    private List<Record> messages = null;
    
    private LayoutInflater inflater;
    
    public ChatMessageAdapter(ChatActivity activity, List<Record> data) {
        this.chatActivity = activity;
        this.messages = data;
        
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Reassigned on every bindView, so it points at the record bound last, not at any fixed row.
     */
    private Record currentMessage;
    
    private View otherLayout;
    
    private ImageView otherRecordButton;
    
    private TextView otherText;
    
    private TextView otherName;
    
    private TextView otherState;
    
    private View mineLayout;
    
    private ImageView mineRecordButton;
    
    private TextView mineText;
    
    private TextView mineName;
    
    private TextView mineState;
    
    /**
     * 页面设置值
     * 
     * @param view
     * @param position
     */
    private void bindView(View view, int position) {
        currentMessage = messages.get(position);
        
        otherLayout = view.findViewById(R.id.layout_other);
        otherName = (TextView) view.findViewById(R.id.tv_item_other_name);
        otherText = (TextView) view.findViewById(R.id.tv_item_other_text);
        otherRecordButton = (ImageView) view
                .findViewById(R.id.btn_item_other_record);
        otherState = (TextView) view.findViewById(R.id.tv_item_other_state);
        
        mineLayout = view.findViewById(R.id.layout_mine);
        mineState = (TextView) view.findViewById(R.id.tv_item_mine_state);
        mineRecordButton = (ImageView) view
                .findViewById(R.id.btn_item_mine_record);
        mineName = (TextView) view.findViewById(R.id.tv_item_mine_name);
        mineText = (TextView) view.findViewById(R.id.tv_item_mine_text);

        // A recycled row may still hold a running sound animation from another message. Both
        // buttons are stopped first, so only the message marked playing below animates.
        stopRecordAnimation(mineRecordButton);
        stopRecordAnimation(otherRecordButton);
        
        if (currentMessage.isSend) {
            otherLayout.setVisibility(View.GONE);
            mineLayout.setVisibility(View.VISIBLE);
            
            mineRecordButton
                    .setVisibility(currentMessage.msgType == 2 ? View.VISIBLE : View.GONE);
            if (currentMessage.msgType == 2) {
                // playing marks the message whose voice is playing: it gets the animated drawable,
                // and every other voice message gets the static icon.
                if (!currentMessage.playing) {
                    mineRecordButton
                            .setImageResource(R.drawable.icon_my_voice_playing);
                } else {
                    // The icon_my_sound drawable is cast to AnimationDrawable, so that resource
                    // must be an animation list.
                    AnimationDrawable animation = (AnimationDrawable) chatActivity
                            .getResources().getDrawable(R.drawable.icon_my_sound);
                    
                    mineRecordButton.setImageDrawable(animation);
                    animation.start();
                }
            }
            // Voice and text are exclusive: msgType 2 hides the text view.
            mineText.setVisibility(currentMessage.msgType == 2 ? View.GONE
                    : View.VISIBLE);
            mineText.setText(currentMessage.textContent);
        } else {
            otherLayout.setVisibility(View.VISIBLE);
            mineLayout.setVisibility(View.GONE);
            
            otherRecordButton
                    .setVisibility(currentMessage.msgType == 2 ? View.VISIBLE : View.GONE);
            // The other side sets its text even for voice rows, where that view is hidden.
            otherText
                    .setVisibility(currentMessage.msgType == 2 ? View.GONE : View.VISIBLE);
            otherText.setText(currentMessage.textContent);
            if (currentMessage.msgType == 2) {
                if (!currentMessage.playing) {
                    otherRecordButton
                            .setImageResource(R.drawable.icon_receiver_voice_node);
                } else {
                    // The icon_other_sound drawable is cast to AnimationDrawable, so it must also
                    // be an animation list.
                    AnimationDrawable animation = (AnimationDrawable) chatActivity
                            .getResources().getDrawable(R.drawable.icon_other_sound);
                    
                    otherRecordButton.setImageDrawable(animation);
                    animation.start();
                }
            }
        }
        
        // 发送状态
        if (currentMessage.fileState == 4) {
            otherState.setText("发送成功");
            mineState.setText("发送成功");
        } else if (currentMessage.fileState == 5) {
            otherState.setText("发送失败");
            mineState.setText("发送失败");
        } else if (currentMessage.fileState == 6) {
            otherState.setText("发送取消");
            mineState.setText("发送取消");
        } else if (currentMessage.fileState == 2) {
            otherState.setText("发送失败");
            mineState.setText("发送失败");
        } else if (currentMessage.fileState == 3) {
            otherState.setText("发送拒绝");
            mineState.setText("发送拒绝");
        } else {
            otherState.setText("发送中");
            mineState.setText("发送中");
        }
        
        // The position is stored as an Integer so onClick can cast the tag back. Both buttons
        // carry it, whichever half is visible.
        otherRecordButton.setTag(position);
        mineRecordButton.setTag(position);
        
        // The adapter itself is the listener for every row, so no per-row listener objects are
        // created.
        mineRecordButton.setOnClickListener(this);
        otherRecordButton.setOnClickListener(this);
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a null view is inflated. A recycled one keeps its old contents until bindView
        // overwrites each field it sets.
        if (view == null) {
            view = inflater.inflate(R.layout.talk_item, null);
        }
        bindView(view, position);
        return view;
    }
    
    /**
     * Stops only a running AnimationDrawable; static icons and empty buttons are left as they are.
     */
    private void stopRecordAnimation(ImageView iv) {
        // 停止动画
        if (iv.getDrawable() != null
                && iv.getDrawable() instanceof AnimationDrawable
                && ((AnimationDrawable) iv.getDrawable()).isRunning()) {
            ((AnimationDrawable) iv.getDrawable()).stop();
        }
    }
    
    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position.
        return messages == null ? 0 : messages.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Record.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public void onClick(View v) {
        // The tag set in bindView turns the tap back into a row index. Both buttons go to the same
        // ChatActivity method along with the tapped view.
        Integer position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.btn_item_other_record:
                chatActivity.onRecordClick(v, position);
                break;
            case R.id.btn_item_mine_record:
                chatActivity.onRecordClick(v, position);
                break;
            default:
                break;
        }
    }
}
