/*
 * Shows and edits the user's profile. onCreate hands loadCallback to runSendTask when the network
 * is available, and fillUserInfo copies a UserDetailResponse into the fields and the sex radios.
 * Saving reads the fields into package-visible members, validates the ID card and email, encodes
 * the radio choice as sex and hands saveCallback to runSendTask.
 */
package cn.com.zalmebex.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.vo.UserDetailResponse;

/**
 * 个人信息显示
 * 
 */
public class PersonDetailActivity extends BaseRecordActivity {
	private EditText usernameEdit;
	private EditText nicknameEdit;
	private EditText trueNameEdit;
	private EditText identityEdit;
	private EditText emailEdit;
	private Button saveButton;
	private RadioButton manRadio;
	private RadioButton ladyRadio;

	String nickname = null;
	String trueName = null;
	String identityCard = null;
	String email = null;
	int sex = 0;//1,男；0,女

	void fillUserInfo(UserDetailResponse user) {
		usernameEdit.setText(user.getUserName());
		nicknameEdit.setText(user.getNickName());
		trueNameEdit.setText(user.getTrueName());
		identityEdit.setText(user.getIdentityCard());
		emailEdit.setText(user.getEmail());
		// Only a sex value of 1 checks the man radio; null, 0 or any other number checks the lady
		// radio. Both radios are set explicitly, so the result does not depend on their previous
		// state.
		if (user.getSex() != null && Integer.parseInt(user.getSex()) == 1) {
			manRadio.setChecked(true);
			ladyRadio.setChecked(false);
		} else {
			manRadio.setChecked(false);
			ladyRadio.setChecked(true);
		}
	}

	private TaskCallback loadCallback = new PersonDetailLoadCallback(
			PersonDetailActivity.this);
	private TaskCallback saveCallback = new PersonDetailSubmitCallback(
			PersonDetailActivity.this);

	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.et_person_username);
		nicknameEdit = (EditText) findViewById(R.id.et_person_nickname);
		trueNameEdit = (EditText) findViewById(R.id.et_person_truename);
		identityEdit = (EditText) findViewById(R.id.et_person_identity);
		emailEdit = (EditText) findViewById(R.id.et_person_email);
		saveButton = (Button) findViewById(R.id.btn_person_save);
		manRadio = (RadioButton) findViewById(R.id.rb_man);
		ladyRadio = (RadioButton) findViewById(R.id.rb_lady);

		saveButton.setOnClickListener(PersonDetailActivity.this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.person;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "个人信息";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_person_save:
			// Nickname and real name are saved as typed, even when empty. Only the ID card and
			// email are validated, and the username field is not read at all.
			nickname = nicknameEdit.getText().toString().trim();
			trueName = trueNameEdit.getText().toString().trim();
			identityCard = identityEdit.getText().toString().trim();
			// An empty ID card is rejected before isValidIdCard is called.
			if (TextUtils.isEmpty(identityCard)
					|| !AppUtils.isValidIdCard(identityCard)) {
				AppUtils.showToast(PersonDetailActivity.this, "请输入合法的身份号");
				return;
			}
			email = emailEdit.getText().toString().trim();
			if (TextUtils.isEmpty(email) || !AppUtils.isEmail(email)) {
				AppUtils.showToast(PersonDetailActivity.this, "请输入合法的邮箱");
				return;
			}
			// sex follows the radios: a checked man radio gives 1 and anything else gives 0, which
			// matches fillUserInfo's mapping.
			if (manRadio.isChecked()) {
				sex = 1;
			} else {
				sex = 0;
			}
			// Unlike the initial load, saving does not check network availability first.
			runSendTask(saveCallback, null);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setChatListViewShow(false);

		initViews();

		// 加载数据到线程中去
		if (AppUtils.isNetworkAvailable(PersonDetailActivity.this)) {
			runSendTask(loadCallback, null);
		}
	}
}
