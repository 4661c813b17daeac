package com.ixvivo.config;

import android.graphics.Bitmap;
import android.os.Environment;

/**
 * The app's shared values: the encryption passwords, state codes the server uses, keys of
 * requests, intents and caches, picture folders, and a few values screens hand on to each other.
 */
public class AppConstants {

	/** AES password of the requests when no user is logged in. */
	public static final String DEFAULT_AES_KEY = "DEFAULT_KEY_HERE";
	/** AES password of this device; sent to the server (RSA encrypted) at login as "cryptPd". */
	public static String deviceKey = DEFAULT_AES_KEY;
	public static String cryptPassword = DEFAULT_AES_KEY;

	/** Codes of states and kinds as the server sends them. */
	public static final String oneCode = "1";
	public static final String twoCode = "2";
	public static final String fourCode = "4";

	/** Perfect (identity) status of a user. */
	public static final String PERFECT_STATUS_AUDITING = "1";
	public static final String PERFECT_STATUS_REVIEWING = PERFECT_STATUS_AUDITING;
	public static final String PERFECT_STATUS_PASSED = "2";
	public static final String PERFECT_STATUS_VIP = PERFECT_STATUS_PASSED;
	public static final String PERFECT_STATUS_NORMAL = "3";
	public static final String PERFECT_STATUS_INCOMPLETE = "4";

	/** Task states. */
	public static final String STATUS_OPEN = "1";
	public static final String TASK_LIST_STATUS = STATUS_OPEN;
	public static final String STATUS_CLOSED = "4";
	/** Task result states. */
	public static final String TASK_EXECUTE_STATUS_ENROLLED = "1";
	public static final String STATUS_EXECUTE = "2";
	public static final String STATUS_SELECT = "3";
	/** Withdrawal state of a new application. */
	public static final String STATUS_PENDING = "0";
	public static final String WITHDRAW_STATUS = STATUS_PENDING;
	/** Kind of a payment for a task. */
	public static final String PAY_TYPE_TASK = "1";
	public static final String PAY_ACTION_TYPE = PAY_TYPE_TASK;

	/** Request keys and methods. */
	public static final String methodKey = "method";
	public static final String listKey = "list";
	public static final String listImgsKey = "listImgs";
	public static final String typeKey = "type";
	public static final String incomeScoreKey = "incomeScore";
	public static final String SHARE_SCORE = "shareScore";
	/** Type of the request replayed after an automatic login: loading the invite info. */
	public static final String TYPE_LOAD_INVITE_INFO = "loadInviteInfo";
	public static final String loadTag = TYPE_LOAD_INVITE_INFO;
	public static final String EVENT_TYPE_USERINFO_AUTO = TYPE_LOAD_INVITE_INFO;

	/** Intent extras. */
	public static final String movieShopIdKey = "movieShopId";
	public static final String EXTRA_SHOP_ID = movieShopIdKey;
	public static final String INTENT_SHOP_ID = movieShopIdKey;
	public static final String EXTRA_MOVIE_ID = "movieId";
	public static final String EXTRA_DISCUSS_INFO = "discussInfo";
	public static final String EXTRA_REPLY_INFO = "replyInfo";
	public static final String EXTRA_SEND_TYPE = "sendType";

	/** Fragment tags of the identity steps. */
	public static final String STEP_ONE_TAG = "stepOne";
	public static final String STEP_TWO_TAG = "stepTwo";
	public static final String TAG_STEP_TWO = STEP_TWO_TAG;

	/** Cache keys. */
	public static final String homeBannerCacheKey = "home_banner_cache";
	public static final String homeFundPoolKey = "home_fund_pool_cache";
	public static final String storeBannerCacheKey = "store_banner_cache";
	public static final String storeDetailCacheKey = "store_detail_cache";
	public static final String storeDetailCommentCacheKey = "store_detail_comment_cache";
	public static final String storeDetailTaskCacheKey = "store_detail_task_cache";
	public static final String CACHE_KEY_MOVIE_DETAIL = storeDetailTaskCacheKey;
	public static final String CACHE_MOVIE_STORE_DETAIL = storeDetailCacheKey;
	public static final String CACHE_KEY_COMMENT_DETAIL = "comment_detail_cache";
	public static final String CACHE_KEY_RANK_INTEGRAL = "rank_integral_cache";

	/** Picture folders on the external storage. */
	public static final String imageDir = Environment.getExternalStorageDirectory() + "/ixvivo/image";
	public static final String imageCacheDir = Environment.getExternalStorageDirectory() + "/ixvivo/cache";
	public static final String IMAGE_CACHE_DIR = imageCacheDir;
	public static final String taskImageDir = imageDir;

	/** Values screens hand on to each other. */
	public static int authFlag;
	public static int accountType;
	public static String testPhone;
	public static String lastImagePath;
	public static String lastFullImagePath;
	public static Bitmap cachedBitmapA;
}
