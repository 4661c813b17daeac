/*
 * Lets the user edit the execution area (address) of the task shared through App. bindData takes
 * App's task object, so the saved text goes onto the same task the other publish screens use. The
 * save button writes a non-empty address into it, shows a toast and schedules AreaFinishRunnable.
 * initViews must run before bindData, because bindData sets text on the views it looks up.
 */
package com.ixvivo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.ToastUtils;

public class PublishAreaActivity extends HttpActivity implements OnClickListener{
	
	private EditText etaddress;
	/**
	 * The task object returned by App.getTaskExt(), not a copy, so setAddress changes it for every
	 * screen reading it.
	 */
	private AsopTaskExt task;

	private void initViews() {
		mTvMiddle = (TextView) this.findViewById(R.id.tv_main_base_title);
		mIvLeft = (ImageView) this.findViewById(R.id.iv_left_back);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) this.findViewById(R.id.tv_right_end);
		mTvRight.setOnClickListener(this);
	
		etaddress = (EditText) super.findViewById(R.id.et_addres);
	}

	private void bindData() {
		task = App.getTaskExt();
		mTvMiddle.setText("任务执行区域");
		mTvRight.setText("保存");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.arrow_left);
	}
	
    /**
     * Empty text does nothing: no toast, the task keeps its old address and the screen stays open.
     */
    private void saveAddress(){
		String address =  etaddress.getText().toString();
		if (!TextUtils.isEmpty(address)) {
			task.setAddress(address);
			ToastUtils.showShort(getApplicationContext(), "任务执行区域保存成功");
			
			// Posting through the EditText runs AreaFinishRunnable on the UI thread 300 ms later,
			// after the toast has been shown.
			etaddress.postDelayed(new AreaFinishRunnable(this), 300);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left_back:
				finish();
				break;
			
		    case R.id.tv_right_end:
		    	saveAddress();
				break;

			default:
				break;
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_publish_area);
		
		// initViews first, since bindData writes into mTvMiddle, mTvRight and mIvLeft.
		initViews();
		bindData();	
	}

	
}
