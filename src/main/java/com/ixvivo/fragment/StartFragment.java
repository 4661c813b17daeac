/*
 * Runs the launch screen: it shows a cached ad image during a short countdown, prepares the
 * bundled database and records the float-layer settings, then hands over to MainActivity.
 * onCreateView starts two background requests. AdTask turns the first reply into a cached bitmap
 * keyed by the "ads_imgurl" preference, and parseFloatLayer stores the second as "message_*"
 * preferences. The first onResume starts the update check and DbInitTask, which copies the raw
 * database if needed and then starts the countdown or, on first launch, opens GuideActivity. The
 * end of the countdown, the skip view and the guide's result all lead to goToMain.
 */
package com.ixvivo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.ixvivo.R;
import com.ixvivo.activity.GuideActivity;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.util.ClickUtils;
import com.ixvivo.bean.ActivityFloatLayerVo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.update.UpdateChecker;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.LogUtils;
import com.ixvivo.util.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动Fragment进行广告的展示和数据库的创建
 */
public class StartFragment extends HttpFragment implements View.OnClickListener {

    //加载页面的ImageView
    private ImageView loadImage;
    /**
     * Set in onAttach. The request callbacks, AdTask and DbInitTask all read and write preferences
     * through it.
     */
    private Activity activity;
    private View rootView;
    Bitmap downloadedBitmap;

    CacheManager cacheManager;
    /**
     * Holds fetchSplashImage's return value; showCachedSplash prefers it over the bitmap found
     * through the preference key.
     */
    private Bitmap cachedBitmap;


    private static final String TAG = "StartFragment";
    private static final int MSG_COUNTDOWN = 101;
    private static final int REQUEST_GUIDE = 102;

