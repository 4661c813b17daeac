// Stand-in for the app's server: the publisher's review of the works sent for a task
// (web2TaskExecute/taskExecuteList) and the pass with payment or the refusal of a work
// (web2Finance/pay).
package com.ixvivo.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.config.AppConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The review of works: the works of a task not yet reviewed (isProcess "0") or reviewed ("1",
 * paidStaus "3" passed and paid, "4" refused), and the review itself, which pays a passed work the
 * task's amount per work (shareBaseNumber) from the task's money into the worker's balance.
 * Its rows (data.json "review": users, tasks, works) join the store's.
 */
public final class ReviewActions implements Store.Actions {

	private final Store store;

	public ReviewActions(Store store, JSONObject data) {
		this.store = store;
		JSONObject review = data.getJSONObject("review");
		if (review != null) {
			store.addUsers(review.getJSONArray("users"));
			Store.addRows(store.tasks, review.getJSONArray("tasks"));
			Store.addRows(store.executions, review.getJSONArray("executions"));
		}
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		switch (service) {
		case "web2TaskExecute/taskExecuteList":
			return workList(request);
		case "web2Finance/pay":
			return pay(request);
		default:
			return null;
		}
	}

	/**
	 * web2TaskExecute/taskExecuteList: condition ConditionTaskExecuteExt {taskId, isProcess,
	 * contentNum, pullType, lastId} from the task's publisher: the sent works, newest first, "up"
	 * going on after lastId; with the counts of both tabs (unAuditedCounts, auditedCounts).
	 */
	Store.Reply workList(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		JSONObject condition = Store.condition(request, "condition", session.key);
		if (condition == null) {
			return Store.unreadable();
		}
		JSONObject task = store.taskById(condition.getString("taskId"));
		if (task == null || !session.userId.equals(task.getString("publisherId"))) {
			return Store.error("403", "不是自己发布的任务");
		}
		boolean reviewed = "1".equals(condition.getString("isProcess"));
		List<JSONObject> works = works(task.getString("id"));
		int unreviewed = 0;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject work : works) {
			boolean done = isReviewed(work);
			if (!done) {
				unreviewed++;
			}
			if (done == reviewed) {
				rows.add(work);
			}
		}
		rows.sort(Comparator.comparing((JSONObject e) -> -e.getDoubleValue("orderTime")));
		JSONObject viewer = store.userById(session.userId);
		JSONArray page = new JSONArray();
		for (JSONObject work : Store.page(rows, condition, "id", Store.number(condition, "contentNum", 10))) {
			JSONObject view = store.executionView(work, viewer);
			JSONObject author = store.userById(work.getString("userId"));
			if (author != null) {
				view.put("userType", author.getString("userType"));
				view.put("authStatus", author.getString("authStatus"));
			}
			view.put("imgUrl", Store.imageUrl(work.getString("imgUrl")));
			page.add(view);
		}
		JSONObject answer = new JSONObject(true);
		answer.put("error", "0");
		answer.put("content", Store.aes(session.key, page.toJSONString()));
		answer.put("totalContentNum", rows.size());
		answer.put("unAuditedCounts", unreviewed);
		answer.put("auditedCounts", works.size() - unreviewed);
		return Store.Reply.json(answer);
	}

	/**
	 * web2Finance/pay: taskExecuteId and isPay ("1" passes and pays the work, "2" refuses it),
	 * from the publisher of the work's task. A passed work earns the task's shareBaseNumber, taken
	 * from the task's money left (shareLeavePrice) into the worker's balance and all money; 414 when
	 * the task has not that much left, 501 for a work already reviewed.
	 */
	Store.Reply pay(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		JSONObject work = store.executionById(request.param("taskExecuteId"));
		JSONObject task = work == null ? null : store.taskById(work.getString("taskId"));
		if (task == null || !session.userId.equals(task.getString("publisherId"))) {
			return Store.error("403", "不是自己发布的任务");
		}
		String isPay = request.param("isPay");
		if (!"1".equals(isPay) && !"2".equals(isPay)) {
			return Store.error("1", "审核结果无法读取");
		}
		if (isReviewed(work)) {
			return Store.error("501", "作品已审核");
		}
		if ("1".equals(isPay)) {
			double money = task.getDoubleValue("shareBaseNumber");
			double left = task.getDoubleValue("shareLeavePrice");
			if (money > left) {
				return Store.error("414", "任务余额不足");
			}
			JSONObject worker = store.userById(work.getString("userId"));
			task.put("shareLeavePrice", Store.round2(left - money));
			worker.put("balance", Store.round2(worker.getDoubleValue("balance") + money));
			worker.put("allMoney", Store.round2(worker.getDoubleValue("allMoney") + money));
			work.put("rewardMoney", money);
			work.put("rewardTime", Store.now());
			work.put("paidStaus", "3");
		} else {
			work.put("paidStaus", "4");
		}
		work.put("auditTime", Store.now());
		return Store.ok(null, null);
	}

	/** The works sent for the task (every execution past the enrolment). */
	List<JSONObject> works(String taskId) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject execution : store.executions) {
			if (taskId.equals(execution.getString("taskId"))
					&& !AppConstants.TASK_EXECUTE_STATUS_ENROLLED.equals(execution.getString("status"))) {
				rows.add(execution);
			}
		}
		return rows;
	}

	/** Passed (paidStaus "3", or rewarded otherwise) or refused ("4"). */
	static boolean isReviewed(JSONObject work) {
		return "3".equals(work.getString("paidStaus")) || "4".equals(work.getString("paidStaus"))
				|| work.get("rewardMoney") != null;
	}
}
