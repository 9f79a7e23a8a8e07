/*
 * Base activity for screens that record voice and send voice or text requests. onCreate gets the
 * shared helpers, registers with the application, sets the subclass layout and wires the optional
 * title bar. Recording is a press, hold and release cycle driven by RecordTouchListener.
 * startRecord starts the recorder and a background RecordTimerTask, which reads recordState and
 * recordSeconds and posts UI updates; resetRecordView stops everything and sets the state back to
 * NO. Sending goes through runSendTask with a TaskCallback such as PublishTaskCallback, which
 * returns the fallbackMessage or completeMessage built in onCreate, so those must exist before any
 * task runs.
 */
package cn.com.zalmebex.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.zalmebex.client.ChatManager;
import cn.com.zalmebex.client.FtpUploader;
import cn.com.zalmebex.client.NotificationHelper;
import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.TalkApplication;
import cn.com.zalmebex.client.VoiceManager;
import cn.com.zalmebex.client.db.CityDatabase;
import cn.com.zalmebex.client.listener.MessageTask;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.util.HouseApiClient;
import cn.com.zalmebex.client.util.ImageLoader;
import cn.com.zalmebex.client.widget.TitleActionBar;

import java.io.File;
import java.util.concurrent.Executors;

public abstract class BaseRecordActivity extends Activity implements View.OnClickListener {

    /**
     * The helpers below are assigned in onCreate and stay null until then; the listeners and
     * callbacks in this package reach them through package access.
     */
    NotificationManager notificationManager;
    HouseApiClient houseApi;
    SettingsStore settingsStore;
    VoiceManager recorder;
    ChatManager chatManager;
    CityDatabase cityManager;
    FtpUploader fileUploader;
    ImageLoader imageLoader;
    TalkApplication app;

    /**
     * 发送失败时返回的消息
     */
    public Message fallbackMessage = null;
    /**
     * 发送成功时返回的消息
     */
    public Message completeMessage = null;
    /**
     * 输入模式（ 文字/语音 ）
     */
    public MessageType inputMode = MessageType.TEXT;
    /**
     * 语音录制状态( 没有/正在录制/取消中 )
     */
    public RecordState recordState = RecordState.NO;

    /**
     * 消息的发送任务
     */
    private MessageTask sendTask = null;

    /**
     * 圆形转轮对话框
     */
    private ProgressDialog progressDialog = null;

    /**
     * 录音时使用的遮罩层
     */
    Dialog recordDialog = null;

    /***
     * 当前录音时间。  单位 : 秒
     */
    float recordSeconds = 0;

    /**
     * 当前录音文件路径
     */
    String recordFilePath = null;
    /**
     * 按下录音按钮的时候, 屏幕垂直方向坐标
     */
    float touchStartY = 0;

    /**
     * 显示录音时间文本的视图
     */
    TextView recordTimeView;
    /**
     * 录音时显示音量的图标按钮
     */
    ImageButton recordButton;


    /**
     * Assigned only when hasTitleBar returns true and null otherwise, which is why updateUnreadNum
     * checks hasTitleBar before using it.
     */
    private TitleActionBar titleBar;

    /**
     * 任务异常的消息处理器
     */
    public Handler errorHandler = new ErrorMessageHandler(this);
    /**
     * 上传完毕后的消息处理器
     */
    public Handler uploadHandler = new UploadResultHandler(this);
    /**
     * 是否发送语音的确认框
     */
    private AlertDialog confirmDialog = null;

    /**
     * 发布需求的任务回调
     */
    TaskCallback sendCallback = new PublishTaskCallback(this);


    /**
     * 启动录音任务
     *
     * @param view 长按的布局视图
     */
    public void startRecord(View view) {
        AppUtils.showToast(this, "摁住上划，取消录制");
        view.setBackgroundResource(R.drawable.btn_voice_selected);
        // The state must be ING before the timer thread starts, because RecordTimerTask loops only
        // while the state is ING and would otherwise exit at once.
        recordState = RecordState.ING;
        // The returned path is kept so that deleteRecordFile and PublishTaskCallback can find the
        // file later.
        recordFilePath = recorder.startRecording();
        // Creates recordButton and recordTimeView, which RecordProgressRunnable updates after the
        // timer's first 200 ms sleep.
        showRecordDialog();
        // The timer runs on a plain thread and posts its UI work back through runOnUiThread; it
        // ends by itself once recordState leaves ING.
        new Thread(new RecordTimerTask(this, view)).start();

    }

