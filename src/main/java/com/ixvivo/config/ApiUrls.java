/*
 * Gives older callers named addresses, many of which alias the same ApiConfig value. Every field
 * is public, static and non-final, and is copied once when the class initializes. A later change
 * to an ApiConfig field does not reach these copies. Reassigning one alias leaves its siblings
 * with the old address, so an address switch has to update every alias that shares it.
 */
package com.ixvivo.config;

/**
 * The server addresses under the names the older screens use; each is one of ApiConfig's
 * addresses (the service the screen's method goes to), or a path under ApiConfig.BASE_URL.
 */
public class ApiUrls {

	/** True when the app talks to the test server. */
	public static boolean isTestServer = false;

	/**
	 * BASE_URL and upwebBaseUrl start equal but are independent copies. Reassigning one does not
	 * move the other.
	 */
	public static String BASE_URL = ApiConfig.BASE_URL;
	public static String upwebBaseUrl = ApiConfig.BASE_URL;

	/** Login, the private keys and the app's start data (security service). */
	public static String apiEntryUrl = ApiConfig.SECURITY_BASE_PATH;
	/**
	 * All aliases from here through withdrawUrl hold the same SECURITY_BASE_PATH string, so they
	 * differ only in name.
	 */
	public static String LOGOUT_URL = ApiConfig.SECURITY_BASE_PATH;
	public static String USER_API = ApiConfig.SECURITY_BASE_PATH;
	public static String USER_URL = ApiConfig.SECURITY_BASE_PATH;
	public static String USER_SERVICE_URL = ApiConfig.SECURITY_BASE_PATH;
	public static String USER_INFO_URL = ApiConfig.SECURITY_BASE_PATH;
	public static String VIEW_USER_URL = ApiConfig.SECURITY_BASE_PATH;
	public static String INCOME_URL = ApiConfig.SECURITY_BASE_PATH;
	public static String loadUserInfoUrl = ApiConfig.SECURITY_BASE_PATH;
	public static String userInfoUrl = ApiConfig.SECURITY_BASE_PATH;
	public static String perfectUrl = ApiConfig.SECURITY_BASE_PATH;
	public static String perfectInfoUrl = ApiConfig.SECURITY_BASE_PATH;
	public static String withdrawUrl = ApiConfig.SECURITY_BASE_PATH;
	/**
	 * taskPayUrl and PAY_URL take SECURITY_PATH, a different ApiConfig field from the
	 * SECURITY_BASE_PATH aliases above.
	 */
	public static String taskPayUrl = ApiConfig.SECURITY_PATH;
	public static String PAY_URL = ApiConfig.SECURITY_PATH;
	public static String INVITE_INFO_URL = ApiConfig.USER_INVITE_PATH;

	/** Tasks (task service). */
	public static String TASK_URL = ApiConfig.TASK_PATH;
	/**
	 * Every task alias in this block holds TASK_PATH. Which call runs depends on the method the
	 * screen sends, not on the alias it reads.
	 */
	public static String TASK_LOAD = ApiConfig.TASK_PATH;
	public static String TASK_LOAD_URL = ApiConfig.TASK_PATH;
	public static String taskLoadUrl = ApiConfig.TASK_PATH;
	public static String taskDetailUrl = ApiConfig.TASK_PATH;
	public static String taskApiPath = ApiConfig.TASK_PATH;
	public static String TASK_EXECUTE_URL = ApiConfig.TASK_PATH;
	public static String publishTaskUrl = ApiConfig.TASK_PATH;
	public static String publishUrl = ApiConfig.TASK_PATH;
	public static String COMPLETED_TASK_URL = ApiConfig.TASK_PATH;

	/** Task results (task execute service). */
	public static String taskExecuteUrl = ApiConfig.TASK_EXECUTE_PATH;
	/**
	 * The task result aliases all hold TASK_EXECUTE_PATH, read once when the class initializes.
	 */
	public static String COLLECT_URL = ApiConfig.TASK_EXECUTE_PATH;
	public static String MY_TASK_LIST_URL = ApiConfig.TASK_EXECUTE_PATH;
	public static String TASK_LIST_URL = ApiConfig.TASK_EXECUTE_PATH;
	public static String TASK_SERVICE_URL = ApiConfig.TASK_EXECUTE_PATH;
	public static String taskListUrl = ApiConfig.TASK_EXECUTE_PATH;

	/** Messages, feedback, ranks and the fund pool (message service). */
	public static String serviceUrl = ApiConfig.MSG_PATH;
	/**
	 * FEEDBACK, FEEDBACK_URL, feedbackUrl, fundPoolUrl, RANK_URL and INVITATION_URL all equal
	 * serviceUrl's MSG_PATH.
	 */
	public static String FEEDBACK = ApiConfig.MSG_PATH;
	public static String FEEDBACK_URL = ApiConfig.MSG_PATH;
	public static String feedbackUrl = ApiConfig.MSG_PATH;
	public static String fundPoolUrl = ApiConfig.MSG_PATH;
	public static String RANK_URL = ApiConfig.MSG_PATH;
	public static String INVITATION_URL = ApiConfig.MSG_PATH;

	public static String getAdsUrl = ApiConfig.ADS_URL;
	public static String imgUploadUrl = ApiConfig.IMAGE_UPLOAD_URL;
	public static String scannerSetValueUrl = ApiConfig.SCANNER_SET_URL;
	public static String payAccountUrl = ApiConfig.PAY_ACCOUNT_URL;
	/**
	 * Holds the same PAY_ACCOUNT_URL as payAccountUrl.
	 */
	public static String notifyUrl = ApiConfig.PAY_ACCOUNT_URL;
	public static String taskBillUrl = ApiConfig.FIND_TASK_BILLS_URL;
	public static String shopDiscussListUrl = ApiConfig.SHOP_DISCUSS_LIST_URL;
	public static String discussNiceKey = ApiConfig.DISCUSS_NICE_KEY;
	public static String rankStoreUrl = ApiConfig.SHOP_RANK_URL;
	public static String RANK_INTEGRAL_URL = ApiConfig.SCORE_RANK_URL;
	public static String donateScoreUrl = ApiConfig.GIVE_SCORE_URL;
	public static String REWARD_LINK = ApiConfig.MOVIE_SHOP_SCORE_REWARD_URL;
	public static String COLLECT_STORE_URL = ApiConfig.COLLECT_LIST_URL;
	public static String webLinkClickUrl = ApiConfig.ADD_TASK_CLICK_URL;
	/**
	 * Equal to webLinkClickUrl, both taken from ADD_TASK_CLICK_URL.
	 */
	public static String TASK_WEBLINK_CLICK = ApiConfig.ADD_TASK_CLICK_URL;
	public static String TASK_EXHIBITION_LIST = ApiConfig.FIND_RESULT_EXHIBITION_URL;
	public static String QUERY_TASK_REWARDS = ApiConfig.FIND_REWARD_URL;
	public static String PAY_TASK_REWARD = ApiConfig.PAY_TASK_EXE_URL;
	public static String saveTaskUrl = ApiConfig.WEB2_PUBLISH_URL;
	/**
	 * Built by plain concatenation when the class initializes. BASE_URL must already end with '/',
	 * since "X/" gives "X/webScore/scoreList" while "X" would give "XwebScore/scoreList". Changing
	 * BASE_URL afterwards does not rebuild it.
	 */
	public static String scoreListUrl = ApiConfig.BASE_URL + "webScore/scoreList";

	/** The sum a task's reward is shared out by when none is given. */
	public static double DEFAULT_AMOUNT = 1;
}
