/*
 * Loads one rank list of users, of type "3", and shows it in a list with pull gestures turned off.
 * onCreateView inflates the layout and, through initListView, builds the loading dialog and the
 * list and sends the first request right away. The base class's httpRequest carries the request.
 * processHttpResponse closes the dialog, accepts only error code "0", decrypts the content and
 * parses it into AsopUser objects for onUsersLoaded. onUsersLoaded appends the users and installs
 * a new adapter over userList, and scrollToTop lets the hosting activity jump the list back to its
 * first row.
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

/**
 * 榜样
 */
public class AllExampleListFragment extends PullRefreshShareFragement {
	Activity activity;

	private View rootView;
	private CommonAdapter<AsopUser> adapter;
	private LayoutInflater layoutInflater;

	/**
	 * Matches position 2, the page that ExampleListActivity casts to this class.
	 */
	public static final int ALL_TAB_INDEX = 2;

	ImageView headerIcon, headerBanner;

	@ViewInject(R.id.header_avatar)
	ImageView firstAvatar;
	@ViewInject(R.id.second_avatar)
	ImageView secondAvatar;
	@ViewInject(R.id.third_avatar)
	ImageView thirdAvatar;

	@ViewInject(R.id.header_icon)
	ImageView firstVipIcon;
	@ViewInject(R.id.second_icon)
	ImageView secondVipIcon;
	@ViewInject(R.id.third_icon)
	ImageView thirdVipIcon;

	@ViewInject(R.id.first_nickname)
	TextView firstNickName;
	@ViewInject(R.id.first_school)
	TextView firstSchool;
	@ViewInject(R.id.first_money)
	TextView firstMoney;

	@ViewInject(R.id.second_nickname)
	TextView secondNickName;
	@ViewInject(R.id.second_school)
	TextView secondSchool;
	@ViewInject(R.id.second_money)
	TextView secondMoney;

	@ViewInject(R.id.third_nickname)
	TextView thirdNickName;

	@ViewInject(R.id.third_school)
	TextView thirdSchool;
	@ViewInject(R.id.third_money)
	TextView thirdMoney;

	@ViewInject(R.id.header_container)
	LinearLayout firstContainer;
	@ViewInject(R.id.second_container)
	LinearLayout secondContainer;
	@ViewInject(R.id.third_container)
	LinearLayout thirdContainer;

	ListView listView;

	List<AsopUser> userList = new ArrayList<AsopUser>();
	/**
	 * Sent as the rank type in every request, so this fragment always asks for type "3".
	 */
	String opType = "3";
	int pageSize = 10;
	int pageNum = 1;
	boolean loading = false;

	boolean firstLoad = true;

	/**
	 * Only pageSize and opType go into the request; the direction and heat arguments are not read.
	 */
	void loadRankList(String loadDirection, Double lastHeat) {
		// The list is emptied first because onUsersLoaded appends, so a second load would
		// otherwise put the same users in twice.
		userList.clear();
		AsopRank rankObj = new AsopRank();
		rankObj.setContentNum(pageSize);
		rankObj.setType(opType);
		requestRankList(rankObj);
	}

	private void requestRankList(AsopRank rankObj) {
		// The AsopRank is sent as JSON under the condition name "rank" for the "rankList" method
		// at RANK_URL.
		String jsonCondition = JSON.toJSONString(rankObj);
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setCondition(jsonCondition);
		requestBean.setHttpUrl(ApiUrls.RANK_URL);
		requestBean.setMethod("rankList");
		requestBean.setConditionName("rank");
		httpRequest(requestBean, null);
		// The loading dialog is shown after the call is made; every path through
		// processHttpResponse and processOnFailure closes it.
		showDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.tab_example_list, container, false);
		layoutInflater = inflater;

		activity = getActivity();
		initInfo();
		// Sends the first rank request, so data is asked for as soon as the view exists.
		initListView();
		ViewUtils.inject(this, rootView);

		initBitmap();

		return rootView;
	}

	private Handler handler = new AllFragmentUiHandler(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops anything still queued on the handler, so nothing it posted runs after the fragment
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 刷新界面
	 */
	private void refreshView() {
		dismissDialog();

		// Before the first adapter exists, only the dialog is closed. Afterwards the list is
		// redrawn, scrolled to row 0 and its refresh indicator is stopped.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			mPullRefreshListView.getRefreshableView().setSelection(0);
			mPullRefreshListView.onRefreshComplete();
		}
	}

	final void refreshList() {
		setupList();
	}

	private void setupList() {
		// Each call builds a new adapter and a new refresh listener over the shared userList,
		// replacing the previous ones.
		adapter = new RankUserAdapter(this, getActivity(), userList, R.layout.example_rank_item);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new AllRefreshListener(this));
	}

	private void initListView() {
		dialog = new LoadingDialog(getActivity(), "正在加载中", R.anim.animation_loading);

		mPullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		// Pull gestures are off, so pulling does not reach the refresh listener set in setupList.
		mPullRefreshListView.setMode(Mode.DISABLED);
		listView = mPullRefreshListView.getRefreshableView();
		initPullFreshListView();

		loadRankList("down", 0d);
	}

	public void onLoadFinished() {
		dismissDialog();
		refreshView();
	}

	public void scrollToTop() {
		// Skipped while no adapter is set or the list is empty; ExampleListActivity calls this on
		// every refresh tap.
		if (adapter != null && userList != null && userList.size() > 0) {
			listView.setSelectionFromTop(0, 0);
		}
	}

	protected void onUsersLoaded(List<AsopUser> userList) {
		// A null or empty result leaves userList and the adapter as they are.
		if (userList != null && userList.size() > 0) {
			this.userList.addAll(userList);
			dismissDialog();
			refreshList();
		}
	}

	protected void showShareDialog(Task task) {
		final Share share = new Share();
		share.setContent(task.getTitle());
		share.setId(task.getId() + "");
		// Only the task title and id are shared; the image and URL are left empty.
		share.setImgSrc("");
		share.setUrl("");

		int layoutId = R.layout.share_dialog_layout;
		select = new SharePopupWindow(getActivity(), listener, share, layoutId);
		select.setLongClickListener(longListener);
		select.showAtLocation((View) rootView.findViewById(R.id.id_pull_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/********************************** 请求内容解析在这里 **********************************/

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String methodName) {
		// The dialog is closed before any check, so each early return below leaves no dialog on
		// screen.
		dismissDialog();
		Map<?, ?> responseMap = JSON.parseObject(responseInfo.result);

		String error = "";
		if (responseMap.containsKey("error")) {
			error = responseMap.get("error").toString();
		}

		// A missing or empty error field, or any code other than "0", ends processing without a
		// message.
		if (StringUtils2.isEmpty(error) || !"0".equals(error)) {
			return;
		}

		String decryptContent = "";
		if (responseMap.containsKey("content")) {
			decryptContent = responseMap.get("content").toString();
		}
		if (StringUtils2.isEmpty(decryptContent)) {
			return;
		}

		setCryptPassword();
		String responseContent = CryptUtils.decrypt(decryptContent);

		// If the decrypted text does not parse, onUsersLoaded is not called and the list stays as
		// before.
		try {
			List<AsopUser> userList = JSON.parseArray(responseContent,
					AsopUser.class);
			onUsersLoaded(userList);
		} catch (Exception e) {

		}
	}

	@Override
	protected void processOnFailure(HttpException error, String arg1,
			String methodName) {
		// Network failures only show the generic loading-failed text; the list is left untouched.
		toast(getResources().getString(R.string.base_loading_failed));
		dismissDialog();
	}
}
