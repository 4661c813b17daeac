/*
 * Loads a rank list of users whose type comes from the "opType" argument. The top three are shown
 * in a header of avatar, name, school, money and VIP icon, and the rest in a pull-to-refresh list.
 * onCreateView reads the argument, builds the list with its header and requests the ranks at once.
 * processHttpResponse accepts only error code "0", decrypts and parses the content into AsopUser
 * objects and passes them to onUsersLoaded. The first non-empty result binds the header through
 * initFirstLoad and creates the adapter; later results go through onLoadFinished and refreshView,
 * which rebind the header and notify the same adapter.
 */
package com.ixvivo.activity.home;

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
import com.ixvivo.activity.util.ImageUtil;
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
 * <p>
 * 名人堂
 */
public class ExampleListFragment extends PullRefreshShareFragement {
	private View rootView;
	private CommonAdapter<AsopUser> adapter;
	private LayoutInflater layoutInflater;

	public static final int ALL_TAB_INDEX = 2;

	/**
	 * Fields are only overwritten when the new value is non-empty, so a missing nickname or
	 * university keeps the text already shown.
	 */
	private void bindFirstUser(AsopUser user) {
		if (user != null) {
			String avatarSrc = user.getAvatarSrc();
			if (!StringUtils2.isEmpty(avatarSrc)) {
				ImageUtil.loadImage(avatarSrc, firstAvatar, bitmapUtils, false);
			}

			String nickName = user.getNickName();
			if (!StringUtils2.isEmpty(nickName)) {
				firstNickName.setText(nickName);
			}

			String city = user.getCity();
			// A missing city becomes empty text: city "A" with university "B" shows "A B", and no
			// city shows " B". With no university, the school text is left unchanged.
			if (StringUtils2.isEmpty(city)) {
				city = "";
			}
			String university = user.getUniversity();
			if (!StringUtils2.isEmpty(university)) {
				firstSchool.setText(city + " " + university);
			}

			// Concatenation turns the amount into text; if getAllMoney returns null, the view
			// shows "null" rather than being skipped.
			String allMoney = "" + user.getAllMoney();
			if (!StringUtils2.isEmpty(allMoney)) {
				firstMoney.setText(allMoney);
			}

			// The icon shows only when vip and userType both equal "1"; null or any other value
			// hides it.
			boolean vip = "1".equals(user.getVip());
			boolean student = "1".equals(user.getUserType());
			if (vip && student) {
				firstVipIcon.setVisibility(View.VISIBLE);
			} else {
				firstVipIcon.setVisibility(View.GONE);
			}

			attachUserClick(user, firstContainer);
		}
	}

	/**
	 * Same rules as bindFirstUser, applied to the second-place views.
	 */
	private void bindSecondUser(AsopUser user) {
		if (user != null) {
			String avatarSrc = user.getAvatarSrc();
			if (!StringUtils2.isEmpty(avatarSrc)) {
				ImageUtil.loadImage(avatarSrc, secondAvatar, bitmapUtils, false);
			}

			String nickName = user.getNickName();
			if (!StringUtils2.isEmpty(nickName)) {
				secondNickName.setText(nickName);
			}

			String city = user.getCity();
			if (StringUtils2.isEmpty(city)) {
				city = "";
			}
			String university = user.getUniversity();
			if (!StringUtils2.isEmpty(university)) {
				secondSchool.setText(city + " " + university);
			}

			String allMoney = "" + user.getAllMoney();
			if (!StringUtils2.isEmpty(allMoney)) {
				secondMoney.setText(allMoney);
			}

			boolean vip = "1".equals(user.getVip());
			boolean student = "1".equals(user.getUserType());
			if (vip && student) {
				secondVipIcon.setVisibility(View.VISIBLE);
			} else {
				secondVipIcon.setVisibility(View.GONE);
			}

			attachUserClick(user, secondContainer);
		}
	}

