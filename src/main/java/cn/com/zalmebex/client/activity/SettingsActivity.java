/*
 * Mirrors the vibrate and sound preferences in settingsStore with two switches. initViews loads
 * each switch's state from the store, and onCheckedChanged writes every toggle back at once,
 * choosing the setting by view id.
 */
package cn.com.zalmebex.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.com.zalmebex.client.R;

/**
 * 设置
 * 
 */
public class SettingsActivity extends BaseRecordActivity implements CompoundButton.OnCheckedChangeListener {
	private Switch vibrateSwitch;
	private Switch audioSwitch;

	private void initViews() {
		vibrateSwitch = (Switch) findViewById(R.id.sw_vibrate);
		audioSwitch = (Switch) findViewById(R.id.sw_audio);

		vibrateSwitch.setChecked(settingsStore.isVibrateEnabled());
		audioSwitch.setChecked(settingsStore.isSoundEnabled());
		// The listeners are attached after setChecked, so loading the stored state does not call
		// onCheckedChanged and write the same value back.
		vibrateSwitch.setOnCheckedChangeListener(SettingsActivity.this);
		audioSwitch.setOnCheckedChangeListener(SettingsActivity.this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.settings;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "设置";
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.sw_vibrate:
			settingsStore.setVibrateEnabled(isChecked);
			break;
		case R.id.sw_audio:
			settingsStore.setSoundEnabled(isChecked);
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}
}
