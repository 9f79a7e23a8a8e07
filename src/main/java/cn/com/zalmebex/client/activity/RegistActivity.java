/*
 * Registers an account with a mobile number, a password and an SMS code. The code button validates
 * the number and hands sendCodeCallback to runSendTask, and the register button validates every
 * input in turn and hands registCallback to runSendTask. startCountdown resets countdown to 60 and
 * posts message 1 to RegistCountdownHandler. onDestroy removes any pending message 1, so none is
 * delivered after the screen is gone.
 */
package cn.com.zalmebex.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;

/**
 * 用户注册
 * 
 */
public class RegistActivity extends BaseRecordActivity {
	private EditText mobileEdit;
	private EditText pswEdit;
	private EditText verifyEdit;
	private CheckBox agreeCheck;
	Button getCodeButton;
	private Button registButton;

	/**
	 * Every startCountdown call resets this to 60, so a second start begins again from 60.
	 */
	int countdown = 60; // 倒计时
	String mobile = null;
	String psw = null;
	String verifyCode = null;
	private boolean agreed = false;

	// work thread
	Handler countdownHandler = new RegistCountdownHandler(RegistActivity.this);
	private TaskCallback sendCodeCallback = new RegistCodeCallback(RegistActivity.this);
	private TaskCallback registCallback = new RegistSubmitCallback(RegistActivity.this);

	private void initViews() {
		mobileEdit = (EditText) findViewById(R.id.et_regist_mobile);
		pswEdit = (EditText) findViewById(R.id.et_regist_psw);
		verifyEdit = (EditText) findViewById(R.id.et_regist_verify);
		agreeCheck = (CheckBox) findViewById(R.id.cb_regist_agree);
		getCodeButton = (Button) findViewById(R.id.btn_msg_verify);
		registButton = (Button) findViewById(R.id.btn_regist);

		registButton.setOnClickListener(RegistActivity.this);
		getCodeButton.setOnClickListener(RegistActivity.this);
	}

	/**
	 * This method is package-visible and is not called from this class.
	 */
	final void startCountdown() {
		countdown = 60;
		countdownHandler.sendEmptyMessage(1);
	}

	@Override
	public int getLayoutId() {
		return R.layout.regist;
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_msg_verify:
			if (AppUtils.isNetworkAvailable(RegistActivity.this)) {
				// 发送短信验证码
				mobile = mobileEdit.getText().toString().trim();
				if (!AppUtils.isPhoneNumber(mobile)) {
					AppUtils.showToast(RegistActivity.this, "请输入合法的手机号");
					return;
				}
				runSendTask(sendCodeCallback, null);
			}
			break;
		case R.id.btn_regist:
			if (AppUtils.isNetworkAvailable(RegistActivity.this)) {
				// 提交注册
				mobile = mobileEdit.getText().toString().trim();
				// The password is not trimmed, unlike the mobile number and the code.
				psw = pswEdit.getText().toString();
				verifyCode = verifyEdit.getText().toString().trim();
				agreed = agreeCheck.isChecked();

				// Checks run in the order mobile, password, code, agreement, and the first failure
				// shows a toast and stops. Every field has already been read into its member by
				// then.
				if (!AppUtils.isPhoneNumber(mobile)) {
					AppUtils.showToast(RegistActivity.this, "请输入合法的手机号");
					return;
				}
				// Length counts characters: "abc12" (5) fails, "abcdef" (6) and any 16-character
				// value pass, and 17 characters fail.
				if (!AppUtils.isAlphanumeric(psw) || psw.length() < 6
						|| psw.length() > 16) {
					AppUtils.showToast(RegistActivity.this, "密码为6-16位的数字或字母");
					return;
				}
				if (TextUtils.isEmpty(verifyCode)) {
					AppUtils.showToast(RegistActivity.this, "请输入短信验证码");
					return;
				}
				if (!agreed) {
					AppUtils.showToast(RegistActivity.this, "请同意示例平台使用协议和隐私条款");
					return;
				}
				runSendTask(registCallback, null);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countdownHandler.removeMessages(1);
	}
}