	/**
	 * Same rules as bindFirstUser, applied to the third-place views.
	 */
	private void bindThirdUser(AsopUser user) {
		if (user != null) {
			String avatarSrc = user.getAvatarSrc();
			if (!StringUtils2.isEmpty(avatarSrc)) {
				ImageUtil.loadImage(avatarSrc, thirdAvatar, bitmapUtils, false);
			}

			String nickName = user.getNickName();
			if (!StringUtils2.isEmpty(nickName)) {
				thirdNickName.setText(nickName);
			}

			String city = user.getCity();
			if (StringUtils2.isEmpty(city)) {
				city = "";
			}
			String university = user.getUniversity();
			if (!StringUtils2.isEmpty(university)) {
				thirdSchool.setText(city + " " + university);
			}

			String allMoney = "" + user.getAllMoney();
			if (!StringUtils2.isEmpty(allMoney)) {
				thirdMoney.setText(allMoney);
			}

			boolean vip = "1".equals(user.getVip());
			boolean student = "1".equals(user.getUserType());
			if (vip && student) {
				thirdVipIcon.setVisibility(View.VISIBLE);
			} else {
				thirdVipIcon.setVisibility(View.GONE);
			}

			attachUserClick(user, thirdContainer);
		}
	}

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

	ImageView headerIcon, headerBanner;

	/**
	 * After bindPendingUsers runs, this holds only the users below third place; the list adapter
	 * is built over it.
	 */
	private List<AsopUser> userList = new ArrayList<AsopUser>();
	/**
	 * Read from the "opType" argument; without arguments it stays null and is sent that way.
	 */
	String opType;
	int pageSize = 10;
	int pageNum = 1;
	boolean loading = false;

	/**
	 * Cleared by the first non-empty result, which then takes the initFirstLoad path instead of
	 * onLoadFinished.
	 */
	boolean firstLoad = true;

	/**
	 * Unlike AllExampleListFragment, the list isn't cleared here; onUsersLoaded replaces it.
	 */
	void loadRankList(String loadDirection, Double lastHeat) {
		AsopRank rankObj = new AsopRank();
		rankObj.setContentNum(pageSize);
		rankObj.setType(opType);
		requestRankList(rankObj);
	}

	private void requestRankList(AsopRank rankObj) {
		String jsonCondition = JSON.toJSONString(rankObj);
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setCondition(jsonCondition);
		requestBean.setHttpUrl(ApiUrls.RANK_URL);
		requestBean.setMethod("rankList");
		requestBean.setConditionName("rank");
		httpRequest(requestBean, null);
		// Shown after the call. The error, empty-content and failure paths close it, and a
		// successful load closes it in onUsersLoaded.
		showDialog();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Read before initListView, which sends the first request using opType.
		if (getArguments() != null) {
			opType = getArguments().getString("opType");
		}
		rootView = inflater.inflate(R.layout.tab_example_list, container, false);
		layoutInflater = inflater;
		initInfo();
		initLoginCheck();
		// Builds the list with its header and sends the first rank request.
		initListView();
		ViewUtils.inject(this, rootView);

		return rootView;
	}

	private Handler handler = new FragmentUiHandler(this);

	/**
	 * 刷新界面
	 */
	private void refreshView() {
		// Takes the top three out of the fresh result before the adapter redraws, so they appear
		// in the header and not in the list.
		bindPendingUsers();

		dismissDialog();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
			mPullRefreshListView.getRefreshableView().setSelection(0);
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Binds the header before the adapter exists, so the first list drawn never includes the top
	 * three.
	 */
	final void initFirstLoad() {
		bindPendingUsers();
		setupListAdapter();
	}

	/**
	 * Within this class only the first load reaches here; later loads reuse this adapter through
	 * refreshView.
	 */
	private void setupListAdapter() {
		adapter = new RankUserAdapter(this, getActivity(), userList,
				R.layout.example_rank_item);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new RankRefreshListener(this));
	}

