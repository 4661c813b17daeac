// Stand-in for the app's server: task search, publishing in a shop (webTask/publish), signing a PC
// page in by scan and crash reports, computed from what the Store keeps.
package com.ixvivo.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.config.AppConstants;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The actions of search (search/searchBykey), the shop publish (webTask/publish), the PC page
 * signed in by scanning its code (scanner/setScannerValue) and crash reports (msg publishError).
 */
public final class PublishActions implements Store.Actions {

	private final Store store;

	/** The PC pages that show a code to scan (sessionId), with the user who signed each in. */
	final List<JSONObject> pcSessions = new ArrayList<JSONObject>();

	/** Crash reports (AsopMobileError) with their id and time. */
	final List<JSONObject> errors = new ArrayList<JSONObject>();

	public PublishActions(Store store, JSONObject data) {
		this.store = store;
		Store.addRows(pcSessions, data.getJSONArray("pcSessions"));
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		switch (service) {
		case "search/searchBykey":
			return search(request);
		case "webTask/publish":
			return publish(request);
		case "scanner/setScannerValue":
			return scan(request);
		case "msg":
			return "publishError".equals(method) ? publishError(request) : null;
		default:
			return null;
		}
	}

	/**
	 * search/searchBykey: the published tasks (open or ended) whose title or detail holds the
	 * keyword "key", newest first, as SearchVo (dataMark "2": a bounty task); {errorCode, data} in
	 * plain JSON.
	 */
	Store.Reply search(StandInServer.Request request) {
		String key = request.param("key");
		JSONArray hits = new JSONArray();
		if (key != null && !key.trim().isEmpty()) {
			for (int i = store.tasks.size() - 1; i >= 0; i--) {
				JSONObject task = store.tasks.get(i);
				String status = task.getString("status");
				if (!"3".equals(status) && !"4".equals(status)) {
					continue;
				}
				if (holds(task.getString("title"), key.trim()) || holds(task.getString("detail"), key.trim())) {
					JSONObject hit = new JSONObject(true);
					hit.put("dataId", task.getString("id"));
					hit.put("dataName", task.getString("title"));
					hit.put("dataMark", "2");
					hits.add(hit);
				}
			}
		}
		JSONObject answer = new JSONObject(true);
		answer.put("errorCode", "0");
		answer.put("data", hits.toJSONString());
		return Store.Reply.json(answer);
	}

	static boolean holds(String text, String key) {
		return text != null && text.contains(key);
	}

	/**
	 * webTask/publish: "task" (AES encrypted AsopTaskExt) published from a shop. The wallet part
	 * (walletPrice) and the integral (allScore) are taken at once (414 when short); a task with a
	 * third-party part (thirdpartyPrice) waits unpaid (status "2") for its payment, others open
	 * (status "3"). Answers {errorCode, data: the stored task encrypted}.
	 */
	Store.Reply publish(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject sent = Store.condition(request, "task", session.key);
		if (sent == null || sent.isEmpty()) {
			return Store.errorCode("500");
		}
		JSONObject user = store.userById(session.userId);
		double wallet = sent.getDoubleValue("walletPrice");
		int score = sent.getIntValue("allScore");
		if (wallet > user.getDoubleValue("balance") || score > user.getIntValue("score")) {
			return Store.errorCode("414");
		}
		JSONObject task = store.storeTask(sent, session);
		user.put("balance", Store.round2(user.getDoubleValue("balance") - wallet));
		user.put("score", user.getIntValue("score") - score);
		boolean unpaid = sent.getDoubleValue("thirdpartyPrice") > 0;
		task.put("paid", unpaid ? "0" : "1");
		task.put("status", unpaid ? "2" : "3");
		return Store.data(session.key, store.taskView(task, user).toJSONString());
	}

	/**
	 * scanner/setScannerValue: "param", the scanned code's AES encrypted Base64 of
	 * TwoDimensionCodeDataVo (sessionId, userId, userType). The PC page of that session is signed
	 * in as the user; errorCode "500" when no page shows that session or no user scanned it.
	 */
	Store.Reply scan(StandInServer.Request request) {
		String text = Store.unaes(store.key(request), String.valueOf(request.param("param")));
		JSONObject vo;
		try {
			vo = JSON.parseObject(new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			vo = null;
		}
		JSONObject page = vo == null ? null : Store.find(pcSessions, "sessionId", vo.getString("sessionId"));
		if (page == null || store.userById(vo.getString("userId")) == null) {
			return Store.errorCode("500");
		}
		page.put("userId", vo.getString("userId"));
		page.put("userType", vo.getString("userType"));
		page.put("signInTime", Store.now());
		return Store.errorCode("0");
	}

	/** msg publishError: the crash report "errorInfo" (URL encoded AsopMobileError) is kept with its time. */
	Store.Reply publishError(StandInServer.Request request) {
		JSONObject error;
		try {
			error = JSON.parseObject(URLDecoder.decode(request.param("errorInfo"), StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			error = null;
		}
		if (error == null) {
			return Store.unreadable();
		}
		error.put("id", store.newId());
		error.put("createTime", Store.now());
		errors.add(error);
		return Store.ok(null, null);
	}

	/** The code the PC page of that session shows: its session id, Base64 then AES under the default key. */
	public String pcCode(String sessionId) {
		synchronized (store) {
			String base64 = Base64.getEncoder().encodeToString(sessionId.getBytes(StandardCharsets.UTF_8));
			return Store.aes(AppConstants.DEFAULT_AES_KEY, base64);
		}
	}

	/** The id of the user who signed the PC page of that session in, null while none has. */
	public String pcUser(String sessionId) {
		synchronized (store) {
			JSONObject page = Store.find(pcSessions, "sessionId", sessionId);
			return page == null ? null : page.getString("userId");
		}
	}

	/** The crash reports kept so far. */
	public List<JSONObject> errors() {
		synchronized (store) {
			return new ArrayList<JSONObject>(errors);
		}
	}
}
