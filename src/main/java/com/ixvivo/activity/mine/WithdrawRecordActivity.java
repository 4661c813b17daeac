/*
 * Screen that lists the user's withdrawal records in a pull-to-refresh list. onCreate binds the
 * views and requests the first page. Each reply is decrypted and parsed into records, then
 * refreshList either builds the adapter on the first load or appends to the shared recordList.
 */
package com.ixvivo.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.AccountTransVo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WithdrawRecordActivity extends HttpActivity implements View.OnClickListener {
	/**
	 * Holds only the latest page; refreshList copies it into recordList, which holds everything
	 * shown.
	 */
	private List<AccountTransVo> records;
	private CommonAdapter<AccountTransVo> adapter;
	private LinearLayout emptyLayout;
	/**
	 * Stays true until the first reply creates recordList and the adapter; after that, replies
	 * append instead.
	 */
	public boolean firstLoad = true;
	ArrayList<AccountTransVo> recordList;
	int page;

	public static void start(Context context) {
		Intent intent = new Intent(context,WithdrawRecordActivity.class );
		context.startActivity(intent );
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
		initViews();
		loadData();
	}
	
	private void initViews() {
		mTvMiddle = (TextView)findViewById(R.id.tv_base_middle);
		mIvLeft = (ImageView)findViewById(R.id.iv_base_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView)findViewById(R.id.tv_base_right);
		mTvRight.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.id_home_pull_refresh_list);
		emptyLayout = (LinearLayout)findViewById(R.id.emptyLayout);
		mListView=mPullRefreshListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(R.color.detail_view));
		mListView.setDividerHeight(DensityUtils.dp2px(context,0.5f));
	}

	private void loadData() {
		mTvMiddle.setText("提现记录");
		// An empty pull type and an empty cursor request the first page.
		requestRecords("", "");
	}

	/**
	 * On the first load, recordList is rebuilt from records and the adapter is created. Later, an
	 * empty page changes nothing, while a non-empty one is appended and a WithdrawRecordAutoScroll
	 * runnable is posted after 1 ms. In every case the refresh spinner stops, the empty view is
	 * set when no records exist, and the refresh listener is set again.
	 */
	private void refreshList() {
		if (firstLoad) {
			recordList = new ArrayList<AccountTransVo>();
			recordList.addAll(records);
			setupAdapter();
			firstLoad = false;
		} else {
			if (records.size() != 0) {
				recordList.addAll(records);
				adapter.notifyDataSetChanged();
				firstLoad = false;
				mListView.postDelayed(new WithdrawRecordAutoScroll(this), 1);
			}
		}
		mPullRefreshListView.onRefreshComplete();
		if (recordList.size() == 0) {
			mPullRefreshListView.setEmptyView(emptyLayout);
		}
		mPullRefreshListView.setOnRefreshListener(new WithdrawRecordRefreshListener(this));
	}
	

	private void setupAdapter() {
		adapter=new WithdrawRecordAdapter(this, context, recordList, R.layout.donate_integral_item);
		mPullRefreshListView.setAdapter(adapter);
	}

	// 请求提现记录
	final void requestRecords(String type, String createTime) {
		// Posts a request for a page of 10 records. type is the pull direction and createTime the
		// cursor. The token is added only when the user is logged in, and the reply goes to
		// WithdrawRecordCallback.
		RequestParams params = new RequestParams();
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("pullType", type);
		params.addBodyParameter("size", "10");
		params.addBodyParameter("createTime", createTime);
		showDialog();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.FIND_WITHDRAW_URL, params, new WithdrawRecordCallback(this));
	}

	/**
	 * Every path ends in refreshList. A missing or non-"0" errorCode, or an empty data field,
	 * counts as an empty page. Only errorCode "0" with data decrypts that data with CryptUtils and
	 * parses it as an AccountTransVo array.
	 */
	protected void onRecordsResponse(String json) {
		Map<String, Object> returnObject = JSON.parseObject(json);
		String errorCode = "";
		if (returnObject.containsKey("errorCode")) {
			errorCode = returnObject.get("errorCode").toString();

		}
		if (StringUtils2.isEmpty(errorCode)) {
			records = new ArrayList<AccountTransVo>();
			refreshList();
		} else if ("0".equals(errorCode)) {
			String data = "";
			if (returnObject.containsKey("data")) {
				data = returnObject.get("data").toString();
			}
			if (!StringUtils2.isEmpty(data)) {
				data = CryptUtils.decrypt(data);
				records = JSON.parseArray(data, AccountTransVo.class);
				refreshList();
			} else {
				records = new ArrayList<AccountTransVo>();
				refreshList();
			}
		} else {
			records = new ArrayList<AccountTransVo>();
			refreshList();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is handled; the right-hand text view shares this listener, but
		// clicking it does nothing.
		switch (v.getId()) {
		case R.id.iv_base_left:
			finish();
			break;

		default:
			break;
		}
	}
}
