/*
 * Shows the conversation with one contact and sends text and voice messages to it. onCreate
 * derives otherJid from the otherJID extra, clears that contact's unread count and takes its
 * message list from app. It then builds the views and starts in text mode. The same list object
 * backs ChatMessageAdapter, so each new Record is appended to it and the adapter is notified
 * before the send task runs with the record in Message.obj. Voice rows call back into
 * onRecordClick, which marks only the tapped record as playing and drives the recorder.
 */
package cn.com.zalmebex.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.adapter.ChatMessageAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.model.Record;
import cn.com.zalmebex.client.util.AppUtils;

import java.util.List;

/**
 * 消息聊天列表
 */
public class ChatActivity extends BaseRecordActivity {
    
    /**
     * 聊天记录列表
     */
    private ListView listView;
    
    /**
     * This is the same list object the adapter reads, filled by loadMessages. Appending here and
     * calling notifyDataSetChanged is how new rows appear.
     */
    private List<Record> messages;
    
    /**
     * 输入窗口
     */
    private View textLayout;
    
    private ImageButton modeButton;
    
    private EditText inputText;
    
    private Button voiceButton;
    
    private Button sendButton;
    
    ChatMessageAdapter chatAdapter;
    
    /**
     * Last record created for sending, by either the voice path or the text path.
     */
    private Record currentMessage = null;
    
    private String otherJid = null;
    
    private TaskCallback fileSendCallback = new ChatFileSendCallback(this);
    
    private TaskCallback textSendCallback = new ChatTextSendCallback(this);
    
    @Override
    public int getLayoutId() {
        return R.layout.chat;
    }
    
    /**
     * 设置录音/文字模式
     * 
     * @param mt MessageType.VOICE:录音模式
     */
    private void setInputMode(MessageType mt) {
        // inputMode is kept so the mode button can toggle to the other mode; only the VOICE and
        // TEXT cases change the views.
        inputMode = mt;
        switch (inputMode) {
            case VOICE:
                textLayout.setVisibility(View.GONE);
                voiceButton.setVisibility(View.VISIBLE);
                
                modeButton.setImageResource(R.drawable.icon_bottom_keyboard);
                break;
            case TEXT:
                textLayout.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);
                
                modeButton.setImageResource(R.drawable.icon_bottom_voice);
                break;
            default:
                break;
        }
    }
    
    /**
     * 读取消息列表
     */
    private void loadMessages() {
        // 读取消息列表
        app.clearUnread(otherJid);
        // The unread count is cleared before the list is read. Both calls use otherJid, so it must
        // be set first.
        messages = app.getMessages(otherJid);
    }
    
    /**
     * 初始化界面
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_talk);
        
        textLayout = findViewById(R.id.layout_send_text);
        modeButton = (ImageButton) findViewById(R.id.btn_change_mode);
        inputText = (EditText) findViewById(R.id.et_send_text);
        
        voiceButton = (Button) findViewById(R.id.btn_send_voice);
        sendButton = (Button) findViewById(R.id.btn_send_text);
        
        voiceButton.setBackgroundResource(R.drawable.bottom_bg);
        
        // messages must already be loaded, so loadMessages runs before initViews in onCreate.
        chatAdapter = new ChatMessageAdapter(this, messages);
        listView.setAdapter(chatAdapter);
        // Scrolls to the newest message; with 5 messages this selects index 4.
        listView.setSelection(messages.size() - 1);
        
        modeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        
        // Voice input is handled through addRecordTouchListener on the base class; voiceButton
        // gets no click listener here.
        addRecordTouchListener(voiceButton);
    }
    
    /**
     * Only one voice message plays at a time. Tapping an idle one marks it playing, clears every
     * other message and plays its recordPath as the URL. Tapping the playing one stops playback.
     */
    public void onRecordClick(View v, int position) {
        // position is the row index tagged on the button by the adapter, and it indexes messages
        // directly.
        int size = messages.size();
        Record message = messages.get(position);
        
        if (!message.playing) {
            // 开启录音播放动画并播放录音
            String url = null;
            // Example: with 3 messages and position 1 tapped, record 1 is marked playing, records
            // 0 and 2 are cleared, and url becomes record 1's recordPath.
            for (int i = 0; i < size; i++) {
                Record msg = messages.get(i);
                if (i == position) {
                    url = msg.recordPath;
                    msg.playing = true;
                    
                } else {
                    msg.playing = false;
                }
            }
            // Notifying before playback rebinds the rows, so the adapter starts the animation on
            // the tapped record and shows the static icon on every other one.
            chatAdapter.notifyDataSetChanged();
            
            // The tapped view and its record go to the recorder together with a listener built on
            // this activity.
            recorder.startPlayback(url, v, message, new VoicePlayListener(this));
        } else {
            // 停止录音播放并停止动画
            message.playing = false;
            chatAdapter.notifyDataSetChanged();
            recorder.stopPlayback();
        }
        
    }
    
    @Override
    public boolean hasTitleBar() {
        return true;
    }
    
    @Override
    public String getTitleText() {
        return "与**聊天界面";
    }
    
    @Override
    public void onRecordSuccess() {
        super.onRecordSuccess();
        
        // The voice record carries recordFilePath from the base class and no text content.
        currentMessage = new Record(otherJid, 2, true, null, recordFilePath);
        
        messages.add(currentMessage);
        chatAdapter.notifyDataSetChanged();
        
        // The send task receives the record through Message.obj, and it is the same object already
        // added to messages.
        Message m = new Message();
        m.obj = currentMessage;
        // 发送录音消息
        runSendTask(fileSendCallback, m);
    }
    
    @Override
    public void refreshMessages() {
        super.refreshMessages();
        chatAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_mode:
                setInputMode(inputMode == MessageType.TEXT ? MessageType.VOICE
                        : MessageType.TEXT);
                hideKeyboard();
                break;
            case R.id.btn_send_text:
                // The input is trimmed, so text made only of spaces counts as empty and nothing is
                // sent.
                String message = inputText.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    hideKeyboard();
                    
                    currentMessage = new Record(otherJid, 1, true, message, null);
                    
                    messages.add(currentMessage);
                    chatAdapter.notifyDataSetChanged();
                    
                    Message m = new Message();
                    m.obj = currentMessage;
                    // 发送文字消息
                    runSendTask(textSendCallback, m);
                    
                    // The box is cleared only after runSendTask, and only for non-empty input.
                    inputText.setText(null);
                }
                break;
            default:
                break;
        }
    }
    
    public String getOtherJid() {
        return otherJid;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化标题
        getTitleBar().setChatListViewShow(false);
        // otherJid from addCneaSuffix is the key for unread counts and the message list, and it is
        // exposed through getOtherJid. The title shows only its username part, taken with
        // getJidUsername.
        otherJid = AppUtils.addCneaSuffix(getIntent().getStringExtra("otherJID"));
        getTitleBar().setTitle("与" + AppUtils.getJidUsername(otherJid) + "聊天界面");
        
        // 读取消息列表
        loadMessages();
        // 初始化消息及录音面板
        initViews();
        
        // This runs after initViews because it changes the visibility of the views found there.
        setInputMode(MessageType.TEXT);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}
