/*
 * Shows the store ranking list. On creation it sets the title and sends a login-marked request to
 * the ranking URL, tagged so the base class's response and failure hooks can route it back here. A
 * response with errorCode "0" is cached raw and, if it carries "data", is decrypted into
 * MovieShopVo objects and bound to the list through a new adapter. When the request fails, the
 * last cached response is replayed through the same handler, so the list can still show earlier
 * data.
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
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.CryptUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 排行榜
 */
public class RankStoreActivity extends HttpActivity implements View.OnClickListener {
	/**
	 * Tag sent with the request and checked in both the response and failure hooks to pick out
	 * this screen's ranking call.
	 */
	private static final String RANK_STORE_TAG = "rank_store";
	private ListView listView;
	/**
	 * Replaced as a whole by each decoded response, just before a new adapter is bound.
	 */
	ArrayList<MovieShopVo> movieShops;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storerank);
		initViews();
		// Must run after initViews, because it writes to mTvMiddle, which initViews looks up; it
		// also starts the network request.
		initTitle();
	}

	private void initTitle() {
		mTvMiddle.setText("铺子排行榜");
		this.requestRankList();
	}

	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.common_title_tv_middle);
		mIvLeft = (ImageView) findViewById(R.id.common_title_iv_left);
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
	}

	private void requestRankList() {
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		// TreeMap keeps the parameters sorted by key, giving the order source, token, userId.
		Map<String, String> paramMap = new TreeMap<String, String>();
		paramMap.put("source", "");
		paramMap.put("userId", "100");
		paramMap.put("token", "YOUR_API_TOKEN");
		httpRequestBean.setParamMap(paramMap);
		httpRequestBean.setLogin(true);
		httpRequestBean.setHttpUrl(ApiUrls.rankStoreUrl);
		this.httpRequest(httpRequestBean, RANK_STORE_TAG);
	}

	/**
	 * Only errorCode "0" is accepted. The raw response is cached before decoding, so a later
	 * failure can replay it through this same path; a replay (fromCache) is not cached again. A
	 * response without "data" is cached but leaves the list unchanged.
	 */
	private void handleRankData(String result, boolean fromCache) {
		Map<String, Object> serviceMap = JSON.parseObject(result);

		String errorCode = "";
		if (serviceMap.containsKey("errorCode")) {
			errorCode = serviceMap.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
			// cache the raw response for two days
			if (!fromCache) {
				mACache.put("rank_store_cache", result, 172800);
			}
			String data = "";
			if (serviceMap.containsKey("data")) {
				data = serviceMap.get("data").toString();
			}
			if (!TextUtils.isEmpty(data)) {
				String responseStr = CryptUtils.decrypt(data);
				// The parsed array is copied into a fresh ArrayList, so each successful response
				// replaces the earlier list rather than extending it.
				movieShops = new ArrayList<MovieShopVo>(JSONArray.parseArray(responseStr, MovieShopVo.class));
				bindAdapter();
			}
		}
	}

	private void bindAdapter() {
		// A new adapter, given only the activity, is created and set on every bind.
		RankStoreAdapter adapter = new RankStoreAdapter(this);
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_title_iv_left:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void processHttpResponse(String result, String tag) {
		super.processHttpResponse(result, tag);

		if (tag == RANK_STORE_TAG) {
			handleRankData(result, false);
		}
	}

	@Override
	protected void processOnFailure(String tag) {
		super.processOnFailure(tag);
		if (tag == RANK_STORE_TAG) {
			// Same key that handleRankData writes; a missing or empty entry leaves the screen
			// unchanged.
			String result = mACache.getAsString("rank_store_cache");
			if (!TextUtils.isEmpty(result)) {
				handleRankData(result, true);
			}
		}
	}
}
