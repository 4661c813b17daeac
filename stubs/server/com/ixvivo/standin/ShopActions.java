// Stand-in for the app's server: the shops part (shops, their tasks, discussions and their
// comments and likes, votes, collects, topic, applications, point rewards), beside the Store.
package com.ixvivo.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The shop actions, answered in {errorCode, data} (data AES encrypted under the request's key)
 * from the rows of data.json's shop keys and what the app sends. A shop's owner is the user of
 * its shopOrgAdminId (that user's shopId names the shop); its points (realScore) are the owner's
 * score, its flowers and bricks the votes kept, its task count its tasks.
 */
public final class ShopActions implements Store.Actions {

	/** A user's votes (flower or brick) in one day: one a shop, at most this many shops. */
	static final int VOTES_A_DAY = 20;
	/** The points a vote gives the voter. */
	static final int VOTE_SCORE = 2;

	private final Store store;
	final List<JSONObject> shops = new ArrayList<JSONObject>();
	final List<JSONObject> shopTasks = new ArrayList<JSONObject>();
	/** Flowers (opType "1") and bricks ("2"): movieShopId, opUserId, createTime. */
	final List<JSONObject> votes = new ArrayList<JSONObject>();
	final List<JSONObject> discussions = new ArrayList<JSONObject>();
	final List<JSONObject> discussComments = new ArrayList<JSONObject>();
	/** Likes of discussions: discussId, userId. */
	final List<JSONObject> discussNices = new ArrayList<JSONObject>();
	/** movieShopId, userId, createTime, orderTime. */
	final List<JSONObject> collects = new ArrayList<JSONObject>();
	final List<JSONObject> applications = new ArrayList<JSONObject>();

	public ShopActions(Store store, JSONObject data) throws IOException {
		this.store = store;
		Store.addRows(shops, data.getJSONArray("shops"));
		Store.addRows(shopTasks, data.getJSONArray("shopTasks"));
		Store.addRows(votes, data.getJSONArray("shopVotes"));
		Store.addRows(discussions, data.getJSONArray("shopDiscussions"));
		Store.addRows(discussComments, data.getJSONArray("shopDiscussComments"));
		Store.addRows(discussNices, data.getJSONArray("shopDiscussNices"));
		Store.addRows(collects, data.getJSONArray("shopCollects"));
		Store.addRows(applications, data.getJSONArray("shopApplications"));
		for (JSONObject shop : shops) {
			JSONObject owner = store.userById(shop.getString("shopOrgAdminId"));
			if (owner != null) {
				owner.put("shopId", shop.getString("id"));
			}
		}
		store.addImages(data.getJSONObject("shopImages"));
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		switch (service) {
		case "movieShop/loadMovieShop":
			return loadShop(request);
		case "movieShop/taskList":
			return taskList(request);
		case "exchange/shopDiscussList":
			return discussList(request);
		case "exchange/movieShopInteract":
			return vote(request);
		case "movieShop/addCollect":
		case "movieShop/removeCollect":
			return collect(service.endsWith("addCollect"), request);
		case "movieShop/collectList":
			return collectList(request);
		case "exchange/addShopDiscuss":
			return addDiscuss(request);
		case "exchange/addShopDiscussComment":
			return addComment(request);
		case "exchange/addDiscussNice":
		case "exchange/removeDiscussNice":
			return nice(service.endsWith("addDiscussNice"), request);
		case "movieShop/updateMovieShopTopic":
			return updateTopic(request);
		case "movieShop/applyShop":
			return apply(request);
		case "movieShop/scoreReward":
			return scoreReward(request);
		default:
			return null;
		}
	}

	// ------------------------------------------------------------------ shops

	/** loadMovieShop: the shop of movieShopId as MovieShopVo, isCollected for the session's user. */
	Store.Reply loadShop(StandInServer.Request request) {
		JSONObject shop = shop(request.param("movieShopId"));
		if (shop == null) {
			return Store.errorCode("1");
		}
		return Store.data(store.key(request), shopView(shop, store.viewer(request)).toJSONString());
	}

	/** A shop as MovieShopVo reads it, its counts computed from what is kept. */
	JSONObject shopView(JSONObject shop, JSONObject viewer) {
		JSONObject view = Store.copy(shop);
		String id = shop.getString("id");
		view.put("vPoster", Store.imageUrl(shop.getString("vPoster")));
		view.put("likeNums", votes(id, "1"));
		view.put("hateNums", votes(id, "2"));
		view.put("taskNum", tasks(id).size());
		JSONObject owner = store.userById(shop.getString("shopOrgAdminId"));
		view.put("realScore", owner == null ? 0 : owner.getLongValue("score"));
		view.put("isCollected", viewer != null && collect(id, viewer.getString("id")) != null ? "1" : "0");
		return view;
	}

	JSONObject shop(String id) {
		return Store.find(shops, "id", id);
	}

	int votes(String shopId, String opType) {
		int count = 0;
		for (JSONObject vote : votes) {
			if (shopId.equals(vote.getString("movieShopId")) && opType.equals(vote.getString("opType"))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * taskList: condition {shopId, status "a|b", contentNum, pullType, orderTime}; the shop's
	 * tasks of those statuses, newest first, "up" going on after orderTime.
	 */
	Store.Reply taskList(StandInServer.Request request) {
		String key = store.key(request);
		JSONObject condition = Store.condition(request, "condition", key);
		if (condition == null) {
			return Store.errorCode("1");
		}
		Set<String> statuses = Store.split(condition.getString("status"));
		String shopId = condition.getString("shopId");
		double orderTime = condition.getDoubleValue("orderTime");
		boolean up = "up".equals(condition.getString("pullType")) && orderTime > 0;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject task : tasks(shopId)) {
			if ((statuses.isEmpty() || statuses.contains(task.getString("status")))
					&& (!up || task.getDoubleValue("orderTime") < orderTime)) {
				rows.add(task);
			}
		}
		rows.sort(Comparator.comparing((JSONObject t) -> -t.getDoubleValue("orderTime")));
		JSONObject viewer = store.viewer(request);
		JSONArray page = new JSONArray();
		for (JSONObject task : rows.subList(0, Math.min(rows.size(), Store.number(condition, "contentNum", 10)))) {
			JSONObject view = store.taskView(task, viewer);
			view.put("orderTimeShop", task.getDoubleValue("orderTime"));
			page.add(view);
		}
		return Store.data(key, page.toJSONString());
	}

	/** The shop's tasks: those of its rows and those published for it (shopId) among the store's. */
	List<JSONObject> tasks(String shopId) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject task : shopTasks) {
			if (task.getString("shopId").equals(shopId)) {
				rows.add(task);
			}
		}
		for (JSONObject task : store.tasks) {
			if (task.get("shopId") != null && task.getString("shopId").equals(shopId)) {
				rows.add(task);
			}
		}
		return rows;
	}

	/**
	 * movieShopInteract: opUserId (the session's user) gives movieShopId a flower (opType "1")
	 * or a brick ("2") and gets VOTE_SCORE points; 319 for a shop account, 322 for a second vote
	 * on the shop the same day, 320 past VOTES_A_DAY shops that day.
	 */
	Store.Reply vote(StandInServer.Request request) {
		JSONObject user = store.viewer(request);
		if (user == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		String shopId = request.param("movieShopId");
		String opType = request.param("opType");
		if (shop(shopId) == null || !("1".equals(opType) || "2".equals(opType))) {
			return Store.errorCode("1");
		}
		if ("3".equals(user.getString("userType"))) {
			return Store.errorCode("319");
		}
		String today = Store.now().substring(0, 8);
		int shopsToday = 0;
		for (JSONObject vote : votes) {
			if (user.getString("id").equals(vote.getString("opUserId")) && vote.getString("createTime").startsWith(today)) {
				if (shopId.equals(vote.getString("movieShopId"))) {
					return Store.errorCode("322");
				}
				shopsToday++;
			}
		}
		if (shopsToday >= VOTES_A_DAY) {
			return Store.errorCode("320");
		}
		JSONObject vote = new JSONObject(true);
		vote.put("movieShopId", shopId);
		vote.put("opUserId", user.getString("id"));
		vote.put("opType", opType);
		vote.put("createTime", Store.now());
		votes.add(vote);
		user.put("score", user.getLongValue("score") + VOTE_SCORE);
		return Store.errorCode("0");
	}

	/** addCollect / removeCollect: the session's user collects (or no longer) movieShopId. */
	Store.Reply collect(boolean add, StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		String shopId = request.param("movieShopId");
		JSONObject kept = collect(shopId, session.userId);
		if (shop(shopId) == null || add == (kept != null)) {
			return Store.errorCode("501");
		}
		if (add) {
			JSONObject collect = new JSONObject(true);
			collect.put("movieShopId", shopId);
			collect.put("userId", session.userId);
			collect.put("createTime", Store.now());
			collect.put("orderTime", (double) System.currentTimeMillis());
			collects.add(collect);
		} else {
			collects.remove(kept);
		}
		return Store.errorCode("0");
	}

	JSONObject collect(String shopId, String userId) {
		for (JSONObject collect : collects) {
			if (collect.getString("movieShopId").equals(shopId) && collect.getString("userId").equals(userId)) {
				return collect;
			}
		}
		return null;
	}

	/**
	 * collectList: condition {pullType, contentNum, orderTime}; the shops the session's user
	 * collected, last collected first, each with the collect's orderTime ("up" goes on after it).
	 */
	Store.Reply collectList(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject condition = Store.condition(request, "condition", session.key);
		if (condition == null) {
			return Store.errorCode("1");
		}
		double orderTime = condition.getDoubleValue("orderTime");
		boolean up = "up".equals(condition.getString("pullType")) && orderTime > 0;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject collect : collects) {
			if (collect.getString("userId").equals(session.userId) && (!up || collect.getDoubleValue("orderTime") < orderTime)) {
				rows.add(collect);
			}
		}
		rows.sort(Comparator.comparing((JSONObject c) -> -c.getDoubleValue("orderTime")));
		JSONObject viewer = store.userById(session.userId);
		JSONArray page = new JSONArray();
		for (JSONObject collect : rows.subList(0, Math.min(rows.size(), Store.number(condition, "contentNum", 10)))) {
			JSONObject view = shopView(shop(collect.getString("movieShopId")), viewer);
			view.put("orderTime", collect.getDoubleValue("orderTime"));
			page.add(view);
		}
		return Store.data(session.key, page.toJSONString());
	}

	/** updateMovieShopTopic: the owner of shopId gives it the topic (two characters or more). */
	Store.Reply updateTopic(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject shop = shop(request.param("shopId"));
		String topic = request.param("topic");
		if (shop == null || !session.userId.equals(shop.getString("shopOrgAdminId")) || topic == null || topic.length() < 2) {
			return Store.errorCode("1");
		}
		shop.put("topic", topic);
		return Store.errorCode("0");
	}

	/** applyShop: an application {shopName, userName, job, contact} is kept, of the session's user if any. */
	Store.Reply apply(StandInServer.Request request) {
		String contact = request.param("contact");
		String userName = request.param("userName");
		if (contact == null || contact.isEmpty() || userName == null || userName.isEmpty()) {
			return Store.errorCode("1");
		}
		JSONObject application = new JSONObject(true);
		application.put("id", store.newId());
		Store.Session session = store.session(request);
		if (session != null) {
			application.put("userId", session.userId);
		}
		application.put("shopName", request.param("shopName"));
		application.put("userName", userName);
		application.put("job", request.param("job"));
		application.put("contact", contact);
		application.put("status", "0");
		application.put("createTime", Store.now());
		applications.add(application);
		return Store.errorCode("0");
	}

	// ------------------------------------------------------------------ discussions

	/**
	 * shopDiscussList: condition {movieId, pullType, contentNum, orderTime}; the shop's
	 * discussions, newest first ("up" goes on after orderTime), as ShopDiscussVo with their
	 * author, the viewer's like (isNice) and their comments.
	 */
	Store.Reply discussList(StandInServer.Request request) {
		String key = store.key(request);
		JSONObject condition = Store.condition(request, "condition", key);
		if (condition == null) {
			return Store.errorCode("1");
		}
		String shopId = condition.getString("movieId");
		double orderTime = condition.getDoubleValue("orderTime");
		boolean up = "up".equals(condition.getString("pullType")) && orderTime > 0;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject discuss : discussions) {
			if (discuss.getString("movieId").equals(shopId) && (!up || discuss.getDoubleValue("orderTime") < orderTime)) {
				rows.add(discuss);
			}
		}
		rows.sort(Comparator.comparing((JSONObject d) -> -d.getDoubleValue("orderTime")));
		JSONObject viewer = store.viewer(request);
		JSONArray page = new JSONArray();
		for (JSONObject discuss : rows.subList(0, Math.min(rows.size(), Store.number(condition, "contentNum", 10)))) {
			page.add(discussView(discuss, viewer));
		}
		return Store.data(key, page.toJSONString());
	}

	JSONObject discussView(JSONObject discuss, JSONObject viewer) {
		JSONObject view = Store.copy(discuss);
		JSONObject author = store.userById(discuss.getString("pulishId"));
		if (author != null) {
			view.put("publishName", author.getString("nickName"));
			view.put("publishAvatar", Store.imageUrl(author.getString("avatarSrc")));
			view.put("sex", author.getString("sex"));
			view.put("college", author.getString("university"));
			view.put("userType", author.getString("userType"));
			view.put("isVip", author.getString("vip"));
		}
		view.put("isNice", viewer != null && nice(discuss.getString("id"), viewer.getString("id")) != null ? "1" : "0");
		JSONArray comments = new JSONArray();
		for (JSONObject comment : discussComments) {
			if (comment.getString("discussId").equals(discuss.getString("id"))) {
				comments.add(commentView(comment));
			}
		}
		view.put("commentVoList", comments);
		return view;
	}

	/** A comment as ShopDiscussCommentVo reads it, with its author's and the replied user's names. */
	JSONObject commentView(JSONObject comment) {
		JSONObject view = Store.copy(comment);
		JSONObject author = store.userById(comment.getString("userId"));
		if (author != null) {
			view.put("nickname", author.getString("nickName"));
			view.put("avatar", Store.imageUrl(author.getString("avatarSrc")));
		}
		JSONObject replied = store.userById(comment.getString("replyUserId"));
		if (replied != null) {
			view.put("replyNickname", replied.getString("nickName"));
			view.put("replyAvatar", Store.imageUrl(replied.getString("avatarSrc")));
		}
		return view;
	}

	/**
	 * addShopDiscuss: condition "discuss" (ShopDiscussVo: movieId, content, topic), a post of the
	 * session's user in the shop's discussions; answers the discussion kept.
	 */
	Store.Reply addDiscuss(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject sent = Store.condition(request, "discuss", session.key);
		if (sent == null || shop(sent.getString("movieId")) == null || Store.blank(sent.getString("content"))) {
			return Store.errorCode("1");
		}
		JSONObject discuss = new JSONObject(true);
		discuss.put("id", store.newId());
		discuss.put("movieId", sent.getString("movieId"));
		discuss.put("pulishId", session.userId);
		discuss.put("content", sent.getString("content"));
		if (!Store.blank(sent.getString("topic"))) {
			discuss.put("topic", sent.getString("topic"));
		}
		discuss.put("isReward", "0");
		discuss.put("createTime", Store.now());
		discuss.put("orderTime", (double) System.currentTimeMillis());
		discussions.add(discuss);
		return Store.data(session.key, discussView(discuss, store.userById(session.userId)).toJSONString());
	}

	/**
	 * addShopDiscussComment: condition "discussComment" (ShopDiscussCommentVo: discussId,
	 * content, replyUserId), a comment of the session's user on the discussion; answers it.
	 */
	Store.Reply addComment(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject sent = Store.condition(request, "discussComment", session.key);
		if (sent == null || discuss(sent.getString("discussId")) == null || Store.blank(sent.getString("content"))) {
			return Store.errorCode("1");
		}
		JSONObject comment = new JSONObject(true);
		comment.put("id", store.newId());
		comment.put("discussId", sent.getString("discussId"));
		comment.put("userId", session.userId);
		comment.put("content", sent.getString("content"));
		if (store.userById(sent.getString("replyUserId")) != null) {
			comment.put("replyUserId", sent.getString("replyUserId"));
		}
		comment.put("createTime", Store.now());
		discussComments.add(comment);
		return Store.data(session.key, commentView(comment).toJSONString());
	}

	JSONObject discuss(String id) {
		return Store.find(discussions, "id", id);
	}

	/**
	 * addDiscussNice (condition "discussNice" {discussId}) / removeDiscussNice (discussId): the
	 * session's user likes the discussion, or no longer; 501 when that is already so.
	 */
	Store.Reply nice(boolean add, StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		String discussId;
		if (add) {
			JSONObject sent = Store.condition(request, "discussNice", session.key);
			discussId = sent == null ? null : sent.getString("discussId");
		} else {
			discussId = request.param("discussId");
		}
		if (discuss(discussId) == null) {
			return Store.errorCode("1");
		}
		JSONObject kept = nice(discussId, session.userId);
		if (add == (kept != null)) {
			return Store.errorCode("501");
		}
		if (add) {
			JSONObject nice = new JSONObject(true);
			nice.put("discussId", discussId);
			nice.put("userId", session.userId);
			discussNices.add(nice);
		} else {
			discussNices.remove(kept);
		}
		return Store.errorCode("0");
	}

	JSONObject nice(String discussId, String userId) {
		for (JSONObject nice : discussNices) {
			if (nice.getString("discussId").equals(discussId) && nice.getString("userId").equals(userId)) {
				return nice;
			}
		}
		return null;
	}

	/**
	 * scoreReward: condition "shopScoreReward" {movieShopId, discussId, shopPayScore}; the shop's
	 * owner (the session's user) gives that many of its points to the discussion's author. 501
	 * when the discussion has its reward, 325 when its author is a shop account, 1 when the
	 * owner has fewer points.
	 */
	Store.Reply scoreReward(StandInServer.Request request) {
		JSONObject owner = store.viewer(request);
		if (owner == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject sent = Store.condition(request, "shopScoreReward", store.key(request));
		JSONObject shop = sent == null ? null : shop(sent.getString("movieShopId"));
		JSONObject discuss = sent == null ? null : discuss(sent.getString("discussId"));
		if (shop == null || discuss == null || !discuss.getString("movieId").equals(shop.getString("id"))
				|| !owner.getString("id").equals(shop.getString("shopOrgAdminId"))) {
			return Store.errorCode("1");
		}
		if ("1".equals(discuss.getString("isReward"))) {
			return Store.errorCode("501");
		}
		JSONObject author = store.userById(discuss.getString("pulishId"));
		if (author == null || "3".equals(author.getString("userType"))) {
			return Store.errorCode("325");
		}
		long score;
		try {
			score = Long.parseLong(sent.getString("shopPayScore"));
		} catch (NumberFormatException e) {
			return Store.errorCode("1");
		}
		if (score <= 0 || score > owner.getLongValue("score")) {
			return Store.errorCode("1");
		}
		owner.put("score", owner.getLongValue("score") - score);
		author.put("score", author.getLongValue("score") + score);
		discuss.put("isReward", "1");
		discuss.put("rewardScore", score);
		return Store.errorCode("0");
	}

	// ------------------------------------------------------------------ for tests

	/** The stored row of the shop of that id. */
	public JSONObject shopRow(String id) {
		synchronized (store) {
			return shop(id);
		}
	}

	/** The shop's flowers ("1") or bricks ("2") kept so far. */
	public int voteCount(String shopId, String opType) {
		synchronized (store) {
			return votes(shopId, opType);
		}
	}

	/** The ids of the shops the user collected. */
	public List<String> collectedShops(String userId) {
		synchronized (store) {
			List<String> ids = new ArrayList<String>();
			for (JSONObject collect : collects) {
				if (collect.getString("userId").equals(userId)) {
					ids.add(collect.getString("movieShopId"));
				}
			}
			return ids;
		}
	}

	/** The shop's discussions, in the order they came. */
	public List<JSONObject> discussions(String shopId) {
		synchronized (store) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject discuss : discussions) {
				if (discuss.getString("movieId").equals(shopId)) {
					rows.add(discuss);
				}
			}
			return rows;
		}
	}

	/** The comments on the discussion, in the order they came. */
	public List<JSONObject> comments(String discussId) {
		synchronized (store) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject comment : discussComments) {
				if (comment.getString("discussId").equals(discussId)) {
					rows.add(comment);
				}
			}
			return rows;
		}
	}

	/** The applications to open a shop kept so far. */
	public List<JSONObject> applications() {
		synchronized (store) {
			return new ArrayList<JSONObject>(applications);
		}
	}

	/** Whether the user likes the discussion. */
	public boolean likes(String userId, String discussId) {
		synchronized (store) {
			return nice(discussId, userId) != null;
		}
	}
}
