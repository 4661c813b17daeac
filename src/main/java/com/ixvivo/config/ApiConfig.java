/*
 * Holds the app's shared networking constants: request parameter names, action names, service
 * paths and absolute URLs, all as static fields. Final fields set from literals are compile-time
 * constants, which Java inlines into the classes that read them, so changing one needs those
 * classes rebuilt. The URL fields are built once in the static initializer, in textual order, by
 * appending relative paths to BASE_URL or BASE_URL_ALIAS, which both start as WEB_BASE_URL.
 * Because they capture the base value at class load, reassigning the mutable base fields later
 * leaves every derived final URL unchanged. A few non-final fields also act as process-wide
 * settings that any class may reassign.
 */
package com.ixvivo.config;

public class ApiConfig {
	
	/**
	 * Request parameter names: the string values are what goes over the wire, so renaming a
	 * constant is harmless but editing its value changes what the server receives.
	 */
	public static final String SOURCE_PARAM_KEY = "source";
	public static final String PLATFORM_ANDROID = "android";
	public static final String VERSION_PARAM_KEY = "ver";
	public static final String PARAM_KEY = "param";
	public static final String CRYPT_PD_KEY = "cryptPd";
	public static final String SECURITY_KEY = "security";
	public static final String MSG_KEY = "msg";
	public static final String TASK_KEY = "task";
	public static final String TASK_EXECUTE_KEY = "taskExecute";
	
	public static final String METHOD_KEY = "method";
	public static final String PHONE_KEY = "phone";
	public static final String PASSWORD_KEY = "password";
	public static final String DEVICE_ID_KEY = "deviceId";
	
	public static final String USER_INFO_KEY = "userInfo";
	
	/**
	 * TASK_NAME_KEY holds the same value as TASK_KEY ("task"), so both name the same parameter and
	 * either produces identical requests.
	 */
	public static final String TASK_NAME_KEY = "task";
	public static final String CONDITION_KEY = "condition";
	public static final String RANK_KEY = "rank";
	public static final String NOTICE_INFO_KEY = "noticeInfo";
	public static final String INBOX_INFO_KEY = "inboxInfo";
	public static final String CONDITION_TASK_EXECUTE_KEY = "conditionTaskExecute";
	
	public static final String AVATAR_IMG_KEY = "avatarImg";
	public static final String CODE_IMG_KEY = "codeImg";
	public static final String TASK_IMG_KEY = "taskImg";
	public static final String TASK_EXECUTE_IMG_KEY = "taskExecuteImg";
	
	public static final String OP_TYPE_KEY = "opType";
	public static final String TYPE_KEY = "type";
	
	/**
	 * A compile-time constant false, so blocks guarded by it are dead code that javac may drop;
	 * flipping it takes effect only after recompiling every class that reads it.
	 */
	public final static boolean DEBUG_ENABLED = false;
	
	/**
	 * Bare action names with no slash; among these slash-free actions, only SECURITY_ACTION is
	 * joined to a base URL in this class, for SECURITY_BASE_PATH and SECURITY_PATH.
	 */
	public static final String PRIVATE_RSA_ACTION = "getPrivateRSA";
	public static final String LOGIN_ACTION = "login";
	public static final String LOGOUT_ACTION = "logout";
	public static final String REGISTER_ACTION = "register";
	public static final String PERFECT_ACTION = "perfect";
	public static final String ENTER_ACTION = "enter";
	
	public static final String INVITATION_CODE_KEY = "invitationCode";
	
	public static final String REMOVE_TASK_ACTION = "removeTask";
	public static final String PUBLISH_ACTION = "publish";
	public static final String FUNCTION_ACTION = "function";
	public static final String REMOVE_ACTION = "remove";
	public static final String REMOVE_NICE_ACTION = "removeNice";
	public static final String REMOVE_ATTENTION_ACTION = "removeAttention";
	public static final String LIST_ACTION = "list";
	public static final String LIST_NICE_ACTION = "listNice";
	public static final String LIST_ENROLLED_ACTION = "listEnrolled";
	public static final String LIST_COLLECTED_ACTION = "listCollected";
	public static final String ATTENTION_LIST_ACTION = "attentionList";
	
