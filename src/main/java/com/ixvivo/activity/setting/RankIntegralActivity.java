/*
 * Shows a points leaderboard in a list. onCreate binds the top bar and the list, sets the title
 * and posts one request. A reply whose errorCode is "0" is cached, its data field is decrypted and
 * parsed into rankUsers, and a RankAdapter is attached. When the request fails, the last cached
 * reply goes through the same parser, so the list can still appear.
 */
package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.LogUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class RankIntegralActivity extends HttpActivity  implements
		View.OnClickListener {
	/** 排行榜网络请求标签 */
	private static final String RANK_REQUEST_TAG = "rank_integral";
	
	private String logTag = "RankIntegralActivity";

	private ListView listView;
	
	ArrayList<AsopUserExt> rankUsers;

	/**
	 * 解析列表数据
	 * @param value
	 * @param fromCache 回放的缓存数据不再写入缓存
	 */
	private void parseRankResponse(String value, boolean fromCache) {
		Map<String, Object> resultMap = JSON.parseObject(value);
		String error = "";
		// Only errorCode "0" counts as success; a missing or different code leaves the list as it
		// is.
		if (resultMap.containsKey("errorCode")) {
			error = resultMap.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(error) && "0".equals(error)) {
			// 缓存两天
			if (!fromCache) {
				// The whole raw reply, still encrypted, is cached before its data is checked;
				// 172800 is 2 × 24 × 3600 seconds.
				mACache.put(AppConstants.CACHE_KEY_RANK_INTEGRAL, value,
						172800);
			}
			// 解析数据
			String data = "";
			if (resultMap.containsKey("data")) {
				data = resultMap.get("data").toString();
			}
			if (!TextUtils.isEmpty(data)) {
				data = CryptUtils.decrypt(data);
				LogUtils.log(logTag, "data: " + data);
				// rankUsers is replaced rather than appended, so only the latest ranking is shown;
				// it is assigned before showRankList builds the adapter.
				rankUsers = new ArrayList<AsopUserExt>(JSONArray.parseArray(data, AsopUserExt.class));
				
				// 显示出来
				showRankList();
			}
		}
	}

	/**
	 * 设置标题
	 */
	private void setTitleAndLoad() {
		mTvMiddle.setText("积分排行榜");
		
		// 请求积分排行榜信息
		requestRank();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.top_tv_middle);

		mIvLeft = (ImageView) findViewById(R.id.top_iv_left);
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setOnClickListener(this);
		
		listView = (ListView)findViewById(R.id.lv_school);
	}

	/**
	 * 请求排行榜数据
	 */
	private void requestRank() {
		HttpRequestBean requestBean = new HttpRequestBean();
		// TreeMap iterates in key order, so the parameters are ordered source, token, userId.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("source", "");
		params.put("userId", "100");
		params.put("token", "YOUR_TOKEN_HERE");
		requestBean.setParamMap(params);
		requestBean.setLogin(true);
		requestBean.setHttpUrl(ApiUrls.RANK_INTEGRAL_URL);
		// The tag comes back with the reply or the failure, where processHttpResponse and
		// processOnFailure check it.
		httpRequest(requestBean, RANK_REQUEST_TAG);
	}

	/**
	 * 显示排行榜列表
	 */
	private void showRankList() {
			
			// The adapter receives the activity, not the list.
			RankAdapter adapter = new RankAdapter(this);
			listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_iv_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_integral);
		
		initViews();
		setTitleAndLoad();
	}

	@Override
	protected void processHttpResponse(String value, String method) {
		super.processHttpResponse(value, method);
		// The tag check uses the same constant that requestRank passed; empty replies are ignored.
		if(method == RANK_REQUEST_TAG && !TextUtils.isEmpty(value)) {
			parseRankResponse(value, false);
		}
	}

	@Override
	protected void processOnFailure(String method) {
		super.processOnFailure(method);
		if(method == RANK_REQUEST_TAG) {
			// Falls back to the last cached success; with nothing cached, no list is shown.
			String rankJson = mACache.getAsString(AppConstants.CACHE_KEY_RANK_INTEGRAL);
			if(!TextUtils.isEmpty(rankJson)) {
				parseRankResponse(rankJson, true);
			}
		}
	}
}
