// Stand-in for the app's server: the tasks a user has published (the "my tasks" pages of the
// publish screen).
package com.ixvivo.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/** The part beside the store for {@code task} shopList, kept on the store's tasks. */
public final class PublishedTaskActions implements Store.Actions {

	private final Store store;

	public PublishedTaskActions(Store store, JSONObject data) {
		this.store = store;
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		if ("task".equals(service) && "shopList".equals(method)) {
			return publishedTasks(request);
		}
		return null;
	}

	/**
	 * shopList: condition {pullType, contentNum, orderTime, status, paid}: the session user's
	 * tasks whose status (and paid, when sent) is one of "a|b", newest first, as AsopTaskExt;
	 * "up" goes on with those older than orderTime.
	 */
	Store.Reply publishedTasks(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		JSONObject condition = Store.condition(request, "condition", session.key);
		if (condition == null) {
			return Store.unreadable();
		}
		Set<String> statuses = Store.split(condition.getString("status"));
		Set<String> paid = Store.split(condition.getString("paid"));
		boolean up = "up".equals(condition.getString("pullType")) && condition.getDouble("orderTime") != null;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject task : store.tasks) {
			if (session.userId.equals(task.getString("publisherId")) && statuses.contains(task.getString("status"))
					&& (paid.isEmpty() || paid.contains(task.getString("paid")))
					&& (!up || task.getDoubleValue("orderTime") < condition.getDoubleValue("orderTime"))) {
				rows.add(task);
			}
		}
		rows.sort(Comparator.comparing((JSONObject t) -> -t.getDoubleValue("orderTime")));
		JSONObject viewer = store.userById(session.userId);
		JSONArray page = new JSONArray();
		for (JSONObject task : rows.subList(0, Math.min(rows.size(), Store.number(condition, "contentNum", 10)))) {
			page.add(store.taskView(task, viewer));
		}
		return Store.ok(Store.aes(session.key, page.toJSONString()), rows.size());
	}
}
