/*
 * Collects a phone-number user name and a password, checks them locally, and only then starts the
 * login task through runSendTask with loginListener. The entered values are left in the
 * package-visible userName and password fields. The register link opens RegistActivity, and the
 * back key also exits the app through app.exitApp.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseRecordActivity {

	// 注册视图
	private TextView tvRegist;

	// 登录控件
	private EditText etUser;
	private EditText etPassword;
	private Button loginButton;

	/**
	 * Both fields are set in onClick before validation, so they hold the latest attempt even when
	 * that attempt fails a check.
	 */
	String userName = null;
	String password = null;

	private void initViews() {
		tvRegist = (TextView) findViewById(R.id.tv_regist);
		
		etUser = (EditText) findViewById(R.id.et_login_user);
		etPassword = (EditText) findViewById(R.id.et_login_psw);
		loginButton = (Button) findViewById(R.id.btn_login);

		tvRegist.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	private TaskCallback loginListener = new LoginTaskCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.login;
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
	public void onBackPressed() {
		// super.onBackPressed finishes this screen before exitApp runs.
		super.onBackPressed();
		app.exitApp();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_login:

			// With no network the click ends here, without validating or sending.
			if (!AppUtils.isNetworkAvailable(this))
				break;

			userName = etUser.getText().toString().trim();
			// The password is not trimmed, unlike the user name, so surrounding spaces reach the
			// alphanumeric check.
			password = etPassword.getText().toString();

			// The checks run in order (phone number, non-empty password, alphanumeric password);
			// the first failure shows its toast and stops the click.
			if (!AppUtils.isPhoneNumber(userName)) {
				AppUtils.showToast(LoginActivity.this, "请输入合法的用户名");
				break;
			}

			if (TextUtils.isEmpty(password)) {
				AppUtils.showToast(LoginActivity.this, "请输入密码");
				break;
			}

			if(!AppUtils.isAlphanumeric(password)){
				AppUtils.showToast(LoginActivity.this, "密码为数字或字母");
				break;
			}
			
			runSendTask(loginListener, null);
			break;
		case R.id.tv_regist:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

	}
}
