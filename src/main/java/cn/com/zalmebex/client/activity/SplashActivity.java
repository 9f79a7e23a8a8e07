package cn.com.zalmebex.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.com.zalmebex.client.R;

/**
 * 闪屏页
 * 
 */
public class SplashActivity extends BaseRecordActivity {
	private Handler splashHandler = new SplashHandler(SplashActivity.this);

	@Override
	public int getLayoutId() {
		return R.layout.splash;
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
	}

	/**
	 * Sends message 0 after 2000 ms; SplashHandler decides what follows.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 延时跳转
		splashHandler.sendEmptyMessageDelayed(0, 2000L);
	}

	/**
	 * Back is ignored, so the splash cannot be left before the delayed message fires.
	 */
	@Override
	public void onBackPressed() {
		// 不允许按返回键
		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash destroyed before the delay ends opens nothing; a recreated one sends its own.
		splashHandler.removeMessages(0);
	}
}
