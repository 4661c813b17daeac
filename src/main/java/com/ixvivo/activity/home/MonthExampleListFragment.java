/*
 * Loads a user ranking from the server and shows it in a list with pull-to-refresh turned off.
 * onCreateView inflates the layout, and initListView builds the list and at once calls reloadRank.
 * reloadRank clears userList and sends a rankList request that carries an AsopRank as JSON.
 * processHttpResponse decrypts the response content and parses it into AsopUser entries;
 * onRankLoaded appends them, and refreshList builds a fresh RankUserAdapter over userList. Parse
 * failures end in onLoadFailed, which closes the loading dialog and finishes the refresh.
 */
package com.ixvivo.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopRank;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareFragement;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.SharePopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonthExampleListFragment extends PullRefreshShareFragement {
	public static final int TYPE_DEFAULT = 2;
	Activity hostActivity;
	private LayoutInflater inflater;
	ListView listView;
	ImageView topImage;
	ImageView bottomImage;
	List<AsopUser> userList = new ArrayList<AsopUser>();
	private CommonAdapter<AsopUser> adapter;
	String rankType = "2";
	int pageSize = 10;
	int pageIndex = 1;
	boolean isLoading = false;
	boolean hasMore = true;
	private View rootView;
	@ViewInject(R.id.ll_first_rank_item)
	LinearLayout firstRow;
	@ViewInject(R.id.ll_second_rank_item)
	LinearLayout secondRow;
	@ViewInject(R.id.ll_third_rank_item)
	LinearLayout thirdRow;
	@ViewInject(R.id.iv_first_rank_headimg)
	ImageView firstIcon;
	@ViewInject(R.id.iv_first_rank_grade)
	ImageView firstBadge;
	@ViewInject(R.id.tv_first_rank_name)
	TextView firstTitle;
	@ViewInject(R.id.tv_first_rank_content)
	TextView firstCount;
	@ViewInject(R.id.tv_first_rank_desc)
	TextView firstSubtitle;
	@ViewInject(R.id.iv_second_rank_headimg)
	ImageView secondIcon;
	@ViewInject(R.id.iv_second_rank_grade)
	ImageView secondBadge;
	@ViewInject(R.id.tv_second_rank_name)
	TextView secondTitle;
	@ViewInject(R.id.tv_second_rank_content)
	TextView secondCount;
	@ViewInject(R.id.tv_second_rank_desc)
	TextView secondSubtitle;
	
	@ViewInject(R.id.iv_third_rank_headimg)
	ImageView thirdIcon;
	@ViewInject(R.id.iv_third_rank_grade)
	ImageView thirdBadge;
	@ViewInject(R.id.tv_third_rank_name)
	TextView thirdTitle;
	@ViewInject(R.id.tv_third_rank_content)
	TextView thirdCount;
	@ViewInject(R.id.tv_third_rank_desc)
	TextView thirdSubtitle;
	private Handler handler = new MonthHandler(this);
	/**
	 * The rank is serialized with fastjson and sent as the "rank" condition of a rankList call to
	 * RANK_URL. The dialog is shown after the request is dispatched and is closed in
	 * processHttpResponse or processOnFailure.
	 */
	private void requestRank(AsopRank rank){
		String content = JSON.toJSONString(rank);
		HttpRequestBean hrb = new HttpRequestBean();
		hrb.setCondition(content);
		hrb.setHttpUrl(ApiUrls.RANK_URL);
		hrb.setMethod("rankList");
		hrb.setConditionName("rank");
		super.httpRequest(hrb, null);
		this.showDialog();
	}
	/**
	 * Clearing first means each reload replaces the list rather than extending it; the request
	 * asks for pageSize (10) entries of type "2".
	 */
	void reloadRank(String direction, Double topId){
		this.userList.clear();
		AsopRank rank = new AsopRank();
		rank.setContentNum(pageSize);
		rank.setType("2");
		requestRank(rank);
	}
	@Override
	@SuppressWarnings("unchecked")
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String tag){
		// The dialog is dismissed for every response. The list changes only when "error" is
		// present and equals "0" and "content" is non-empty; any other response is dropped without
		// notice.
		Map<String, Object> map = JSON.parseObject(responseInfo.result);
		this.dismissDialog();
		String error = "";
		if (map.containsKey("error")) {
			error = map.get("error").toString();
		}
		if (!StringUtils2.isEmpty(error)) {
			if ("0".equals(error)) {
				String content = "";
				if (map.containsKey("content")) {
					content = map.get("content").toString();
				}
				if (!StringUtils2.isEmpty(content)) {
					// The crypt password is set before decrypting, and the decrypted text must
					// parse as a JSON array of AsopUser objects.
					this.setCryptPassword();
					String ctx = CryptUtils.decrypt(content);
					try {
						List<AsopUser> list = JSON.parseArray(ctx, AsopUser.class);
						onRankLoaded(list);
					} catch (Exception e) {
						onLoadFailed();
						
					}
				}
			}
		}
	}
	protected void showShareDialog(Task item){
		Share s = new Share();
		s.setContent(item.getTitle());
		s.setId("" + item.getId());
		s.setImgSrc("");
		s.setUrl("");
		select = new SharePopupWindow(this.getActivity(),
				listener, s, R.layout.share_light);
		select.setLongClickListener(longListener);
		select.showAtLocation((View) this.rootView.findViewById(R.id.id_pull_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	final void refreshList(){
		bindAdapter();
	}
	private void bindAdapter(){
		// Each call creates a new adapter over the same userList and registers the refresh
		// listener again.
		adapter = new RankUserAdapter(this, getActivity(), userList, R.layout.example_rank_item);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new ListRefreshListener(this));
	}
	private void finishRefresh(){
		this.dismissDialog();
		// Before any successful load there is no adapter, so only the dialog is closed.
		if (adapter != null) {
			this.adapter.notifyDataSetChanged();
			 mPullRefreshListView.getRefreshableView().setSelection(0);
			 mPullRefreshListView.onRefreshComplete();
		}
	}
	private void initListView(){
		dialog = new LoadingDialog(this.getActivity(), "正在加载中", R.anim.animation_loading);
		mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// DISABLED turns off both pull gestures, so pulling does not trigger the
		// ListRefreshListener set in bindAdapter.
		mPullRefreshListView.setMode(Mode.DISABLED);
		listView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();
		reloadRank("down", 0d);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// rootView must exist before initListView looks up the list in it. The annotated rank-row
		// fields are injected only afterwards, so initListView must not use them.
		rootView = inflater.inflate(R.layout.collage_tag_pull_list, container, false);
		this.inflater = inflater;
		hostActivity = this.getActivity();
		initInfo();
		initListView();
		ViewUtils.inject(this, rootView);
		return rootView;
	}
	public void scrollToTop(){
		// Does nothing until a load has created the adapter and filled the list.
		if (adapter != null && userList != null &&  userList.size() > 0) {
			 listView.setSelectionFromTop(0, 0);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes every pending message and callback of the handler, so none runs against the
		// destroyed fragment.
		handler.removeCallbacksAndMessages(null);
	}
	protected void onRankLoaded(List<AsopUser>list){
		// A null or empty result is ignored, which leaves the previous list and adapter untouched.
		if (list != null && list.size() > 0) {
			this.userList.addAll(list);
			this.dismissDialog();
			refreshList();
		}
	}
	@Override
	protected void processOnFailure(HttpException exception, final String message, String handlerType){
		this.dismissDialog();
	}
	public void onLoadFailed(){
		this.dismissDialog();
		finishRefresh();
	}
}
