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

	private final Key privateKey;

	private final JSONObject release;
	private final JSONObject payKeys;
	private final JSONArray ads;
	private final JSONArray banners;
	private final JSONArray bannerTexts;
	private final JSONObject floatLayer;

	final List<JSONObject> users = new ArrayList<JSONObject>();
	final List<JSONObject> tasks = new ArrayList<JSONObject>();
	final List<JSONObject> executions = new ArrayList<JSONObject>();
	final List<JSONObject> comments = new ArrayList<JSONObject>();
	final List<JSONObject> nices = new ArrayList<JSONObject>();
	final List<JSONObject> attentions = new ArrayList<JSONObject>();
	final List<JSONObject> notices = new ArrayList<JSONObject>();
	final List<JSONObject> inbox = new ArrayList<JSONObject>();
	final List<JSONObject> withdrawals = new ArrayList<JSONObject>();

	/** Image bytes by path under the image host ("files/ads/start.png"). */
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();

	/** Logged-in sessions by token. */
	private final Map<String, Session> sessions = new HashMap<String, Session>();

	private int nextId = 30000;

	private static final class Session {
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
		addRows(users, data.getJSONArray("users"));
		addRows(tasks, data.getJSONArray("tasks"));
		addRows(executions, data.getJSONArray("executions"));
		addRows(comments, data.getJSONArray("comments"));
		addRows(notices, data.getJSONArray("notices"));
		JSONObject colours = data.getJSONObject("images");
		for (String path : colours.keySet()) {
			images.put(path, png(Color.decode(colours.getString(path))));
		}
	}

	private static void addRows(List<JSONObject> into, JSONArray rows) {
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				into.add(rows.getJSONObject(i));
			}
		}
	}

	private static byte[] png(Color colour) throws IOException {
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
			case "update.xml":
				return updateXml();
			default:
				return unknown(path, method);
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

	private Reply unknown(String path, String method) {
		System.err.println("stand-in server: no answer for " + path + " method=" + method);
		return Reply.bytes(404, "text/plain", ("no such action: " + path + " " + method).getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------ security service

	private Reply security(String method, StandInServer.Request request) {
		if (method == null) {
			return unknown(request.path, null);
		}
		switch (method) {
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
		default:
			return unknown(request.path, method);
		}
	}

	/** The AES key of logged-out requests and the pay keys encrypted with it. */
	private Reply privateRsa() {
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
	private Reply login(StandInServer.Request request) {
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
		if (user == null || !md5Hex(user.getString("password")).equals(param.getString("password"))) {
			return error("1", "手机号或密码错误");
		}
		if ("stop".equals(user.getString("status"))) {
			return error("305", "账号已停用");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		String key = param.getString("cryptPd");
		sessions.put(token, new Session(user.getString("id"), key));
		user.put("token", token);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String last = user.getString("modifyLoginTime");
		if (last == null || !last.startsWith(today)) {
			user.put("loginDays", user.getIntValue("loginDays") + 1);
		}
		user.put("modifyLoginTime", now());
		if (request.param("deviceId") != null) {
			user.put("deviceId", request.param("deviceId"));
		}
		Reply reply = ok(aes(key, JSON.toJSONString(userView(user, user))), null);
		reply.cookie = SESSION_COOKIE + "=" + token;
		return reply;
	}

	/** loadUserInfo / viewUser: the user named by userId (or the session's), as AsopUserExt. */
	private Reply userInfo(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return error(SESSION_EXPIRED, "登录已过期");
		}
		String id = request.param("userId");
		JSONObject user = userById(id != null ? id : session.userId);
		if (user == null) {
			return error("1", "用户不存在");
		}
		return ok(aes(session.key, JSON.toJSONString(userView(user, userById(session.userId)))), null);
	}

	// ------------------------------------------------------------------ task service

	private Reply task(String method, StandInServer.Request request) {
		if ("list".equals(method)) {
			return taskList(request);
		}
		return unknown(request.path, method);
	}

	/**
	 * The home list: condition {pullType, contentNum, type, orderTime, shopType, status}. Tasks
	 * whose status is one of "a|b" (and of the type unless "0"), ordered by status then newest
	 * first; "up" continues after the task of the given orderTime.
	 */
	private Reply taskList(StandInServer.Request request) {
		String key = key(request);
		JSONObject condition = condition(request, "condition", key);
		if (condition == null) {
			return error("1", "查询条件无法读取");
		}
		JSONObject viewer = viewer(request);
		Set<String> statuses = split(condition.getString("status"));
		String type = condition.getString("type");
		String publisherId = condition.getString("publisherId");
		int count = condition.containsKey("contentNum") ? condition.getIntValue("contentNum") : 10;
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

	private static String minStatus(Set<String> statuses) {
		String min = null;
		for (String s : statuses) {
			if (min == null || s.compareTo(min) < 0) {
				min = s;
			}
		}
		return min == null ? "" : min;
	}

	// ------------------------------------------------------------------ task execute service

	private Reply taskExecute(String method, StandInServer.Request request) {
		return unknown(request.path, method);
	}

	// ------------------------------------------------------------------ message service

	private Reply msg(String method, StandInServer.Request request) {
		if (method == null) {
			return unknown(request.path, null);
		}
		switch (method) {
		case "loadFundPool":
			return fundPool();
		case "listImgs":
			return listImgs(request);
		case "loadMsgCount":
			return msgCount(request);
		default:
			return unknown(request.path, method);
		}
	}

	/** The money of the open tasks, their number and the number of people taking part. */
	private Reply fundPool() {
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
	private Reply listImgs(StandInServer.Request request) {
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
	private Reply msgCount(StandInServer.Request request) {
		Session session = session(request);
		if (session == null) {
			return error(SESSION_EXPIRED, "登录已过期");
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
		for (JSONObject comment : comments) {
			JSONObject task = taskById(comment.getString("taskId"));
			if (task != null && userId.equals(task.getString("publisherId"))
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

	private static boolean readBy(JSONObject message, String userId) {
		JSONArray readers = message.getJSONArray("readBy");
		return readers != null && readers.contains(userId);
	}

	// ------------------------------------------------------------------ start screen, update

	/** The start ad: GuideAd's errorCode and data (image URLs), with the first as imgUrl. */
	private Reply ads() {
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

	private Reply floatLayer() {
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

	private Reply updateXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
		for (String name : new String[] { "versionCode", "versionName", "versionDb", "isUpdate", "updateLog", "downloadUrl" }) {
			xml.append("  <").append(name).append('>').append(escape(release.getString(name)))
					.append("</").append(name).append(">\n");
		}
		xml.append("</update>\n");
		return Reply.bytes(200, "text/xml;charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ------------------------------------------------------------------ uploads

	/** Stores each uploaded file under files/{kind}/ and answers {errorCode "0", data: its URL}. */
	private Reply upload(String kind, StandInServer.Request request) {
		if ("delImgByPath".equals(kind)) {
			String path = request.param("path");
			boolean removed = path != null && images.remove(imagePath(path)) != null;
			return Reply.bytes(200, "text/plain;charset=UTF-8", (removed ? "1" : "0").getBytes(StandardCharsets.UTF_8));
		}
		if (session(request) == null) {
			JSONObject answer = new JSONObject(true);
			answer.put("errorCode", SESSION_EXPIRED);
			return Reply.json(answer);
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
		answer.put("errorCode", url == null ? "1" : "0");
		answer.put("data", url);
		return Reply.json(answer);
	}

	// ------------------------------------------------------------------ views of rows

	/** A user as AsopUserExt reads it; the password stays here. */
	private JSONObject userView(JSONObject user, JSONObject viewer) {
		JSONObject view = new JSONObject(true);
		view.putAll(user);
		view.remove("password");
		view.put("avatarSrc", imageUrl(user.getString("avatarSrc")));
		int published = 0;
		for (JSONObject task : tasks) {
			if (user.getString("id").equals(task.getString("publisherId"))) {
				published++;
			}
		}
		view.put("publishTaskNumbers", published);
		view.put("taskNum", String.valueOf(published));
		int submitted = 0;
		for (JSONObject execution : executions) {
			if (user.getString("id").equals(execution.getString("userId"))) {
				submitted++;
			}
		}
		view.put("taskSubmitNum", submitted);
		if (viewer != null && viewer != user) {
			view.remove("token");
			view.put("isAttention", follows(viewer.getString("id"), user.getString("id")) ? "1" : "0");
		}
		return view;
	}

	/** A task as AsopTaskExt reads it, with its publisher and counts computed from the state. */
	private JSONObject taskView(JSONObject task, JSONObject viewer) {
		JSONObject view = new JSONObject(true);
		view.putAll(task);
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
		for (JSONObject execution : executions) {
			if (id.equals(execution.getString("taskId"))) {
				submitted++;
				enrolled |= viewer != null && viewer.getString("id").equals(execution.getString("userId"));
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
		int commentSize = 0;
		for (JSONObject comment : comments) {
			if (id.equals(comment.getString("taskId"))) {
				commentSize++;
			}
		}
		view.put("commentSize", commentSize);
		int niceSize = 0;
		boolean niced = false;
		for (JSONObject nice : nices) {
			if (id.equals(nice.getString("taskId"))) {
				niceSize++;
				niced |= viewer != null && viewer.getString("id").equals(nice.getString("userId"));
			}
		}
		view.put("niceSize", niceSize);
		view.put("isNiced", niced ? "1" : "0");
		view.put("isEnrolled", enrolled ? "1" : "0");
		view.put("isAttention", viewer != null && follows(viewer.getString("id"), task.getString("publisherId")) ? "1" : "0");
		return view;
	}

	private boolean follows(String fansId, String starId) {
		for (JSONObject attention : attentions) {
			if (fansId.equals(attention.getString("fansId")) && starId.equals(attention.getString("starId"))) {
				return true;
			}
		}
		return false;
	}

	private JSONArray imageUrls(JSONArray paths) {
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

	private String token(StandInServer.Request request) {
		String token = request.param("token");
		return token != null && !token.isEmpty() ? token : request.cookieToken;
	}

	private Session session(StandInServer.Request request) {
		String token = token(request);
		return token == null ? null : sessions.get(token);
	}

	/** The logged-in user of the request, null when logged out. */
	private JSONObject viewer(StandInServer.Request request) {
		Session session = session(request);
		return session == null ? null : userById(session.userId);
	}

	/** The AES key of the request: its session's, the default key when logged out. */
	private String key(StandInServer.Request request) {
		Session session = session(request);
		return session != null ? session.key : AppConstants.DEFAULT_AES_KEY;
	}

	/** The AES encrypted JSON parameter; an empty object when not sent, null when unreadable. */
	private static JSONObject condition(StandInServer.Request request, String name, String key) {
		String encrypted = request.param(name);
		if (encrypted == null || encrypted.isEmpty()) {
			return new JSONObject();
		}
		String text = unaes(key, encrypted);
		try {
			return text == null ? null : JSON.parseObject(text);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** CryptUtils' AES under the given key; its static key is set for the call and put back. */
	static String aes(String key, String text) {
		synchronized (CryptUtils.class) {
			String old = CryptUtils.cryptPassword;
			CryptUtils.cryptPassword = key;
			try {
				return CryptUtils.encrypt(text);
			} finally {
				CryptUtils.cryptPassword = old;
			}
		}
	}

	static String unaes(String key, String text) {
		synchronized (CryptUtils.class) {
			String old = CryptUtils.cryptPassword;
			CryptUtils.cryptPassword = key;
			try {
				return CryptUtils.decrypt(text);
			} finally {
				CryptUtils.cryptPassword = old;
			}
		}
	}

	/** {error "0", content, totalContentNum when a list}. */
	private static Reply ok(String content, Integer total) {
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

	private static Reply error(String code, String message) {
		JSONObject answer = new JSONObject(true);
		answer.put("error", code);
		answer.put("msg", message);
		return Reply.json(answer);
	}

	// ------------------------------------------------------------------ lookups

	JSONObject userById(String id) {
		for (JSONObject user : users) {
			if (user.getString("id").equals(id)) {
				return user;
			}
		}
		return null;
	}

	JSONObject userByPhone(String phone) {
		for (JSONObject user : users) {
			if (user.getString("phone").equals(phone)) {
				return user;
			}
		}
		return null;
	}

	JSONObject taskById(String id) {
		for (JSONObject task : tasks) {
			if (task.getString("id").equals(id)) {
				return task;
			}
		}
		return null;
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private static Set<String> split(String values) {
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

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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
