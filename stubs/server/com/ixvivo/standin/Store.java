// Stand-in for the app's server: the state it keeps (accounts, tasks, executions, comments, likes,
// follows, messages, wallet, images) and the answers it computes from it.
package com.ixvivo.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * What the stand-in server knows, first read from its data file, then changed by what it is sent.
 * Answers follow the app's callbacks: {@code error} "0" on success with {@code content} (AES
 * encrypted with the app's CryptUtils under the key of the session where the app decrypts it),
 * the ad and upload answers with {@code errorCode} and {@code data}.
 */
public final class Store {

	static final String SESSION_COOKIE = "JSESSIONID";

	/** Error code the app reads as "session gone, log in again". */
	static final String SESSION_EXPIRED = "1000";

	final Key privateKey;

	final JSONObject release;
	final JSONObject payKeys;
	final JSONArray ads;
	final JSONArray banners;
	final JSONArray bannerTexts;
	final JSONObject floatLayer;

	final List<JSONObject> users = new ArrayList<JSONObject>();
	final List<JSONObject> tasks = new ArrayList<JSONObject>();
	final List<JSONObject> executions = new ArrayList<JSONObject>();
	/** Likes (opType "2"), collects ("3") and comments ("4") on tasks and executions. */
	final List<JSONObject> interactions = new ArrayList<JSONObject>();
	final List<JSONObject> attentions = new ArrayList<JSONObject>();
	final List<JSONObject> notices = new ArrayList<JSONObject>();
	final List<JSONObject> inbox = new ArrayList<JSONObject>();
	final List<JSONObject> withdrawals = new ArrayList<JSONObject>();
	final List<JSONObject> shares = new ArrayList<JSONObject>();
	/** Reports of tasks, works, shops and discussions (AsopFeedback). */
	final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	/** The integral mall's products (score is the price in points). */
	final List<JSONObject> mallProducts = new ArrayList<JSONObject>();

	/** Image bytes by path under the image host ("files/ads/start.png"). */
	final Map<String, byte[]> images = new HashMap<String, byte[]>();

	/** Logged-in sessions by token. */
	final Map<String, Session> sessions = new HashMap<String, Session>();

	int nextId = 30000;

	static final class Session {
		final String userId;
		/** The AES key the app sent at login ("cryptPd"). */
		final String key;

		Session(String userId, String key) {
			this.userId = userId;
			this.key = key;
		}
	}

	/** An answer: status, type, body and maybe a cookie to set. */
	static final class Reply {
		int status = 200;
		String contentType = "application/json;charset=UTF-8";
		byte[] body;
		String cookie;

		static Reply json(Object json) {
			Reply reply = new Reply();
			reply.body = JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8);
			return reply;
		}

