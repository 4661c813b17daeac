/*
 * Edits the reward list of the shared App task before publishing. rewardVos is the task's own list
 * and visibleRewardVos is its subset without type "5", which RewardAdapter shows. Type "5" entries
 * hold the footer message and the fixed notice that saveRewards appends. onCreate builds the views
 * and lists. onStart rebuilds the visible subset each time the screen shows, so items added in
 * PublishAddPayActivity appear. computeTotals writes totals back into the task. saveRewards merges
 * the footer text into the list and posts PayFinishRunnable only if some money or points were set.
 */
package com.ixvivo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.ToastUtils;

import java.util.ArrayList;

public class PublishPayActivity extends HttpActivity implements OnClickListener{
	
	private ListView lvReward; 
	private TextView rewardNumText ;
	private TextView summaryText;
	private EditText etMessage;
	AsopTaskExt task;
	/**
	 * The list held by the task itself, so adding or removing here changes the task directly.
	 */
	ArrayList<TaskRewardVo> rewardVos;
	/**
	 * Everything in rewardVos except type "5" entries, in the same order. The header counts these.
	 */
	ArrayList<TaskRewardVo> visibleRewardVos;
	private RewardAdapter adapter;
	private LinearLayout layoutReward;
	private View footer;
	

	private void loadData(){
		task = App.getTaskExt();
		rewardVos = task.getTaskRewardVos();
		prepareRewardList();
		setupListView();
		initTitleBar();
	}
	
	/**
	 * Guarantees a non-empty list: a null list is replaced by a new one set on the task, and an
	 * empty list gets one type "1" share entry. computeTotals skips index 0.
	 */
	private void prepareRewardList(){
		if(rewardVos == null){
			rewardVos = new ArrayList<TaskRewardVo>();
			task.setTaskRewardVos(rewardVos);
		} 
		
		if(rewardVos.size() == 0){
			TaskRewardVo reward = new TaskRewardVo();
			reward.setRewardDesc("分享报酬");
			reward.setRewardType("1");
			rewardVos.add(reward);
		}
		
		visibleRewardVos = new ArrayList<TaskRewardVo>();
		for (int i = 0; i < rewardVos.size(); i++) {
			TaskRewardVo vo  = rewardVos.get(i);
			if(!"5".equals(vo.getRewardType())){
				visibleRewardVos.add(vo);
			}
		}
	}
	
   /**
    * Re-fetches the task's list because other screens may replace or edit it. visibleRewardVos
    * must already exist, so prepareRewardList has to run first, which onCreate does before
    * onStart.
    */
   final void refreshRewardList(){
		rewardVos = task.getTaskRewardVos();
		visibleRewardVos.clear();
		for (int i = 0; i < rewardVos.size(); i++) {
			TaskRewardVo vo  = rewardVos.get(i);
			if(!"5".equals(vo.getRewardType())){
				visibleRewardVos.add(vo);
			}
		}
		updateHeader();
		adapter.notifyDataSetChanged();
	}
   
   /**
    * The actual removal happens in RewardDeleteListener, which receives this activity and the
    * chosen item. PayDismissListener handles the cancel button.
    */
   final void confirmDeleteReward(final TaskRewardVo rewardVo){
	   AlertDialog.Builder builder=new AlertDialog.Builder(this, 5);
		builder.setTitle("删除报酬项");
		builder.setMessage("是否删除这个报酬项");
		builder.setNegativeButton("取消", new PayDismissListener(this));
		builder.setPositiveButton("确定", new RewardDeleteListener(this,rewardVo));
		builder.show();
	}
	
	/**
	 * Type "2" describes points and type "3" describes cash, with negative values shown as 0. Any
	 * other type, or an empty type, gives "". Example: type "2" with 3 persons, 10 per person and
	 * 30 in total gives "3名   每人10积分   总计30积分".
	 */
	final String describeReward(TaskRewardVo vo){
		String desc  = ""; 
		String type = vo.getRewardType();
		if(!TextUtils.isEmpty(type)){
			if("2".equals(type)){
				Integer persons =   vo.getScorePersons();
				persons =  persons < 0 ? 0:persons;
				Integer score = vo.getSumRewardScore();
				score = score < 0 ? 0:score ;
				Integer perScore = vo.getPerScore();
				perScore = perScore < 0 ? 0:perScore;
				desc = persons+"名   每人"+perScore+"积分   总计"+score+"积分";
			}else if("3".equals(type)){
				Integer moneyPersons = vo.getMoneyPersons();
				moneyPersons = moneyPersons < 0 ? 0:moneyPersons;
				double sumMoney = vo.getSumRewardMoney();
				sumMoney = sumMoney < 0 ? 0:sumMoney;
				double perMoney = vo.getPerMoney();
				perMoney = perMoney < 0 ? 0:perMoney;
				desc = moneyPersons+"名   每人"+perMoney+"元   总计"+sumMoney+"元";
			}
		}
		
		return desc;
	}