	public static final String ADD_INVITATION_ACTION = "addInvitation";
	public static final String ADD_INBOX_ACTION = "addInbox";
	
	public static final String LIST_NOTICE_ACTION = "listNotice";
	public static final String LIST_INBOX_ACTION = "listInbox";
	
	public static final String LOAD_MSG_COUNT_ACTION = "loadMsgCount";
	
	public static final String MODIFY_USER_INFO_ACTION = "modifyUserInfo";
	public static final String VIEW_USER_ACTION = "viewUser";
	
	public static final String TASK_ID_KEY = "taskId";
	public static final String TASK_EXECUTE_ID_KEY = "taskExecuteId";
	public static final String USER_ID_KEY = "userId";
	public static final String REQUEST_USER_ID_KEY = "requestUserId";
	public static final String CONTENT_KEY = "content";
	/**
	 * Same value as TASK_EXECUTE_KEY, just as CONDITION_NAME_KEY below matches CONDITION_KEY; each
	 * pair sends one parameter name.
	 */
	public static final String TASK_EXECUTE_NAME_KEY = "taskExecute";
	
	public static final String CONDITION_NAME_KEY = "condition";
	
	public static final String FEED_BACK_USER_ID_KEY = "feedBackUserId";
	public static final String FEED_BACK_INFO_KEY = "feedBackInfo";
	
	public static final String ID_KEY = "id";
	public static final String STAR_ID_KEY = "starId";
	public static final String FANS_ID_KEY = "fansId";
	public static final String NEW_PWD_KEY = "newPwd";
	/**
	 * Same value as PHONE_KEY ("phone"), so the two are interchangeable on the wire.
	 */
	public static final String PHONE_NUMBER_KEY = "phone";
	public static final String CODE_KEY = "code";
	public static final String SHARE_INFO_KEY = "shareInfo";
	public static final String IDS_KEY = "ids";
	
	public static final String PAY_INFO_KEY = "payInfo";
	public static final String ERROR_INFO_KEY = "errorInfo";
	
	public static final String INVITE_INFO_PATH = "user/loadInviteInfo";
	
	public static final String SECURITY_ACTION = "security";
	
	/**
	 * Standard charset names accepted by Charset.forName and String.getBytes(String).
	 */
	public static final String CHARSET_GBK = "GBK";
	public static final String CHARSET_UTF8 = "UTF-8";
	
	public static final String TASK_IMAGE_KEY = "taskImage";
	public static final String YANZHENG_CODE_KEY = "yanzhengCode";
	
	public static final String MSG_ID_KEY = "msgId";
	public static final String MSG_TYPE_KEY = "msgType";
	
	public static final String INBOX_ACTION = "inbox";
	public static final String NOTICE_ACTION = "notice";
	public static final String READ_MSG_ACTION = "readMsg";
	public static final String MODIFY_PHONE_ACTION = "modifyPhone";
	public static final String MODIFY_PASSWORD_ACTION = "modifyPassword";
	
	public static final String MODIFY_PAY_ACTION = "modifyPay";
	public static final String RESET_PASSWORD_ACTION = "resetPassword";
	
	public static final String LOAD_USER_INFO_ACTION = "loadUserInfo";
	
	/**
	 * A String "1", not an int, for use where parameters are sent as text.
	 */
	public static final String ONE_VALUE = "1";
	
	public static final String APPLICATION_KEY = "application";
	/**
	 * DEIVCE_ID_KEY's value differs from DEVICE_ID_KEY's, so the two are distinct parameter names
	 * and swapping one for the other changes the request.
	 */
	public static final String DEIVCE_ID_KEY = "deivceId";
	public static final String OS_TYPE_KEY = "osType";
	public static final String APP_VERSION_KEY = "appVersion";
	public static final String PROVINCE_KEY = "province";
	public static final String CITY_KEY = "city";
	public static final String PHONE_MODEL_KEY = "phoneModel";
	public static final String SCREEN_RESOLUTION_KEY = "screenResolution";
	public static final String OS_KEY = "os";
	public static final String NET_MODE_KEY = "netMode";
	
