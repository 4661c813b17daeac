// Stand-in for the app's server: the tasks a user has enrolled in (the "my tasks" list).
package com.ixvivo.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The part beside the store for {@code task} listEnrolled, kept on the store's executions and
 * tasks.
 */
public final class EnrolledTaskActions implements Store.Actions {

	private final Store store;

	public EnrolledTaskActions(Store store, JSONObject data) {
		this.store = store;
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		if ("task".equals(service) && "listEnrolled".equals(method)) {
			return enrolledTasks(request);
		}
		return null;
	}

	/**
	 * listEnrolled: condition {userId, pullType, enrollTime, contentNum, paidStaus}: the tasks of
	 * userId's enrolments (those of that paid state when one is sent), as AsopTaskExt with the
	 * enrolment's enrollTime, latest enrolment first; "up" goes on with those enrolled before
	 * enrollTime.
	 */
	Store.Reply enrolledTasks(StandInServer.Request request) {
		String key = store.key(request);
		JSONObject condition = Store.condition(request, "condition", key);
		if (condition == null || condition.getString("userId") == null) {
			return Store.unreadable();
		}
		String paid = condition.getString("paidStaus");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject execution : store.executions) {
			JSONObject task = store.taskById(execution.getString("taskId"));
			if (condition.getString("userId").equals(execution.getString("userId")) && task != null
					&& (Store.blank(paid) || paid.equals(task.getString("paid")))) {
				rows.add(execution);
			}
		}
		JSONArray page = store.enrolledTaskPage(rows, condition, store.viewer(request));
		return Store.ok(Store.aes(key, page.toJSONString()), rows.size());
	}
}