    private static final int COUNTDOWN_SECONDS = 3;
    /**
     * Set inside DbInitTask before checkDatabase and copyDatabase read it.
     */
    private String dbPath;
    /**
     * Non-null once the first resume has started it, which keeps later resumes from repeating the
     * update check and the database work; onDestroy cancels it.
     */
    private DbInitTask dbInitTask;
    TextView skipView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; goToMain narrows it further to MainActivity.
        activity = (Activity) context;
    }

    public static StartFragment newInstance() {
        StartFragment fragment = new StartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.load_main, container, false);
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        loadImage = (ImageView) rootView.findViewById(R.id.loadImg);
        skipView = (TextView)rootView.findViewById(R.id.main_load_skip);
        skipView.setVisibility(View.GONE);
        // A click goes to onClick, which leaves the splash at once.
        skipView.setOnClickListener(this);
    }

    /**
     * 获取广告资源
     */
    private void initData() {
        cacheManager = CacheManager.getInstance(activity);
        // Both requests run asynchronously; fetchSplashImage returns the downloadedBitmap field as
        // it is at the moment of the call.
        cachedBitmap = fetchSplashImage();
        fetchMessageConfig();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the update check and the database task run on the first one only.
        initPermissionsAndCache();
    }


    /**
     * Created with the fragment on the main thread, so countdown ticks run there and may touch
     * views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    onCountdownTick();
                    break;
            }
        }
    };

    /**
     * With COUNTDOWN_SECONDS at 3, the first tick runs at once and lowers the count to 2. The next
     * two ticks follow one second apart, and the third reaches 0 and leaves, about two seconds
     * after the start.
     */
    final void onCountdownTick() {
        countdown--;
        if (countdown <= 0) {
            goToMain();
            handler.removeMessages(MSG_COUNTDOWN);
        } else {
            handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        }
    }
    int countdown;
    @Override
    public void onClick(View view) {
        goToMain();
    }

    /**
     * Without any splash image the countdown is skipped and MainActivity takes over at once.
     */
    public void startCountdown(){
        if(showCachedSplash()){
            countdown = COUNTDOWN_SECONDS;
            handler.sendEmptyMessage(MSG_COUNTDOWN);
        } else {
            goToMain();
        }
    }


    /**
     * 显示广告页面
     */
    public boolean showCachedSplash() {
        // The image held in the field wins over the one AdTask cached under the id in "ads_imgurl".
        boolean ret = true;
        String imgGuid = PreferenceUtils.getString(activity, "ads_imgurl");
        // A missing id, or an id whose bitmap is no longer in the cache, counts as no image.
        Bitmap cachedBitmap = TextUtils.isEmpty(imgGuid) ? null : cacheManager
                .getBitmap(imgGuid);
        if (this.cachedBitmap != null) {
            loadImage.setImageBitmap(this.cachedBitmap);
        } else if (cachedBitmap != null) {
            loadImage.setImageBitmap(cachedBitmap);
        } else {
            ret = false;
        }
        return ret;
    }

    final private void goToMain() {
        ((MainActivity)activity).showStartFragment();

    }

    private void initPermissionsAndCache() {
        if (dbInitTask == null) {
            // Runs together with the database task, only on this instance's first resume.
            UpdateChecker.getInstance().check(activity, true, false, false);

            dbInitTask = new DbInitTask();
            dbInitTask.execute();
        }
        //EasyPermisson check permissions
        String[] permissionsNeeded = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Storage is set up only when write permission is already held; no request is made here.
        // The check repeats on every resume, so a permission granted later takes effect on the
        // next resume.
        if (EasyPermissions.hasPermissions(activity, permissionsNeeded)) {
            ClickUtils.initStorage();
        }

    }

    /**
     * Does the file work off the main thread, then, on the main thread, chooses between the
     * countdown and the guide. Any exception is logged and the launch still goes on.
     */
    private class DbInitTask extends AsyncTask<Void,Void,String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                //复制数据库到本地
                dbPath = "data/data/" + "com.ixvivo" + "/database/"
                        + "ixvivo" + ".db";
                File destDir = new File("data/data/com.ixvivo"
                        + "/database");
                if (destDir.exists() == false) {
                    destDir.mkdirs();
                }
                checkDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, e.toString());
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            onInitDone(s);
        }

        /**
         * The guide is opened for a result so that its return leads to goToMain.
         */
        protected void onInitDone(String s){
            //判断应用程序是否为第一次打开
            final boolean isFirstIn = Boolean.valueOf(PreferenceUtils.getFlag(activity, "isFirstIn"));
                /**
                 * 如果应用程序不是第一次打开，则开始广告页倒计时。
                 * 如果应用程序是第一次打开，则会进入GuideActivity.
                 */
                if (!isFirstIn) {
                    startCountdown();
                } else {
                    Intent intent = new Intent(activity, GuideActivity.class);
                    startActivityForResult(intent,REQUEST_GUIDE);
                }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result code from the guide, including a cancel, moves on to MainActivity.
            case REQUEST_GUIDE:
                goToMain();
                break;
        }
    }


    private void checkDatabase() {
        // A missing file is copied and recorded as version 1. Otherwise the copy is refreshed only
        // when KEY_DB_VERSION holds a number greater than the recorded "dbVersions": recorded 1
        // and stored "3" copies the file and records 3, and an empty stored version leaves the
        // file alone. A non-numeric value makes Integer.valueOf throw, which DbInitTask catches
        // and logs.
        final int oldVersion = PreferenceUtils.getInt(activity, "dbVersions");
        File file = new File(dbPath);
        if (file.exists() == false) {
            copyDatabase(1);
            return;
        }
        //获取数据库存储的版本
        String dbVersion = PreferenceUtils.getString(activity,
                PreferenceUtils.KEY_DB_VERSION);
        if (TextUtils.isEmpty(dbVersion)) {
            return;
        }
        int version = Integer.valueOf(dbVersion);
        //判断数据库是否为最新
        if (oldVersion < version) {//当前数据库的版本和线上数据库版本
            copyDatabase(version);
            return;
        }
    }

    /**
     * 复制数据库
     *
     * @param curVer 版本
     */
    private void copyDatabase(int curVer) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = getResources().openRawResource(R.raw.ixvivo);
            fos = new FileOutputStream(dbPath);
            // Copies in 10 KB chunks until read reports no more bytes.
            byte[] buffer = new byte[1024 * 10];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            // The version is recorded only after the whole resource has been written without an
            // exception.
            PreferenceUtils.putInt(activity, "dbVersions", curVer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取广告
     */
    private Bitmap fetchSplashImage(){
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.ADS_URL, new RequestCallBack<String>(){
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                //如果取得的广告信息不为空则加载至缓存
                if (!TextUtils.isEmpty(result)) {
                    // The reply is handled on a new thread because AdTask blocks while the image
                    // downloads.
                    new Thread(new AdTask(result)).start();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
        return downloadedBitmap;
    }

    //获取浮层
    private void fetchMessageConfig(){
        // Reset to "close" before the request, so the float layer stays closed unless this
        // launch's reply supplies both an image URL and a link.
        PreferenceUtils.putString(activity, "message_close", "close");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.FLOAT_LAYER_URL, new RequestCallBack<String>(){
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                parseFloatLayer(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    // 解析浮层信息并保存开关状态
    void parseFloatLayer(String jsonStr) {
        Map<String, Object> resultMap;
        try {
            resultMap = JSON.parseObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // An empty body parses to null; like a failed request, it leaves the float layer closed.
        if (resultMap == null) {
            return;
        }
        // Only errorCode "0" with non-empty data changes the stored settings.
        String errorCode = "";
        if (resultMap.containsKey("errorCode")) {
            errorCode = resultMap.get("errorCode").toString();
        }
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            String data = "";
            if (resultMap.containsKey("data")) {
                data = resultMap.get("data").toString();
            }
            if (!TextUtils.isEmpty(data)) {
                ActivityFloatLayerVo messageVO = JSON.parseObject(data, ActivityFloatLayerVo.class);
                String imgUrl = messageVO.getImgUrl();
                String link = messageVO.getLink();
                // Both fields must be non-empty to switch to "open"; the pair is stored for the
                // float layer to read.
                if(!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(link)){
                    PreferenceUtils.putString(activity, "message_imgurl", imgUrl);
                    PreferenceUtils.putString(activity, "message_link", link);
                    PreferenceUtils.putString(activity, "message_close", "open");
                } else {
                    PreferenceUtils.putString(activity, "message_close","close");
                }
            }
        }
    }


    /**
     * Parses the ad reply, waits on Glide for a bitmap sized 300 by 300, and swaps it into
     * CacheManager under a fresh key.
     */
    class AdTask implements Runnable {
        String result;
        public AdTask(String result){
            this.result = result;
        }
        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                ActivityFloatLayerVo vo = JSON.parseObject(result, ActivityFloatLayerVo.class);
                String url = vo.getImgUrl();
                FutureTarget<Bitmap> target = Glide.with(activity).load(url).asBitmap().into(300, 300);
                // get() waits for the download to finish; any exception leaves bitmap null.
                bitmap = target.get();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }

            if(bitmap != null) {
                try{
                    //本地保存Bitmap
                    String imgGuid = PreferenceUtils.getString(activity, "ads_imgurl");
                    if(!TextUtils.isEmpty(imgGuid)){
                        // The old entry is removed before storing, so each successful download
                        // replaces the previous image instead of adding to it.
                        cacheManager.remove(imgGuid);
                    }
                    // A random UUID with its dashes removed, 32 hex characters, names the new
                    // entry.
                    String guid =  UUID.randomUUID().toString().replace("-", "");
                    cacheManager.put(guid, bitmap);
                    //存储广告图的缓存标识
                    PreferenceUtils.putString(activity, "ads_imgurl", guid);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed store clears the key, so showCachedSplash then finds no image.
                    PreferenceUtils.putString(activity, "ads_imgurl", "");
                }

            } else {
                //删除老版本的广告图
                String imgGuid = PreferenceUtils.getString(activity, "ads_imgurl");
                // When no image could be loaded, the old one is dropped as well, so a stale ad is
                // not shown.
                if(!TextUtils.isEmpty(imgGuid)){
                    cacheManager.remove(imgGuid);
                    PreferenceUtils.putString(activity, "ads_imgurl", "");
                }
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages and the database task's completion, so neither reaches
        // goToMain or the guide after destruction.
        handler.removeCallbacksAndMessages(null);
        if (dbInitTask != null) {
            dbInitTask.cancel(false);
        }
    }

}