	public static final String LOAD_FUND_POOL_ACTION = "loadFundPool";
	public static final String RANK_LIST_ACTION = "rankList";
	public static final String FEED_BACK_ACTION = "feedBack";
	public static final String SET_PULL_MSG_ACTION = "setPullMsg";
	public static final String LOAD_TASK_ADMIN_INFO_ACTION = "loadTaskAdminInfo";
	public static final String LOAD_ACTION = "load";
	public static final String LIST_IMGS_ACTION = "listImgs";
	public static final String LIST_ENROLLED_PERSON_ACTION = "listEnrolledPerson";
	public static final String ATTENTION_ACTION = "attention";
	public static final String LOAD_LAST_12_MONTHS_GAIN_ACTION = "loadLast12MonthsGain";
	public static final String LIST_INVITEES_ACTION = "listInvitees";
	public static final String LOAD_INVITE_INFO_ACTION = "loadInviteInfo";
	public static final String SHARE_ACTION = "share";
	public static final String LOAD_AUTH_CODE_ACTION = "loadAuthCode";
	public static final String CHOOSE_EXECUTED_USERS_ACTION = "chooseExecutedUsers";
	public static final String PAY_ACTION = "pay";
	
	public static final String PUBLISH_ERROR_ACTION = "publishError";
	public static final String WITHDRAW_ACTION = "withdraw";
	
	public static final String PUBLISH_TASK_IMG_ACTION = "publishTaskImg";
	public static final String BASE_NUMBER_KEY = "baseNumber";
	
	public static final String INCOME_DETAIL_ACTION = "inComeDetail";
	public static final String TASK_PAY_ACTION = "taskPay";
	/**
	 * Not final, so it is not inlined; readers get whatever value the field holds at the time,
	 * including any later reassignment.
	 */
	public static String DISCUSS_NICE_KEY = "discussNice";
	
	public static final String DEL_IMG_BY_PATH_ACTION = "delImgByPath";
	public static final String DISCUSS_ID_KEY = "discussId";
	
	public static final String SHOP_LIST_ACTION = "shopList";
	
	public static final String GIVE_SCORE_ACTION = "user/giveScore";
	public static final String IDENTITY_AUTH_ACTION = "user/identityAuth";
	public static final String ADD_TASK_LINK_CLICK_ACTION = "webTask/addTaskLinkClickNum";
	public static final String UPDATE_MOVIE_SHOP_TOPIC_ACTION = "movieShop/updateMovieShopTopic";
	public static final String FIND_EXE_LBS_ACTION = "webTaskExecute/findAllTaskExeLBSByTaskId";
	public static final String WEB_PUBLISH_ACTION = "webTask/publish";
	public static final String FIND_TASK_REWARD_ACTION = "webTaskReward/findAllTaskRewardByTaskId";
	public static final String FIND_RESULT_EXHIBITION_ACTION = "webTaskReward/findAllTaskResultExhibition";
	public static final String PAY_TASK_EXE_ACTION = "pay/TaskToPayForTaskExe";
	public static final String FIND_TASK_BILLS_ACTION = "webTask/findAllTaskBills";
	public static final String FIND_WITHDRAW_ACTION = "finance/findAllWithdrawForUser";
	public static final String SEARCH_ACTION = "search/searchBykey";
	public static final String FLOAT_LAYER_ACTION = "message/findActivityFloatLayer";
	public static final String MOVIE_SHOP_IMGS_ACTION = "movieShop/listImgs";
	public static final String LOAD_MOVIE_SHOP_ACTION = "movieShop/loadMovieShop";
	public static final String SHOP_DISCUSS_LIST_ACTION = "exchange/shopDiscussList";
	public static final String REMOVE_DISCUSS_NICE_ACTION = "exchange/removeDiscussNice";
	public static final String SCORE_RANK_ACTION = "message/scoreRank";
	public static final String SHOP_RANK_ACTION = "message/shopRank";
	public static final String COLLECT_LIST_ACTION = "movieShop/collectList";
	public static final String REAL_NAME_AUTH_ACTION = "user/realNameAuth";
	public static final String TASK_COMPLETE_ACTION = "webTaskExecute/taskComplete";
	public static final String SCORE_TRANS_ACTION = "webScore/scoreTrans";
	
