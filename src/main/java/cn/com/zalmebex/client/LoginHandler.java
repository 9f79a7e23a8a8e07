/*
 * Runs on the looper it is given, which ChatManager sets to the main looper. On any message it
 * shows a re-login toast, clears saved settings, opens the login action and finishes all
 * activities.
 */
package cn.com.zalmebex.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.zalmebex.client.util.AppUtils;

class LoginHandler extends Handler{
	
	final ChatManager owner;
	
	public LoginHandler(ChatManager owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
		
	@Override
	public void handleMessage(Message msg) {	
		AppUtils.showToast(owner.app, "用户在其他地方登录,请重新登录");
		owner.settingsStore.clearAll();
		Intent it = new Intent("cn.com.zalmebex.client.action.login");
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(it);
		owner.app.finishAllActivities();
	}
}
