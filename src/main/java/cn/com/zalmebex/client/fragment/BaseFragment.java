/*
 * Shared base for the home screen fragments. On creation it takes the hosting HomeActivity's error
 * handler, the HouseApiClient, SettingsStore and the application, inflates the subclass layout,
 * prepares two reusable result messages, then calls initFragment. Subclasses supply getLayoutId
 * and initFragment and run background work through executeTask, which wraps a TaskCallback in a
 * MessageTask. showProgress and hideProgress share one dialog.
 */
package cn.com.zalmebex.client.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.TalkApplication;
import cn.com.zalmebex.client.activity.HomeActivity;
import cn.com.zalmebex.client.listener.MessageTask;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.util.HouseApiClient;

import java.util.concurrent.Executors;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	Handler errorHandler;

	HomeActivity activity;
	
	HouseApiClient houseApi;
	
	SettingsStore prefs;

	TalkApplication app;
	
	/**
	 * One object reused for every failed task; its what is Constants.requestCode, while callbacks
	 * check for Constants.resultCode.
	 */
	Message failMessage = null;
	
	/**
	 * One object reused for every success; callbacks overwrite arg1 and obj before returning it,
	 * so it holds only the latest result.
	 */
	Message successMessage = null;
	
	private MessageTask currentTask = null;
	
	private ProgressDialog progressDialog = null;
	
	View rootView;
	
	private void initMessages() {

		failMessage = new Message();
		failMessage.what = Constants.requestCode;

		successMessage = new Message();
		successMessage.what = Constants.resultCode;
	}
	
	/**
	 * Each call builds a new MessageTask and a new cached thread pool; the task already in
	 * currentTask is not cancelled.
	 */
	public void executeTask(TaskCallback callback, Message message) {
		
		currentTask = new MessageTask(callback, message);
		currentTask.executeOnExecutor(Executors.newCachedThreadPool());
	}
	
	public void showProgress(String message) {
		// Created on first use and reused, so hideProgress dismisses whichever message was shown
		// last.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		if (message == null) {
			message = "正在加载数据中...";
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}
	
	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	public abstract int getLayoutId();

	public abstract void initFragment(Bundle savedInstanceState);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Without an attached activity none of the fields are set and initFragment does not run.
		if (getActivity() != null) {
			activity = (HomeActivity) this.getActivity();
			errorHandler = activity.errorHandler;
			houseApi = HouseApiClient.getInstance(this.activity);
			prefs = SettingsStore.getInstance(activity);
			app = (TalkApplication) getActivity().getApplication();
			
			// Inflated here rather than in onCreateView so initFragment can already find views;
			// onCreateView just returns this view.
			rootView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
			
			// Messages are built before initFragment because a subclass may start a task there.
			initMessages();
			initFragment(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		
		super.onResume();
		activity.setPendingFragment(this);
	}
}