	/**
	 * Paths under the web2 segments; each gets a matching WEB2_*_URL further down built from
	 * BASE_URL.
	 */
	public static final String WEB2_PUBLISH_ACTION = "web2Task/publish";
	public static final String WEB2_FIND_REWARD_ACTION = "web2Task/findTaskExecuteReward";
	public static final String WEB2_EXECUTE_LIST_ACTION = "web2TaskExecute/taskExecuteList";
	public static final String WEB2_ADD_PAY_ACTION = "web2Finance/addTaskPay";
	public static final String WEB2_SETTLEMENT_ACTION = "web2Finance/taskSettlement";
	public static final String WEB2_PAY_ACTION = "web2Finance/pay";
	
	/**
	 * Paid-interaction paths, each joined to BASE_URL in the matching PAID_INTERACT_*_URL below.
	 */
	public static final String PAID_INTERACT_LIST_ACTION = "taskPaidInteract/list";
	public static final String PAID_INTERACT_NICE_ACTION = "taskPaidInteract/nice";
	public static final String PAID_INTERACT_REWARD_ACTION = "taskPaidInteract/reward";
	public static final String PAID_INTERACT_ADD_ACTION = "taskPaidInteract/add";
	
	public static final String WEB2_MY_EXECUTE_ACTION = "web2Task/myExecuteTaskList";
	public static final String WEB2_MODIFY_DESC_ACTION = "web2User/modifyUserDesc";
	
	public static final String PAID_INTERACT_REAL_MONEY_ACTION = "taskPaidInteract/getRealMoney";
	
	/**
	 * Absolute URLs with their own hosts and ports, independent of BASE_URL, so they do not follow
	 * any change to it.
	 */
	public static final String IMAGE_UPLOAD_URL = "http://image.site.example:7002/uploadweb/imgUpload/";
	
	public static final String H5_UPLOAD_URL = "http://h5.site.example:7003/upweb/s.html";
	
	public static final String SHARE_URL = "http://www.site.example/s.html";
	/**
	 * Holds the same string as SHARE_URL.
	 */
	public static final String SHARE_PAGE_URL = "http://www.site.example/s.html";
	public static final String IMAGE_BASE_URL = "http://image.site.example/";
	
	public static final String HELP_INDEX_URL = "http://www.site.example/help/index.html";
	/**
	 * Fragment anchors on the page at HELP_INDEX_URL; each selects a section of that one document.
	 */
	public static final String HELP_SMS_FZ_URL = "http://www.site.example/help/index.html#smsfzrw";
	public static final String HELP_SMS_LZ_URL = "http://www.site.example/help/index.html#smslzrw";
	public static final String HELP_FZ_RH_URL = "http://www.site.example/help/index.html#fzrwrhshzp";
	public static final String HELP_MORE_URL = "http://www.site.example/help/index.html#morehelp";
	
	/**
	 * Compile-time constant false, like DEBUG_ENABLED; logging gated on it is compiled as dead
	 * code and changing it needs a rebuild of every reader.
	 */
	public final static boolean LOG_ENABLED = false;
	
	public static String DEV_BASE_URL = "http://192.168.0.225:8080";
	
	public static String WEB_BASE_URL = "http://h5.site.example:7006/upweb/";
	
	/**
	 * Copies WEB_BASE_URL once at class load; the compiler rejects a simple-name read of a static
	 * field declared later, so WEB_BASE_URL must stay above this line. Reassigning BASE_URL
	 * afterwards affects only code that reads BASE_URL itself, not the URLs already built from it.
	 */
	public static String BASE_URL = WEB_BASE_URL;
	
	public static String IMAGE_HOST_URL = "http://image.site.example/";
	
	public static String MALL_URL = "http://www.site.example/mall/";
	
	public static String SCANNER_SET_URL = "http://www.site.example:7003/upweb/scanner/setScannerValue";
	
