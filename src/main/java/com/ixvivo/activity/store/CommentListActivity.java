/*
 * Loads and shows the discussions posted about one movie, whose id comes from the
 * AppConstants.EXTRA_MOVIE_ID extra. onCreate finds the views, makes the back icon finish the
 * screen, then posts the list request. HttpActivity's callbacks route each response by its request
 * tag. A successful list response is decrypted into discussList before a fresh CommentListAdapter
 * is set. bindDiscussItem and bindLikeClick fill one row's CommentViewHolder, and likeDiscuss
 * sends a like whose success ends in a toast.
 */
package com.ixvivo.activity.store;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.ShopDiscussCommentVo;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommentListActivity extends HttpActivity {

	private static final String LOG_TAG = "CommentListActivity";

	private SwipeRefreshLayout refreshLayout;

	private ImageView backView;

	private ListView commentList;

	private CommentListAdapter adapter;

	private String movieId;

	/**
	 * Discussions from the latest successful list response; null until one arrives, and replaced
	 * rather than appended to on each later one.
	 */
	ArrayList<ShopDiscussVo> discussList;

	private CacheManager cacheStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);

		initViews();

		initListeners();

		initData();
	}

	private void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.comment_refresh_layout);
		backView = (ImageView) findViewById(R.id.comment_back_ivew);
		commentList = (ListView) findViewById(R.id.comment_list_view);
	}

	private void initListeners() {
		backView.setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * Fills a row's holder from one discussion; a null discussion leaves the holder untouched, and
	 * each empty field leaves its view as it was.
	 */
	final void bindDiscussItem(final CommentViewHolder holder,
			final ShopDiscussVo vo) {
		if (vo == null) {
			return;
		}
		if (!StringUtils.isEmpty(vo.getPublishName())) {
			holder.titleText.setText(vo.getPublishName());
		}
		String createTime = vo.getCreateTime();
		// createTime needs at least eight characters: characters 4–5 become the month and 6–7 the
		// day, so a value laid out as "yyyyMMdd…" shows as "MM月dd日".
		if (!StringUtils.isEmpty(createTime)) {
			String month = createTime.substring(4, 6);
			String day = createTime.substring(6, 8);
			holder.nameText.setText(new StringBuilder(month).append("月")
					.append(day).append("日").toString());
		}
		if (!StringUtils.isEmpty(vo.getContent())) {
			String topic = vo.getTopic();
			if (!StringUtils.isEmpty(topic)) {

				// 高亮显示话题
				holder.countText.setText("");
				// The text was cleared first so the coloured "#topic#" starts the view, and the
				// uncoloured content is appended after it.
				SpannableString string = buildColoredText("#" + topic + "#");
				holder.countText.append(string);
			}

			holder.countText.append(vo.getContent());
		}

		if (StringUtils.isEmpty(vo.getContent())) {

		}

		List<ShopDiscussCommentVo> commentList = vo.getCommentVoList();
		if (commentList != null && commentList.size() > 0) {
			renderReplies(holder, commentList);
			holder.actionLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds one TextView per reply inside actionLayout. The views are rebuilt only when the child
	 * count differs from the reply count, so a holder already showing that many replies keeps its
	 * existing views.
	 */
	private void renderReplies(CommentViewHolder holder,
			List<ShopDiscussCommentVo> commentList) {
		if (holder.actionLayout.getChildCount() != commentList.size()) {
			holder.actionLayout.removeAllViews();
			for (int k = 0; k < commentList.size(); ++k) {
				TextView tmpImg = new TextView(this);
				DensityUtils.dip2px(this, 5f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tmpImg.setLayoutParams(params);

				ShopDiscussCommentVo vo = commentList.get(k);
				// The first reply reads "nick：content". Each later reply reads
				// "nick回复prevNick：content", naming the reply before it, or "nick：content" when that
				// reply has a null nickname. A reply with a null nickname shows its content only.
				if (k >= 1 && vo.getNickname() != null && commentList.get(k - 1).getNickname() != null) {
					SpannableString string = buildColoredText(commentList.get(
							k - 1).getNickname());
					tmpImg.append(buildColoredText(vo.getNickname()));
					tmpImg.append("回复");
					tmpImg.append(string);
					tmpImg.append("：");
				} else if (vo.getNickname() != null) {
					tmpImg.append(buildColoredText(vo.getNickname()));
					tmpImg.append("：");
				}
				tmpImg.append(commentList.get(k).getContent());

				tmpImg.setClickable(true);
				tmpImg.setBackgroundColor(this.getResources().getColor(
						R.color.discuss_list_item_bg_color));
				holder.actionLayout.addView(tmpImg);
			}
		}
	}

	/**
	 * Wraps the whole text in a lettersColor foreground span; SPAN_EXCLUSIVE_EXCLUSIVE keeps the
	 * colour from spreading to text appended after it, which is how "回复", "：" and the content stay
	 * uncoloured.
	 */
	private SpannableString buildColoredText(String content) {
		SpannableString string = new SpannableString(content);
		string.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.lettersColor)), 0, content.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return string;
	}

	/**
	 * Reads the movie id, gets the CacheManager instance and starts the first list load; a missing
	 * id calls finish().
	 */
	private void initData() {
		movieId = getIntent().getStringExtra(AppConstants.EXTRA_MOVIE_ID);

		if (movieId == null) {
			this.finish();
		}

		cacheStore = CacheManager.getInstance(this);

		loadComments();
	}

	/**
	 * Sends the condition map as JSON under the parameter name "condition", with contentNum 8,
	 * pullType "down" and an empty orderTime; the REQUEST_COMMENT tag routes the reply to
	 * handleCommentResponse.
	 */
	private void loadComments() {
		// TreeMap keeps the keys sorted, so the JSON reads contentNum, movieId, orderTime,
		// pullType in that order.
		Map<String, Object> conditionMap = new TreeMap<String, Object>();
		conditionMap.put("pullType", "down");
		conditionMap.put("contentNum", 8);
		conditionMap.put("orderTime", "");
		conditionMap.put("movieId", movieId);
		String condition = JSON.toJSONString(conditionMap);

		LogUtils.debug(LOG_TAG, condition);
		HttpRequestBean requestBean = new HttpRequestBean();
		Map<String, String> params = new TreeMap<String, String>();
		params.put("source", "");
		params.put("userId", "100");

		requestBean.setParamMap(params);
		requestBean.setHttpUrl(ApiUrls.shopDiscussListUrl);
		requestBean.setConditionName("condition");
		requestBean.setCondition(condition);

		// 获取评论列表
		httpRequest(requestBean, REQUEST_COMMENT);
	}

	/**
	 * Request tags: processHttpResponse compares its second argument against these to pick the
	 * handler.
	 */
	private static final String REQUEST_COMMENT = "comment";

	private static final String REQUEST_DISCUSS_NICE = "discussNice";

	@Override
	protected void processOnFailure(String errorCode) {
		if (REQUEST_COMMENT.equals(errorCode)) {

		} else if (REQUEST_DISCUSS_NICE.equals(errorCode)) {

		}
	}

	@Override
	protected void processHttpResponse(String result, String error) {
		if (REQUEST_COMMENT.equals(error)) {
			handleCommentResponse(result);
		} else if (REQUEST_DISCUSS_NICE.equals(error)) {
			handleLikeResponse(result);
		}
	}

	void bindLikeClick(final CommentViewHolder holder,
			final ShopDiscussVo vo) {
		holder.likeImage
				.setOnClickListener(new CommentListLikeClickListener(this, holder, vo));
	}

	/**
	 * Sends the discussion id and the publisher's id, avatar and name to shopDiscussListUrl under
	 * the condition name ApiUrls.discussNiceKey, tagged REQUEST_DISCUSS_NICE so the reply goes to
	 * handleLikeResponse. A null discussion sends nothing.
	 */
	void likeDiscuss(ShopDiscussVo vo) {
		if (vo != null) {
			Map<String, Object> paramMap = new TreeMap<String, Object>();
			paramMap.put("discussId", vo.getId());
			paramMap.put("userId", vo.getPulishId());
			paramMap.put("avatar", vo.getPublishAvatar());
			paramMap.put("nickname", vo.getPublishName());
			String condition = JSON.toJSONString(paramMap);

			LogUtils.debug(LOG_TAG, "Str,like" + condition);
			HttpRequestBean requestBean = new HttpRequestBean();
			Map<String, String> params = new TreeMap<String, String>();
			params.put("source", "");
			params.put("userId", "100");

			requestBean.setParamMap(params);
			requestBean.setHttpUrl(ApiUrls.shopDiscussListUrl);
			requestBean.setConditionName(ApiUrls.discussNiceKey);
			requestBean.setCondition(condition);

			// 评论点赞
			httpRequest(requestBean, REQUEST_DISCUSS_NICE);
		}
	}

	/**
	 * Acts only when errorCode is "0"; a missing or other code leaves the list as it was. The raw
	 * response, before its "data" field is decrypted, is cached under CACHE_KEY_COMMENT_DETAIL
	 * with 48 × 3600 = 172800.
	 */
	private void handleCommentResponse(String result) {
		Map<String, Object> jsonObject = JSON.parseObject(result);
		LogUtils.debug(LOG_TAG, "Detail+comment" + result);
		String errorCode = "";
		if (jsonObject.containsKey("errorCode")) {
			errorCode = jsonObject.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(errorCode)) {
			if ("0".equals(errorCode)) {
				cacheStore.put(AppConstants.CACHE_KEY_COMMENT_DETAIL, result,
						48 * 3600);
				String data = "";
				if (jsonObject.containsKey("data")) {
					data = jsonObject.get("data").toString();
				}
				LogUtils.debug(LOG_TAG, "Detail+ comment" + data);
				if (!TextUtils.isEmpty(data)) {
					data = CryptUtils.decrypt(data);
					LogUtils.debug(LOG_TAG, "Detail comment" + data);
					discussList = new ArrayList<ShopDiscussVo>(
							JSONArray.parseArray(data, ShopDiscussVo.class));

					bindAdapter();
				}
			}
		}
	}

	/**
	 * Shows a success toast only when errorCode is "0"; any other outcome is silent.
	 */
	private void handleLikeResponse(String result) {
		Map<String, Object> jsonObject = JSON.parseObject(result);

		String errorCode = "";
		if (jsonObject.containsKey("errorCode")) {
			errorCode = jsonObject.get("errorCode").toString();
		}
		if (!TextUtils.isEmpty(errorCode)) {
			if ("0".equals(errorCode)) {
				ToastUtils.show(this, "点赞成功");
			}
		}
	}

	private void bindAdapter() {
		adapter = new CommentListAdapter(this);
		commentList.setAdapter(adapter);
	}
}
