/*
 * Lets the publisher of a task pay the people who did it, reward by reward. initData checks the
 * passed task, then requestTaskExecutes posts its id; handleRewardsResponse decrypts the list,
 * drops type "5" rewards and fills both filteredRewards and the app-wide App.getRewardList()
 * before building the adapter. The confirm button opens a dialog, and collectPayments reads the
 * shared reward list back, turns each chosen execution into a pay action and hands them to
 * submitPayment, which encrypts them and posts them. The build*Text helpers format one reward's
 * totals, progress and remaining amount for display.
 */
package com.ixvivo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.bean.AsopPayActionExtVo;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.Map;

public class TaskExecutePayActivity extends HttpActivity implements
		View.OnClickListener {

	private ListView rewardList;
	private TaskRewardAdapter adapter;
	/**
	 * Set only in initData from the intent extra, and read by requestTaskExecutes for the task id.
	 */
	Task task;
	
	private TextView noticeText;//提示文本
	
	private LinearLayout noticeLayout;//提示区域布局
	
	private TextView confirmButton;//确认按钮
	
	private boolean hasPaid;
	
	public static final int REQUEST_CODE_PAY = 10010;
	
	/**
	 * Rewards from the last successful query with type "5" removed; collectPayments uses its size
	 * and first element to decide whether an empty selection is allowed.
	 */
	ArrayList<TaskRewardVo> filteredRewards;
	
	private static final String PAY_TAG = "task_pay";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_task_execute_pay);
		initViews();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
	}
	
	/***
	 * 初始化组件
	 */
	private void initViews() {
		// mTvMiddle, mIvLeft and mTvRight are inherited title-bar fields; initData fills their
		// text and icon, so these lookups must run first.
		mTvMiddle = (TextView) findViewById(R.id.common_tv_middle);
		mIvLeft = (ImageView) findViewById(R.id.common_iv_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.common_tv_right);
		mTvRight.setOnClickListener(this);
		
		rewardList=(ListView)findViewById(R.id.task_pay_list);
		initPullFreshListView();
		
		noticeText=(TextView)findViewById(R.id.task_pay_notice);
		noticeLayout=(LinearLayout)findViewById(R.id.task_pay_line3);
		confirmButton=(TextView)findViewById(R.id.task_time_tv);
		confirmButton.setOnClickListener(this);
		
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_left:
			finish();
			break;
		case R.id.task_time_tv:
			showConfirmDialog();
			break;
		default:
			break;
		}
	}

	///////////////////////////提交支付
	
	private void submitPayment(ArrayList<AsopPayActionExtVo> actions) {
		// The whole list is serialized to JSON and encrypted as one string, sent in the single
		// "payInfo" body field.
		String payInfo = JSON.toJSONString(actions);
		String payInfoEncryStr = CryptUtils.encrypt(payInfo);
		RequestParams params = new RequestParams();
		params.addBodyParameter("payInfo", payInfoEncryStr);
		HttpUtils httpUtils = new HttpUtils();
		showDialog();
		// The token is added only for a logged-in user; otherwise the request goes out without it.
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		httpUtils.send(HttpMethod.POST, ApiUrls.PAY_TASK_REWARD, params,
				new PayRequestCallback(this));
	}

	/***
	 * 支付方法提交处理结果
	 * @param response
	 */
	private void handlePayResponse(String response) {
		// Only an errorCode of exactly "0" counts as success and closes the screen; a missing key
		// or any other code leaves the activity open with no message.
		Map<String, Object> result = JSON.parseObject(response);
		String code = "";
		if (result.containsKey("errorCode")) {
			code = result.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(code)&&"0".equals(code)) {
			//成功
			ToastUtils.show(getApplicationContext(), "支付成功");
			finish();
		}
	}
	
	/*********
	 * 确认支付的对话框
	 */
	private void showConfirmDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
		builder.setTitle("确认支付？");
		builder.setMessage("提交后，将进入任务报酬结果公示期(24h)。公示期内如有存疑情况,将由运营人员协调处理。");
		builder.setNegativeButton("取消", new CancelClickListener(this));
		builder.setPositiveButton("确定", new ConfirmClickListener(this));
		builder.show();
	}
	
	///////////////////////////查询任务奖项列表
	
	private void requestTaskExecutes() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("taskId", task.getId());
		HttpUtils httpUtils = new HttpUtils();
		showDialog();
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		// The callback gets this activity, and the response is handled in handleRewardsResponse.
		httpUtils.send(HttpMethod.POST, ApiUrls.QUERY_TASK_REWARDS, params,
				new TaskExecuteCallback(this));
	}
	
	/*****
	 * 对任务奖项查询结果的处理，封装列表
	 * @param response
	 */
	private void handleRewardsResponse(String response) {
		Map<String, Object> result = JSON.parseObject(response);
		String code = "";
		String content = "";
		if (result.containsKey("errorCode")) {
			code = result.get("errorCode").toString();
		}
		// A missing or non-zero errorCode returns at once, leaving filteredRewards, the shared
		// list and the adapter as they were.
		if (TextUtils.isEmpty(code) || !"0".equals(code)) {
			return;
		}
		if (result.containsKey("data")) {
			content = result.get("data").toString();
		}
		// The "data" field is encrypted and must be decrypted before it can be parsed as a JSON
		// array of TaskRewardVo.
		content = CryptUtils.decrypt(content);
		ArrayList<TaskRewardVo> rewards = new ArrayList<TaskRewardVo>(
				JSONArray.parseArray(content, TaskRewardVo.class));
		//排除奖项类型为5的奖项
		filteredRewards=new ArrayList<TaskRewardVo>();
		for(int i=0;i<rewards.size();i++){
			TaskRewardVo vo=rewards.get(i);
			if(!"5".equals(vo.getRewardType())){
				filteredRewards.add(vo);
			}
		}
		// The shared list is emptied and refilled in place rather than replaced, so any holder of
		// that same list object sees the new rewards.
		ArrayList<TaskRewardVo> originRewards = App.getRewardList();
		if (originRewards.size() > 0) {
			originRewards.clear();
		}
		App.getRewardList().addAll(filteredRewards);
		bindAdapter();
	}

	/************
	 * 根据任务奖项设定信息，生成不同的文本
	 */
	private String buildRewardSummary(TaskRewardVo vo) {
		Integer perScore;
		double perMoney;
		Integer perPersons=0;//每个奖项限定的人数
		Integer perTotalScore=0;//每个奖项的积分总额
		double perTotalMoney=0.0;
		String content = "";
		String rewardType = vo.getRewardType();
		if(!TextUtils.isEmpty(rewardType)){
			if ("2".equals(rewardType)) {
				perPersons=vo.getScorePersons();
				perPersons = perPersons <0 ? 0 : perPersons ;
				perTotalScore=vo.getSumRewardScore();
				perTotalScore = perTotalScore <0 ? 0 : perTotalScore ;
				perScore=vo.getPerScore();
				perScore = perScore <0 ? 0 : perScore;
				content = perPersons + "名" + "   每人" + perScore + "积分"
						+ "   总计" + perTotalScore + "积分";
			} else if ("3".equals(rewardType)) {
				perPersons=vo.getMoneyPersons();
				perPersons = perPersons <0 ? 0 : perPersons ;
				perTotalMoney=vo.getSumRewardMoney();
				perTotalMoney = perTotalMoney <0 ? 0 : perTotalMoney ;
				perMoney=vo.getPerMoney();
				perMoney = perMoney <0 ? 0.0 : perMoney;
				content = perPersons + "名" + "   每人" + perMoney + "元"
						+ "   总计" + perTotalMoney + "元";
			}
		}
		return content;
	}
	
	/*************
	 * 获取每一项对应的进度文本
	 */
	private String buildProgressText(TaskRewardVo vo) {
		String rewardType = vo.getRewardType();
		ArrayList<TaskExecute> currentList=vo.getTaskExecutes();
		currentList = currentList==null ? new ArrayList<TaskExecute>() : currentList ;
		Integer currentCount = currentList.size();
		Integer maxCount=0 ;
		if(!TextUtils.isEmpty(rewardType)){
			if ("2".equals(rewardType)) {
				maxCount=vo.getScorePersons();
				maxCount = maxCount <0 ? 0 : maxCount;
			} else if ("3".equals(rewardType)){
				maxCount=vo.getMoneyPersons();
				maxCount = maxCount <0 ? 0 : maxCount;
			}
		}
		return currentCount + "" + "/" + maxCount;
	}
	
	/***************
	 * 根据积分/金钱的使用情况，生成剩余未分配积分/金钱的显示文本
	 */
	public String buildRemainingText(TaskRewardVo vo) {
		String rewardType = vo.getRewardType();
		ArrayList<TaskExecute> currentList=vo.getTaskExecutes();
		if(currentList==null){
			currentList=new ArrayList<TaskExecute>();
			vo.setTaskExecutes(currentList);
		}
		Integer currentCount = currentList.size();
		if(!TextUtils.isEmpty(rewardType)){
			if ("2".equals(rewardType)) {
				Integer score=vo.getPerScore();
				score = score <0 ? 0 : score;
				// The total here is used as stored, while the per-person amount is clamped at 0.
				int remainingScore = vo.getSumRewardScore() - currentCount * score;
				return remainingScore + "积分";
			} else if ("3".equals(rewardType)) {
				double money=vo.getPerMoney();
				money = money <0 ? 0 : money;
				double remainingMoney = vo.getSumRewardMoney() - currentCount * money;
				return remainingMoney + "元";
			}
		}
		return "";
	}
	
	/*****************
	 * 设置适配器
	 */
	private void bindAdapter() {
		// A new adapter is built on each successful query; only the adapter is given the activity.
		adapter = new TaskRewardAdapter(this);
		rewardList.setAdapter(adapter);
	}
	
	////////////////////////////////////////////////
	
	/*****
	 * 整理各奖项中选中的执行记录，生成支付数据并提交
	 */
	final void collectPayments() {
		ArrayList<TaskRewardVo> rewards = App.getRewardList();
		ArrayList<AsopPayActionExtVo> pays = new ArrayList<AsopPayActionExtVo>();
		for (int i = 0; i < rewards.size(); i++) {
			TaskRewardVo vo = rewards.get(i);
			ArrayList<TaskExecute> currentList=vo.getTaskExecutes();
			String rewardType = vo.getRewardType();
			String defaultRewardType= filteredRewards.get(0).getRewardType();
			if(filteredRewards.size()==1){
				if(!"1".equals(defaultRewardType)&&(currentList==null||currentList.size()<=0)){
					ToastUtils.show(getApplicationContext(), "请选择至少选择一个支付");
					return;
				}
			}else{
				if(currentList==null||currentList.size()<=0){
					ToastUtils.show(getApplicationContext(), "请选择至少选择一个支付");
					return;
				}
			}
			if(currentList!=null){
				for(int j=0;j<currentList.size();j++){
					AsopPayActionExtVo pay = new AsopPayActionExtVo();
					TaskExecute exe = currentList.get(j);
					pay.setReceiverId(exe.getUserId());
					pay.setSpenderId(userInfo.getId());
					pay.setType("1");
					pay.setTaskId(exe.getTaskId());
					if(!TextUtils.isEmpty(rewardType)){
						if ("2".equals(rewardType)) {
							Integer score=vo.getPerScore();
							score = score <0 ? 0 : score;
							// Score rewards carry the clamped per-person score, and money rewards
							// carry the per-person amount as a string, e.g. 5.0 becomes "5.0";
							// other types set neither.
							pay.setScore(score);
						} else if ("3".equals(rewardType)) {
							double money=vo.getPerMoney();
							money = money <0 ? 0 : money;
							pay.setMoney(money+"");
						}
					}
					pays.add(pay);
				}
			}
		}
		submitPayment(pays);
	}
	
	private void initData() {
		mTvMiddle.setText("支付任务报酬");
		mTvRight.setText("");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.back);
		noticeText.setText("已获得报酬的作品将不再参与其他奖项的评选");
		noticeLayout.setVisibility(View.VISIBLE);
		task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
		// The screen closes unless a task with a non-empty id was passed and the current user is
		// its publisher; requestTaskExecutes depends on task being set here.
		if(task==null||TextUtils.isEmpty(task.getId())){
			finish();
			return;
		}
		if(!userInfo.getId().equals(task.getPublisherId())){
			finish();
			return;
		}
		requestTaskExecutes();
	}
    
	/****
	 * 高亮某段文本
	 * @param text
	 */
	private SpannableString highlightText(String text) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The adapter exists only after the first successful query, so coming back to this screen
		// redraws the list only from then on.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
