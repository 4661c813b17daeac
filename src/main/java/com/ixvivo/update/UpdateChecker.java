/*
 * Singleton that checks a remote update description, prompts the user, and downloads and installs
 * a newer APK. check records the local version code and runs CheckTask on a new thread. CheckTask
 * fetches and parses ApiConfig.UPDATE_XML_URL, saves several values to preferences and posts the
 * result to UpdateHandler on the thread that created the singleton. From there the dialogs and
 * DownloadTask share this object's package-private fields: version info, paths, progress text and
 * the downloadCancelled flag, which getInstance resets.
 */
package com.ixvivo.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.bean.Update;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.PreferenceUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {
    /**
     * These what codes pass between the worker threads and UpdateHandler; any code missing from
     * its switch, such as MSG_CHECK_ERROR, falls into its default branch.
     */
    static final int MSG_DOWNLOAD_ERROR = 0;
    static final int MSG_PROGRESS = 1;
    static final int MSG_DOWNLOAD_DONE = 2;
    static final int MSG_CHECK_OK = 200;
    private static final int MSG_CHECK_ERROR = -1;
    static final int RESULT_LATEST = 0;
    static final int RESULT_ERROR = 1;

    /**
     * 实例对象
     */
    private static UpdateChecker instance;
    /**
     * 上下文
     */
    Context activity;
    /**
     * versionCode of the installed package, which UpdateHandler compares against the fetched
     * Update's version code.
     */
    int localVersionCode;
    /**
     * 下载解析到的最新信息
     */
    Update latestUpdate;
    /**
     * 更新日志
     */
    String updateLog = "";
    /**
     * 下载地址
     */
    String downloadUrl = "";
    /**
     * 下载保存地址
     */
    String saveDir = "";
    /**
     * apk路径
     */
    String apkPath = "";
    /**
     * 临时下载文件路径
     */
    String tempPath = "";
    /**
     * 是否手动检查更新
     */
    boolean manualCheck;
    /**
     * Only when both this and manualCheck are true does the user see an "already latest" dialog or
     * hear of a failed check.
     */
    boolean notifyIfLatest;
    /**
     * When false, a newer version found by the check is neither shown nor downloaded.
     */
    boolean showUpdateDialog;
    /**
     * 检查更新dialog
     */
    ProgressDialog checkingDialog;
    /**
     * 更新提示dialog
     */
    private Dialog updateDialog;
    /**
     * 结果Dialog
     */
    private Dialog resultDialog;
    /**
     * 下载dialog
     */
    Dialog downloadDialog;
    /**
     * 进度条
     */
    ProgressBar progressBar;
    /**
     * 进度文字
     */
    TextView progressText;
    /**
     * 下载进度百分比
     */
    int downloadPercent;
    /**
     * Megabyte strings written by DownloadTask and shown by the handler as downloaded/total.
     */
    String downloadedSizeText;
    String totalSizeText;
    /**
     * 是否取消下载
     */
    boolean downloadCancelled;
    /**
     * 下载线程
     */
    private Thread downloadThread;
    /**
     * 消息处理
     */
    Handler handler = new UpdateHandler(this);
    /**
     * 下载Runnable
     */
    private Runnable downloadRunnable = new DownloadTask(this);

    /**
     * 获取UpdateChecker实例
     */
    public static UpdateChecker getInstance() {
        // Lazy creation without locking; the handler field is built here, so it is bound to the
        // first caller's thread.
        if (instance == null) {
            instance = new UpdateChecker();
        }
        // Cleared on every fetch, so a cancel from an earlier download does not stop the next one.
        instance.downloadCancelled = false;
        return instance;
    }

    /**
     * 检查更新
     *
     * @param activity         上下文
     * @param manualCheck      是否手动检查
     * @param notifyIfLatest   是否提示最新版本
     * @param showUpdateDialog 是否显示更新提示
     */
    public void check(Activity activity, boolean manualCheck,
                      boolean notifyIfLatest,boolean showUpdateDialog) {
        // The options are set before the thread starts, so CheckTask and the handler see this
        // call's values.
        this.activity = activity;
        this.recordLocalVersion();
        this.showUpdateDialog=showUpdateDialog;
        this.manualCheck = manualCheck;
        this.notifyIfLatest = notifyIfLatest;
        CheckTask checkRun = new CheckTask();
        new Thread(checkRun).start();// 启动检查
    }

    /**
     * Stores the installed versionCode both in the field and as the LOCAL_VERSION_CODE string
     * preference, which the update and cancel dialogs compare with REMOTE_VERSION_CODE. If the
     * package lookup fails, the field keeps its old value.
     */
    private void recordLocalVersion() {
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            this.localVersionCode = pi.versionCode;
            String c = String.valueOf(this.localVersionCode);
            PreferenceUtils.setPreference(activity, PreferenceUtils.LOCAL_VERSION_CODE, c);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

    }

    /**
     * Returns the parsed Update, or null when opening or parsing fails, because those exceptions
     * are caught and printed; only a failure to close the stream escapes as IOException.
     */
    public static Update fetchLatestUpdate(Context context) throws IOException {
        InputStream in = null;
        try {
            in = openUrlStream(ApiConfig.UPDATE_XML_URL);
            Update update = Update.parse(in);
            return update;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return null;
    }

    /**
     * 打开一个URL流
     */
    public static InputStream openUrlStream(String url) throws IOException {
        // Connects with a 6-second connect timeout and caches off, and returns the body stream
        // only on HTTP 200. Any other status disconnects and throws a RuntimeException, which
        // fetchLatestUpdate turns into null. The caller closes the returned stream.
        InputStream lin = null;
        URL ul = new URL(url);
        // 打开连接
        HttpURLConnection conn = (HttpURLConnection) ul.openConnection();
        conn.setConnectTimeout(6000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("GET");
        DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
        ds.flush();
        if (conn.getResponseCode() == 200) {
            lin = conn.getInputStream();
        } else {
            ds.close();
            conn.disconnect();
            throw new RuntimeException("请求url失败");
        }
        ds.close();
        return lin;
    }

    /**
     * 显示结果对话框
     */
    void showResultDialog(int result) {
        // Only one result dialog is kept; any earlier one is dismissed before the new one is
        // built.
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, 5);
        builder.setTitle("系统提示");
        if (result == RESULT_LATEST) {
            builder.setMessage("您当前已经是最新版本!");
        } else if (result == RESULT_ERROR) {
            builder.setMessage("无法获取版本更新信息!");
        }
        builder.setPositiveButton("确定", null);
        resultDialog = builder.create();
        resultDialog.show();
    }

    /**
     * Shows the update log with an update-now button, which opens the download dialog, and a later
     * button; UpdateHandler sets updateLog before calling this.
     */
    final void showUpdateDialog() {
        // 更新信息对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, 5);
        builder.setTitle("软件版本更新");
        builder.setMessage(this.updateLog);
        builder.setPositiveButton("立即更新", new UpdateClickListener(this));
        builder.setNegativeButton("以后再说", new UpdateCancelClickListener(this));
        this.updateDialog = builder.create();
        // Same stored-version comparison as UpdateCancelClickListener: when remote exceeds local,
        // neither Back nor an outside touch can close the dialog, so only its two buttons remain.
        if (PreferenceUtils.getPreference(activity, PreferenceUtils.REMOTE_VERSION_CODE) != null && Integer.valueOf(PreferenceUtils.getPreference(activity, PreferenceUtils.REMOTE_VERSION_CODE)) > Integer.valueOf(PreferenceUtils.getPreference(activity, PreferenceUtils.LOCAL_VERSION_CODE))) {
            this.updateDialog.setCanceledOnTouchOutside(false);
            this.updateDialog.setCancelable(false);
        }
        this.updateDialog.show();
    }


    /**
     * Builds the progress dialog whose bar and text UpdateHandler updates, and wires both the
     * cancel button and cancel events to set downloadCancelled. The download thread starts only
     * afterwards, so the views exist before the first MSG_PROGRESS arrives.
     */
    final void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, 5);
        builder.setTitle("正在下载新版本");
        View v = LayoutInflater.from(this.activity).inflate(
                R.layout.update_progress, null);
        this.progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        this.progressText = (TextView) v
                .findViewById(R.id.update_progress_text);
        builder.setView(v);
        builder.setNegativeButton("取消", new DownloadCancelClickListener(this));
        builder.setOnCancelListener(new DownloadDismissListener(this));
        this.downloadDialog = builder.create();
        // Outside touches are ignored, but Back still cancels the dialog through
        // DownloadDismissListener.
        this.downloadDialog.setCanceledOnTouchOutside(false);
        this.downloadDialog.show();
        this.startDownload();
    }

    /**
     * Each call starts a new thread running the same DownloadTask instance.
     */
    private void startDownload() {
        this.downloadThread = new Thread(this.downloadRunnable);
        this.downloadThread.start();
    }

    /**
     * 安装APK
     */
    final void installApk() {
        // Does nothing when no APK exists at apkPath, for example after a failed rename.
        File apkfile = new File(this.apkPath);
        if (!apkfile.exists()) {
            return;
        }
        // Opens the file as an Android package archive via ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK
        // lets a plain Context start the activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(apkfile),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }


    /**
     * Runs off the UI thread. It saves the Update's db version, its version code and its
     * getIsUpdate value (as REMOTE_VERSION_CODE) to preferences, then posts MSG_CHECK_OK with the
     * Update. A null result throws at getVersionDb and lands in the catch. Errors are posted only
     * when both manualCheck and notifyIfLatest are set; otherwise the check ends silently.
     */
    public class CheckTask implements Runnable {
        public void run() {
            Message msg = new Message();
            try {
                // 获取最新版本信息
                Update u = fetchLatestUpdate(activity
                        .getApplicationContext());
                PreferenceUtils.setPreference(activity, PreferenceUtils.VERSION_DB_KEY, u.getVersionDb());
                PreferenceUtils.setPreference(activity, PreferenceUtils.VERSION_CODE_KEY, u.getVersionCode() + "");
                PreferenceUtils.setPreference(activity, PreferenceUtils.REMOTE_VERSION_CODE, u.getIsUpdate());
                msg.what = MSG_CHECK_OK;// 检查成功
                msg.obj = u;
                handler.sendMessage(msg);// 完成检查
            } catch (Exception e) {
                // 获取最新版本信息错误
                e.printStackTrace();
                if (manualCheck && notifyIfLatest) {
                    handler.sendEmptyMessage(MSG_CHECK_ERROR);// 检查出错
                }
            }
        }
    }
}
