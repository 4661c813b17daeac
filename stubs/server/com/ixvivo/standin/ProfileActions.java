// Stand-in for the app's server: the profile, payout account, real-name and identity auth actions.
package com.ixvivo.standin;

import com.alibaba.fastjson.JSONObject;

/**
 * The actions of the profile screens: {@code security} modifyUserInfo and modifyPay (the user's
 * own data, answered as the saved user in {@code error} + {@code content}), {@code user/realNameAuth}
 * and {@code user/identityAuth} (the auth forms, answered with {@code errorCode}). What they keep
 * is on the user's row, so loadUserInfo shows it afterwards. Its data: the accounts of
 * {@code profileUsers} (not yet authenticated), added to the store's users.
 */
public final class ProfileActions implements Store.Actions {

	/** The fields of the user that modifyUserInfo changes when sent (an empty value keeps the old one). */
	private static final String[] PROFILE_FIELDS = { "nickName", "sex", "birthday", "bloodType", "constellation",
			"avatarSrc", "university", "college", "collegeId", "city", "orgIntro" };

	private final Store store;

	public ProfileActions(Store store, JSONObject data) {
		this.store = store;
		store.addUsers(data.getJSONArray("profileUsers"));
	}

	@Override
	public Store.Reply answer(String service, String method, StandInServer.Request request) {
		switch (service) {
		case "security":
			if ("modifyUserInfo".equals(method)) {
				return modifyUserInfo(request);
			}
			if ("modifyPay".equals(method)) {
				return modifyPay(request);
			}
			return null;
		case "user/realNameAuth":
			return realNameAuth(request);
		case "user/identityAuth":
			return identityAuth(request);
		default:
			return null;
		}
	}

	/** modifyUserInfo: condition "userInfo" (AsopUser); the sent profile fields are kept. */
	Store.Reply modifyUserInfo(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		JSONObject sent = Store.condition(request, "userInfo", session.key);
		if (sent == null) {
			return Store.error("303", "用户信息无法读取");
		}
		JSONObject user = store.userById(session.userId);
		Store.putProfile(user, sent, PROFILE_FIELDS);
		user.put("modifyTime", Store.now());
		return store.ownUser(session.key, user);
	}

	/** modifyPay: condition "userInfo" with payCount, the Alipay account payouts go to. */
	Store.Reply modifyPay(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.expired();
		}
		JSONObject sent = Store.condition(request, "userInfo", session.key);
		String payCount = sent == null ? null : sent.getString("payCount");
		if (Store.blank(payCount)) {
			return Store.error("1", "支付宝账号不能为空");
		}
		JSONObject user = store.userById(session.userId);
		user.put("payCount", payCount.trim());
		return store.ownUser(session.key, user);
	}

	/**
	 * user/realNameAuth: "content" (realName, idCardCode, idCardImgUrls, userAuthType "1" a person,
	 * "2" an organisation with companyName, studentCode its phone, email, userAddress; collegeId).
	 * Kept on the user, whose authStatus is then "2" (under review).
	 */
	Store.Reply realNameAuth(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject sent = Store.condition(request, "content", session.key);
		if (sent == null || Store.blank(sent.getString("realName")) || Store.blank(sent.getString("idCardCode"))
				|| Store.blank(sent.getString("idCardImgUrls"))) {
			return Store.errorCode("1");
		}
		JSONObject user = store.userById(session.userId);
		user.putAll(sent);
		user.put("authStatus", "2");
		return Store.errorCode("0");
	}

	/**
	 * user/identityAuth: "content" (userAuthType 1 student card with collegeId and studentCode, 2 a
	 * description; whoAmI, studentCodeImgName the uploaded images). Kept on the user, whose
	 * perfectStatus is then "2" (under review).
	 */
	Store.Reply identityAuth(StandInServer.Request request) {
		Store.Session session = store.session(request);
		if (session == null) {
			return Store.errorCode(Store.SESSION_EXPIRED);
		}
		JSONObject sent = Store.condition(request, "content", session.key);
		if (sent == null || Store.blank(sent.getString("studentCodeImgName"))
				|| ("1".equals(sent.getString("userAuthType")) && Store.blank(sent.getString("studentCode")))) {
			return Store.errorCode("1");
		}
		JSONObject user = store.userById(session.userId);
		for (String field : new String[] { "collegeId", "studentCode", "whoAmI", "studentCodeImgName" }) {
			if (sent.get(field) != null) {
				user.put(field, sent.getString(field));
			}
		}
		user.put("perfectStatus", "2");
		return Store.errorCode("0");
	}
}
