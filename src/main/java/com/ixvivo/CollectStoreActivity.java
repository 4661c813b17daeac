/*
 * Shows the user's collected shops in a pull-to-refresh list fed by the COLLECT_STORE_URL request.
 * onStart calls refreshData, which sets firstLoad and sends a request; processHttpResponse hands a
 * non-empty reply to parseStoreResponse. That method accepts only errorCode "0", caches the raw
 * reply, decrypts the data field into pendingShops and calls updateList. updateList replaces the
 * list on a first load and appends otherwise. On failure during a first load, the cached reply
 * goes through the same parse path.
 */
package com.ixvivo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 收藏的铺子
 *
 */
public class CollectStoreActivity extends HttpActivity implements
		View.OnClickListener {

	/**
	 * Request tag passed to httpRequest for every shop request in this screen.
	 */
	private static final String storeTag = "collect_store";

	// 数据发生改变的标识
	boolean firstLoad = true;

	// 列表项目adapter
	private StoreListAdapter adapter;
	// 放所有铺子记录的数组
	ArrayList<MovieShopVo> shops;

	// 每次从服务器获取到的数据暂时存放在这个数组中
	private ArrayList<MovieShopVo> pendingShops;

	int pageNum = 0;

	// Listview
	ListView listView;

	// 如果没有数据加载,则显示空布局
	private LinearLayout emptyView;

    /**
     * Sets all three holder icons back to img_data_un.
     */
    void resetIcons(StoreViewHolder holder) {
        holder.icon1.setImageResource(R.drawable.img_data_un);
        holder.icon2.setImageResource(R.drawable.img_data_un);
        holder.icon3.setImageResource(R.drawable.img_data_un);
    }

	private void parseStoreResponse(String response){
		// A reply without errorCode leaves it empty and is ignored, so the list is not updated.
		Map<String,Object> resultMap = (Map<String,Object>) JSON.parseObject(response);

		// 请求状态
		String errorCode = "";
		if ( resultMap.containsKey("errorCode") ){
			errorCode = resultMap.get("errorCode").toString();
		}

		if ( !TextUtils.isEmpty(errorCode) && "0".equals(errorCode) ){


			// 返回数据的缓存
			mACache.put("collect_store_cache", response, 48*3600);

			Object dataObject = null;
			if ( resultMap.containsKey("data") ){
				dataObject = resultMap.get("data");

			}
			String dataString = "";
			if ( dataObject != null ){
				dataString = dataObject.toString();
			}

			// With empty data, pendingShops and the list stay as they were.
			if ( !TextUtils.isEmpty(dataString)){
				String plainText = CryptUtils.decrypt(dataString);
				pendingShops = new ArrayList<MovieShopVo>(JSONArray.parseArray(plainText,MovieShopVo.class));
				updateList();
			}
		}
	}

	final void requestShops(String pullType,Double orderTime){
		String condition = "";
		// TreeMap keeps keys sorted, so the condition JSON always lists contentNum, orderTime,
		// pullType in that order; contentNum asks for 10 items.
		TreeMap<String, Object> conditions = new TreeMap<String, Object>();
		conditions.put("pullType", pullType);
		conditions.put("contentNum", 10);
		conditions.put("orderTime", orderTime);

		condition = JSON.toJSONString(conditions);

		HttpRequestBean requestBean = new HttpRequestBean();
		TreeMap<String,String> paramsMap = new TreeMap<String, String>();
		paramsMap.put("source", "");
		paramsMap.put("userId",userInfo.getId());
		paramsMap.put("token",userInfo.getToken());

		requestBean.setConditionName("condition");
		requestBean.setCondition(condition);
		requestBean.setParamMap(paramsMap);
		requestBean.setLogin(true);
		requestBean.setHttpUrl(ApiUrls.COLLECT_STORE_URL);

		httpRequest(requestBean, storeTag);
		// The dialog is dismissed in both processHttpResponse and processOnFailure.
		showDialog();
	}

	private void initViews() {
		// 获取标题textview
		mTvMiddle = (TextView) findViewById(R.id.title_textView_middle);
		// 获取返回按钮
		mIvLeft = (ImageView) findViewById(R.id.title_imageView_left);
		// 返回按钮设置
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setOnClickListener(this);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.collect_store_pullListView);

		emptyView = ((LinearLayout) findViewById(R.id.collect_store_no_data_view));
		initPullFreshListView();

		mPullRefreshListView.setMode(Mode.BOTH);

		listView = mPullRefreshListView.getRefreshableView();
	}

	// 重新加载数据
	private void refreshData() {
		// Makes the next successful reply replace the list instead of appending to it.
		firstLoad = true;
		mTvMiddle.setText("收藏的铺子");
		requestShops("",0.0);
	}

	// 每次从某个网络请求得到数据后，刷新该列表相关的内容的方法。
	private void updateList() {
		// A first load builds a new shops list and a new adapter. Later loads append pendingShops,
		// notify the adapter and post ListScrollRunnable after 1 ms.
		if (firstLoad) {
			shops = new ArrayList<MovieShopVo>();
			shops.addAll(pendingShops);
			adapter = new StoreListAdapter(this);
			mPullRefreshListView.setAdapter(adapter);
			firstLoad = false;
		} else {
			shops.addAll(pendingShops);
			adapter.notifyDataSetChanged();
			firstLoad = false;
			listView.postDelayed(new ListScrollRunnable(this), 1l);
		}

		// 关闭刷新
		mPullRefreshListView.onRefreshComplete();

		// The empty view is attached only when no shops arrived.
		if (shops.size() == 0) {
			// 设置一个当列表为空的时候就显示的的空View
			mPullRefreshListView.setEmptyView(emptyView);
		}
		// A new refresh listener is attached after every update.
		mPullRefreshListView.setOnRefreshListener(new RefreshListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_imageView_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绑定界面
		setContentView(R.layout.activity_my_collect);
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back to this screen reloads from scratch.
		refreshData();
	}
	
	@Override
	protected void processHttpResponse(String response, String requestTag) {
		// requestTag is not checked; every reply, including an empty one, closes the dialog and
		// the refresh indicator.
		super.processHttpResponse(response, requestTag);
		dismissDialog();
		mPullRefreshListView.onRefreshComplete();
		if ( StringUtils2.isNotEmpty(response)){
			parseStoreResponse(response);
		}
	}
	
	@Override
	protected void processOnFailure(String requestTag){
		super.processOnFailure(requestTag);
		dismissDialog();
		mPullRefreshListView.onRefreshComplete();
		// On network failure during a reload the last successful response is shown again, if one is cached.
		String resultString = mACache.getAsString("collect_store_cache");
		// firstLoad is false once any reply has been shown, so a failure after that leaves the
		// list as it is.
		if ( firstLoad && StringUtils2.isNotEmpty(resultString)){
			parseStoreResponse(resultString);
		}
	}
}