	public static String SHARE_API_URL = "http://www.site.example:7003/upweb/share";
	
	public static String BEFORE_SHARE_KEY = "beforeShare";
	
	public static String SHARE_INFO_PARAM_KEY = "shareInfo";
	
	/**
	 * A snapshot of BASE_URL at initialization; the two fields hold the same string at first but
	 * are separate, so reassigning either is not mirrored in the other.
	 */
	public static String BASE_URL_ALIAS = BASE_URL;
	
	/**
	 * Absolute URL on its own port, not derived from BASE_URL.
	 */
	public static final String PAY_ACCOUNT_URL = "http://image.site.example:71/pay/account";
	
	public static String UPDATE_XML_URL = "http://www.site.example/upweb/update.xml";
	
	public static final String DEVICE_ADD_INFO_URL = BASE_URL_ALIAS + "device/addInfo";
	
	public static final String ADS_URL = BASE_URL_ALIAS + "exchange/getAds";
	
	public static String SECURITY_BASE_PATH = BASE_URL_ALIAS + SECURITY_ACTION;
	
	/**
	 * These resolve to ".../upweb/task", ".../upweb/taskExecute", ".../upweb/msg",
	 * ".../upweb/user/loadInviteInfo" and ".../upweb/security"; being non-final, callers may
	 * repoint them at runtime.
	 */
	public static String TASK_PATH = BASE_URL_ALIAS + TASK_KEY;
	public static String TASK_EXECUTE_PATH = BASE_URL_ALIAS + TASK_EXECUTE_KEY;
	public static String MSG_PATH = BASE_URL_ALIAS + MSG_KEY;
	public static String USER_INVITE_PATH = BASE_URL_ALIAS + INVITE_INFO_PATH;
	public static String SECURITY_PATH = BASE_URL_ALIAS + SECURITY_ACTION;
	
	/**
	 * Mutable process-wide values: ENABLED_FLAG starts true and SCORE_VALUE starts at 0 until some
	 * code assigns them.
	 */
	public static boolean ENABLED_FLAG = true;
	
	public static double SCORE_VALUE = 0;
	
	/**
	 * URLs below use BASE_URL directly; at load time it equals BASE_URL_ALIAS, so the result
	 * matches either base.
	 */
	public static final String MESSAGE_AND_ACTIVE_URL = BASE_URL + "message/messageAndActive";
	
	public static final String MOVIE_SHOP_LIST_URL = BASE_URL + "movieShop/movieShopList";
	
	/**
	 * Same text as MSG_PATH at load time, but final, so it keeps that value even if MSG_PATH is
	 * reassigned.
	 */
	public static final String MSG_URL = BASE_URL + MSG_KEY;
	
	public static final String MOVIE_SHOP_IMGS_URL = BASE_URL + MOVIE_SHOP_IMGS_ACTION;
	
	public static final String LOAD_MOVIE_SHOP_URL = BASE_URL + LOAD_MOVIE_SHOP_ACTION;
	
	public static final String SHOP_DISCUSS_LIST_URL = BASE_URL + SHOP_DISCUSS_LIST_ACTION;
	
	public static final String MOVIE_SHOP_INTERACT_URL = BASE_URL + "exchange/movieShopInteract";
	
	public static final String ADD_DISCUSS_NICE_URL = BASE_URL + "exchange/addDiscussNice";
	
	/**
	 * The literal here matches REMOVE_DISCUSS_NICE_ACTION, so it yields the same URL as appending
	 * that constant; editing the constant would not move this URL.
	 */
	public static final String REMOVE_DISCUSS_NICE_URL = BASE_URL + "exchange/removeDiscussNice";
	
	public static final String SCORE_RANK_URL = BASE_URL + SCORE_RANK_ACTION;
	
	public static final String SHOP_RANK_URL = BASE_URL + SHOP_RANK_ACTION;
	
	public static final String COLLECT_LIST_URL = BASE_URL + COLLECT_LIST_ACTION;
	
	public static final String REAL_NAME_AUTH_URL = BASE_URL + REAL_NAME_AUTH_ACTION;
	
