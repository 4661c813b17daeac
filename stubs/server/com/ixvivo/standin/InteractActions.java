// Stand-in for the app's server: the posts of a paid-interaction task (type 7), their likes and the
// publisher's rewards paid from the task's money (taskPaidInteract/list|add|nice|reward|getRealMoney).
package com.ixvivo.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Paid interaction: users post on a type-7 task or reply to a post (TaskPaidInteractVo), like
 * posts, and the task's publisher rewards posts from the task's money left (shareLeavePrice, the
 * "real money"), which goes to the poster's balance. Answers in {errorCode, data} with the money
 * left in extendData ({realMoney}), all AES encrypted under the request's key. Its tasks
 * (data.json "interact") join the store's.
 */
public final class InteractActions implements Store.Actions {

	private final Store store;

	/** The posts (TaskPaidInteractVo as kept: id, paidInteractTaskId, interacterId, …). */
	final List<JSONObject> posts = new ArrayList<JSONObject>();

	/** The likes of posts: {contentId, userId}. */
	final List<JSONObject> likes = new ArrayList<JSONObject>();

	public InteractActions(Store store, JSONObject data) {
		this.store = store;
		JSONObject interact = data.getJSONObject("interact");
		if (interact != null) {
			Store.addRows(store.tasks, interact.getJSONArray("tasks"));
		}
	}

