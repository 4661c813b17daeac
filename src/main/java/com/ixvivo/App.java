/*
 * Application subclass that sets up process-wide libraries at start: the map SDK, sharing, push,
 * the image loader and a crash handler. It also writes alert defaults when none are stored yet and
 * copies the saved login name, nickname and password into static fields. Much of the app's shared
 * state lives in public static fields here. Lazy getters create a default task or list on first
 * call, so these getters return a non-null object. The instance methods wrap system services for
 * ringer mode, connectivity and a device identifier. loadUserInfo rebuilds currentUser from a JSON
 * preference, and MainActivity calls it when that static is null.
 */
package com.ixvivo;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bitmap.BitmapUtilsHolder;
import com.ixvivo.crash.CrashHandler;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.UUID;

public class App extends Application {
    private Vibrator vibrator;
    public static int launchCount = 0;
    /**
     * Holds the same "1|2" value that getAsopTask writes into a newly created task.
     */
    public static String taskExecuteMode = "1|2";
    public static String pendingMessage = "";
    public static String loginName;
    public static String password;
    public static String nickName;
    /**
     * Null until loadUserInfo parses a saved user or other code assigns it; MainActivity.login
     * sets it back to null before each login request.
     */
    public static UserInfo currentUser;
    public static AsopTaskExt asopTask;
    public static BitmapUtils imageLoader;
    public static ArrayList<Object> defaultImages;
    public static String[] itemList;
    public static String[] tagList;
    public static String[] labelList;
    public static String[] keyList;
    public static ArrayList<String> stringList;
    /**
     * Private, unlike the other lists, so it is reached only through getTaskRewards, which creates
     * it on first use.
     */
    private static ArrayList<TaskRewardVo> taskRewards;
    public static boolean initialized = false;
    public static boolean alertFlag = false;
    /** The task whose execution is being submitted; cleared once it is done. */
    public static Task pendingTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, then sharing, alert defaults, saved credentials, push and the image loader;
        // the crash handler is set up last, in initConfig.
        initBaiduSdk();
        //分享
        ShareSDK.initSDK(this);
        initAlertDefaults();
        // These are the same preference keys that MainActivity.autoLogin reads when it logs in
        // again in the background.
        loginName = PreferenceUtils.getString(this, "loginName");
        nickName = PreferenceUtils.getString(this, "nickName");
        password = PreferenceUtils.getString(this, "password");
        // 设置开启日志
        JPushInterface.setDebugMode(true);
        // 推送初始化
        JPushInterface.init(this);
        initImageLoader();
        initConfig();
    }

    /**
     * Catches Error rather than Exception, so an Error thrown while the SDK initializes does not
     * stop startup. The result is recorded under "baidu_exception" as either the right or the
     * error marker.
     */
    private void initBaiduSdk() {
        try {
            vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            SDKInitializer.initialize(getApplicationContext());
            PreferenceUtils.putString(this, "baidu_exception", "baidu_exception_right");
        } catch (Error e) {
            PreferenceUtils.putString(this, "baidu_exception", "baidu_exception_error");
        }
    }

    private void initConfig() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    /**
     * Leaves currentUser unchanged when the "userInfo" preference is empty; otherwise replaces it
     * with the object parsed from the stored JSON.
     */
    public void loadUserInfo() {
        String preUser = PreferenceUtils.getString(this, "userInfo");
        if (!StringUtils2.isEmpty(preUser)) {
            currentUser = JSON.parseObject(preUser, UserInfo.class);
        }
    }

    /**
     * Loading and failure use the same placeholder drawable. RGB_565 stores two bytes per pixel
     * instead of the four of ARGB_8888, which halves decoded bitmap memory but drops transparency.
     */
    private void initImageLoader() {
        imageLoader = BitmapUtilsHolder.getBitmapUtils(getApplicationContext());
        // 设置图片加载中的默认显示图片
        imageLoader.configDefaultLoadingImage(R.drawable.big_default_img);
        // 设置图片加载失败时的默认显示图片
        imageLoader.configDefaultLoadFailedImage(R.drawable.big_default_img);
        // 设置图片的解码类型
        imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 铃音是否开启
     *
     * @return boolean
     */
    public boolean isRingerNormal() {
        // Only RINGER_MODE_NORMAL counts as on, so silent and vibrate modes both return false.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * 是否响铃
     *
     * @return boolean
     */
    public boolean isSoundOn() {
        return isRingerNormal();
    }

    /**
     * 是否有网络
     *
     * @return boolean
     */
    public boolean isNetworkConnected() {
        // Returns true for any active network that is connected, whatever its type: Wi-Fi, mobile
        // or other. Returns false when there is no active network or it is not connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.isConnected()) {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                    return true;
                if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
                    return true;
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Writes all four alert defaults only when ALERT_LEVEL reads back as null, so values that are
     * already stored are kept.
     */
    private void initAlertDefaults() {
        CharSequence alert = PreferenceUtils.getString(getApplicationContext(), "ALERT_LEVEL");

        if (alert == null) {
            PreferenceUtils.putString(getApplicationContext(), "ALERT_LEVEL", "1");
            PreferenceUtils.putString(getApplicationContext(), "ALERT_SOUND", "false");
            PreferenceUtils.putString(getApplicationContext(), "ALERT_VIBRATE",
                    "true");
            PreferenceUtils.putString(getApplicationContext(),
                    "ALERT_TOOLBARNOTIFY", "true");
        }
    }

    /**
     * Compares against the running device's API level; e.g. isSdkAtLeast(23) on an API 21 device
     * returns false.
     */
    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static String getVersionName(Context context) {
        // Returned as is when the package lookup throws NameNotFoundException.
        String version = "1.0.0";
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return version;
    }

    public String getDeviceUuid() {
        final TelephonyManager tm = (TelephonyManager) getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Each value is prefixed with "" so that a null becomes the text "null" and hashCode can
        // always be called on it.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = ""
                + android.provider.Settings.Secure.getString(
                getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The Android ID hash fills the high 64 bits. In the low 64 bits, the device id hash is
        // shifted into the upper half and the SIM serial hash is OR-ed in below it; e.g. hashes 1
        // and 2 give 0x0000000100000002.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String unique = deviceUuid.toString();
        return unique;
    }

    /**
     * 如果asopTask为空，返回一个asopTask并设置默认的taskExecuteMode
     *
     * @return asopTask
     */
    public static AsopTaskExt getAsopTask() {
        // Created on first call with the default execute mode, so callers never need their own
        // null check.
        if (asopTask == null) {
            asopTask = new AsopTaskExt();
            asopTask.setTaskExecuteMode("1|2"); // 默认
        }
        return asopTask;
    }

    public static ArrayList<Object> getDefaultImages() {
        if (defaultImages == null) {
            defaultImages = new ArrayList<>();
            // Starts with a single entry, the add-image drawable id boxed as an Integer.
            defaultImages.add(R.drawable.img_add_image);
        }
        return defaultImages;
    }

    public static ArrayList<String> getStringList() {
        if (stringList == null)
            stringList = new ArrayList<>();
        return stringList;
    }

    public static ArrayList<TaskRewardVo> getTaskRewards() {
        if (taskRewards == null)
            taskRewards = new ArrayList<>();
        return taskRewards;
    }
}