	public static final String TASK_COMPLETE_URL = BASE_URL + TASK_COMPLETE_ACTION;
	
	public static final String SCORE_TRANS_URL = BASE_URL + SCORE_TRANS_ACTION;
	
	public static final String GIVE_SCORE_URL = BASE_URL + GIVE_SCORE_ACTION;
	
	public static final String MOVIE_SHOP_SCORE_REWARD_URL = BASE_URL + "movieShop/scoreReward";
	
	public static final String IDENTITY_AUTH_URL = BASE_URL + IDENTITY_AUTH_ACTION;
	
	public static final String ADD_TASK_CLICK_URL = BASE_URL + ADD_TASK_LINK_CLICK_ACTION;
	
	public static final String UPDATE_MOVIE_SHOP_TOPIC_URL = BASE_URL + UPDATE_MOVIE_SHOP_TOPIC_ACTION;
	
	public static final String FIND_EXE_LBS_URL = BASE_URL + FIND_EXE_LBS_ACTION;
	public static final String PUBLISH_TASK_URL = BASE_URL + WEB_PUBLISH_ACTION;
	public static final String FIND_REWARD_URL = BASE_URL + FIND_TASK_REWARD_ACTION;
	public static final String FIND_RESULT_EXHIBITION_URL = BASE_URL + FIND_RESULT_EXHIBITION_ACTION;
	
	public static final String PAY_TASK_EXE_URL = BASE_URL + PAY_TASK_EXE_ACTION;
	
	public static final String FIND_TASK_BILLS_URL = BASE_URL + FIND_TASK_BILLS_ACTION;
	
	public static final String FIND_WITHDRAW_URL = BASE_URL + FIND_WITHDRAW_ACTION;
	
	public static final String SEARCH_URL = BASE_URL + SEARCH_ACTION;
	
	public static final String FLOAT_LAYER_URL = BASE_URL + FLOAT_LAYER_ACTION;

	public static final String WEB2_PUBLISH_URL = BASE_URL + WEB2_PUBLISH_ACTION;
	public static final String WEB2_FIND_REWARD_URL = BASE_URL + WEB2_FIND_REWARD_ACTION;
	public static final String WEB2_EXECUTE_LIST_URL = BASE_URL + WEB2_EXECUTE_LIST_ACTION;
	public static final String WEB2_ADD_PAY_URL = BASE_URL + WEB2_ADD_PAY_ACTION;
	public static final String WEB2_SETTLEMENT_URL = BASE_URL + WEB2_SETTLEMENT_ACTION;
	public static final String WEB2_PAY_URL = BASE_URL + WEB2_PAY_ACTION;
	
	public static final String PAID_INTERACT_LIST_URL = BASE_URL + PAID_INTERACT_LIST_ACTION;
	public static final String PAID_INTERACT_NICE_URL = BASE_URL + PAID_INTERACT_NICE_ACTION;
	public static final String PAID_INTERACT_REWARD_URL = BASE_URL + PAID_INTERACT_REWARD_ACTION;
	public static final String PAID_INTERACT_ADD_URL = BASE_URL + PAID_INTERACT_ADD_ACTION;
	
	public static final String WEB2_MY_EXECUTE_URL = BASE_URL + WEB2_MY_EXECUTE_ACTION;
	public static final String WEB2_MODIFY_DESC_URL = BASE_URL + WEB2_MODIFY_DESC_ACTION;
	
	/**
	 * Ends in "taskPaidInteract/getRealMoney", built the same way as the other paid-interaction
	 * URLs.
	 */
	public static final String PAID_INTERACT_REAL_MONEY_URL = BASE_URL + PAID_INTERACT_REAL_MONEY_ACTION;

	/** Feedback goes to the message service. */
	public static String FEEDBACK_PATH = MSG_PATH;

	/**
	 * A second name for WEB2_FIND_REWARD_URL, holding the same string; it reads that field during
	 * initialization, so it must stay declared after it.
	 */
	public static final String WEB2_EXECUTE_REWARD_URL = WEB2_FIND_REWARD_URL;

}