	private void initViews() {
		mTvMiddle = (TextView) this.findViewById(R.id.tv_main_base_title);
    	mIvLeft = (ImageView) this.findViewById(R.id.iv_left_back);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) this.findViewById(R.id.tv_right_end);
		mTvRight.setOnClickListener(this);
		lvReward = (ListView) super.findViewById(R.id.lv_reward);
		rewardNumText = (TextView) super.findViewById(R.id.tv_reward_num);
		summaryText = (TextView) super.findViewById(R.id.tv_summary);
		// The footer is inflated on its own, so the add button and message box are looked up in
		// it, not in the activity layout.
		footer = View.inflate(getApplicationContext(), R.layout.layout_publish_pay_footer, null);
		footer.findViewById(R.id.btn_add_reward).setOnClickListener(this);
		etMessage = (EditText) footer.findViewById(R.id.et_msg);
	
	}
	
	private void initTitleBar(){
		mTvMiddle.setText("设置任务报酬");
		mTvRight.setText("保存");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.arrow_left);
	}
	
	/**
	 * The footer with the add button and message box sits under the items. The 0.5 dp divider
	 * height is converted to pixels for the device.
	 */
	private void setupListView(){
		adapter = new RewardAdapter(this);
		lvReward.setAdapter(adapter);
		lvReward.addFooterView(footer);
		lvReward.setDivider(new ColorDrawable(0xffd0d0d0));
		lvReward.setDividerHeight(DensityUtils.dip2px(getApplicationContext(), 0.5f));
	}
	
	/**
	 * With one visible item it shows the fixed hint and hides the summary. With more it shows the
	 * count and the totals, which also updates the task's totals. With none the header text is
	 * left alone. The footer then depends on how many hidden entries exist: with 0 or 1 it gets
	 * the default hint, and with 2 the second-to-last entry, where saveRewards puts the message,
	 * fills the box.
	 */
	private void updateHeader(){
		if(visibleRewardVos.size() == 1){
			rewardNumText.setText("(1/10) 报酬奖励最多可以添加10项,点击编辑,长按删除");
			summaryText.setVisibility(View.GONE);
		}else if(visibleRewardVos.size() > 1){
			String num =  "("+visibleRewardVos.size()+"/10)" ;
			rewardNumText.setText(num);
			String sum = computeTotals();
			summaryText.setText(sum);
			summaryText.setVisibility(View.VISIBLE);
		}
		
		if(visibleRewardVos.size()+1 == rewardVos.size() || visibleRewardVos.size() == rewardVos.size()){
				etMessage.setHint("默认添加：任务作品不得抄袭侵权或含有违法、淫秽、政治敏感等信息，一经举报核实，取消所有奖励；");
		}
		
		if(visibleRewardVos.size()+2 == rewardVos.size()){
			String msg  = rewardVos.get(rewardVos.size()-2).getRewardDesc();
			if(TextUtils.isEmpty(msg)){
				etMessage.setHint("默认添加：任务作品不得抄袭侵权或含有违法、淫秽、政治敏感等信息，一经举报核实，取消所有奖励；");
			}else {
			   etMessage.setText(msg);
			}
		}
	}
	
	/**
	 * Skips index 0, the seeded share entry. It sums persons and totals for types "2" and "3" with
	 * negatives clamped to 0, and adds the task's share price to the cash total when present.
	 * Example: share price 10.0, one type "2" entry with 2 persons and 20 points, and one type "3"
	 * entry with 1 person and 5.0 yuan give "总3名   总计¥15.0元   20积分", with allPrice 15.0 and price
	 * 5.0.
	 */
	private String computeTotals(){
		double sumPrice = 0;
		int sumScore = 0;
		int sumPerson = 0 ;
		for (int i = 0; i < rewardVos.size(); i++) {
			TaskRewardVo vo = rewardVos.get(i);
			String type = vo.getRewardType();
			if(i == 0){
				if ("1".equals(type)) {
				}
				continue;
			}
			if(!TextUtils.isEmpty(type)){
				if("2".equals(type)){
					Integer persons =   vo.getScorePersons();
					persons =  persons < 0 ? 0:persons;
					sumPerson += persons;
					Integer score = vo.getSumRewardScore();
					score = score < 0 ? 0:score;
					sumScore += score;
				}else if("3".equals(type)){
					Integer moneyPersons = vo.getMoneyPersons();
					moneyPersons = moneyPersons < 0 ? 0:moneyPersons;
					sumPerson += moneyPersons;
					double price = vo.getSumRewardMoney();
					price = price < 0 ? 0:price;
					sumPrice += price;
				}
			}
		}
		Double shareFee = task.getSharePice();
		double allPrice = sumPrice;
		if (shareFee != null) {
			allPrice = shareFee + sumPrice;
		}
		
		task.setAllScore(sumScore);
		task.setAllPrice(allPrice);
		task.setPrice(sumPrice);
		return "总"+sumPerson+"名   "+"总计\u00a5"+allPrice+"元   "+sumScore+"积分";
	}
	
	/**
	 * Totals are computed first; type "5" entries never count toward them. The hidden-entry count
	 * then decides the merge. With 2 hidden, the message entry is updated, or removed when the box
	 * is empty. With 1 hidden, a new message goes in before the last entry. With 0 hidden, the
	 * message, if any, and then the fixed notice are appended.
	 */
	private void saveRewards(){
		computeTotals();
		
		String desc =  etMessage.getText().toString();
		if(visibleRewardVos.size()+2 == rewardVos.size()){
			TaskRewardVo vo =  rewardVos.get(rewardVos.size()-2);
			if(!TextUtils.isEmpty(desc)){
			    vo.setRewardDesc(desc);
			    vo.setRewardType("5");
			}else{
			    rewardVos.remove(rewardVos.size()-2);
			}
		}else if(visibleRewardVos.size()+1 == rewardVos.size()){
			if(!TextUtils.isEmpty(desc)){
			    TaskRewardVo vo = new TaskRewardVo();
			    vo.setRewardDesc(desc);
			    vo.setRewardType("5");
			   
			    int index = rewardVos.size()-1;
			    rewardVos.add(index, vo);
			}

		}else if(visibleRewardVos.size() == rewardVos.size()){
			if(!TextUtils.isEmpty(desc)){
				TaskRewardVo vo = new TaskRewardVo();
			    vo.setRewardDesc(desc);
			    vo.setRewardType("5");
			   
			    rewardVos.add( vo);
			}
			
			TaskRewardVo vo2 = new TaskRewardVo();
		    vo2.setRewardDesc("*任务作品不得抄袭侵权或含有违法、淫秽、政治敏感等信息，一经举报核实，取消所有奖励；");
		    vo2.setRewardType("5");
			rewardVos.add(vo2);
		}

		Double allPrices =   task.getAllPrice();
		Integer allScore = task.getAllScore();
		allPrices =allPrices == null ? 0:allPrices;
		allScore = allScore == null ? 0:allScore;
		// Without money or points only a warning toast appears and the screen stays, but the list
		// changes above remain on the task.
		if(allPrices <= 0.0 && allScore <= 0){
			ToastUtils.show(getApplicationContext(), "请添加任务报酬");
		
		}else{
			ToastUtils.show(getApplicationContext(), "保存成功");
					
			// PayFinishRunnable runs on the UI thread 500 ms later, after the success toast is
			// shown.
			etMessage.postDelayed(new PayFinishRunnable(this), 500);
		   }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_back:
			finish();
			break;
			
		case R.id.tv_right_end:
			saveRewards();
			break;
			
		case R.id.btn_add_reward:
			// The limit of 10 counts the whole list, hidden type "5" entries included.
			if(rewardVos != null && rewardVos.size()>= 10){
				ToastUtils.show(getApplicationContext(), "最多添加10项报酬项");
				break;
			}
			
			Intent intent = new Intent(getApplicationContext(),PublishAddPayActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_publish_pay);
		
		initViews();
		loadData();
	}

	@Override
	protected void onStart() {
		// Refreshes on every show so rewards added or edited elsewhere appear, and the header and
		// footer are recomputed.
		super.onStart();
		refreshRewardList();
	}
}