    /**
     * 复位录制界面的动画
     *
     * @param view 长按的布局视图
     */
    void resetRecordView(View view) {
        this.recorder.stopRecording();
        // Setting NO ends the timer loop at its next check and lets the next ACTION_DOWN start a
        // new recording.
        recordState = RecordState.NO;
        // Dismisses only a dialog that is still showing; recordDialog is the one built by the
        // latest showRecordDialog call.
        if (recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordDialog.cancel();
        }
        view.setBackgroundResource(R.drawable.bottom_bg);
    }

    /**
     * 发送取消录制的提示
     *
     * @param view 长按的布局视图
     */
    final void discardRecording(View view) {
        AppUtils.showToast(this, "取消录制");
        // Stops the recorder and closes the dialog before the file is deleted.
        resetRecordView(view);
        deleteRecordFile();

    }

    /**
     * 录音时间太短时取消录制
     *
     * @param view 长按的布局视图
     */
    final void discardShortRecording(View view) {
        // Reached from RecordTouchListener when the press lasted under 2 seconds; the teardown is
        // the same as in discardRecording, with a different toast.
        AppUtils.showToast(this, "录音时间太短，取消录制");
        resetRecordView(view);
        deleteRecordFile();
    }

    /**
     * 进行录音动作前的初始化方法. 该方法会在OnCreate时执行.
     */
    private void initMessages() {
        // These two Message objects are reused as PublishTaskCallback's return values; what holds
        // Constants.requestCode for failure and Constants.resultCode for success, and
        // PublishTaskCallback.onSuccess compares what against resultCode.
        fallbackMessage = new Message();
        fallbackMessage.what = Constants.requestCode;
        completeMessage = new Message();
        completeMessage.what = Constants.resultCode;
    }

    /**
     * The layout that onCreate passes to setContentView; when hasTitleBar returns true it must
     * contain a TitleActionBar with the id bar_title.
     */
    public abstract int getLayoutId();

