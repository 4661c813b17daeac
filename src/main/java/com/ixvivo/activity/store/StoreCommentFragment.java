/*
 * Shows a store's message board as a list of comments under a topic header, with replies, like,
 * report and reward actions. Each onStart resets the paging flags and calls initRecyclerView,
 * which sends the store request. handleShopResponse decodes the store into shop, shows any cached
 * first page of comments at once, and then asks the server for the fresh first page. Every comment
 * response goes through handleCommentListResponse into serverComments, and updateList either
 * rebuilds comments with a new CommentAdapter (first page) or appends to it (later pages). Binding
 * reads shop, so shop must be set before any comment list is shown.
 */
package com.ixvivo.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvivo.R;
import com.ixvivo.ShopScoreRewardActivity;
import com.ixvivo.activity.setting.OtherHomePageActivity;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.bean.ShopDiscussCommentVo;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 留言板模块
 */
public class StoreCommentFragment extends PullRefreshFragement {
	/**
	 * view
	 */
	private RecyclerView recyclerView;
	private View rootView;
	/**
	 * 适配器
	 */
	private CommentAdapter adapter;
	/**
	 * 数组
	 */
	ArrayList<ShopDiscussVo> comments;
	/**
	 * Newest batch decoded from one comment response; updateList copies it into comments, the list
	 * the adapter actually shows.
	 */
	ArrayList<ShopDiscussVo> serverComments;

	/**
	 * 来自activity的参数
	 */
	private String movieId;
	/**
	 * 缓存
	 */
	CacheManager cacheManager;
	/**
	 * 标记
	 */
	private boolean isFirstPage = true;
	boolean isDataReady = true;
	// 静默刷新
	private boolean skipLoading = true;

	int pageNum;
	private View headerView;
	private TextView topicView;

	/** Model */
	MovieShopVo shop;

	/** Activity */
	StoreDetailActivity activity;

	/** 请求码 **/
	private static final int requestCodeLogin = 105;
	private static final int requestCodeReply = 107;

	/** 标记 **/
	private static final String messageType = "message_comment";


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent; initViews must look up the RecyclerView in it before onStart
		// uses recyclerView.
		this.rootView = View.inflate(getActivity(), R.layout.fragment_task_store, null);
		this.activity = (StoreDetailActivity) getActivity();
		// cacheManager holds the raw store response and the raw first-page comment response, each
		// keyed by the store id.
		this.cacheManager = CacheManager.getInstance(activity);

		// 初始化各种工具
		this.initBitmap();
		this.initInfo();