		static Reply bytes(int status, String type, byte[] body) {
			Reply reply = new Reply();
			reply.status = status;
			reply.contentType = type;
			reply.body = body;
			return reply;
		}
	}

	Store(Path dataFile) throws IOException {
		JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		try (InputStream in = Files.newInputStream(dataFile.resolveSibling("privatekey"));
				ObjectInputStream keyIn = new ObjectInputStream(in)) {
			privateKey = (Key) keyIn.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
		release = data.getJSONObject("release");
		payKeys = data.getJSONObject("payKeys");
		ads = data.getJSONArray("ads");
		banners = data.getJSONArray("banners");
		bannerTexts = data.getJSONArray("bannerTexts");
		floatLayer = data.getJSONObject("floatLayer");
		addUsers(data.getJSONArray("users"));
		addRows(tasks, data.getJSONArray("tasks"));
		addRows(executions, data.getJSONArray("executions"));
		addRows(interactions, data.getJSONArray("interactions"));
		addRows(attentions, data.getJSONArray("attentions"));
		addRows(notices, data.getJSONArray("notices"));
		addRows(mallProducts, data.getJSONArray("mallProducts"));
		addImages(data.getJSONObject("images"));
		// The parts beside the store (see Actions), one line each
		parts.add(new PublishActions(this, data));
		parts.add(new WorkActions(this, data));
		parts.add(new SettingActions(this, data));
		parts.add(new ShopActions(this, data));
		parts.add(new RankActions(this, data));
		parts.add(new ReviewActions(this, data));
		parts.add(new InteractActions(this, data));
		parts.add(new MineActions(this, data));
		parts.add(new ProfileActions(this, data));
		parts.add(new EnrolledTaskActions(this, data));
		parts.add(new PublishedTaskActions(this, data));
	}

	/** Adds the data file's accounts (none when null). */
	void addUsers(JSONArray rows) {
		for (int i = 0; rows != null && i < rows.size(); i++) {
			JSONObject user = rows.getJSONObject(i);
			// The data file holds passwords as typed; the app sends (and registers) their MD5 hex.
			user.put("password", md5Hex(user.getString("password")));
			users.add(user);
		}
	}

	/** Adds the data file's images, a plain square each of the colour given for its path (none when null). */
	void addImages(JSONObject colours) throws IOException {
		if (colours != null) {
			for (String path : colours.keySet()) {
				images.put(path, png(Color.decode(colours.getString(path))));
			}
		}
	}

	static void addRows(List<JSONObject> into, JSONArray rows) {
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				into.add(rows.getJSONObject(i));
			}
		}
	}

	static byte[] png(Color colour) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, colour.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ routing

	synchronized Reply answer(StandInServer.Request request) {
		String path = request.path;
		String method = request.param("method");
		if (path.startsWith("/upweb/")) {
			String service = path.substring("/upweb/".length());
			switch (service) {
			case "security":
				return security(method, request);
			case "task":
				return task(method, request);
			case "taskExecute":
				return taskExecute(method, request);
			case "msg":
				return msg(method, request);
			case "exchange/getAds":
				return ads();
			case "message/findActivityFloatLayer":
				return floatLayer();
			case "web2Task/publish":
				return web2Publish(request);
			case "web2Task/findTaskExecuteReward":
				return taskRewards(request);
			case "webTask/findAllTaskBills":
				return taskBills(request);
			case "webScore/scoreList":
				return scoreList(request);
			case "web2Finance/addTaskPay":
				return addTaskPay(request);
			case "mall/productList":
				return mallProducts(request);
			case "share":
				return share(request);
			case "device/addInfo":
				return deviceInfo(request);
			case "update.xml":
				return updateXml();
			default:
				return unknown(request, method);
			}
		}
		if (path.startsWith("/uploadweb/imgUpload/")) {
			return upload(path.substring("/uploadweb/imgUpload/".length()), request);
		}
		byte[] image = images.get(path.substring(1));
		if (image != null) {
			return Reply.bytes(200, "image/png", image);
		}
		return Reply.bytes(404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The actions of a part beside the store, a class each (ShopActions …), made in the
	 * constructor from the store and the data file; it answers its own actions and null for others.
	 */
	interface Actions {
		Reply answer(String service, String method, StandInServer.Request request);
	}

	/** The parts beside the store, asked in turn for an action the store does not answer. */
	final List<Actions> parts = new ArrayList<Actions>();

	/** The part of that class, for tests to read what it keeps. */
	public synchronized <T> T part(Class<T> type) {
		for (Actions part : parts) {
			if (type.isInstance(part)) {
				return type.cast(part);
			}
		}
		return null;
	}

	/** The answer of the part that has the action, else none (a method not sent reads "null"). */
	Reply unknown(StandInServer.Request request, String method) {
		String path = request.path;
		String service = path.substring("/upweb/".length());
		for (Actions part : parts) {
			Reply reply = part.answer(service, String.valueOf(method), request);
			if (reply != null) {
				return reply;
			}
		}
		System.err.println("stand-in server: no answer for " + path + " method=" + method);
		return Reply.bytes(404, "text/plain", ("no such action: " + path + " " + method).getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------ security service

	Reply security(String method, StandInServer.Request request) {
		switch (String.valueOf(method)) {
		case "getPrivateRSA":
			return privateRsa();
		case "login":
			return login(request);
		case "logout":
			sessions.remove(token(request));
			return ok(null, null);
		case "loadUserInfo":
		case "viewUser":
			return userInfo(request);
		case "register":
			return register(request);
		case "attention":
		case "removeAttention":
			return attention(method, request);
		case "withdraw":
			return withdraw(request);
		case "inComeDetail":
			return incomeDetail(request);
		case "loadLast12MonthsGain":
			return monthlyGains(request);
		case "taskPay":
			return taskPay(request);
		default:
			return unknown(request, method);
		}
	}

	/** The AES key of logged-out requests and the pay keys encrypted with it. */
	Reply privateRsa() {
		String key = AppConstants.DEFAULT_AES_KEY;
		JSONObject config = new JSONObject(true);
		config.put("aesPd", key);
		config.put("weixinPayRsa", aes(key, payKeys.getString("weixin")));
		config.put("alipayRsa", aes(key, payKeys.getString("alipay")));
		return ok(config.toJSONString(), null);
	}

	/**
	 * Reads {cryptPd, phone, password} from the RSA encrypted, URL encoded {@code param}; on a
	 * match opens a session whose key is cryptPd and answers the user encrypted with that key.
	 */
	Reply login(StandInServer.Request request) {
		JSONObject param;
		try {
			String encrypted = request.param("param");
			if (encrypted.indexOf('%') >= 0) {
				encrypted = URLDecoder.decode(encrypted, StandardCharsets.UTF_8);
			}
			param = JSON.parseObject(CryptUtils.decrypt(privateKey, encrypted));
		} catch (Exception e) {
			return error("1", "登录参数无法读取");
		}
		JSONObject user = userByPhone(param.getString("phone"));
		if (user == null || !user.getString("password").equals(param.getString("password"))) {
			return error("1", "手机号或密码错误");
		}
		if ("stop".equals(user.getString("status"))) {
			return error("305", "账号已停用");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		String key = param.getString("cryptPd");
		sessions.put(token, new Session(user.getString("id"), key));
		user.put("token", token);
		String today = now().substring(0, 8);
		String last = user.getString("modifyLoginTime");
		if (last == null || !last.startsWith(today)) {
			user.put("loginDays", user.getIntValue("loginDays") + 1);
		}
		user.put("modifyLoginTime", now());
		if (request.param("deviceId") != null) {
			user.put("deviceId", request.param("deviceId"));
		}
		Reply reply = ownUser(key, user);
		reply.cookie = SESSION_COOKIE + "=" + token;
		return reply;
	}

	/** loadUserInfo / viewUser: the user named by userId (or the session's), as AsopUserExt. */
	Reply userInfo(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		String id = request.param("userId");
		JSONObject user = userById(id != null ? id : session.userId);
		if (user == null) {
			return error("1", "用户不存在");
		}
		return ok(aes(session.key, JSON.toJSONString(userView(user, userById(session.userId)))), null);
	}

	// ------------------------------------------------------------------ task service

	Reply task(String method, StandInServer.Request request) {
		switch (String.valueOf(method)) {
		case "list":
			return taskList(request);
		case "load":
			return loadTask(request);
		case "publish":
			return publishTask(request);
		default:
			return interactionAction(method, request, false);
		}
	}

	/** The enrol, like, collect and comment actions of the task service, or (onExecution) of the task execute service. */
	Reply interactionAction(String method, StandInServer.Request request, boolean onExecution) {
		switch (String.valueOf(method)) {
		case "function":
			return function(request, onExecution);
		case "removeNice":
		case "remove":
			return removeInteraction(method, request, onExecution);
		case "listNice":
			return listInteractions(request);
		default:
			return unknown(request, method);
		}
	}

	/**
	 * The home list: condition {pullType, contentNum, type, orderTime, shopType, status}. Tasks
	 * whose status is one of "a|b" (and of the type unless "0"), ordered by status then newest
	 * first; "up" continues after the task of the given orderTime.
	 */
	Reply taskList(StandInServer.Request request) {
		String key = key(request);
		JSONObject condition = condition(request, "condition", key);
		if (condition == null) {
			return unreadable();
		}
		JSONObject viewer = viewer(request);
		Set<String> statuses = split(condition.getString("status"));
		String type = condition.getString("type");
		String publisherId = condition.getString("publisherId");
		int count = number(condition, "contentNum", 10);
		boolean up = "up".equals(condition.getString("pullType"));
		double orderTime = condition.getDoubleValue("orderTime");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject task : tasks) {
			if (!statuses.isEmpty() && !statuses.contains(task.getString("status"))) {
				continue;
			}
			if (type != null && !type.isEmpty() && !"0".equals(type) && !type.equals(task.getString("type"))) {
				continue;
			}
			if (publisherId != null && !publisherId.equals(task.getString("publisherId"))) {
				continue;
			}
			rows.add(task);
		}
		rows.sort(Comparator.comparing((JSONObject t) -> t.getString("status"))
				.thenComparing(t -> -t.getDoubleValue("orderTime")));
		int total = rows.size();
		JSONArray page = new JSONArray();
		// Ordered by status first: "up" goes on after the last task shown, which has the first
		// status of the filter unless the filter holds one status only.
		String first = minStatus(statuses);
		for (JSONObject task : rows) {
			if (page.size() >= count) {
				break;
			}
			if (up && task.getDoubleValue("orderTime") >= orderTime
					&& (first.isEmpty() || first.equals(task.getString("status")))) {
				continue;
			}
			page.add(taskView(task, viewer));
		}
		return ok(aes(key, page.toJSONString()), total);
	}

	static String minStatus(Set<String> statuses) {
		String min = null;
		for (String s : statuses) {
			if (min == null || s.compareTo(min) < 0) {
				min = s;
			}
		}
		return min == null ? "" : min;
	}

	// ------------------------------------------------------------------ task execute service

	Reply taskExecute(String method, StandInServer.Request request) {
		switch (String.valueOf(method)) {
		case "publish":
			return publishExecution(request);
		case "list":
			return executionList(request);
		case "load":
			return loadExecution(request);
		case "listCollected":
			return listCollected(request);
		default:
			return interactionAction(method, request, true);
		}
	}

	// ------------------------------------------------------------------ message service

	Reply msg(String method, StandInServer.Request request) {
		switch (String.valueOf(method)) {
		case "loadFundPool":
			return fundPool();
		case "listImgs":
			return listImgs(request);
		case "loadMsgCount":
			return msgCount(request);
		case "loadAuthCode":
			return authCode(request);
		case "share":
			return share(request);
		case "addInbox":
			return addInbox(request);
		case "readMsg":
			return readMsg(request);
		case "feedBack":
			return feedBack(request);
		default:
			return unknown(request, method);
		}
	}

	/** msg feedBack: the report (feedBackInfo, an AsopFeedback) is kept with its time. */
	Reply feedBack(StandInServer.Request request) {
		JSONObject feedback = condition(request, "feedBackInfo", key(request));
		if (feedback == null) {
			return unreadable();
		}
		feedback.put("id", newId());
		feedback.put("createTime", now());
		feedbacks.add(feedback);
		return ok(null, null);
	}

	/** The money of the open tasks, their number and the number of people taking part. */
	Reply fundPool() {
		double money = 0;
		int open = 0;
		for (JSONObject task : tasks) {
			if (!"4".equals(task.getString("status")) && !"5".equals(task.getString("status"))) {
				money += task.getDoubleValue("allPrice");
				open++;
			}
		}
		Set<String> people = new HashSet<String>();
		for (JSONObject execution : executions) {
			people.add(execution.getString("userId"));
		}
		JSONObject pool = new JSONObject(true);
		pool.put("sumMoney", String.format("%.2f", money));
		pool.put("taskNum", open);
		pool.put("joinNum", people.size());
		return ok(pool.toJSONString(), null);
	}

	/** type 1: the home banner images; type 2: the home texts. */
	Reply listImgs(StandInServer.Request request) {
		JSONArray list = new JSONArray();
		if ("2".equals(request.param("type"))) {
			list.addAll(bannerTexts);
		} else {
			for (int i = 0; i < banners.size(); i++) {
				list.add(imageUrl(banners.getString(i)));
			}
		}
		return ok(aes(key(request), list.toJSONString()), null);
	}

	/** Unread notices and letters of the user, and comments on the user's tasks not yet read. */
	Reply msgCount(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		String userId = session.userId;
		int noticeCount = 0;
		for (JSONObject notice : notices) {
			if ((notice.getString("userId") == null || userId.equals(notice.getString("userId")))
					&& !readBy(notice, userId)) {
				noticeCount++;
			}
		}
		int inboxCount = 0;
		for (JSONObject letter : inbox) {
			if (userId.equals(letter.getString("receiverId")) && !readBy(letter, userId)) {
				inboxCount++;
			}
		}
		int commentCount = 0;
		for (JSONObject comment : interactions) {
			if ("4".equals(comment.getString("opType")) && userId.equals(comment.getString("publishObjUserId"))
					&& !userId.equals(comment.getString("userId")) && !readBy(comment, userId)) {
				commentCount++;
			}
		}
		JSONObject count = new JSONObject(true);
		count.put("allCount", noticeCount + inboxCount + commentCount);
		count.put("commentCount", commentCount);
		count.put("inboxCount", inboxCount);
		count.put("noticeCount", noticeCount);
		return ok(count.toJSONString(), null);
	}

	static boolean readBy(JSONObject message, String userId) {
		JSONArray readers = message.getJSONArray("readBy");
		return readers != null && readers.contains(userId);
	}

	// ------------------------------------------------------------------ start screen, update

	/** The start ad: GuideAd's errorCode and data (image URLs), with the first as imgUrl. */
	Reply ads() {
		JSONObject answer = new JSONObject(true);
		JSONArray urls = new JSONArray();
		for (int i = 0; i < ads.size(); i++) {
			urls.add(imageUrl(ads.getString(i)));
		}
		answer.put("errorCode", 0);
		answer.put("data", urls);
		if (!urls.isEmpty()) {
			answer.put("imgUrl", urls.get(0));
		}
		return Reply.json(answer);
	}

	Reply floatLayer() {
		JSONObject answer = new JSONObject(true);
		answer.put("errorCode", "0");
		if (floatLayer != null) {
			JSONObject layer = new JSONObject(true);
			layer.put("imgUrl", imageUrl(floatLayer.getString("imgUrl")));
			layer.put("link", floatLayer.getString("link"));
			answer.put("data", layer);
		}
		return Reply.json(answer);
	}

	Reply updateXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
		for (String name : new String[] { "versionCode", "versionName", "versionDb", "isUpdate", "updateLog", "downloadUrl" }) {
			xml.append("  <").append(name).append('>').append(escape(release.getString(name)))
					.append("</").append(name).append(">\n");
		}
		xml.append("</update>\n");
		return Reply.bytes(200, "text/xml;charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ------------------------------------------------------------------ uploads

	/** Stores each uploaded file under files/{kind}/ and answers {errorCode "0", data: its URL}. */
	Reply upload(String kind, StandInServer.Request request) {
		if ("delImgByPath".equals(kind)) {
			String path = request.param("path");
			boolean removed = path != null && images.remove(imagePath(path)) != null;
			return Reply.bytes(200, "text/plain;charset=UTF-8", (removed ? "1" : "0").getBytes(StandardCharsets.UTF_8));
		}
		// The avatar of a new account comes before its session: answered {error, imageUrl}
		Session session = session(request);
		boolean newAvatar = session == null && "avatarImg".equals(kind);
		if (session == null && !newAvatar) {
			return errorCode(SESSION_EXPIRED);
		}
		String url = null;
		for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
			String name = request.fileNames.get(file.getKey());
			String suffix = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".png";
			String path = "files/" + kind + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
			images.put(path, file.getValue());
			url = imageUrl(path);
		}
		JSONObject answer = new JSONObject(true);
		answer.put(newAvatar ? "error" : "errorCode", url == null ? "1" : "0");
		answer.put(newAvatar ? "imageUrl" : "data", url);
		return Reply.json(answer);
	}

	// ------------------------------------------------------------------ accounts

	/**
	 * device/addInfo: the device information the app sends after a login ({@code content}, AES
	 * encrypted JSON, URL encoded) is kept on the user of userId.
	 */
	Reply deviceInfo(StandInServer.Request request) {
		String encrypted = request.param("content");
		if (encrypted != null && encrypted.indexOf('%') >= 0) {
			encrypted = URLDecoder.decode(encrypted, StandardCharsets.UTF_8);
		}
		JSONObject device = encrypted == null ? null : JSON.parseObject(unaes(key(request), encrypted));
		JSONObject user = userById(request.param("userId"));
		if (device == null || user == null) {
			return error("1", "设备信息无法读取");
		}
		user.put("device", device);
		return ok(null, null);
	}

	/** Verification codes sent by loadAuthCode, by phone. */
	final Map<String, String> authCodes = new HashMap<String, String>();

	/** The verification code last sent to the phone (what the user would read in the SMS). */
	public synchronized String authCode(String phone) {
		return authCodes.get(phone);
	}

	/** The stored row of the account of the phone (balance, score, …), null when none. */
	public synchronized JSONObject account(String phone) {
		return userByPhone(phone);
	}

	/** The shares recorded so far (AsopShare with its id, userId and createTime). */
	public synchronized List<JSONObject> shares() {
		return new ArrayList<JSONObject>(shares);
	}

	/** The executions (enrolments and works) recorded for the task, in the order they came. */
	public synchronized List<JSONObject> executions(String taskId) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject execution : executions) {
			if (execution.getString("taskId").equals(taskId)) {
				rows.add(execution);
			}
		}
		return rows;
	}

	/** The comments (opType "4") recorded on the task or execution of that id. */
	public synchronized List<JSONObject> comments(String contentId) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : interactions) {
			if ("4".equals(row.getString("opType")) && contentId.equals(row.getString("contentId"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The reports recorded so far (AsopFeedback with its id and createTime). */
	public synchronized List<JSONObject> feedbacks() {
		return new ArrayList<JSONObject>(feedbacks);
	}

	/** The stored row of the task of that id (allPrice, status, …), null when none. */
	public synchronized JSONObject task(String id) {
		return taskById(id);
	}

	/** Sends a verification code to the phone: here it is kept and printed. */
	Reply authCode(StandInServer.Request request) {
		String phone = request.param("phone");
		if (phone == null || phone.length() != 11) {
			return error("1", "手机号格式不正确");
		}
		String code = String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000);
		authCodes.put(phone, code);
		System.out.println("stand-in server: verification code for " + phone + ": " + code);
		return ok(null, null);
	}

	/**
	 * register: condition "userInfo" (AsopUserExt with phone, MD5 password, nickName,
	 * yanzhengCode, the inviter's inviteCode). 301 phone taken, 302 wrong code, 304 nickname taken.
	 */
	Reply register(StandInServer.Request request) {
		String key = key(request);
		JSONObject sent = condition(request, "userInfo", key);
		if (sent == null || sent.getString("phone") == null || sent.getString("password") == null) {
			return error("303", "注册信息无法读取");
		}
		String phone = sent.getString("phone");
		if (userByPhone(phone) != null) {
			return error("301", "该手机号已注册");
		}
		String code = authCodes.get(phone);
		if (code == null || !code.equals(sent.getString("yanzhengCode"))) {
			return error("302", "验证码错误或已过期");
		}
		String nickName = sent.getString("nickName");
		for (JSONObject user : users) {
			if (nickName != null && nickName.equals(user.getString("nickName"))) {
				return error("304", "昵称已被使用");
			}
		}
		authCodes.remove(phone);
		JSONObject user = new JSONObject(true);
		String id = newId();
		user.put("id", id);
		user.put("phone", phone);
		user.put("password", sent.getString("password"));
		user.put("nickName", nickName == null ? phone : nickName);
		user.put("userType", sent.getString("userType") == null || sent.getString("userType").isEmpty() ? "1" : sent.getString("userType"));
		user.put("vip", "0");
		user.put("authStatus", "0");
		user.put("perfectStatus", "4");
		user.put("status", "1");
		user.put("inviteCode", "U" + id);
		user.put("invitedBy", sent.getString("inviteCode"));
		user.put("balance", 0.0);
		user.put("allMoney", 0.0);
		user.put("score", 0);
		user.put("sumScore", 0);
		user.put("loginDays", 0);
		user.put("createTime", now());
		// What the form sends besides: the avatar uploaded before, sex, school, college …
		putProfile(user, sent, "avatarSrc", "sex", "university", "college", "collegeId", "realName", "orgIntro");
		users.add(user);
		return ownUser(key, user);
	}

	/** attention / removeAttention: the session's user follows (or stops following) starId. */
	Reply attention(String method, StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		String starId = request.param("starId");
		if (userById(starId) == null || session.userId.equals(starId)) {
			return error("501", "不能关注此用户");
		}
		boolean following = follows(session.userId, starId);
		if ("attention".equals(method)) {
			if (following) {
				return error("501", "已关注");
			}
			JSONObject attention = new JSONObject(true);
			attention.put("id", newId());
			attention.put("starId", starId);
			attention.put("fansId", session.userId);
			attention.put("createTime", now());
			attentions.add(attention);
		} else {
			if (!following) {
				return error("501", "未关注");
			}
			attentions.removeIf(a -> session.userId.equals(a.getString("fansId")) && starId.equals(a.getString("starId")));
		}
		JSONObject answer = userView(userById(starId), userById(session.userId));
		return ok(aes(session.key, answer.toJSONString()), null);
	}

	/**
	 * withdraw: condition "application" (userId, money, payCount, realName, systemAccountType).
	 * The money leaves the balance at once; 414 when the balance is short.
	 */
	Reply withdraw(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		JSONObject application = condition(request, "application", session.key);
		if (application == null) {
			return error("1", "提现申请无法读取");
		}
		JSONObject user = userById(session.userId);
		double money;
		try {
			money = Double.parseDouble(application.getString("money"));
		} catch (RuntimeException e) {
			return error("1", "提现金额不正确");
		}
		if (money <= 0) {
			return error("1", "提现金额不正确");
		}
		if (money > user.getDoubleValue("balance")) {
			return error("414", "余额不足");
		}
		user.put("balance", round2(user.getDoubleValue("balance") - money));
		if (application.getString("realName") != null && !application.getString("realName").isEmpty()) {
			user.put("realName", application.getString("realName"));
		}
		user.put("payCount", application.getString("payCount"));
		JSONObject row = new JSONObject(true);
		row.put("id", newId());
		row.put("userId", session.userId);
		row.put("money", application.getString("money"));
		row.put("payCount", application.getString("payCount"));
		row.put("realName", application.getString("realName"));
		row.put("systemAccountType", application.getString("systemAccountType"));
		row.put("status", AppConstants.WITHDRAW_STATUS);
		row.put("createTime", now());
		withdrawals.add(row);
		return ok(aes(session.key, row.toJSONString()), null);
	}

	/**
	 * webTask/findAllTaskBills: the session user's wallet bills, newest first: tasks paid from
	 * the wallet (transType "12", minus), withdrawals (minus) and rewarded executions ("41",
	 * plus), as AsopTaskBill in {errorCode, data}; "up" goes on after createTime, size rows a page.
	 */
	Reply taskBills(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return errorCode(SESSION_EXPIRED);
		}
		List<JSONObject> bills = new ArrayList<JSONObject>();
		for (JSONObject task : tasks) {
			if (session.userId.equals(task.getString("publisherId")) && task.getDoubleValue("walletPrice") > 0) {
				JSONObject bill = bill(task.getString("id"), task.getString("title"), task.getDouble("walletPrice"), "0", "12",
						task.getString("createTime"));
				bill.put("allPrice", task.getDouble("walletPrice"));
				bill.put("paid", task.getString("paid"));
				bills.add(bill);
			}
		}
		for (JSONObject withdrawal : withdrawals) {
			if (session.userId.equals(withdrawal.getString("userId"))) {
				bills.add(bill(withdrawal.getString("id"), "提现", Double.parseDouble(withdrawal.getString("money")), "0", "withdraw",
						withdrawal.getString("createTime")));
			}
		}
		for (JSONObject execution : executions) {
			if (session.userId.equals(execution.getString("userId")) && execution.get("rewardMoney") != null) {
				JSONObject task = taskById(execution.getString("taskId"));
				JSONObject bill = bill(execution.getString("id"), task == null ? "" : task.getString("title"),
						execution.getDouble("rewardMoney"), "1", "41", execution.getString("rewardTime"));
				bill.put("refundExeCash", execution.getDouble("rewardMoney"));
				bills.add(bill);
			}
		}
		int size = request.param("size") == null ? 10 : Integer.parseInt(request.param("size"));
		JSONArray page = new JSONArray();
		page.addAll(pageBefore(bills, "createTime", request.param("pullType"), request.param("createTime"), size));
		return data(session.key, page.toJSONString());
	}

	/** A wallet bill (AsopTaskBill): subOrAdd "0" minus, "1" plus. */
	static JSONObject bill(String id, String title, Double price, String subOrAdd, String transType, String createTime) {
		JSONObject bill = new JSONObject(true);
		bill.put("id", id);
		bill.put("title", title);
		bill.put("price", price);
		bill.put("subOrAdd", subOrAdd);
		bill.put("transType", transType);
		bill.put("createTime", createTime);
		return bill;
	}

	/**
	 * webScore/scoreList: condition {pullType, contentNum, lastTime}; the session user's score
	 * spent on tasks paid with integral (allScore), newest first, as IntegralAccountbean
	 * {scoreAccountTransVoList, totalNum} in {errorCode, data}; modifyTime reads yyyyMMddHHmmss.
	 */
	Reply scoreList(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return errorCode(SESSION_EXPIRED);
		}
		JSONObject condition = condition(request, "condition", session.key);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject task : tasks) {
			if (session.userId.equals(task.getString("publisherId")) && task.getIntValue("allScore") > 0) {
				JSONObject row = new JSONObject(true);
				row.put("id", task.getString("id"));
				row.put("userId", session.userId);
				row.put("projectId", task.getString("id"));
				row.put("titleMsg", task.getString("title"));
				row.put("scoreMsg", "-");
				row.put("score", task.getIntValue("allScore"));
				row.put("createTime", task.getString("createTime"));
				row.put("modifyTime", task.getString("createTime"));
				rows.add(row);
			}
		}
		if (condition == null) {
			condition = new JSONObject();
		}
		JSONArray page = new JSONArray();
		page.addAll(pageBefore(rows, "modifyTime", condition.getString("pullType"), condition.getString("lastTime"),
				number(condition, "contentNum", 10)));
		JSONObject account = new JSONObject(true);
		account.put("scoreAccountTransVoList", page);
		account.put("totalNum", String.valueOf(rows.size()));
		return data(session.key, account.toJSONString());
	}

	/** The session user's incomes: the rewards of their executions (UserIncome type "1"), newest first. */
	List<JSONObject> incomes(String userId) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject execution : executions) {
			if (userId.equals(execution.getString("userId")) && execution.get("rewardMoney") != null) {
				JSONObject task = taskById(execution.getString("taskId"));
				JSONObject income = new JSONObject(true);
				income.put("id", execution.getString("id"));
				income.put("type", "1");
				income.put("money", execution.getDouble("rewardMoney"));
				income.put("detail", task == null ? "" : task.getString("title"));
				income.put("createTime", execution.getString("rewardTime"));
				rows.add(income);
			}
		}
		rows.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.getString("createTime"))).reversed());
		return rows;
	}

	/**
	 * inComeDetail: condition {contentNum, pullType, enrollTime, lastId}; the session user's
	 * incomes, "up" older and "down" newer than enrollTime (all when it is empty).
	 */
	Reply incomeDetail(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		JSONObject condition = condition(request, "condition", session.key);
		if (condition == null) {
			return unreadable();
		}
		String cursor = condition.getString("enrollTime");
		String pullType = condition.getString("pullType");
		int count = number(condition, "contentNum", 10);
		JSONArray page = new JSONArray();
		for (JSONObject income : incomes(session.userId)) {
			String time = String.valueOf(income.getString("createTime"));
			boolean after = cursor == null || cursor.isEmpty()
					|| ("up".equals(pullType) ? time.compareTo(cursor) < 0 : time.compareTo(cursor) > 0);
			if (after && page.size() < count) {
				page.add(income);
			}
		}
		return ok(aes(session.key, page.toJSONString()), page.size());
	}

	/** loadLast12MonthsGain: the session user's income of each of the last 12 months, oldest first (AsopGain). */
	Reply monthlyGains(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		java.util.Calendar month = java.util.Calendar.getInstance();
		month.add(java.util.Calendar.MONTH, -11);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
		JSONArray gains = new JSONArray();
		for (int i = 0; i < 12; i++) {
			String prefix = format.format(month.getTime());
			double money = 0;
			for (JSONObject income : incomes(session.userId)) {
				if (String.valueOf(income.getString("createTime")).startsWith(prefix)) {
					money += income.getDoubleValue("money");
				}
			}
			JSONObject gain = new JSONObject(true);
			gain.put("money", round2(money));
			gains.add(gain);
			month.add(java.util.Calendar.MONTH, 1);
		}
		return ok(aes(session.key, gains.toJSONString()), null);
	}

	static double round2(double value) {
		return Math.round(value * 100) / 100.0;
	}

	// ------------------------------------------------------------------ tasks: load, publish

	/** load: the task of taskId; each load counts as one read. */
	Reply loadTask(StandInServer.Request request) {
		JSONObject task = taskById(request.param("taskId"));
		if (task == null) {
			return error("1", "任务不存在");
		}
		task.put("readSize", task.getIntValue("readSize") + 1);
		return ok(aes(key(request), taskView(task, viewer(request)).toJSONString()), null);
	}

	/**
	 * The task the publisher sent, stored (a new one, or the publisher's own of the same id
	 * updated) with the server's fields set: id, publisher, times.
	 */
	JSONObject storeTask(JSONObject sent, Session session) {
		JSONObject task = sent.getString("id") == null ? null : taskById(sent.getString("id"));
		if (task == null || !session.userId.equals(task.getString("publisherId"))) {
			task = new JSONObject(true);
			task.put("id", newId());
			task.put("createTime", now());
			tasks.add(task);
		}
		for (String name : sent.keySet()) {
			if (!"id".equals(name) && sent.get(name) != null) {
				task.put(name, sent.get(name));
			}
		}
		// What is computed from the state is not taken from the sender.
		for (String computed : new String[] { "publisher", "publisherAvatar", "publisherType", "publisherVip",
				"authStatus", "submittedNum", "commentSize", "niceSize", "markSize", "isNiced", "isEnrolled",
				"isCollected", "isAttention", "leaveCouldSubmitCounts", "leaveDistributeCounts" }) {
			task.remove(computed);
		}
		task.put("publisherId", session.userId);
		task.put("imgUrls", task.get("imgUrls") == null ? task.get("titleImgUrls") : task.get("imgUrls"));
		task.put("modifyTime", now());
		task.put("orderTime", (double) System.currentTimeMillis());
		if (task.getString("type") == null || task.getString("type").isEmpty()) {
			task.put("type", "5");
		}
		return task;
	}

	/**
	 * web2Task/publish: body "task" (AES encrypted AsopTaskExt). Paid from the wallet
	 * (walletPrice) the task opens at once (status "3"); paid through Alipay/WeChat
	 * (thirdpartyPrice) it waits unpaid (status "2"). Answers {errorCode, data: the task
	 * encrypted}; 414 budget short, 428 wrong amount per share.
	 */
	Reply web2Publish(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return errorCode(SESSION_EXPIRED);
		}
		JSONObject sent = condition(request, "task", session.key);
		if (sent == null || sent.isEmpty()) {
			return errorCode("500");
		}
		double all = sent.getDoubleValue("allPrice");
		double each = sent.getDoubleValue("shareBaseNumber");
		if (each <= 0 || each > all) {
			return errorCode("428");
		}
		JSONObject user = userById(session.userId);
		double wallet = sent.getDoubleValue("walletPrice");
		if (wallet > user.getDoubleValue("balance")) {
			return errorCode("414");
		}
		JSONObject task = storeTask(sent, session);
		task.put("rewardType", task.getString("rewardType") == null ? "1" : task.getString("rewardType"));
		task.put("shareLeavePrice", all);
		if (task.getIntValue("personNum") <= 0) {
			task.put("personNum", task.getIntValue("shareCounts"));
		}
		if (wallet > 0) {
			user.put("balance", round2(user.getDoubleValue("balance") - wallet));
			task.put("paid", "1");
			task.put("status", "3");
		} else {
			task.put("paid", "0");
			task.put("status", "2");
		}
		return data(session.key, taskView(task, user).toJSONString());
	}

	/**
	 * taskPay (security service): the order to pay for one's own unpaid task ("taskInfo", AES
	 * encrypted TaskInfo with its id; type "1" WeChat, "2" Alipay), for the task's third-party
	 * price as stored at publish. Answered encrypted in content (WeChat's PayReq or Alipay's order
	 * string); the task stays unpaid until a payment comes, which none does here.
	 */
	Reply taskPay(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		JSONObject sent = condition(request, "taskInfo", session.key);
		JSONObject task = sent == null ? null : taskById(sent.getString("id"));
		if (task == null || !session.userId.equals(task.getString("publisherId")) || "1".equals(task.getString("paid"))) {
			return error("500", "任务无法支付");
		}
		String order = payOrder("2".equals(request.param("type")), task.getDoubleValue("thirdpartyPrice"), task.getString("title"));
		return ok(aes(session.key, order), null);
	}

	/**
	 * mall/productList: condition (ConditionMallProduct, under the device key the mall screens
	 * always use) contentNum, pullType and orderTime. "down" gives the newest products, "up" those
	 * after the orderTime cursor; newest first. Answered as {errorCode, isEncrypt, data}.
	 */
	Reply mallProducts(StandInServer.Request request) {
		JSONObject condition = condition(request, "condition", AppConstants.deviceKey);
		if (condition == null) {
			return errorCode("500");
		}
		int count = number(condition, "contentNum", 20);
		Double cursor = "up".equals(condition.getString("pullType")) ? condition.getDouble("orderTime") : null;
		List<JSONObject> rows = new ArrayList<JSONObject>(mallProducts);
		rows.sort(Comparator.comparing((JSONObject p) -> -p.getDoubleValue("orderTime")));
		JSONArray page = new JSONArray();
		for (JSONObject product : rows) {
			if (cursor != null && product.getDoubleValue("orderTime") >= cursor) {
				continue;
			}
			if (page.size() >= count) {
				break;
			}
			page.add(product);
		}
		JSONObject answer = new JSONObject(true);
		answer.put("errorCode", "0");
		answer.put("isEncrypt", true);
		answer.put("data", aes(AppConstants.deviceKey, page.toJSONString()));
		return Reply.json(answer);
	}

	/**
	 * web2Finance/addTaskPay: more reward for one's own task ("task", plain JSON: id, walletPrice
	 * and thirdpartyPrice; payType "1" Alipay, "2" WeChat). The wallet part is taken at once and
	 * added to the task's money (414 when the balance is short); a third-party part is answered
	 * as the order to pay (Alipay's order string or WeChat's PayReq, encrypted in data) and adds
	 * nothing until it is paid, which no payment reaches here.
	 */
	Reply addTaskPay(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return errorCode(SESSION_EXPIRED);
		}
		JSONObject sent;
		try {
			sent = JSON.parseObject(request.param("task"));
		} catch (RuntimeException e) {
			sent = null;
		}
		JSONObject task = sent == null ? null : taskById(sent.getString("id"));
		if (task == null || !session.userId.equals(task.getString("publisherId"))) {
			return errorCode("500");
		}
		JSONObject user = userById(session.userId);
		double wallet = sent.getDoubleValue("walletPrice");
		double third = sent.getDoubleValue("thirdpartyPrice");
		if (wallet > user.getDoubleValue("balance")) {
			return errorCode("414");
		}
		if (wallet > 0) {
			user.put("balance", round2(user.getDoubleValue("balance") - wallet));
			task.put("allPrice", round2(task.getDoubleValue("allPrice") + wallet));
			task.put("shareLeavePrice", round2(task.getDoubleValue("shareLeavePrice") + wallet));
		}
		if (third > 0) {
			return data(session.key, payOrder("1".equals(request.param("payType")), third, task.getString("title")));
		}
		return errorCode("0");
	}

	/**
	 * publish (task service): condition "task". Saved drafts keep status "1"; a submitted task
	 * with an integral reward ("4"/"5") is paid from the publisher's score (allPrice) and opens
	 * (status "3"); other submitted tasks wait unpaid (status "2"). 414 when the score is short.
	 */
	Reply publishTask(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		JSONObject sent = condition(request, "task", session.key);
		if (sent == null || sent.isEmpty()) {
			return error("500", "任务无法读取");
		}
		JSONObject user = userById(session.userId);
		String rewardType = sent.getString("rewardType");
		boolean integral = "4".equals(rewardType) || "5".equals(rewardType);
		long cost = (long) sent.getDoubleValue("allPrice");
		boolean submitted = "2".equals(sent.getString("status"));
		if (submitted && integral && cost > user.getLongValue("score")) {
			return error("414", "积分不足");
		}
		JSONObject task = storeTask(sent, session);
		if (submitted && integral) {
			user.put("score", user.getLongValue("score") - cost);
			task.put("allScore", (int) cost);
			task.put("paid", "1");
			task.put("status", "3");
		} else if (task.getString("status") == null || task.getString("status").isEmpty()) {
			task.put("status", "1");
		}
		return ok(aes(session.key, taskView(task, user).toJSONString()), null);
	}

	// ------------------------------------------------------------------ executions

	/**
	 * publish (task execute service): condition "taskExecute", the work submitted for a task
	 * (taskId, title, content, imgUrl..., lat and lng where it was made). One per user and task:
	 * an enrolment is completed, a second work is 501. Answers the stored execution.
	 */
	Reply publishExecution(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		JSONObject sent = condition(request, "taskExecute", session.key);
		if (sent == null || sent.isEmpty()) {
			return error("500", "作品无法读取");
		}
		JSONObject task = taskById(sent.getString("taskId"));
		if (task == null || !"3".equals(task.getString("status"))) {
			return error("403", "任务不在进行中");
		}
		JSONObject execution = execution(task.getString("id"), session.userId);
		if (execution != null && !AppConstants.TASK_EXECUTE_STATUS_ENROLLED.equals(execution.getString("status"))) {
			return error("501", "已提交过");
		}
		if (execution == null) {
			execution = newExecution(task, session.userId);
		}
		for (String name : new String[] { "title", "content", "imgUrl", "smallImgUrls", "videoLink", "lat", "lng" }) {
			if (sent.getString(name) != null) {
				execution.put(name, sent.getString(name));
			}
		}
		execution.put("status", AppConstants.STATUS_EXECUTE);
		execution.put("submitContentTime", now());
		execution.put("orderTime", (double) System.currentTimeMillis());
		return ok(aes(session.key, executionView(execution, userById(session.userId)).toJSONString()), null);
	}

	JSONObject newExecution(JSONObject task, String userId) {
		JSONObject execution = new JSONObject(true);
		execution.put("id", newId());
		execution.put("taskId", task.getString("id"));
		execution.put("userId", userId);
		execution.put("status", AppConstants.TASK_EXECUTE_STATUS_ENROLLED);
		execution.put("enrollTime", now());
		execution.put("orderTime", (double) System.currentTimeMillis());
		executions.add(execution);
		return execution;
	}

	JSONObject execution(String taskId, String userId) {
		for (JSONObject execution : executions) {
			if (execution.getString("taskId").equals(taskId) && execution.getString("userId").equals(userId)) {
				return execution;
			}
		}
		return null;
	}

	JSONObject executionById(String id) {
		return find(executions, "id", id);
	}

	/**
	 * list (task execute service): condition ConditionTaskExecute {taskId, userId, status,
	 * contentNum, pullType, lastId}. Status "5" asks for the submitted works (every status past
	 * the enrolment); newest first, "up" going on after lastId.
	 */
	Reply executionList(StandInServer.Request request) {
		String key = key(request);
		JSONObject condition = condition(request, "condition", key);
		if (condition == null) {
			return unreadable();
		}
		JSONObject viewer = viewer(request);
		String taskId = condition.getString("taskId");
		String userId = condition.getString("userId");
		String status = condition.getString("status");
		int count = number(condition, "contentNum", 6);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject execution : executions) {
			if (taskId != null && !taskId.isEmpty() && !taskId.equals(execution.getString("taskId"))) {
				continue;
			}
			if (userId != null && !userId.isEmpty() && !userId.equals(execution.getString("userId"))) {
				continue;
			}
			String own = execution.getString("status");
			if ("5".equals(status) ? AppConstants.TASK_EXECUTE_STATUS_ENROLLED.equals(own)
					: status != null && !status.isEmpty() && !status.equals(own)) {
				continue;
			}
			rows.add(execution);
		}
		rows.sort(Comparator.comparing((JSONObject e) -> -e.getDoubleValue("orderTime")));
		JSONArray page = new JSONArray();
		for (JSONObject execution : page(rows, condition, "id", count)) {
			page.add(executionView(execution, viewer));
		}
		return ok(aes(key, page.toJSONString()), rows.size());
	}

	/** load (task execute service): the execution of taskExecuteId. */
	Reply loadExecution(StandInServer.Request request) {
		JSONObject execution = executionById(request.param("taskExecuteId"));
		if (execution == null) {
			return error("1", "作品不存在");
		}
		return ok(aes(key(request), executionView(execution, viewer(request)).toJSONString()), null);
	}

	// ------------------------------------------------------------------ likes, collects, comments

	/**
	 * function: opType "1" enrols the user in the task (an execution of status "1"); "2" likes,
	 * "3" collects, "4" comments (condition "content", replying to feedBackUserId) the task
	 * (taskId) or, on the task execute service or with type "taskExecute", the execution
	 * (taskExecuteId or taskId). 501 for a second like/collect/enrolment or one on one's own work.
	 */
	Reply function(StandInServer.Request request, boolean onExecution) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		JSONObject user = userById(session.userId);
		String opType = request.param("opType");
		String type = request.param("type");
		if (type == null || type.isEmpty()) {
			type = onExecution ? "taskExecute" : "task";
		}
		String refId = request.param("taskExecuteId");
		if (refId == null || refId.isEmpty()) {
			refId = request.param("taskId");
		}
		JSONObject target = "taskExecute".equals(type) ? executionById(refId) : taskById(refId);
		if (target == null) {
			return error("1", "内容不存在");
		}
		String ownerId = "taskExecute".equals(type) ? target.getString("userId") : target.getString("publisherId");
		if ("1".equals(opType)) {
			if ("taskExecute".equals(type) || execution(refId, session.userId) != null) {
				return error("501", "已报名");
			}
			JSONObject execution = newExecution(target, session.userId);
			JSONObject args = condition(request, "content", session.key);
			if (args != null && !args.isEmpty()) {
				execution.put("enrollInfo", args);
			}
			return ok(aes(session.key, executionView(execution, user).toJSONString()), null);
		}
		if (!"2".equals(opType) && !"3".equals(opType) && !"4".equals(opType)) {
			return error("1", "不支持的操作");
		}
		if (("2".equals(opType) || "3".equals(opType))
				&& (session.userId.equals(ownerId) || interaction(opType, type, refId, session.userId) != null)) {
			return error("501", "不能重复操作");
		}
		JSONObject row = new JSONObject(true);
		row.put("id", newId());
		row.put("opType", opType);
		row.put("type", type);
		row.put("contentId", refId);
		row.put("userId", session.userId);
		row.put("publishObjUserId", ownerId);
		row.put("createTime", now());
		row.put("orderTime", String.valueOf(System.currentTimeMillis()));
		if ("4".equals(opType)) {
			String content = request.param("content") == null ? null : unaes(session.key, request.param("content"));
			if (content == null || content.isEmpty()) {
				return error("1", "评论内容为空");
			}
			row.put("content", content);
			String replyTo = request.param("feedBackUserId");
			if (replyTo != null && !replyTo.isEmpty()) {
				row.put("feedBackUserId", replyTo);
				row.put("feedBackType", "1");
			}
		}
		interactions.add(row);
		return ok(aes(session.key, interactionView(row).toJSONString()), null);
	}

	JSONObject interaction(String opType, String type, String contentId, String userId) {
		for (JSONObject row : interactions) {
			if (opType.equals(row.getString("opType")) && type.equals(row.getString("type"))
					&& contentId.equals(row.getString("contentId")) && userId.equals(row.getString("userId"))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * removeNice (opType "2"/"3", taskId: the liked task or execution) and remove (content: the
	 * opType, "comment" for "4", id: the comment's own id, or the liked content's) take back the
	 * user's own row.
	 */
	Reply removeInteraction(String method, StandInServer.Request request, boolean onExecution) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		String opType = "removeNice".equals(method) ? request.param("opType") : request.param("content");
		if ("comment".equals(opType)) {
			// The comment screens name comments so; the rows keep their opType "4".
			opType = "4";
		}
		String id = "removeNice".equals(method) ? request.param("taskId") : request.param("id");
		if (id == null) {
			id = request.param("taskExecuteId");
		}
		JSONObject found = null;
		for (JSONObject row : interactions) {
			if (row.getString("opType").equals(opType) && session.userId.equals(row.getString("userId"))
					&& (id.equals(row.getString("id")) || id.equals(row.getString("contentId")))) {
				found = row;
				break;
			}
		}
		if (found == null) {
			return error("501", "没有可取消的内容");
		}
		interactions.remove(found);
		return ok(null, null);
	}

	/**
	 * listNice: condition ConditionNice {num, pullType, lastId, nice {type, contentId}} and the
	 * opType param: the rows of that kind on the content, newest first, "up" after lastId.
	 */
	Reply listInteractions(StandInServer.Request request) {
		String key = key(request);
		JSONObject condition = condition(request, "condition", key);
		if (condition == null) {
			return unreadable();
		}
		String opType = request.param("opType");
		JSONObject nice = condition.getJSONObject("nice");
		String contentId = nice == null ? null : nice.getString("contentId");
		int count = number(condition, "num", 15);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : interactions) {
			if ((opType == null || opType.equals(row.getString("opType")))
					&& (contentId == null || contentId.equals(row.getString("contentId")))) {
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparing((JSONObject r) -> -r.getDoubleValue("orderTime")));
		JSONArray page = new JSONArray();
		for (JSONObject row : page(rows, condition, "id", count)) {
			page.add(interactionView(row));
		}
		return ok(aes(key, page.toJSONString()), rows.size());
	}

	/**
	 * listCollected: condition "condition" (ConditionNice: num, pullType, lastTime, nice.type
	 * "task" or "taskExecute"): the session user's collected tasks (AsopTaskExt) or works
	 * (AsopTaskExecute), newest collect first, with its collectTime; pullType "up" gives those
	 * collected before lastTime.
	 */
	Reply listCollected(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		JSONObject condition = condition(request, "condition", session.key);
		if (condition == null) {
			return unreadable();
		}
		int count = number(condition, "num", 10);
		JSONObject nice = condition.getJSONObject("nice");
		boolean works = nice != null && "taskExecute".equals(nice.getString("type"));
		String lastTime = condition.getString("lastTime");
		boolean older = "up".equals(condition.getString("pullType")) && lastTime != null && !lastTime.isEmpty();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : interactions) {
			if ("3".equals(row.getString("opType")) && (works ? "taskExecute" : "task").equals(row.getString("type"))
					&& session.userId.equals(row.getString("userId"))
					&& (!older || row.getString("createTime").compareTo(lastTime) < 0)) {
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparing((JSONObject r) -> r.getString("createTime")).reversed());
		JSONObject viewer = userById(session.userId);
		JSONArray page = new JSONArray();
		for (JSONObject row : rows) {
			JSONObject content = works ? executionById(row.getString("contentId")) : taskById(row.getString("contentId"));
			if (content != null && page.size() < count) {
				JSONObject view = works ? executionView(content, viewer) : taskView(content, viewer);
				view.put("collectTime", row.getString("createTime"));
				page.add(view);
			}
		}
		return ok(aes(session.key, page.toJSONString()), rows.size());
	}

	/** A like, collect or comment as AsopComment reads it, with its author. */
	JSONObject interactionView(JSONObject row) {
		JSONObject view = copy(row);
		view.remove("readBy");
		JSONObject author = userById(row.getString("userId"));
		if (author != null) {
			putAuthor(view, author);
		}
		return view;
	}

	/** The like / collect / comment counts of a task or execution, and the viewer's own marks. */
	void putInteractions(JSONObject view, String type, String id, JSONObject viewer) {
		int nice = 0;
		int mark = 0;
		int comment = 0;
		boolean niced = false;
		boolean collected = false;
		for (JSONObject row : interactions) {
			if (!type.equals(row.getString("type")) || !id.equals(row.getString("contentId"))) {
				continue;
			}
			boolean own = viewer != null && viewer.getString("id").equals(row.getString("userId"));
			switch (row.getString("opType")) {
			case "2":
				nice++;
				niced |= own;
				break;
			case "3":
				mark++;
				collected |= own;
				break;
			case "4":
				comment++;
				break;
			default:
				break;
			}
		}
		view.put("niceSize", nice);
		view.put("markSize", mark);
		view.put("commentSize", comment);
		view.put("isNiced", niced ? "1" : "0");
		view.put("isCollected", collected ? "1" : "0");
	}

	/** An execution as AsopTaskExecute reads it, with its author and task. */
	JSONObject executionView(JSONObject execution, JSONObject viewer) {
		JSONObject view = copy(execution);
		JSONObject author = userById(execution.getString("userId"));
		if (author != null) {
			view.put("userNickName", author.getString("nickName"));
			view.put("userAvatar", imageUrl(author.getString("avatarSrc")));
			view.put("sex", author.getString("sex"));
			view.put("university", author.getString("university"));
			view.put("isAttention", viewer != null && follows(viewer.getString("id"), author.getString("id")) ? "1" : "0");
		}
		JSONObject task = taskById(execution.getString("taskId"));
		if (task != null) {
			view.put("taskTitle", task.getString("title"));
		}
		putInteractions(view, "taskExecute", execution.getString("id"), viewer);
		return view;
	}

	// ------------------------------------------------------------------ shares, rewards

	/**
	 * share: condition "shareInfo" (AsopShare: type, typeId, shareType, destApp). Kept, and a
	 * shared task counts one more share. Answers the share and incomeScore (no score is given
	 * for a share here).
	 */
	Reply share(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		JSONObject share = condition(request, "shareInfo", session.key);
		if (share == null || share.isEmpty()) {
			return error("1", "分享信息无法读取");
		}
		share.put("id", newId());
		share.put("userId", session.userId);
		share.put("createTime", now());
		shares.add(share);
		JSONObject task = taskById(share.getString("typeId"));
		if (task != null) {
			task.put("shareSize", task.getIntValue("shareSize") + 1);
		}
		JSONObject answer = new JSONObject(true);
		answer.put("error", "0");
		answer.put("content", aes(session.key, share.toJSONString()));
		answer.put(AppConstants.incomeScoreKey, "0");
		return Reply.json(answer);
	}

	/**
	 * web2Task/findTaskExecuteReward: the rewarded executions of taskId (those given a
	 * rewardMoney) as TaskExecuteReward {rewardCounts, executeRewards}, in {errorCode, data}.
	 */
	Reply taskRewards(StandInServer.Request request) {
		String taskId = request.param("taskId");
		JSONArray rewards = new JSONArray();
		for (JSONObject execution : executions) {
			if (execution.getString("taskId").equals(taskId) && execution.get("rewardMoney") != null) {
				JSONObject reward = new JSONObject(true);
				JSONObject author = userById(execution.getString("userId"));
				reward.put("nickName", author == null ? "" : author.getString("nickName"));
				reward.put("money", execution.getDouble("rewardMoney"));
				reward.put("createTime", execution.getString("rewardTime"));
				rewards.add(reward);
			}
		}
		JSONObject result = new JSONObject(true);
		result.put("rewardCounts", rewards.size());
		result.put("executeRewards", rewards);
		return data(key(request), result.toJSONString());
	}

	// ------------------------------------------------------------------ letters

	/** addInbox: condition "inboxInfo" (AsopInbox: content, receiverId), a letter from the user. */
	Reply addInbox(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		JSONObject sent = condition(request, "inboxInfo", session.key);
		if (sent == null || userById(sent.getString("receiverId")) == null
				|| sent.getString("content") == null || sent.getString("content").isEmpty()) {
			return error("1", "私信无法发送");
		}
		JSONObject letter = new JSONObject(true);
		letter.put("id", newId());
		letter.put("content", sent.getString("content"));
		letter.put("publisherId", session.userId);
		letter.put("receiverId", sent.getString("receiverId"));
		letter.put("createTime", now());
		inbox.add(letter);
		return ok(aes(session.key, letterView(letter, session.userId).toJSONString()), null);
	}

	JSONObject letterView(JSONObject letter, String viewerId) {
		JSONObject view = copy(letter);
		view.remove("readBy");
		view.put("readed", readBy(letter, viewerId) || viewerId.equals(letter.getString("publisherId")) ? "1" : "0");
		JSONObject author = userById(letter.getString("publisherId"));
		view.put("userId", author.getString("id"));
		putAuthor(view, author);
		return view;
	}

	/** The author's name, avatar, type and vip as a comment or letter shows them. */
	static void putAuthor(JSONObject view, JSONObject author) {
		view.put("userNickName", author.getString("nickName"));
		view.put("userAvatar", imageUrl(author.getString("avatarSrc")));
		view.put("userType", author.getString("userType"));
		view.put("userVip", author.getString("vip"));
	}

	/** readMsg: msgId of msgType "inbox", "notice" or "comment" is read by the user. */
	Reply readMsg(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return expired();
		}
		String id = request.param("msgId");
		String type = request.param("msgType");
		List<JSONObject> rows = "notice".equals(type) ? notices : "inbox".equals(type) ? inbox : interactions;
		for (JSONObject row : rows) {
			if (row.getString("id").equals(id)) {
				JSONArray readers = row.getJSONArray("readBy");
				if (readers == null) {
					readers = new JSONArray();
					row.put("readBy", readers);
				}
				if (!readers.contains(session.userId)) {
					readers.add(session.userId);
				}
				return ok(null, null);
			}
		}
		return error("1", "消息不存在");
	}

	// ------------------------------------------------------------------ views of rows

	/**
	 * A user as AsopUserExt reads it; the password stays here but in the user's own view (the app
	 * checks an old password against it).
	 */
	JSONObject userView(JSONObject user, JSONObject viewer) {
		JSONObject view = copy(user);
		if (viewer != user) {
			view.remove("password");
		}
		view.put("avatarSrc", imageUrl(user.getString("avatarSrc")));
		int published = count(tasks, "publisherId", user.getString("id"));
		view.put("publishTaskNumbers", published);
		view.put("taskNum", String.valueOf(published));
		view.put("taskSubmitNum", count(executions, "userId", user.getString("id")));
		if (viewer != null && viewer != user) {
			view.remove("token");
			view.put("isAttention", follows(viewer.getString("id"), user.getString("id")) ? "1" : "0");
		}
		return view;
	}

	/**
	 * The answer of the user's own view, encrypted with the key: after a login, a register or a
	 * change of the user's own data (the app keeps its password, the MD5 it sent).
	 */
	Reply ownUser(String key, JSONObject user) {
		return ok(aes(key, JSON.toJSONString(userView(user, user))), null);
	}

	/**
	 * Puts the profile fields sent onto the user, an empty value keeping the old one; an image of
	 * this server (avatarSrc) is kept as its path, as the data file keeps avatars.
	 */
	static void putProfile(JSONObject user, JSONObject sent, String... fields) {
		for (String field : fields) {
			String value = sent.getString(field);
			if (value != null && !value.isEmpty()) {
				user.put(field, "avatarSrc".equals(field) ? imagePath(value) : value);
			}
		}
	}

	/** A task as AsopTaskExt reads it, with its publisher and counts computed from the state. */
	JSONObject taskView(JSONObject task, JSONObject viewer) {
		JSONObject view = copy(task);
		String id = task.getString("id");
		JSONObject publisher = userById(task.getString("publisherId"));
		if (publisher != null) {
			view.put("publisher", publisher.getString("nickName"));
			view.put("publisherAvatar", imageUrl(publisher.getString("avatarSrc")));
			view.put("publisherType", publisher.getString("userType"));
			view.put("publisherVip", publisher.getString("vip"));
			view.put("authStatus", publisher.getString("authStatus"));
		}
		view.put("imgUrls", imageUrls(task.getJSONArray("imgUrls")));
		view.put("titleImgUrls", imageUrls(task.getJSONArray("titleImgUrls")));
		int submitted = 0;
		boolean enrolled = false;
		boolean workSent = false;
		for (JSONObject execution : executions) {
			if (id.equals(execution.getString("taskId"))) {
				submitted++;
				boolean own = viewer != null && viewer.getString("id").equals(execution.getString("userId"));
				enrolled |= own;
				// A work sent: any status past the enrolment.
				workSent |= own && !AppConstants.TASK_EXECUTE_STATUS_ENROLLED.equals(execution.getString("status"));
			}
		}
		view.put("submittedNum", submitted);
		int personNum = task.getIntValue("personNum");
		view.put("leaveCouldSubmitCounts", Math.max(0, personNum - submitted));
		double base = task.getDoubleValue("shareBaseNumber");
		int shares = task.getIntValue("shareSize");
		view.put("leaveDistributeCounts", base > 0
				? Math.max(0, (int) Math.floor((task.getDoubleValue("allPrice") - shares * base) / base)) : 0);
		view.put("readSize", String.valueOf(task.getIntValue("readSize")));
		putInteractions(view, "task", id, viewer);
		view.put("isEnrolled", enrolled ? "1" : "0");
		view.put("isSubmit", workSent ? "1" : "0");
		view.put("isAttention", viewer != null && follows(viewer.getString("id"), task.getString("publisherId")) ? "1" : "0");
		// An ended task can be settled ("1"); until then it runs ("0").
		view.put("isDisplayTaskSettlement", AppConstants.STATUS_CLOSED.equals(task.getString("status")) ? "1" : "0");
		return view;
	}

	boolean follows(String fansId, String starId) {
		for (JSONObject attention : attentions) {
			if (fansId.equals(attention.getString("fansId")) && starId.equals(attention.getString("starId"))) {
				return true;
			}
		}
		return false;
	}

	JSONArray imageUrls(JSONArray paths) {
		JSONArray urls = new JSONArray();
		if (paths != null) {
			for (int i = 0; i < paths.size(); i++) {
				urls.add(imageUrl(paths.getString(i)));
			}
		}
		return urls;
	}

	/** The image host's URL of a stored path; a full URL stays as it is. */
	static String imageUrl(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http")) {
			return path == null ? "" : path;
		}
		return ApiConfig.IMAGE_BASE_URL + path;
	}

	/** The stored path of an image URL of this server (host part dropped). */
	static String imagePath(String url) {
		String path = url.replaceFirst("^https?://[^/]+/+", "");
		return path.startsWith("/") ? path.substring(1) : path;
	}

	// ------------------------------------------------------------------ sessions, crypt, answers

	String token(StandInServer.Request request) {
		String token = request.param("token");
		return token != null && !token.isEmpty() ? token : request.cookieToken;
	}

	Session session(StandInServer.Request request) {
		String token = token(request);
		return token == null ? null : sessions.get(token);
	}

	/** The logged-in user of the request, null when logged out. */
	JSONObject viewer(StandInServer.Request request) {
		Session session = session(request);
		return session == null ? null : userById(session.userId);
	}

	/** The AES key of the request: its session's, the default key when logged out. */
	String key(StandInServer.Request request) {
		Session session = session(request);
		return session != null ? session.key : AppConstants.DEFAULT_AES_KEY;
	}

	/** The answer to a query condition that cannot be read. */
	static Reply unreadable() {
		return error("1", "查询条件无法读取");
	}

	/** The AES encrypted JSON parameter; an empty object when not sent, null when unreadable. */
	static JSONObject condition(StandInServer.Request request, String name, String key) {
		String encrypted = request.param(name);
		if (encrypted == null || encrypted.isEmpty()) {
			return new JSONObject();
		}
		String text = unaes(key, encrypted);
		if (text != null && (text.startsWith("%7B") || text.startsWith("%5B"))) {
			// Some callers URL-encode the JSON before it is encrypted (addShare's shareInfo).
			text = URLDecoder.decode(text, StandardCharsets.UTF_8);
		}
		try {
			return text == null ? null : JSON.parseObject(text);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** CryptUtils' AES under the given key; its static key is set for the call and put back. */
	static String aes(String key, String text) {
		return underKey(key, true, text);
	}

	static String unaes(String key, String text) {
		return underKey(key, false, text);
	}

	static String underKey(String key, boolean encrypt, String text) {
		synchronized (CryptUtils.class) {
			String old = CryptUtils.cryptPassword;
			CryptUtils.cryptPassword = key;
			try {
				return encrypt ? CryptUtils.encrypt(text) : CryptUtils.decrypt(text);
			} finally {
				CryptUtils.cryptPassword = old;
			}
		}
	}

	/** {error "0", content, totalContentNum when a list}. */
	static Reply ok(String content, Integer total) {
		JSONObject answer = new JSONObject(true);
		answer.put("error", "0");
		if (content != null) {
			answer.put("content", content);
		}
		if (total != null) {
			answer.put("totalContentNum", total);
		}
		return Reply.json(answer);
	}

	static Reply error(String code, String message) {
		JSONObject answer = new JSONObject(true);
		answer.put("error", code);
		answer.put("msg", message);
		return Reply.json(answer);
	}

	/** The answer to a request without a live session: the app logs in again. */
	static Reply expired() {
		return error(SESSION_EXPIRED, "登录已过期");
	}

	/** {errorCode}: the answer form of the web2, webTask and upload actions. */
	static Reply errorCode(String code) {
		JSONObject answer = new JSONObject(true);
		answer.put("errorCode", code);
		return Reply.json(answer);
	}

	/** {errorCode "0", data: the text AES encrypted with the key}. */
	static Reply data(String key, String text) {
		JSONObject answer = new JSONObject(true);
		answer.put("errorCode", "0");
		answer.put("data", aes(key, text));
		return Reply.json(answer);
	}

	/**
	 * The rows of one page of a sorted list: count of them, from the first, or (pullType "up")
	 * from the row after the one whose idField is the condition's lastId.
	 */
	static List<JSONObject> page(List<JSONObject> rows, JSONObject condition, String idField, int count) {
		String lastId = condition.getString("lastId");
		boolean after = !"up".equals(condition.getString("pullType")) || lastId == null || lastId.isEmpty();
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (!after) {
				after = row.getString(idField).equals(lastId);
				continue;
			}
			if (page.size() >= count) {
				break;
			}
			page.add(row);
		}
		return page;
	}

	/**
	 * One page of the executions' tasks, as AsopTaskExt with each execution's enrollTime, latest
	 * enrolment first; "up" goes on with those enrolled before the condition's enrollTime.
	 */
	JSONArray enrolledTaskPage(List<JSONObject> executions, JSONObject condition, JSONObject viewer) {
		JSONArray page = new JSONArray();
		for (JSONObject execution : pageBefore(executions, "enrollTime", condition.getString("pullType"),
				condition.getString("enrollTime"), number(condition, "contentNum", 10))) {
			JSONObject view = taskView(taskById(execution.getString("taskId")), viewer);
			view.put("enrollTime", execution.getString("enrollTime"));
			page.add(view);
		}
		return page;
	}

	/**
	 * The rows of one page, sorted newest first by the time field: count of them, from the newest,
	 * or (pullType "up" with a time) from those older than that time.
	 */
	static List<JSONObject> pageBefore(List<JSONObject> rows, String timeField, String pullType, String before, int count) {
		rows.sort(Comparator.comparing((JSONObject row) -> String.valueOf(row.getString(timeField))).reversed());
		boolean up = "up".equals(pullType) && before != null && !before.isEmpty();
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (page.size() < count && (!up || String.valueOf(row.getString(timeField)).compareTo(before) < 0)) {
				page.add(row);
			}
		}
		return page;
	}

	/** The number the condition sends under that name, or the default when it sends none. */
	static int number(JSONObject condition, String name, int otherwise) {
		return condition.containsKey(name) ? condition.getIntValue(name) : otherwise;
	}

	/** Whether the text is missing or only blanks. */
	static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	/**
	 * The order to pay a price for a task: Alipay's order string, or WeChat's PayReq (prepayId,
	 * packageValue) as JSON; a new order id each time.
	 */
	String payOrder(boolean alipay, double price, String title) {
		String orderId = newId();
		if (alipay) {
			return "out_trade_no=" + orderId + "&total_fee=" + round2(price) + "&subject=" + title;
		}
		JSONObject payReq = new JSONObject(true);
		payReq.put("prepayId", orderId);
		payReq.put("packageValue", "Sign=WXPay");
		return payReq.toJSONString();
	}

	// ------------------------------------------------------------------ lookups

	JSONObject userById(String id) {
		return find(users, "id", id);
	}

	JSONObject userByPhone(String phone) {
		return find(users, "phone", phone);
	}

	JSONObject taskById(String id) {
		return find(tasks, "id", id);
	}

	/** A copy of the row to answer with (the stored row stays as it is). */
	static JSONObject copy(JSONObject row) {
		JSONObject view = new JSONObject(true);
		view.putAll(row);
		return view;
	}

	/** The first row whose field holds the value, null when none. */
	static JSONObject find(List<JSONObject> rows, String field, String value) {
		for (JSONObject row : rows) {
			if (row.getString(field).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** How many rows have the value in the field. */
	static int count(List<JSONObject> rows, String field, String value) {
		int count = 0;
		for (JSONObject row : rows) {
			if (value.equals(row.getString(field))) {
				count++;
			}
		}
		return count;
	}

	String newId() {
		return String.valueOf(nextId++);
	}

	static Set<String> split(String values) {
		Set<String> set = new HashSet<String>();
		if (values != null) {
			for (String value : values.split("\\|")) {
				if (!value.isEmpty()) {
					set.add(value);
				}
			}
		}
		return set;
	}

	/** The server's times as the app reads them: yyyyMMddHHmmss. */
	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	static String md5Hex(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
