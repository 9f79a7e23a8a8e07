/*
 * Changes the user's password. The save button reads the old, new and repeated entries, checks
 * them with AppUtils.isAlphanumeric and for equality, and only then hands saveCallback to
 * runSendTask. oldPsw and newPsw stay in package-visible fields, while the repeat stays private.
 */
package cn.com.zalmebex.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;

/**
 * 密码修改
 * 
 */
public class PasswordActivity extends BaseRecordActivity  {
	private EditText oldPswEdit;
	private EditText newPswEdit;
	private EditText newPswAgainEdit;
	private Button saveButton;

	String oldPsw=null;
	String newPsw=null;
	private String newPswAgain=null;
	
	private TaskCallback saveCallback=new PasswordChangeCallback(PasswordActivity.this);
	
	private void initViews() {
		oldPswEdit = (EditText) findViewById(R.id.et_psw_old);
		newPswEdit = (EditText) findViewById(R.id.et_psw_new);
		newPswAgainEdit = (EditText) findViewById(R.id.et_psw_new_again);
		saveButton = (Button) findViewById(R.id.btn_psw_save);
		saveButton.setOnClickListener(PasswordActivity.this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.password;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "密码修改";
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_psw_save:
			// When the network is unavailable, no field is read and nothing is sent.
			if (AppUtils.isNetworkAvailable(PasswordActivity.this)) {
				// Passwords are read without trimming, so any surrounding spaces reach the format
				// check as typed.
				oldPsw = oldPswEdit.getText().toString();
				newPsw = newPswEdit.getText().toString();
				newPswAgain = newPswAgainEdit.getText().toString();
				if (!AppUtils.isAlphanumeric(oldPsw)) {
					AppUtils.showToast(PasswordActivity.this, "旧密码输入格式不正确");
					return;
				}
				if (!AppUtils.isAlphanumeric(newPsw)) {
					AppUtils.showToast(PasswordActivity.this, "新密码输入格式不正确");
					return;
				}
				// This check runs only after both formats pass. The repeat is compared to the new
				// password exactly, so "abc123" against "abc124" shows the mismatch toast.
				if (!newPswAgain.equals(newPsw)) {
					AppUtils.showToast(PasswordActivity.this, "两次输入的新密码不相同");
					return;
				}
				runSendTask(saveCallback, null);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setChatListViewShow(false);

		initViews();
	}

}