    /**
     * 启动消息发送任务
     *
     * @param callback 任务回调
     * @param fallback 传给任务的消息
     */
    public void runSendTask(TaskCallback callback, Message fallback) {
        // Each call replaces sendTask with a new MessageTask built from the callback and the
        // message, for example arg1 = 1 from SendVoiceClickListener.
        sendTask = new MessageTask(callback, fallback);
        // Each task runs on its own newly created cached thread pool.
        sendTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 显示进度对话框
     *
     * @param message 进度信息
     */
    public void showProgress(String message) {
        // The dialog is created once and reused; later calls only change its text and show it
        // again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Null selects a default loading text.
        if (message == null) {
            message = "正在加载数据中...";
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * 用户注销
     *
     * @param ifShowLogin true: 同时关闭所有界面
     */
    public void logout(boolean ifShowLogin) {
        // The login screen is started either way. ifShowLogin only decides whether every
        // registered activity is also finished. The chat ends with the account.
        this.app.endChat();
        this.settingsStore.clearAll();
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        if (ifShowLogin) {
            this.app.finishAllActivities();
        }
    }

    /**
     * 设置布局的touch监听，处理按下、滑动和松开时的录音动作
     *
     * @param view 需要被监听的布局
     */
    public void addRecordTouchListener(View view) {
        // onTouch in this listener returns false, so the touch events are not consumed by it.
        view.setOnTouchListener(new RecordTouchListener(this));
    }


    /**
     * 获取标题内容
     *
     * @return 标题内的文本
     */
    public abstract String getTitleText();


    /***
     * 在标题栏后退按钮点击事件中添加额外的业务逻辑
     */
    public void onTitleBack() {

    }

    public TitleActionBar getTitleBar() {
        return titleBar;
    }

    /**
     * 清除无用的回退栈
     */
    public void clearBackStack() {
        // The count is read once and one pop is queued per entry; for example, 3 entries give 3
        // popBackStack calls.
        int count = getFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            getFragmentManager().popBackStack();
        }
    }


    /**
     * 更新未读消息提示条的显示
     */
    public void updateUnreadNum() {
        // Also called from onStart, so the unread badge is refreshed each time the screen becomes
        // visible.
        if (this.hasTitleBar()) {
            getTitleBar().setUnReadNumShow(this.app.getTotalUnread());
        }
    }

    /**
     * 最小化当前程序到后台
     */
    public void goHome() {
        // Brings up the home screen instead of finishing, so this activity stays in the
        // background.
        Intent i = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
        //显示前台通知
        NotificationHelper.getInstance(this).showForegroundNotification();
        AppUtils.showToast(this, "程序后台运行中");
    }

    /**
     * Decides in onCreate whether bar_title is looked up and wired, and in updateUnreadNum whether
     * the badge is updated.
     */
    public abstract boolean hasTitleBar();

    /**
     * 隐藏进度对话框
     */
    public void dismissProgress() {
        // Does nothing if showProgress has never run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示录音时的遮罩层
     */
    public void showRecordDialog() {
        // A new dialog is built on every call and replaces the previous reference.
        this.recordDialog = new Dialog(this, R.style.dialog);
        this.recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.recordDialog.setContentView(R.layout.record_show);
        // recordButton and recordTimeView point into this new dialog, so they change with each
        // recording.
        this.recordButton = (ImageButton) this.recordDialog.findViewById(R.id.ib_record);
        this.recordTimeView = (TextView) this.recordDialog.findViewById(R.id.tv_time);
        this.recordDialog.show();
    }

    /**
     * 录音完成的处理
     */
    public void onRecordSuccess() {
        // Reached from a release after 2 seconds or more and from the timeout in
        // RecordTimeoutRunnable; this version only shows a toast.
        AppUtils.showToast(this, "录音完成");
    }

    /**
     * 收到消息或回到前台时刷新消息显示
     */
    public void refreshMessages() {

    }

    /**
     * 删除录音文件
     */
    public void deleteRecordFile() {
        // Uses the path from the latest startRecord; a file that no longer exists is skipped.
        File recordFile = new File(this.recordFilePath);
        if (recordFile.exists()) {
            recordFile.delete();
        }
    }

    /**
     * 消息发送完成
     */
    void onMessageSent(){

    }

    /**
     * 显示是否发送语音消息的提示框
     */
    void showSendConfirm() {
        // The dialog is built once and then reused; the 发送 button sends through
        // SendVoiceClickListener and the 取消 button deletes the file through
        // CancelVoiceClickListener.
        if (confirmDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("提示")
                    .setMessage("是否发送该语音?")
                    .setNegativeButton("发送", new SendVoiceClickListener(this))
                    .setPositiveButton("取消", new CancelVoiceClickListener(this));
            confirmDialog = builder.show();
        } else {
            confirmDialog.show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在创建有任何操作前,先设置对应的helper
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.houseApi = HouseApiClient.getInstance(this);
        this.settingsStore = SettingsStore.getInstance(this);
        this.recorder = VoiceManager.getInstance(this);
        this.chatManager = ChatManager.getInstance(this);
        this.cityManager = CityDatabase.getInstance(this);
        this.fileUploader = FtpUploader.getInstance(this);
        this.imageLoader = ImageLoader.getInstance(this);
        this.app = (TalkApplication) getApplication();
        // Registration lets finishAllActivities close this screen on logout; onDestroy removes it
        // again.
        this.app.registerActivity(this);
        // The layout must be set before the findViewById call below.
        setContentView(getLayoutId());
        // The result and failure messages must exist before any send task returns them.
        initMessages();
        if (this.hasTitleBar()) {
            titleBar = (TitleActionBar) findViewById(R.id.bar_title);
            titleBar.setTitle(getTitleText());
            // The left button finishes the screen after onTitleBack; the right button opens the
            // chat list.
            titleBar.setLeftClickListener(new BackTitleListener(this));
            titleBar.setRightClickListener(new OpenChatListListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerActivity in onCreate.
        this.app.unregisterActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /***
     * 界面显示时取消通知并刷新未读数
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Cancels the notification posted under the id R.string.app_name.
        this.notificationManager.cancel(R.string.app_name);
        // Marks this screen as the application's current activity each time it becomes visible.
        this.app.setCurrentActivity(this);
        updateUnreadNum();
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The window's own token works whether or not a view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