	// 前三名从列表中取出，显示在头部
	private void bindPendingUsers() {
		// Each remove(0) shifts the rest up, so index 0 is checked again. With five users, the
		// header gets users 1 to 3 and the list keeps users 4 and 5; with two, the third slot
		// keeps its previous content.
		if (userList != null) {
			if (userList.size() > 0) {
				bindFirstUser(userList.remove(0));
			}

			if (userList.size() > 0) {
				bindSecondUser(userList.remove(0));
			}

			if (userList.size() > 0) {
				bindThirdUser(userList.remove(0));
			}
		}
	}

	private void initListView() {
		dialog = new LoadingDialog(getActivity(), "正在加载中", R.anim.animation_loading);

		mPullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		// The second setMode overrides the first, so the list refreshes only by pulling down from
		// the top.
		mPullRefreshListView.setMode(Mode.DISABLED);
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
		listView = mPullRefreshListView.getRefreshableView();

		// The header holding the top-three views is added before any adapter is set, which older
		// Android versions require for addHeaderView.
		LinearLayout layout = (LinearLayout) View.inflate(getActivity(),
				R.layout.example_rank_header, null);
		listView.addHeaderView(layout);

		initPullFreshListView();

		loadRankList("down", 0d);
	}

	public void onLoadFinished() {
		dismissDialog();
		refreshView();
	}

	/**
	 * Each reload re-tags the three containers with their new users and attaches a fresh
	 * UserCardClickListener.
	 */
	protected void attachUserClick(AsopUser user, View container) {
		container.setTag(user);
		container.setOnClickListener(new UserCardClickListener(this));
	}

	protected void showShareDialog(Task task) {
		final Share share = new Share();
		share.setContent(task.getTitle());
		share.setId(task.getId() + "");
		share.setImgSrc("");
		share.setUrl("");

		int layoutId = R.layout.share_dialog_layout;
		select = new SharePopupWindow(getActivity(), listener, share, layoutId);
		select.setLongClickListener(longListener);
		select.showAtLocation((View) rootView.findViewById(R.id.id_pull_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	protected void onUsersLoaded(List<AsopUser> userList) {
		if (userList != null && userList.size() > 0) {
			// The full ranking arrives again each time, so the old list is cleared before
			// bindPendingUsers strips off the new top three.
			this.userList.clear();
			this.userList.addAll(userList);
			dismissDialog();

			// The first non-empty result creates the adapter; later ones only rebind the header
			// and notify the existing adapter.
			if (firstLoad) {
				firstLoad = false;
				initFirstLoad();
			} else {
				onLoadFinished();
			}
		}
	}

	/********************************** 请求内容解析在这里 **********************************/

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String methodName) {
		// The dialog stays open until a branch closes it: each early return below closes it and
		// also stops the refresh indicator.
		Map<?, ?> responseMap = JSON.parseObject(responseInfo.result);

		String error = "";
		if (responseMap.containsKey("error")) {
			error = responseMap.get("error").toString();
		}

		// Only error code "0" continues; a missing, empty or other code ends the request without a
		// message.
		if (StringUtils2.isEmpty(error) || !"0".equals(error)) {
			dismissDialog();
			mPullRefreshListView.onRefreshComplete();
			return;
		}

		String decryptContent = "";
		if (responseMap.containsKey("content")) {
			decryptContent = responseMap.get("content").toString();
		}
		if (StringUtils2.isEmpty(decryptContent)) {
			dismissDialog();
			mPullRefreshListView.onRefreshComplete();
			return;
		}

		setCryptPassword();
		String responseContent = CryptUtils.decrypt(decryptContent);

		// If the decrypted text does not parse, onUsersLoaded is skipped and the current header
		// and list stay as they are.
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
		toast(getResources().getString(R.string.base_loading_failed));
		dismissDialog();
		// Stops the pull indicator so that a failed pull-down refresh does not keep spinning.
		mPullRefreshListView.onRefreshComplete();
	}
}
