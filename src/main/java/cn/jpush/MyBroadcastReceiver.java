/*
 * Handles JPush broadcasts. Registration and stop events are only logged. A custom message's JSON
 * extras lead to a deny screen, a task screen, or a logout screen plus a logout request. A
 * received notification updates the current user's VIP and task-tip state and saves pushType and
 * objId to the "jpush" preferences. An opened notification reads those two values back and brings
 * the app to the front when it is not in the foreground. Most of the work happens in onReceive;
 * the helper methods start activities and check foreground and login state.
 */
package cn.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obsator.cms6.dbtask.exchange.common.AsopFundPool;
import com.ixvivo.App;
import com.ixvivo.activity.blank.DenyBlankActivity;
import com.ixvivo.activity.blank.LogOutBlankActivity;
import com.ixvivo.activity.blank.TaskBlankActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

public class MyBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "MyBroadcastReceiver";
    /**
     * Filled from a received notification's extras and reloaded from the "jpush" preferences when
     * a notification is opened.
     */
    private String objID = "";
    private String pushType = "";
    /**
     * Passed to TaskBlankActivity. It keeps its prior value when parsing fails before it is
     * assigned.
     */
    private String taskId = "";
    private String userId = "";
    /**
     * Set only by isAppOnForeground; the opened-notification branch relies on that call running
     * before it builds the launch intent.
     */
    String packageName;

    /**
     * Adds the "msg" extra only when msg is non-null, so LoginActivity is started without one.
     */
    public void intentActivity(Class<? extends Activity> activity, Context context, String msg) {
        Intent intent = new Intent(context, activity);
        // Needed because a receiver's context is not an Activity, so the new activity needs its
        // own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (msg != null) {
            intent.putExtra("msg", msg);
        }
        context.startActivity(intent);
    }

    /**
     * True only if a running process named after this package has foreground importance. A null
     * process list counts as background.
     */
    public boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        this.packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(this.packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    protected boolean isLogin() {
        return App.currentUser == null ? false : App.currentUser.isLogin();
    }

    /**
     * Dispatches on the intent action. Only the action constants compared below get handling;
     * anything else is logged as unhandled.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        String vipVerify;
        int disable;
        HttpUtils httpUtils;
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_STOPPUSH.equals(intent.getAction())) {
            Log.d(TAG, "接收UnRegistration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String ext = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String isOnline = null;
            String msg = null;
            // 2 is the default, so a missing or unparsable "disable" skips the deny branch.
            disable = 2;
            try {
                JSONObject json = JSON.parseObject(ext);
                isOnline = json.getString("isOnline");
                disable = Integer.parseInt(json.getString("disable"));
                msg = json.getString("msg");
                this.taskId = json.getString("taskId");
                this.userId = json.getString("userId");
                String fundPool = json.getString("asopFundPool");
                ImageUtil.fundPool = JSON.parseObject(fundPool, AsopFundPool.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // A deny happens only when disable is 0 and msg is non-empty. It takes priority over
            // every isOnline case.
            if (disable == 0) {
                if (!("".equals(msg) || msg == null)) {
                    intentActivity(DenyBlankActivity.class, context, msg);
                }
            } else if (isOnline == null || isOnline.equals("")) {
                Intent intentTask = new Intent(context, TaskBlankActivity.class);
                intentTask.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentTask.putExtra("taskId", this.taskId);
                intentTask.putExtra("userId", this.userId);
                context.startActivity(intentTask);
            } else if (!isOnline.equals("0")) {
            } else {
                // With isOnline "0", a non-empty msg shows the logout screen first, and then the
                // logout request is sent.
                if (!"".equals(msg) && msg != null) {
                    intentActivity(LogOutBlankActivity.class, context, msg);
                    RequestParams params = new RequestParams();
                    // The preference key is read exactly as spelled here, so it must match the key
                    // used where the device id is stored.
                    params.addBodyParameter("deviceId", PreferenceUtils.getString(context, "diviceId"));
                    params.addQueryStringParameter("method", "logout");
                    httpUtils = new HttpUtils();
                    // The token is sent only while a logged-in user exists. Without it the request
                    // carries only the device id.
                    if (isLogin()) {
                        params.addBodyParameter("token", App.currentUser.getToken());
                    }
                    httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.LOGOUT_URL, params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException exception, String message) {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> res) {
                            // A response without an "error" key leaves error empty, so local login
                            // data is kept.
                            String error = "";
                            Map<String, Object> answer = JSON.parseObject(res.result);
                            if (answer.containsKey("error")) {
                                error = answer.get("error").toString();
                            }
                            // Only error "0" clears the stored login, drops the in-memory user and
                            // opens the login screen.
                            if ("0".equals(error)) {
                                PreferenceUtils.clearLoginInfo(context);
                                App.currentUser = null;
                                intentActivity(LoginActivity.class, context, null);
                            }
                        }
                    });
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String ext;
            Log.d(TAG, "接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            ext = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Both fields stay null when parsing fails, and then neither update below runs.
            vipVerify = null;
            String withdrawVerify = null;
            try {
                JSONObject json = JSON.parseObject(ext);
                vipVerify = json.getString("vertify");
                withdrawVerify = json.getString("withdrawVertify");
                this.objID = json.getString("objId");
                this.pushType = json.getString("pushType");
                // Saves pushType and objId so that the later notification-opened broadcast can
                // read them back. commit writes them synchronously before the method goes on.
                SharedPreferences.Editor share = context.getSharedPreferences("jpush", Context.MODE_APPEND).edit();
                share.putString("pushType", this.pushType);
                share.putString("objId", this.objID);
                share.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!(vipVerify == null || "".equals(vipVerify))) {
                // With no current user, the method returns here, which also skips the withdraw
                // update and the log line.
                if (App.currentUser == null) {
                    return;
                }
                // "0" sets vip to "1" with VIP status. Any other non-empty value sets vip to "0"
                // with normal status.
                if (vipVerify.equals("0")) {
                    App.currentUser.setVip("1");
                    App.currentUser.setPerfectStatus(AppConstants.PERFECT_STATUS_VIP);
                } else {
                    App.currentUser.setVip("0");
                    App.currentUser.setPerfectStatus(AppConstants.PERFECT_STATUS_NORMAL);
                }
            }
            if (!(withdrawVerify == null || "".equals(withdrawVerify))) {
                if (App.currentUser == null) {
                    return;
                }
                // "0" maps to task tip "2", and any other non-empty value maps to "1".
                if (withdrawVerify.equals("0")) {
                    App.currentUser.setTaskTip("2");
                } else {
                    App.currentUser.setTaskTip("1");
                }
            }
            Log.d(TAG, "接收到推送下来的通知的ID: " + vipVerify + ext + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            // Reads back the values saved when the notification arrived; "" is the default when
            // nothing was saved.
            SharedPreferences share = context.getSharedPreferences("jpush", Context.MODE_APPEND);
            this.pushType = share.getString("pushType", "");
            this.objID = share.getString("objId", "");
            // isAppOnForeground also sets packageName, which the launch intent below needs.
            if (!isAppOnForeground(context)) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(this.packageName);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