	/** The posts kept for the task, in the order they came. */
	public List<JSONObject> posts(String taskId) {
		synchronized (store) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject post : posts) {
				if (taskId.equals(post.getString("paidInteractTaskId"))) {
					rows.add(post);
				}
			}
			return rows;
		}
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		switch (service) {
		case "taskPaidInteract/list":
			return list(request);
		case "taskPaidInteract/add":
			return add(request);
		case "taskPaidInteract/nice":
			return nice(request);
		case "taskPaidInteract/reward":
			return reward(request);
		case "taskPaidInteract/getRealMoney":
			return realMoney(request);
		default:
			return null;
		}
	}

	/**
	 * list: taskId and pageVo {pullType, size, orderTime}: the task's posts, newest first; pullType
	 * "1" gives those older than orderTime (a createTime read as a number).
	 */
	Store.Reply list(StandInServer.Request request) {
		String key = store.key(request);
		JSONObject task = store.taskById(request.param("taskId"));
		JSONObject page = Store.condition(request, "pageVo", key);
		if (task == null || page == null) {
			return Store.errorCode("500");
		}
		JSONObject viewer = store.viewer(request);
		List<JSONObject> rows = posts(task.getString("id"));
		rows.sort(Comparator.comparing((JSONObject p) -> p.getString("createTime")).thenComparing(p -> p.getString("id")).reversed());
		boolean older = "1".equals(page.getString("pullType"));
		double cursor = page.getDoubleValue("orderTime");
		int size = Store.number(page, "size", 10);
		JSONArray list = new JSONArray();
		for (JSONObject post : rows) {
			if (list.size() < size && (!older || Double.parseDouble(post.getString("createTime")) < cursor)) {
				list.add(view(post, viewer));
			}
		}
		return answer(key, list.toJSONString(), task);
	}

	/**
	 * add: info (TaskPaidInteractVo: paidInteractTaskId, interactContent and, for a reply,
	 * beReplyInteractId) from the session's user, on an open type-7 task.
	 */
	Store.Reply add(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject sent = Store.condition(request, "info", session.key);
		JSONObject task = sent == null ? null : store.taskById(sent.getString("paidInteractTaskId"));
		if (task == null || !"7".equals(task.getString("type")) || !"3".equals(task.getString("status"))) {
			return Store.errorCode("403");
		}
		String content = sent.getString("interactContent");
		if (content == null || content.trim().isEmpty()) {
			return Store.errorCode("500");
		}
		JSONObject repliedTo = post(sent.getString("beReplyInteractId"));
		JSONObject post = new JSONObject(true);
		post.put("id", store.newId());
		post.put("paidInteractTaskId", task.getString("id"));
		post.put("interacterId", session.userId);
		post.put("interactContent", content);
		post.put("beReplyInteractId", repliedTo == null ? null : repliedTo.getString("id"));
		post.put("beReplyUserId", repliedTo == null ? task.getString("publisherId") : repliedTo.getString("interacterId"));
		post.put("interactStatus", "1");
		post.put("createTime", Store.now());
		posts.add(post);
		if (repliedTo != null) {
			repliedTo.put("interactStatus", "2");
		}
		return answer(session.key, view(post, store.userById(session.userId)).toJSONString(), task);
	}

	/** nice: info (AsopNiceExt: contentId, the post) liked by the session's user; 501 a second time. */
	Store.Reply nice(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject sent = Store.condition(request, "info", session.key);
		JSONObject post = sent == null ? null : post(sent.getString("contentId"));
		if (post == null) {
			return Store.errorCode("500");
		}
		if (liked(post.getString("id"), session.userId)) {
			return Store.errorCode("501");
		}
		JSONObject like = new JSONObject(true);
		like.put("contentId", post.getString("id"));
		like.put("userId", session.userId);
		like.put("createTime", Store.now());
		likes.add(like);
		return Store.errorCode("0");
	}

	/**
	 * reward: info (TaskPaidInteractVo: paidInteractTaskId, id of the post, rewardMoney) from the
	 * task's publisher: the money leaves the task's money left and goes to the poster's balance.
	 * 425 rewarding oneself, 420 more than the task has left.
	 */
	Store.Reply reward(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject sent = Store.condition(request, "info", session.key);
		JSONObject post = sent == null ? null : post(sent.getString("id"));
		JSONObject task = post == null ? null : store.taskById(post.getString("paidInteractTaskId"));
		if (task == null || !session.userId.equals(task.getString("publisherId"))) {
			return Store.errorCode("403");
		}
		double money = sent.getDoubleValue("rewardMoney");
		if (money <= 0) {
			return Store.errorCode("500");
		}
		if (session.userId.equals(post.getString("interacterId"))) {
			return refused("425", session.key, task);
		}
		double left = task.getDoubleValue("shareLeavePrice");
		if (money > left) {
			return refused("420", session.key, task);
		}
		JSONObject poster = store.userById(post.getString("interacterId"));
		task.put("shareLeavePrice", Store.round2(left - money));
		poster.put("balance", Store.round2(poster.getDoubleValue("balance") + money));
		poster.put("allMoney", Store.round2(poster.getDoubleValue("allMoney") + money));
		post.put("rewardMoney", Store.round2(post.getDoubleValue("rewardMoney") + money));
		post.put("isReward", "1");
		return answer(session.key, view(post, store.userById(session.userId)).toJSONString(), task);
	}

	/** getRealMoney: the money the task taskId has left to reward, as text. */
	Store.Reply realMoney(StandInServer.Request request) {
		JSONObject task = store.taskById(request.param("taskId"));
		if (task == null) {
			return Store.errorCode("500");
		}
		return Store.data(store.key(request), String.valueOf(task.getDoubleValue("shareLeavePrice")));
	}

	/** {errorCode "0", data, extendData {realMoney}}, encrypted under the key. */
	static Store.Reply answer(String key, String data, JSONObject task) {
		JSONObject answer = new JSONObject(true);
		answer.put("errorCode", "0");
		answer.put("data", Store.aes(key, data));
		answer.put("extendData", extendData(key, task));
		return Store.Reply.json(answer);
	}

	/** {errorCode, extendData {realMoney}}: a refusal with the money the task has left, which the screen shows. */
	static Store.Reply refused(String code, String key, JSONObject task) {
		JSONObject answer = new JSONObject(true);
		answer.put("errorCode", code);
		answer.put("extendData", extendData(key, task));
		return Store.Reply.json(answer);
	}

	/** {realMoney: the money the task has left}, encrypted under the key. */
	private static String extendData(String key, JSONObject task) {
		JSONObject extend = new JSONObject(true);
		extend.put("realMoney", task.getDoubleValue("shareLeavePrice"));
		return Store.aes(key, JSON.toJSONString(extend));
	}

	/** A post as TaskPaidInteractVo reads it: its poster, the post it answers, likes and replies. */
	JSONObject view(JSONObject post, JSONObject viewer) {
		JSONObject view = Store.copy(post);
		String viewerId = viewer == null ? null : viewer.getString("id");
		JSONObject poster = store.userById(post.getString("interacterId"));
		if (poster != null) {
			view.put("interacterName", poster.getString("nickName"));
			view.put("interacterAvatar", Store.imageUrl(poster.getString("avatarSrc")));
			view.put("isVip", poster.getString("vip"));
			view.put("userType", poster.getString("userType"));
		}
		JSONObject answered = store.userById(post.getString("beReplyUserId"));
		if (answered != null) {
			view.put("beReplyUserNickName", answered.getString("nickName"));
			view.put("beReplyUserAvatar", Store.imageUrl(answered.getString("avatarSrc")));
		}
		view.put("niceSize", Store.count(likes, "contentId", post.getString("id")));
		view.put("isNice", liked(post.getString("id"), viewerId) ? "1" : "0");
		view.put("replySize", Store.count(posts, "beReplyInteractId", post.getString("id")));
		JSONObject repliedTo = post(post.getString("beReplyInteractId"));
		if (repliedTo != null) {
			view.put("beInteractContent", repliedTo.getString("interactContent"));
			view.put("replyNiceSize", Store.count(likes, "contentId", repliedTo.getString("id")));
			view.put("replyIsNice", liked(repliedTo.getString("id"), viewerId) ? "1" : "0");
		}
		return view;
	}

	JSONObject post(String id) {
		return Store.find(posts, "id", id);
	}

	boolean liked(String postId, String userId) {
		for (JSONObject like : likes) {
			if (postId.equals(like.getString("contentId")) && like.getString("userId").equals(userId)) {
				return true;
			}
		}
		return false;
	}
}
