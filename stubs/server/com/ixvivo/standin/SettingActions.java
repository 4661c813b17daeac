// Stand-in for the app's server: the messages (notices, comments, letters) and the settings
// (password, phone, push switch, feedback) of the mine tab.
package com.ixvivo.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The message lists of a user, computed from the notices, letters and comments the store keeps,
 * and the settings a user changes on his own account. Its data rows: "messageNotices" and
 * "letters" (added to the store's notices and inbox) and "messageComments" (comments, added to
 * the store's interactions).
 */
public final class SettingActions implements Store.Actions {

	private final Store store;

	public SettingActions(Store store, JSONObject data) {
		this.store = store;
		Store.addRows(store.notices, data.getJSONArray("messageNotices"));
		Store.addRows(store.inbox, data.getJSONArray("letters"));
		Store.addRows(store.interactions, data.getJSONArray("messageComments"));
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		if ("msg".equals(service)) {
			switch (method) {
			case "listNotice":
				return listNotice(request);
			case "listInbox":
				return listInbox(request);
			default:
				return null;
			}
		}
		if ("security".equals(service)) {
			switch (method) {
			case "modifyPassword":
			case "modifyPhone":
			case "setPullMsg":
				return modifyUser(method, request);
			case "feedBack":
				return store.feedBack(request);
			default:
				return null;
			}
		}
		return null;
	}

	/**
	 * listNotice: condition (ConditionNotice: type, action, pullType, createTime, lastId,
	 * contentNum). With an action ("4|9"): the comments on the user's tasks and works ("4") and
	 * the replies to him ("9"), as AsopNotice with the task as object; else the notices to him or
	 * to all, of the type unless "0" (a notice of no type is a system notice, "4"). Newest first;
	 * "up" goes on after lastId.
	 */
	Store.Reply listNotice(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		JSONObject condition = Store.condition(request, "condition", session.key);
		if (condition == null) {
			return Store.unreadable();
		}
		String userId = session.userId;
		Set<String> types = Store.split(condition.getString("type"));
		Set<String> actions = Store.split(condition.getString("action"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (!actions.isEmpty()) {
			for (JSONObject comment : store.interactions) {
				JSONObject view = commentNotice(comment, userId);
				if (view != null && actions.contains(view.getString("action"))
						&& (types.isEmpty() || types.contains(view.getString("type")))) {
					rows.add(view);
				}
			}
		} else {
			for (JSONObject notice : store.notices) {
				String to = notice.getString("userId");
				JSONObject view = noticeView(notice, userId);
				if ((to == null || userId.equals(to))
						&& (types.isEmpty() || types.contains("0") || types.contains(view.getString("type")))) {
					rows.add(view);
				}
			}
		}
		return page(rows, condition, session.key);
	}

	/** A notice as AsopNotice reads it: its type, read mark and object (a task or a user). */
	JSONObject noticeView(JSONObject notice, String userId) {
		JSONObject view = Store.copy(notice);
		view.remove("readBy");
		if (view.getString("type") == null) {
			view.put("type", "4");
		}
		view.put("readed", Store.readBy(notice, userId) ? "1" : "0");
		String objectId = notice.getString("objectId");
		if (objectId != null) {
			if ("3".equals(view.getString("type"))) {
				JSONObject user = store.userById(objectId);
				view.put("object", user == null ? null : store.userView(user, store.userById(userId)));
			} else {
				JSONObject task = store.taskById(objectId);
				view.put("object", task == null ? null : store.taskView(task, store.userById(userId)));
			}
		}
		return view;
	}

	/**
	 * A comment by another user on the user's task or work (action "4") or in reply to him
	 * ("9"), as AsopNotice: type "1" on a task, "2" on a work; null when it is not to him.
	 */
	JSONObject commentNotice(JSONObject comment, String userId) {
		if (!"4".equals(comment.getString("opType")) || userId.equals(comment.getString("userId"))) {
			return null;
		}
		String action = userId.equals(comment.getString("publishObjUserId")) ? "4"
				: userId.equals(comment.getString("feedBackUserId")) ? "9" : null;
		if (action == null) {
			return null;
		}
		boolean onWork = "taskExecute".equals(comment.getString("type"));
		JSONObject view = store.interactionView(comment);
		view.put("action", action);
		view.put("type", onWork ? "2" : "1");
		view.put("objectId", comment.getString("contentId"));
		view.put("readed", Store.readBy(comment, userId) ? "1" : "0");
		JSONObject work = onWork ? store.executionById(comment.getString("contentId")) : null;
		JSONObject task = store.taskById(work != null ? work.getString("taskId") : comment.getString("contentId"));
		view.put("object", task == null ? null : store.taskView(task, store.userById(userId)));
		return view;
	}

	/**
	 * listInbox: condition (ConditionInbox: receiverId, pullType, lastId, contentNum): the
	 * letters to the user, newest first, as AsopInbox with their authors.
	 */
	Store.Reply listInbox(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		JSONObject condition = Store.condition(request, "condition", session.key);
		if (condition == null) {
			return Store.unreadable();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject letter : store.inbox) {
			if (session.userId.equals(letter.getString("receiverId"))) {
				rows.add(store.letterView(letter, session.userId));
			}
		}
		return page(rows, condition, session.key);
	}

	/** The rows newest first: contentNum of them, after lastId when pulled "up". */
	static Store.Reply page(List<JSONObject> rows, JSONObject condition, String key) {
		rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createTime")).reversed());
		JSONArray page = new JSONArray();
		page.addAll(Store.page(rows, condition, "id", Store.number(condition, "contentNum", 6)));
		return Store.ok(Store.aes(key, page.toJSONString()), rows.size());
	}

	/**
	 * The user's own settings, condition "userInfo" (AsopUser of his id): modifyPassword (his
	 * MD5 password, newPwd the new one; 1 when the password is not his), modifyPhone (phone and
	 * yanzhengCode, the code sent to it; 301 when the phone is taken, 302 for a wrong code),
	 * setPullMsg (isPull "1" or "0"). Answers the user as he sees himself.
	 */
	Store.Reply modifyUser(String method, StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		JSONObject sent = Store.condition(request, "userInfo", session.key);
		if (sent == null) {
			return Store.error("1", "用户信息无法读取");
		}
		JSONObject user = store.userById(session.userId);
		if ("modifyPassword".equals(method)) {
			String newPwd = request.param("newPwd");
			if (!user.getString("password").equals(sent.getString("password")) || newPwd == null || newPwd.isEmpty()) {
				return Store.error("1", "原密码不正确");
			}
			user.put("password", newPwd);
		} else if ("modifyPhone".equals(method)) {
			String phone = sent.getString("phone");
			JSONObject holder = phone == null ? null : store.userByPhone(phone);
			if (holder != null && holder != user) {
				return Store.error("301", "该手机号已注册");
			}
			String code = phone == null ? null : store.authCodes.get(phone);
			if (code == null || !code.equals(sent.getString("yanzhengCode"))) {
				return Store.error("302", "验证码错误或已过期");
			}
			store.authCodes.remove(phone);
			user.put("phone", phone);
		} else {
			user.put("isPull", "1".equals(sent.getString("isPull")) ? "1" : "0");
		}
		return store.ownUser(session.key, user);
	}
}
