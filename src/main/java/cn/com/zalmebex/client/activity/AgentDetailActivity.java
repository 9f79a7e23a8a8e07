/*
 * Shows one agent's details and lets the user set or cancel that agent as their own. onCreate
 * reads the agentId, agentJID and agentName extras, sets the title and looks up the views. Only
 * when the network is available does it run the load task with loadCallback. showDetail takes a
 * loaded response, stores isMyAgent and wires the button, whose taps run the cancel or set task
 * depending on that flag. On either back path the agentId and current isMyAgent go back to the
 * caller as the result.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.vo.AgentDetailResponse;

/**
 * 经纪人详情
 */
public class AgentDetailActivity extends BaseRecordActivity {
    /** 经纪人信息 */
    private TextView nameView;
    
    private TextView contactView;
    
    private TextView infoView;
    
    private TextView rateView;
    
    private TextView levelView;
    
    private TextView evaluationView;
    
    private TextView reputationView;
    
    TextView setButton;
    
    /** 上一页面穿透过来的经纪人ID */
    String agentId = null;
    
    private String agentJid = null;
    
    private String agentName = null;
    
    /** 是否是我的经纪人 */
    boolean isMyAgent = false;
    
    /**
     * Each callback gets this activity at construction. Which of the set and cancel callbacks runs
     * is chosen in onClick from isMyAgent.
     */
    private TaskCallback loadCallback = new AgentDetailLoadCallback(this);
    
    private TaskCallback setCallback = new AgentDetailSetCallback(this);
    
    private TaskCallback cancelCallback = new AgentDetailCancelCallback(this);
    
    @Override
    public int getLayoutId() {
        return R.layout.agent_detail;
    }
    
    /**
     * A null response changes nothing, so the button keeps no click listener and cannot start a
     * set or cancel task. The name comes from the start extras, not from the response. The label
     * reads "cancel my agent" when isMyAgent is true and "set as my agent" otherwise.
     */
    void showDetail(AgentDetailResponse res) {
        if (res != null) {
            nameView.setText(agentName);
            infoView.setText(res.getIntroduction());
            isMyAgent = res.isMyAgent();
            setButton.setText(isMyAgent ? "取消我的经纪人" : "设为我的经纪人");
            
            setButton.setOnClickListener(this);
        }
    }
    
    /**
     * 初始化页面组件
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_detail_name);
        contactView = (TextView) findViewById(R.id.tv_detail_contact);
        setButton = (TextView) findViewById(R.id.tv_detail_set);
        
        rateView = (TextView) findViewById(R.id.tv_detail_rate);
        levelView = (TextView) findViewById(R.id.tv_detail_level);
        evaluationView = (TextView) findViewById(R.id.tv_detail_evaluation);
        reputationView = (TextView) findViewById(R.id.tv_detail_reputation);
        
        infoView = (TextView) findViewById(R.id.tv_detail_info);
    }
    
    @Override
    public boolean hasTitleBar() {
        return true;
    }
    
    @Override
    public String getTitleText() {
        return "经纪人**详情信息";
    }
    
    /**
     * Only sets the result; the activity still has to finish for the caller to receive it. The
     * caller gets the same agentId it passed in and the value held in isMyAgent, which stays false
     * until a detail is shown.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("agentId", agentId);
        intent.putExtra("isMyAgent", isMyAgent);
        this.setResult(RESULT_OK, intent);
    }
    
    @Override
    public void onTitleBack() {
        super.onTitleBack();
        returnResult();
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_detail_set:
                // 设为或取消我的经纪人
                runSendTask(isMyAgent ? cancelCallback : setCallback, null);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which by default finishes the activity; a
        // result set after finishing would not reach the caller.
        returnResult();
        
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        agentId = getIntent().getStringExtra("agentId");
        agentJid = getIntent().getStringExtra("agentJID");
        agentName = getIntent().getStringExtra("agentName");
        
        // 标题内容加载
        getTitleBar().setTitle("经纪人" + agentName + "详情信息");
        getTitleBar().setChatListViewShow(false);
        
        // 页面组件加载
        initViews();
        
        // Without a network no load runs, so the detail views stay empty and the button gets no
        // listener.
        if (AppUtils.isNetworkAvailable(this)) {
            // 读取经纪人详情
            runSendTask(loadCallback, null);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
}
