// Stand-in for the app's server: the rankings part (reward, points and shop rankings), beside the Store.
package com.ixvivo.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The rankings, computed from the users, executions and shops kept; they do not depend on the
 * session (the rank screens send a fixed userId and token).
 */
public final class RankActions implements Store.Actions {

	private final Store store;

	public RankActions(Store store, JSONObject data) {
		this.store = store;
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		if ("msg".equals(service) && "rankList".equals(method)) {
			return rewardRank(request);
		}
		switch (service) {
		case "message/scoreRank":
			return scoreRank(request);
		case "message/shopRank":
			return shopRank(request);
		default:
			return null;
		}
	}

	/**
	 * msg rankList: condition "rank" {type, contentNum}; the users who earned most, as AsopUser
	 * whose allMoney is what they earned: type "1" the rewards of the last 7 days, "2" of the
	 * last 30 days, "3" all they earned (allMoney). Answers {error, content}.
	 */
	Store.Reply rewardRank(StandInServer.Request request) {
		String key = store.key(request);
		JSONObject rank = Store.condition(request, "rank", key);
		if (rank == null) {
			return Store.unreadable();
		}
		String type = rank.getString("type");
		Map<String, Double> earned = new HashMap<String, Double>();
		if ("3".equals(type)) {
			for (JSONObject user : store.users) {
				earned.put(user.getString("id"), user.getDoubleValue("allMoney"));
			}
		} else {
			String since = new SimpleDateFormat("yyyyMMddHHmmss").format(
					new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis("1".equals(type) ? 7 : 30)));
			for (JSONObject execution : store.executions) {
				String time = execution.getString("rewardTime");
				if (execution.get("rewardMoney") != null && time != null && time.compareTo(since) >= 0) {
					earned.merge(execution.getString("userId"), execution.getDoubleValue("rewardMoney"), Double::sum);
				}
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject user : store.users) {
			Double money = earned.get(user.getString("id"));
			if (money != null && money > 0) {
				JSONObject view = userView(user);
				view.put("allMoney", Store.round2(money));
				rows.add(view);
			}
		}
		rows.sort(Comparator.comparing((JSONObject u) -> -u.getDoubleValue("allMoney")));
		JSONArray page = new JSONArray();
		page.addAll(rows.subList(0, Math.min(rows.size(), Store.number(rank, "contentNum", 10))));
		return Store.ok(Store.aes(key, page.toJSONString()), null);
	}

	/** scoreRank: the users by their points (score), most first, as AsopUserExt in {errorCode, data}. */
	Store.Reply scoreRank(StandInServer.Request request) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject user : store.users) {
			rows.add(userView(user));
		}
		rows.sort(Comparator.comparing((JSONObject u) -> -u.getLongValue("score")));
		JSONArray list = new JSONArray();
		list.addAll(rows);
		return Store.data(store.key(request), list.toJSONString());
	}

	/** shopRank: the shops by their heat (shopHot), hottest first, as MovieShopVo in {errorCode, data}. */
	Store.Reply shopRank(StandInServer.Request request) {
		ShopActions shops = store.part(ShopActions.class);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject shop : shops.shops) {
			rows.add(shops.shopView(shop, null));
		}
		rows.sort(Comparator.comparing((JSONObject s) -> -s.getDoubleValue("shopHot")));
		JSONArray list = new JSONArray();
		list.addAll(rows);
		return Store.data(store.key(request), list.toJSONString());
	}

	/** A user as others see it in a ranking (no session token). */
	JSONObject userView(JSONObject user) {
		JSONObject view = store.userView(user, null);
		view.remove("token");
		return view;
	}
}
