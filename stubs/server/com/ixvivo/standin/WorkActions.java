// Stand-in for the app's server: the works of a task after it is taken part in (enrolments, the
// publisher's choice of executors, the rewards paid for chosen works and enrolments).
package com.ixvivo.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.config.AppConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The enrolment, choice and pay actions of a task's works, kept on the store's executions:
 * {@code task} listEnrolledPerson and chooseExecutedUsers, {@code security} pay. Its rows
 * (workUsers, workTasks, workExecutions, workImages of the data file) join the store's users,
 * tasks, executions and images.
 */
public final class WorkActions implements Store.Actions {

	private final Store store;

	public WorkActions(Store store, JSONObject data) throws IOException {
		this.store = store;
		store.addUsers(data.getJSONArray("workUsers"));
		Store.addRows(store.tasks, data.getJSONArray("workTasks"));
		Store.addRows(store.executions, data.getJSONArray("workExecutions"));
		store.addImages(data.getJSONObject("workImages"));
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		if ("task".equals(service) && "listEnrolledPerson".equals(method)) {
			return enrolledPersons(request);
		}
		if ("task".equals(service) && "chooseExecutedUsers".equals(method)) {
			return chooseExecutors(request);
		}
		if ("security".equals(service) && "pay".equals(method)) {
			return pay(request);
		}
		return null;
	}

	/**
	 * listEnrolledPerson: condition ConditionTaskExecute {taskId, abandon, status, contentNum,
	 * pullType, lastId}: the users whose executions of the task match the abandon ("1" gave up)
	 * and status sent (each when sent), latest enrolment first, as AsopUser; "up" goes on after the
	 * user of lastId.
	 */
	Store.Reply enrolledPersons(StandInServer.Request request) {
		String key = store.key(request);
		JSONObject condition = Store.condition(request, "condition", key);
		if (condition == null) {
			return Store.unreadable();
		}
		String taskId = condition.getString("taskId");
		String abandon = condition.getString("abandon");
		String status = condition.getString("status");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject execution : store.executions) {
			if (!execution.getString("taskId").equals(taskId)) {
				continue;
			}
			boolean gaveUp = "1".equals(execution.getString("abandon"));
			if (abandon != null && !abandon.isEmpty() && gaveUp != "1".equals(abandon)) {
				continue;
			}
			if (status != null && !status.isEmpty() && !status.equals(execution.getString("status"))) {
				continue;
			}
			rows.add(execution);
		}
		rows.sort(Comparator.comparing((JSONObject e) -> String.valueOf(e.getString("enrollTime"))).reversed());
		JSONObject viewer = store.viewer(request);
		JSONArray page = new JSONArray();
		for (JSONObject execution : Store.page(rows, condition, "userId", Store.number(condition, "contentNum", 10))) {
			JSONObject user = store.userById(execution.getString("userId"));
			if (user != null) {
				page.add(store.userView(user, viewer));
			}
		}
		return Store.ok(Store.aes(key, page.toJSONString()), rows.size());
	}

	/**
	 * chooseExecutedUsers: taskId and ids (user ids joined by "|"): the publisher chooses, among
	 * those waiting to be chosen (status "3"), who executes the task; each chosen enrolment goes
	 * on as taken part (status "1") and can send its work. 501 when none of them waits.
	 */
	Store.Reply chooseExecutors(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		JSONObject task = store.taskById(request.param("taskId"));
		if (task == null || !session.userId.equals(task.getString("publisherId"))) {
			return Store.error("1", "不能选择此任务的执行人");
		}
		Set<String> ids = Store.split(request.param("ids"));
		List<JSONObject> chosen = new ArrayList<JSONObject>();
		for (JSONObject execution : store.executions) {
			if (execution.getString("taskId").equals(task.getString("id")) && ids.contains(execution.getString("userId"))
					&& AppConstants.STATUS_SELECT.equals(execution.getString("status"))
					&& !"1".equals(execution.getString("abandon"))) {
				chosen.add(execution);
			}
		}
		if (chosen.isEmpty()) {
			return Store.error("501", "没有可选择的人");
		}
		for (JSONObject execution : chosen) {
			execution.put("status", AppConstants.TASK_EXECUTE_STATUS_ENROLLED);
			execution.put("chooseTime", Store.now());
		}
		return Store.ok(null, null);
	}

	/**
	 * pay (security service): payInfo, the AES encrypted list of AsopPayAction {type, taskId,
	 * spenderId, receiverId, money}: the publisher pays from the task's money the rewards of those
	 * who took part. Each reward is kept on the receiver's execution (rewardMoney, rewardTime) and
	 * added to the receiver's balance and earnings; the task is then paid (paid "2"). Refused (1)
	 * when an action is not the session user's own task, a receiver did not take part or gave up,
	 * a sum is not positive, or the rewards pass what the task has left.
	 */
	Store.Reply pay(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		String text = request.param("payInfo") == null ? null : Store.unaes(session.key, request.param("payInfo"));
		JSONArray actions;
		try {
			actions = text == null ? null : JSON.parseArray(text);
		} catch (RuntimeException e) {
			actions = null;
		}
		if (actions == null || actions.isEmpty()) {
			return Store.error("1", "支付信息无法读取");
		}
		List<JSONObject> receivers = new ArrayList<JSONObject>();
		Set<String> taskIds = new HashSet<String>();
		for (int i = 0; i < actions.size(); i++) {
			JSONObject action = actions.getJSONObject(i);
			JSONObject task = store.taskById(action.getString("taskId"));
			JSONObject execution = task == null ? null : store.execution(task.getString("id"), action.getString("receiverId"));
			double money = money(action);
			if (task == null || !session.userId.equals(task.getString("publisherId"))
					|| !session.userId.equals(action.getString("spenderId")) || execution == null
					|| "1".equals(execution.getString("abandon")) || money <= 0) {
				return Store.error("1", "支付信息不正确");
			}
			receivers.add(execution);
			taskIds.add(task.getString("id"));
		}
		for (String taskId : taskIds) {
			double paying = 0;
			for (int i = 0; i < actions.size(); i++) {
				if (taskId.equals(actions.getJSONObject(i).getString("taskId"))) {
					paying += money(actions.getJSONObject(i));
				}
			}
			if (paying > left(store.taskById(taskId)) + 0.001) {
				return Store.error("1", "支付金额超过任务余额");
			}
		}
		for (int i = 0; i < actions.size(); i++) {
			double money = money(actions.getJSONObject(i));
			JSONObject execution = receivers.get(i);
			execution.put("rewardMoney", Store.round2(execution.getDoubleValue("rewardMoney") + money));
			execution.put("rewardTime", Store.now());
			JSONObject receiver = store.userById(execution.getString("userId"));
			receiver.put("balance", Store.round2(receiver.getDoubleValue("balance") + money));
			receiver.put("allMoney", Store.round2(receiver.getDoubleValue("allMoney") + money));
		}
		for (String taskId : taskIds) {
			store.taskById(taskId).put("paid", "2");
		}
		return Store.ok(null, null);
	}

	static double money(JSONObject action) {
		try {
			return Double.parseDouble(action.getString("money"));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The task's money not yet paid out as rewards. */
	double left(JSONObject task) {
		double paid = 0;
		for (JSONObject execution : store.executions) {
			if (execution.getString("taskId").equals(task.getString("id"))) {
				paid += execution.getDoubleValue("rewardMoney");
			}
		}
		return task.getDoubleValue("allPrice") - paid;
	}
}
