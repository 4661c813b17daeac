// Stand-in for the app's server: the actions of the mine screens (participations, settlement,
// withdrawal history, invites, follows and gift points), computed from what the store keeps.
package com.ixvivo.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine screens' part beside the store: web2Task/myExecuteTaskList, web2Finance/taskSettlement,
 * finance/findAllWithdrawForUser, user/loadInviteInfo, security attentionList and user/giveScore.
 * Its rows (data.json "mine") join the store's lists.
 */
public final class MineActions implements Store.Actions {

	private final Store store;

	public MineActions(Store store, JSONObject data) {
		this.store = store;
		JSONObject mine = data.getJSONObject("mine");
		if (mine != null) {
			store.addUsers(mine.getJSONArray("users"));
			Store.addRows(store.attentions, mine.getJSONArray("attentions"));
			Store.addRows(store.tasks, mine.getJSONArray("tasks"));
			Store.addRows(store.executions, mine.getJSONArray("executions"));
			Store.addRows(store.withdrawals, mine.getJSONArray("withdrawals"));
		}
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		switch (service) {
		case "web2Task/myExecuteTaskList":
			return myExecuteTaskList(request);
		case "web2Finance/taskSettlement":
			return taskSettlement(request);
		case "finance/findAllWithdrawForUser":
			return withdrawals(request);
		case "user/loadInviteInfo":
			return inviteInfo(request);
		case "user/giveScore":
			return giveScore(request);
		case "security":
			return "attentionList".equals(method) ? attentionList(request) : null;
		default:
			return null;
		}
	}

	/**
	 * web2Task/myExecuteTaskList: condition {pullType, contentNum, enrollTime, status, lastId} and
	 * userId. The tasks of userId's executions (status "5": those with a work sent, past the
	 * enrolment), as AsopTaskExt with the execution's enrollTime, latest enrolment first; "up"
	 * goes on with those enrolled before enrollTime. In {errorCode, data}.
	 */
	Store.Reply myExecuteTaskList(StandInServer.Request request) {
		String key = store.key(request);
		JSONObject condition = Store.condition(request, "condition", key);
		String userId = request.param("userId");
		if (condition == null || userId == null) {
			return Store.errorCode("500");
		}
		boolean worksOnly = "5".equals(condition.getString("status"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject execution : store.executions) {
			if (userId.equals(execution.getString("userId")) && store.taskById(execution.getString("taskId")) != null
					&& !(worksOnly && AppConstants.TASK_EXECUTE_STATUS_ENROLLED.equals(execution.getString("status")))) {
				rows.add(execution);
			}
		}
		JSONArray page = store.enrolledTaskPage(rows, condition, store.viewer(request));
		return Store.data(key, page.toJSONString());
	}

	/**
	 * web2Finance/taskSettlement: taskId, the session user's ended task ("4") is settled (paid
	 * "2"). 426 with errorMsg when it is not the user's, not ended or settled already.
	 */
	Store.Reply taskSettlement(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject task = store.taskById(request.param("taskId"));
		String refusal = null;
		if (task == null || !session.userId.equals(task.getString("publisherId"))) {
			refusal = "不能结算此任务";
		} else if (!AppConstants.STATUS_CLOSED.equals(task.getString("status"))) {
			refusal = "任务尚未结束";
		} else if ("2".equals(task.getString("paid"))) {
			refusal = "任务已结算";
		}
		if (refusal != null) {
			JSONObject answer = new JSONObject(true);
			answer.put("errorCode", "426");
			answer.put("errorMsg", refusal);
			return Store.Reply.json(answer);
		}
		task.put("paid", "2");
		task.put("settleTime", Store.now());
		return Store.errorCode("0");
	}

	/**
	 * finance/findAllWithdrawForUser: pullType, size, createTime. The session user's withdrawals,
	 * newest first, as AccountTransVo {amount, createTime, transStatus}: a pending application
	 * reads "1" (处理中), others their stored status; "up" goes on with older ones.
	 */
	Store.Reply withdrawals(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject withdrawal : store.withdrawals) {
			if (session.userId.equals(withdrawal.getString("userId"))) {
				rows.add(withdrawal);
			}
		}
		int size = request.param("size") == null ? 10 : Integer.parseInt(request.param("size"));
		JSONArray page = new JSONArray();
		for (JSONObject withdrawal : Store.pageBefore(rows, "createTime", request.param("pullType"),
				request.param("createTime"), size)) {
			String status = withdrawal.getString("status");
			JSONObject view = new JSONObject(true);
			view.put("id", withdrawal.getString("id"));
			view.put("amount", Double.parseDouble(withdrawal.getString("money")));
			view.put("createTime", withdrawal.getString("createTime"));
			view.put("transStatus", AppConstants.WITHDRAW_STATUS.equals(status) ? "1" : status);
			page.add(view);
		}
		return Store.data(session.key, page.toJSONString());
	}

