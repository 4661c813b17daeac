package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stands in for JPush's cn.jpush.android.api.JPushInterface. A stand-in that does not reach the
 * push service: it keeps whether it was started and the alias and tags the app set. The intent
 * actions and extras are the ones the app's receiver (cn.jpush.MyBroadcastReceiver) reads.
 */
public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_STOPPUSH = "cn.jpush.android.intent.STOPPUSH";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	static boolean debugMode;
	static boolean started;
	static String alias;
	static Set<String> tags;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		started = true;
	}

	/** Push statistics per screen are not kept here. */
	public static void onResume(Context context) {
	}

	/** Push statistics per screen are not kept here. */
	public static void onPause(Context context) {
	}

	/** Keeps the alias and the tags (null keeps the tags as they were, as JPush does). */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		if (alias != null) {
			JPushInterface.alias = alias;
		}
		if (tags != null) {
			JPushInterface.tags = tags;
		}
	}
}