		// 初始化控件
		initViews();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Both flags start each visit as true. The first updateList keeps isFirstPage true and
		// clears skipLoading, so a cached page can be shown and the online first page that follows
		// still replaces it and is written back to the cache.
		skipLoading = true;
		this.isFirstPage = true;
		initRecyclerView();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_ts);

		// 初始化topic Header
		this.headerView = View.inflate(activity, R.layout.header_store_comment, null);
		topicView = (TextView) headerView.findViewById(R.id.topic_content);
	}

	/**
	 * 初始化数组，载入缓存数据
	 */
	private void initRecyclerView() {
		LinearLayoutManager layout = new LinearLayoutManager(activity);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layout);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// The store id comes from the host activity and keys both requests and both cache entries,
		// so it is read before requestShopInfo.
		movieId = activity.getStoreId();
		requestShopInfo();
	}

	/**
	 * On the first page the shown list is rebuilt from serverComments and a new adapter is set.
	 * isFirstPage stays true only when skipLoading was set (the cached page), so the following
	 * online page also replaces the list, and later pages take the append branch. On a later page
	 * an empty batch changes nothing.
	 */
	private void updateList() {
		isDataReady = true;
		if (isFirstPage) {
			if (skipLoading) {
				isFirstPage = true;
				skipLoading = false;
			} else {
				isFirstPage = false;
				skipLoading = false;
			}
			comments = new ArrayList<ShopDiscussVo>();
			comments.addAll(serverComments);
			adapter = new CommentAdapter();
			recyclerView.setAdapter(adapter);
		} else {
			/** 追加数据 **/
			if (serverComments.size() != 0) {
				comments.addAll(serverComments);
				adapter.notifyDataSetChanged();
				isFirstPage = false;
			}
		}

		// 设置recyclerView滑动监听
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
		});
	}

	/**
	 * 拉取数据
	 */
	private void requestShopInfo() {
		// http
		RequestParams params = new RequestParams();
		params.addBodyParameter(AppConstants.movieShopIdKey, movieId);
		HttpUtils http = new HttpUtils();
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		// While skipLoading is true the store request runs quietly, without the progress dialog.
		if (!skipLoading) {
			showDialog();
			skipLoading = false;
		}
		params.addBodyParameter("ver", "2.3.0");
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.LOAD_MOVIE_SHOP_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissDialog();
				handleShopResponse(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissDialog();
				// A page left before the failure has no context to show it in.
				if (isAdded()) {
					toast(getString(R.string.msg_netProblem));
				}
			}
		});
	}

	/**
	 * 根据拉取数据做不同的处理，一般而言有一次结果的缓存
	 *
	 * @param result 接口返回的字符串
	 */
	final void handleShopResponse(String result) {
		// errorCode is compared through toString, so a numeric 0 and the text "0" both pass; a
		// missing errorCode leaves "" and the whole response is ignored.
		Map<String, Object> shopMap = JSON.parseObject(result);
		String errorCode = "";
		if (shopMap.containsKey("errorCode")) {
			Object obj = shopMap.get("errorCode");
			errorCode = obj.toString();
		}
		// 缓存期限2天
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
			// The raw response, with its data field still encrypted, is cached under
			// storeDetailCacheKey plus the store id with 3600 * 24 * 2 = 172800.
			cacheManager.put(AppConstants.storeDetailCacheKey + movieId, result, 3600 * 24 * 2);
			String data = "";
			if (shopMap.containsKey("data")) {
				Object obj = shopMap.get("data");
				data = obj.toString();
			}
			if (!TextUtils.isEmpty(data)) {
				// data arrives encrypted; CryptUtils.decrypt turns it into the JSON that maps onto
				// MovieShopVo.
				data = CryptUtils.decrypt(data);
				shop = JSON.parseObject(data, MovieShopVo.class);

				// 显示留言
				String commentData = cacheManager.get(AppConstants.storeDetailCommentCacheKey + movieId);
				if (!TextUtils.isEmpty(commentData)) {
					// 加载缓存数据
					handleCommentListResponse(commentData);
				} else {
					// 缓存没有
					showDialog();
					skipLoading = false;
				}

				// 拉在线
				requestCommentList("", "");
			}
		}
	}

	/**
	 * 加载留言列表
	 *
	 * @param pullType  拉取方向，为空时为down
	 * @param orderTime 时间点
	 */
	public void requestCommentList(String pullType, final String orderTime) {
		// An empty pullType becomes "down"; orderTime is passed through as the time point to page
		// from.
		if (StringUtils2.isEmpty(pullType)) {
			pullType = "down";
		}
		// TreeMap writes the keys in sorted order (contentNum, movieId, orderTime, pullType), so
		// the same inputs always give the same JSON before encryption.
		Map<String, Object> conditionMap = new TreeMap<String, Object>();
		conditionMap.put("pullType", pullType);
		// Ten comments are asked for per request.
		conditionMap.put("contentNum", 10);
		conditionMap.put("orderTime", orderTime);
		conditionMap.put("movieId", movieId);

		String conditionStr = JSON.toJSONString(conditionMap);
		// http
		RequestParams params = new RequestParams();
		// The whole condition JSON is sent encrypted in one "condition" field; its movieId entry
		// carries the store id.
		params.addBodyParameter("condition", CryptUtils.encrypt(conditionStr));
		HttpUtils http = new HttpUtils();
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		if (!skipLoading) {
			showDialog();
		}
		params.addBodyParameter("ver", "2.3.0");
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.SHOP_DISCUSS_LIST_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissDialog();
				handleCommentListResponse(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissDialog();
				// A page left before the failure has no context to show it in.
				if (isAdded()) {
					toast(getString(R.string.msg_netProblem));
				}
			}
		});

	}

	/**
	 * 处理数据时不缓存，只有在第一页才缓存
	 *
	 * @param result 接口返回的字符串
	 */
	final void handleCommentListResponse(String result) {
		// An errorCode other than "0", or missing or empty data, gives an empty batch, and
		// updateList still runs. A failed first page therefore shows the empty placeholder, while
		// a failed later page appends nothing.
		Map<String, Object> shopMap = JSON.parseObject(result);
		String errorCode = "";
		if (shopMap.containsKey("errorCode")) {
			Object obj = shopMap.get("errorCode");
			errorCode = obj.toString();
		}
		// 缓存期限2天
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
			Object dataObj = null;
			if (shopMap.containsKey("data")) {
				dataObj = shopMap.get("data");
			}
			String data = "";
			if (dataObj != null) {

				data = dataObj.toString();
			}
			if (!TextUtils.isEmpty(data)) {
				// 缓存
				if (isFirstPage) {
					cacheManager.put(AppConstants.storeDetailCommentCacheKey + movieId, result, 3600 * 24 * 2);
				}

				data = CryptUtils.decrypt(data);
				// The decrypted JSON array is copied into a new ArrayList that updateList takes
				// with addAll.
				serverComments = new ArrayList<ShopDiscussVo>(JSONArray.parseArray(data, ShopDiscussVo.class));
			} else {
				serverComments = new ArrayList<ShopDiscussVo>();
			}
		} else {
			serverComments = new ArrayList<ShopDiscussVo>();
		}
		updateList();
	}

	/* 绑定控件 */

	private void bindCommentItem(CommentAdapter.CommentHolder holder, ShopDiscussVo item, final int position) {
		if (item != null) {
			// 头像
			String avatarUrl = item.getPublishAvatar();
			// A comment without an avatar falls back to a fixed default image.
			String defaultAvatarUrl = "http://image.store.example/files/avatar/boy.png";
			avatarUrl = TextUtils.isEmpty(avatarUrl) ? defaultAvatarUrl : avatarUrl;
			bitmapUtils.display(holder.avatarView, avatarUrl);

			// vip徽章
			String isVipStr = item.getIsVip();
			ImageView vipView = holder.vipBadge;
			String levelVipStr = item.getUserType();
			// The badge shows only when isVip is "1" and userType is non-empty; userType "1" picks
			// the yellow badge and "3" the blue one.
			if (!"1".equals(isVipStr) || TextUtils.isEmpty(levelVipStr)) {
				vipView.setVisibility(View.GONE);
			} else {
				vipView.setVisibility(View.VISIBLE);
				if (levelVipStr.equals("1")) {
					vipView.setImageResource(R.drawable.ic_yellow_vip);
				} else if (levelVipStr.equals("3")) {
					vipView.setImageResource(R.drawable.ic_blue_vip);
				}
			}

			// 用户名
			String tempStr = item.getPublishName();
			tempStr = TextUtils.isEmpty(tempStr) ? "" : tempStr;
			TextView textView = holder.usernameView;
			textView.setText(tempStr);

			// 性别
			tempStr = item.getSex();
			tempStr = TextUtils.isEmpty(tempStr) ? "" : tempStr;
			textView = holder.sexView;
			textView.setText(tempStr);

			// 大学
			tempStr = item.getCollege();
			tempStr = StringUtils2.isEmpty(tempStr) ? "" : tempStr;
			textView = holder.collegeView;
			textView.setText(tempStr);

			// 时间
			tempStr = item.getCreateTime();
			if (!StringUtils.isEmpty(tempStr)) {
				String month = tempStr.substring(4, 6);
				String day = tempStr.substring(6, 8);
				textView = holder.timeView;
				textView.setText(month + "月" + day + "日");
			}

			// 是否喜爱
			tempStr = item.getIsNice();
			if (!StringUtils.isEmpty(tempStr)) {
				// Only 1 shows the pressed heart; any other value shows the plain icon.
				int isLikeInt = StringUtils2.parseIntOrZero(tempStr);
				switch (isLikeInt) {
					// 有爱
					case 1:
						ImageView likeBt = holder.likeButton;
						likeBt.setImageResource(R.drawable.like_press);
						break;
					// 没爱
					default:
						likeBt = holder.likeButton;
						likeBt.setImageResource(R.drawable.ic_like);
				}
			}

			// 回复列表
			List<ShopDiscussCommentVo> replies = item.getCommentVoList();
			// Rows are recycled, so the replies container is cleared and hidden when a comment has
			// no replies; otherwise bindReplies rebuilds it.
			if (replies != null && replies.size() > 0) {
				bindReplies(replies, holder.repliesLayout, position);
				holder.repliesLayout.setVisibility(View.VISIBLE);
			} else {
				holder.repliesLayout.removeAllViews();
				holder.repliesLayout.setVisibility(View.GONE);
			}

			// 评论内容
			bindCommentContent(holder, item);

		}
	}

	/**
	 * 标签文本和一般文本都有的情况，此时标签文本会在前面
	 *
	 * @param holder 评论的ViewHolder
	 * @param item   评论数据
	 */
	private void bindCommentContent(CommentAdapter.CommentHolder holder, ShopDiscussVo item) {
		// Cleared first because the text is built with append and the row may be a reused one.
		holder.contentView.setText("");
		// 没有内容时显示店铺话题
		if (StringUtils.isEmpty(item.getContent())) {
			// A comment with no text shows the store's topic instead.
			holder.contentView.setText(shop.getTopic());
		} else {
			String topic = item.getTopic();
			if (!StringUtils.isEmpty(topic)) {
				holder.contentView.clearComposingText();
				// The comment's own topic comes first in the username color, and its content
				// follows.
				SpannableString tag = colorText(topic);
				holder.contentView.append(tag);
			}
			holder.contentView.append(item.getContent());
		}
		ImageView reward = holder.rewardButton;
		TextView score = holder.rewardScoreView;
		String isReward = item.getIsReward();
		// An isReward of "1" hides the button and shows the score label, e.g. a reward score of 5
		// reads "+5积分".
		if ("1".equals(isReward)) {
			reward.setVisibility(View.GONE);
			score.setVisibility(View.VISIBLE);
			score.setText("+" + item.getRewardScore() + "积分");
		} else {
			score.setVisibility(View.GONE);
			String orgAdminId = shop.getShopOrgAdminId();
			// 是店铺管理者才显示积分按钮
			if (StringUtils2.isNotEmpty(orgAdminId) && shop.getShopOrgAdminId().equals(userInfo.getId())) {
				reward.setVisibility(View.VISIBLE);
			} else {
				reward.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 处理Layout里面的text View
	 *
	 * @param replies       回复列表
	 * @param repliesLayout 放回复的布局
	 * @param position      列表位置
	 */
	private void bindReplies(List<ShopDiscussCommentVo> replies, LinearLayout repliesLayout, final int position) {
		// 清空回复
		repliesLayout.removeAllViews();
		if (repliesLayout.getChildCount() != replies.size()) {
			TextView textView = null;
			// 动态塞入
			for (int i = 0; i < replies.size(); i++) {
				LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				textView = new TextView(getActivity());
				textView.setLayoutParams(tvParams);
				textView.setClickable(true);
				ShopDiscussCommentVo reply = replies.get(i);
				// A later reply with a nickname reads "name回复previous：". previous is the author of
				// the reply just before it, not necessarily the one answered, when that author has a
				// nickname.
				if (i >= 1 && reply.getNickname() != null && replies.get(i - 1).getNickname() != null) {
					ShopDiscussCommentVo pReply = replies.get(i - 1);
					SpannableString pUserName = colorText(pReply.getNickname());
					SpannableString userName = colorText(reply.getNickname());
					textView.append(userName);
					textView.append("回复");
					textView.append(pUserName);
					textView.append("：");
				} else {
					// Any other reply with a nickname, the first one among them, reads "name：". A
					// reply without a nickname shows only its content.
					if (reply.getNickname() != null) {
						SpannableString userName = colorText(reply.getNickname());
						textView.append(userName);
						textView.append("：");
					}
				}
				reply = replies.get(i);
				textView.append(reply.getContent());
				// The reply is kept as the view's tag so the click handler can read it back from
				// the view.
				textView.setTag(reply);
				final TextView finalTextView = textView;
				finalTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 如果点击了回帖
						ShopDiscussCommentVo clickedReply = (ShopDiscussCommentVo) finalTextView.getTag();
						// The tapped reply becomes a ShopDiscussVo whose id is the reply's
						// discussId, with publisher id, name and avatar taken from the reply, and
						// is sent to SendContentActivity with requestCodeReply and the
						// "replyComment" tag.
						ShopDiscussVo replyTarget = new ShopDiscussVo();
						replyTarget.setId(clickedReply.getDiscussId());
						replyTarget.setPulishId(clickedReply.getUserId());
						replyTarget.setPublishName(clickedReply.getNickname());
						replyTarget.setPublishAvatar(clickedReply.getAvatar());
						activity.jump2Page(SendContentActivity.class, replyTarget, requestCodeReply, "replyComment");


					}

				});
				repliesLayout.addView(textView);
			}
		}
	}

	/**
	 * Colors the whole string with R.color.usernamecolor. username must not be null, which is why
	 * bindReplies checks nicknames before calling it.
	 */
	private SpannableString colorText(String username) {
		SpannableString usership = new SpannableString(username);
		usership.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.usernamecolor)), 0, username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return usership;
	}

	/* 点击事件 */

	private void bindClickListeners(CommentAdapter.CommentHolder holder, final ShopDiscussVo item, final int position) {
		// 头像点击监听
		holder.avatarLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the publisher's profile with a UserInfo that has only the id filled in.
				String publisherId = item.getPulishId();
				UserInfo publisher = new UserInfo();
				publisher.setId(publisherId);
				activity.jump2Page(OtherHomePageActivity.class, publisher);
			}
		});
		// 评论监听器
		holder.commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopDiscussVo shopItem = item;
				// A reply to the comment itself passes the item with the "comment" tag; a tapped
				// reply row uses "replyComment" instead.
				activity.jump2Page(SendContentActivity.class, shopItem, requestCodeReply, "comment");
			}
		});

		// 喜爱的监听
		holder.likeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only logged-in users can like. The item's isNice decides the call: "1" removes
				// code "22", anything else adds it. The icon changes later, in handleLikeResult.
				if (isLogin()) {
					ImageView likeButton = (ImageView) v;
					if ("1".equals(item.getIsNice())) {
						activity.callInvokeFunctionByRemove("22", item.getId(), likeButton, userInfo);
					} else {
						activity.callInvokeFunctionByAdd("22", item.getId(), "", likeButton, userInfo);
					}
				}
			}
		});

		// 举报监听
		holder.reportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.reportWithId("30", item.getId());
			}

		});

		// 打赏监听
		holder.rewardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the reward page with the comment and request code 204.
				activity.jump2Page(ShopScoreRewardActivity.class, item, 204);
			}
		});

	}

	/**
	 * 处理点赞结果
	 *
	 * @param view      点赞按钮
	 * @param code      类型码
	 * @param flagId    评论的id
	 * @param modelType 模块类型
	 * @param commentId 回复的id
	 * @param typeFlag  add或者remove
	 */
	public void handleLikeResult(View view, String code, String flagId, String modelType, String commentId, String typeFlag) {
		// Only code "22" is handled. typeFlag "add" or "remove" sets the matching icon and toast,
		// then updateLikeState records the change in comments so a rebound row and the next tap
		// use the new state.
		if ("22".equals(code)) {
			ImageView likeButton = (ImageView) view;
			if ("add".equals(typeFlag)) {
				toastForTip("赞成功");
				likeButton.setImageResource(R.drawable.ic_like_press);
			} else if ("remove".equals(typeFlag)) {
				toastForTip("取消赞");
				likeButton.setImageResource(R.drawable.ic_like);
			}
			updateLikeState(flagId, typeFlag, "22");
		} else {
			if ("5".equals(typeFlag)) {
			}
		}
	}

	/**
	 * 更新喜欢状态
	 *
	 * @param discussId 评论的id
	 * @param flag      表示喜欢或者取消喜欢
	 * @param type      表示分享时代表类型
	 */
	private void updateLikeState(String discussId, String flag, String type) {
		// Finds the first comment in comments whose id equals discussId and sets isNice to "0" for
		// "remove" or "1" otherwise, then stops. Nothing happens for an empty id, an empty list or
		// a type other than "22".
		if (StringUtils2.isEmpty(discussId)) {
			return;
		}
		List<ShopDiscussVo> replays = comments;
		if (replays == null || replays.size() <= 0) {
			return;
		}
		for (Object o : replays) {
			if (o instanceof ShopDiscussVo) {
				ShopDiscussVo discussVo = (ShopDiscussVo) o;
				if ("22".equals(type) && discussId.equals(discussVo.getId())) {
					if ("remove".equals(flag)) {
						discussVo.setIsNice("0");
					} else {
						discussVo.setIsNice("1");
					}
					return;
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Adapter over comments with an optional header at position 0, plus a single placeholder row
	 * when comments is empty. It reads the fragment's comments field directly, so updateList sets
	 * comments before creating it.
	 */
	class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private int itemType = 1;
		private int headerType = 2;
		private int emptyType = 3;


		@Override
		public int getItemViewType(int position) {
			// With a header, position 0 is the header; every other position is a comment row if
			// comments is non-empty, otherwise the placeholder.
			return headerView != null && position == 0 ? headerType : comments.size() != 0 ? itemType : emptyType;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = null;
			View v;
			if (headerView != null && viewType == headerType) {
				// The header layout is inflated again for this list and replaces headerView;
				// elsewhere the earlier view is only checked for null to decide whether a header
				// row exists.
				headerView = LayoutInflater.from(context).inflate(R.layout.header_store_comment, parent, false);
				holder = new TopicHeaderHolder(headerView);
			} else {
				if (viewType == itemType || viewType == emptyType) {
					// Comment rows have itemType and the placeholder emptyType, so a holder made
					// for the one is never bound as the other.
					if (viewType == itemType) {
						v = LayoutInflater.from(context).inflate(R.layout.detail_comment_item, parent, false);
						holder = new CommentHolder(v);
					} else {
						v = LayoutInflater.from(context).inflate(R.layout.no_content_imageview, parent, false);
						holder = new NoContentHolder(v);
					}

				}
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (getItemViewType(position) == headerType) {
				bindTopicHeader((TopicHeaderHolder) holder);
			} else {
				if (getItemViewType(position) == itemType || getItemViewType(position) == emptyType) {
					if (comments.size() != 0) {
						// getDataPosition, not position, indexes comments, because the header
						// shifts every row down by one.
						final ShopDiscussVo item = comments.get(getDataPosition(holder));
						CommentHolder commentHolder = (CommentHolder) holder;
						bindCommentItem(commentHolder, item, position);
						bindClickListeners(commentHolder, item, position);
					} else {
						if (comments.size() == 0) {
							NoContentHolder noContentHolder = (NoContentHolder) holder;
							noContentHolder.imageView.setImageResource(R.drawable.no_content);
						}
					}
				}
			}
		}

		/**
		 * With a header, adapter position 3 maps to comments index 2; without one, positions map
		 * one to one.
		 */
		public int getDataPosition(RecyclerView.ViewHolder holder) {
			int pos = holder.getAdapterPosition();
			if (headerView != null) {
				pos -= 1;
			}
			return pos;
		}

		@Override
		public int getItemCount() {
			// The count is the number of comments, or one placeholder when there are none, plus
			// one for the header. For example, 0 comments give 2 and 5 comments give 6.
			int normalItemCount = comments.size();
			// 没有item显示空白
			if (normalItemCount == 0) {
				normalItemCount = 1;
			}
			// 是否有头部
			if (headerView != null) {
				normalItemCount += 1;
			}
			return normalItemCount;

		}

		/**
		 * 绑定Header
		 *
		 * @param holder 话题Header的ViewHolder
		 */

		private void bindTopicHeader(TopicHeaderHolder holder) {
			// Nothing is bound when the store has no topic.
			if (StringUtils2.isNotEmpty(shop.getTopic())) {
				holder.topicText.setText("");
				SpannableString hightlight = colorText("(点击修改)");

				// Only the user whose shopId equals the shop id gets a tappable header that opens
				// ChangeTopicActivity with request code 101, and sees "#topic# " followed by the
				// colored edit hint; anyone else sees "#topic#" alone.
				if (userInfo != null && userInfo.getShopId() != null && shop.getId().equals(userInfo.getShopId())) {
					holder.topicLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ChangeTopicActivity.class);
							startActivityForResult(intent, 101);
						}
					});
					holder.topicText.append("#" + shop.getTopic() + "# ");
					holder.topicText.append(hightlight);

				} else {
					holder.topicText.setText("#" + shop.getTopic() + "#");
				}
			}
		}

		/**
		 * 评论试图
		 */
		class CommentHolder extends RecyclerView.ViewHolder {
			TextView usernameView;
			TextView contentView;
			TextView timeView;
			TextView sexView;
			TextView collegeView;
			public TextView rewardScoreView;
			ImageView commentButton;
			ImageView reportButton;
			ImageView likeButton;
			ImageView avatarView;
			ImageView vipBadge;
			ImageView rewardButton;
			LinearLayout repliesLayout;
			public RelativeLayout avatarLayout;

			/**
			 * Looks up every row control once, so binding does not have to search the layout
			 * again.
			 */
			CommentHolder(View view) {
				super(view);
				this.commentButton = (ImageView) view.findViewById(R.id.iv_comment);
				this.likeButton = (ImageView) view.findViewById(R.id.iv_comment_like);
				this.reportButton = (ImageView) view.findViewById(R.id.iv_comment_report);
				this.rewardButton = (ImageView) view.findViewById(R.id.iv_comment_reward);
				this.vipBadge = (ImageView) view.findViewById(R.id.iv_comment_redvip);
				this.avatarView = (ImageView) view.findViewById(R.id.iv_comment_userAvatar);
				this.usernameView = (TextView) view.findViewById(R.id.tv_comment_username);
				this.rewardScoreView = (TextView) view.findViewById(R.id.reward_score);
				this.sexView = (TextView) view.findViewById(R.id.tv_comment_usersex);
				this.contentView = (TextView) view.findViewById(R.id.tv_comment_context);
				this.collegeView = (TextView) view.findViewById(R.id.tv_comment_university);
				this.timeView = (TextView) view.findViewById(R.id.tv_comment_time);
				this.repliesLayout = (LinearLayout) view.findViewById(R.id.ll_comment_context);
				this.avatarLayout = (RelativeLayout) view.findViewById(R.id.rl_comment_userAvatar);
			}
		}

		private class TopicHeaderHolder extends RecyclerView.ViewHolder {

			TextView topicText;
			LinearLayout topicLayout;

			public TopicHeaderHolder(View view) {
				super(view);
				this.topicText = (TextView) view.findViewById(R.id.topic_content);
				this.topicLayout = (LinearLayout) view.findViewById(R.id.discuss_topic_layout);

			}
		}

		class NoContentHolder extends RecyclerView.ViewHolder {
			ImageView imageView;

			NoContentHolder(View view) {
				super(view);
				this.imageView = (ImageView) view.findViewById(R.id.iv);
			}
		}
	}
}