	/**
	 * user/loadInviteInfo: condition InvitePageVo {size, domain (the invite code), createTime,
	 * pullType} and userId. The users registered with userId's invite code, newest first ("up":
	 * those before createTime), as InviteVo {money, totalNum, inviteCode, infos of InviteInfo
	 * {createTime}}; money is what the account earned by invites. Answered as plain JSON in {errorCode, encrypt, data}.
	 */
	Store.Reply inviteInfo(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject condition = Store.condition(request, "condition", session.key);
		JSONObject user = store.userById(request.param("userId") != null ? request.param("userId") : session.userId);
		if (condition == null || user == null) {
			return Store.errorCode("500");
		}
		String code = user.getString("inviteCode");
		List<JSONObject> invitees = new ArrayList<JSONObject>();
		for (JSONObject invitee : store.users) {
			if (code != null && code.equals(invitee.getString("invitedBy"))) {
				invitees.add(invitee);
			}
		}
		JSONArray infos = new JSONArray();
		for (JSONObject invitee : Store.pageBefore(invitees, "createTime", condition.getString("pullType"),
				condition.getString("createTime"), Store.number(condition, "size", 20))) {
			JSONObject info = new JSONObject(true);
			info.put("createTime", invitee.getString("createTime"));
			infos.add(info);
		}
		JSONObject invite = new JSONObject(true);
		invite.put("money", user.getDoubleValue("inviteMoney"));
		invite.put("totalNum", invitees.size());
		invite.put("inviteCode", code);
		invite.put("infos", infos);
		JSONObject answer = new JSONObject(true);
		answer.put("errorCode", "0");
		answer.put("encrypt", false);
		answer.put("data", invite.toJSONString());
		return Store.Reply.json(answer);
	}

	/**
	 * security attentionList: condition ConditionAttention {fansId, starType, contentNum,
	 * pullType, createTime}. The users that fansId follows (starType: of that user type only),
	 * newest follow first ("up": those before createTime), as AsopUserExt seen by the session
	 * user, with the follow's createTime.
	 */
	Store.Reply attentionList(StandInServer.Request request) {
		String key = store.key(request);
		JSONObject condition = Store.condition(request, "condition", key);
		if (condition == null) {
			return Store.unreadable();
		}
		String fansId = condition.getString("fansId");
		String starType = condition.getString("starType");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject attention : store.attentions) {
			JSONObject star = store.userById(attention.getString("starId"));
			if (star != null && attention.getString("fansId").equals(fansId)
					&& (starType == null || starType.isEmpty() || starType.equals(star.getString("userType")))) {
				rows.add(attention);
			}
		}
		JSONObject viewer = store.viewer(request);
		JSONArray page = new JSONArray();
		for (JSONObject attention : Store.pageBefore(rows, "createTime", condition.getString("pullType"),
				condition.getString("createTime"), Store.number(condition, "contentNum", 6))) {
			JSONObject view = store.userView(store.userById(attention.getString("starId")), viewer);
			view.put("createTime", attention.getString("createTime"));
			page.add(view);
		}
		return Store.ok(Store.aes(key, page.toJSONString()), rows.size());
	}

	/**
	 * user/giveScore: content {gUserId, giveScore} from userId, the session's user. The points
	 * leave the giver's score and join the receiver's; 414 when the score is short, 500 when the
	 * receiver or the amount cannot be taken.
	 */
	Store.Reply giveScore(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject content = Store.condition(request, "content", session.key);
		JSONObject giver = store.userById(session.userId);
		JSONObject receiver = content == null ? null : store.userById(content.getString("gUserId"));
		int score;
		try {
			score = content == null ? 0 : Integer.parseInt(content.getString("giveScore"));
		} catch (RuntimeException e) {
			score = 0;
		}
		if (receiver == null || receiver == giver || score <= 0) {
			return Store.errorCode("500");
		}
		if (score > giver.getIntValue("score")) {
			return Store.errorCode("414");
		}
		giver.put("score", giver.getIntValue("score") - score);
		receiver.put("score", receiver.getIntValue("score") + score);
		receiver.put("sumScore", receiver.getIntValue("sumScore") + score);
		return Store.errorCode("0");
	}
}
