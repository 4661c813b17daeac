/*
 * Lets the user type the task's execution area and stores it as the address of the task returned
 * by App.getAsopTask(). Saving an empty field does nothing and shows no message. A non-empty one
 * is written, confirmed with a toast, and the screen closes shortly after.
 */
package com.ixvivo.activity.publish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;

/**
 * 任务执行区域
 */
public class PublishAreaActivity extends HttpActivity implements View.OnClickListener {

	private EditText addressEdit;
	private AsopTaskExt task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_area);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
		initViews();
		initData();
	}

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
		mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.tv_base_right);
		mTvRight.setOnClickListener(this);
		addressEdit= (EditText) findViewById(R.id.et_pt_area);
	}

	private void initData() {
		task = App.getAsopTask();
		mTvMiddle.setText("任务执行区域");
		mTvRight.setText("保存");
		mIvLeft.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_base_left:
			// Leaving by the back icon writes nothing, so any address already on the task stays as
			// it was.
			finish();
			break;
		case R.id.tv_base_right:
			saveArea();
			break;
		}
	}

	private void saveArea() {
		final String address = addressEdit.getText().toString();
		if (!TextUtils.isEmpty(address)) {
			task.setAddress(address);
			ToastUtil.showLong(getApplicationContext(), "任务执行区域保存成功");
			// Closing is delayed by 300 ms, posted on the edit view, after the address is already
			// stored on the task.
			addressEdit.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 300);
		}
	}
}
