/*
 * Home screen that stacks a start fragment over a main fragment and adds a publish overlay and a
 * real-name verification entry. On each resume it starts a background auto-login, checks
 * connectivity and refreshes the verification entry from the cached user. login reads a serialized
 * public key from a raw resource, encrypts the device key, phone and password as JSON, and posts
 * them, with LoginCallback handling the reply. EventBus messages 5125 and 5127 open the publish
 * flow or refresh verification, and each new intent posts 5128. Clicks that need an account send
 * logged-out users to LoginActivity first.
 */
package com.ixvivo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.TwoAuthActivity;
import com.ixvivo.activity.util.ClickUtils;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.publish.ActivityPublishTask;
import com.ixvivo.activity.publish.HtmlLinkTestActivity;
import com.ixvivo.activity.publish.PublishInterTaskActivity;
import com.ixvivo.activity.publish.PublishTaskActivity;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.fragment.MainFragment;
import com.ixvivo.fragment.StartFragment;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity
        implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    Context context;
    /**
     * Copied from App when the activity is built; loadCurrentUser refreshes it, while isLoggedIn
     * reads App.currentUser directly, so the two can differ between refreshes.
     */
    UserInfo currentUser = App.currentUser;
    int pendingAction = 0;
    @BindView(R.id.ll_realname_real)
    LinearLayout mLlAuth;
    private FrameLayout contentLayout;
    @BindView(R.id.rl_distribute)
    RelativeLayout mRlDistribute;
    private StartFragment startFragment;
    private MainFragment mainFragment;
    private String tag = "MainActivity";
    private long lastBackPressTime;
    private String authStatus;
    /**
     * Set when a help link opens, so the next onStop keeps the publish overlay visible for the
     * user's return; any other stop hides it.
     */
    private boolean linkClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initContentView();
        initFragments();
        context = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Switches to the home tab only when the intent carries "0" and another tab is showing;
        // message 5128 is posted on every new intent regardless.
        if (TextUtils.equals("0", intent.getStringExtra("intentTranslateObject"))
                && !mainFragment.isHomeTabChecked()) {
            mainFragment.selectHomeTab();
        }
        Message msg = Message.obtain();
        msg.what = 5128;
        EventBus.getDefault().post(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // 自动登录
        new Thread(new AutoLoginRunnable(this)).start();
        checkNetwork();
        // 刷新实名认证状态
        refreshAuthStatus();
    }

    private void initContentView() {
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
    }

    private void initFragments() {
        mainFragment = MainFragment.newInstance();
        startFragment = StartFragment.newInstance();
        // Both fragments go into the same container; the start fragment is shown and the main one
        // hidden until showStartFragment removes the start fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mainFragment).add(R.id.fl_content, startFragment).show
                (startFragment).hide(mainFragment).commit();
        // Only creates the cache directories when write storage permission is already held;
        // nothing here asks for it.
        requestStoragePermission(); //创建缓存目录
    }

    private void refreshAuthStatus() {
        loadCurrentUser();
        if (isLoggedIn()) {
            authStatus = currentUser.getAuthStatus();
            // A missing status counts as "0". Status "2" (shown as under review on click) and "3"
            // hide the verification entry, and any other value shows it. When no one is logged in,
            // the entry keeps its current visibility.
            authStatus = TextUtils.isEmpty(authStatus) ? "0" : authStatus;
            if (TextUtils.equals(authStatus, "3") || TextUtils.equals(authStatus, "2")) {
                mLlAuth.setVisibility(View.GONE);
            } else {
                mLlAuth.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadCurrentUser() {
        // 先检查主框架的全局应用变量里的值
        currentUser = App.currentUser;
        // Falls back to the saved JSON only when the static user is null; currentUser can still be
        // null afterwards if nothing was saved.
        if (currentUser == null) {
            // 如果app的值为空，从应用程序中重新取值
            ((App) getApplication()).loadUserInfo();
            currentUser = App.currentUser;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the publish overlay on every stop except the one caused by opening a help link,
        // then clears the flag for the next time.
        if (!linkClicked) {
            mRlDistribute.setVisibility(View.GONE);
        }
        linkClicked = false;
    }

    @OnClick({R.id.iv_distribute, R.id.ll_distributer, R.id.iv_interact, R.id.ll_interact,
            R.id.ll_realname_real, R.id.ll_more_contact, R.id.iv_close, R.id.rl_distribute})
    public void onClick(View view) {
        // Every clickable view requires a logged-in user; otherwise the login screen opens and
        // nothing else runs.
        if (!isLoggedIn()) {
            launchActivity(LoginActivity.class);
            return;
        }
        authStatus = currentUser.getAuthStatus();
        authStatus = TextUtils.isEmpty(authStatus) ? "0" : authStatus;
        // Used only by the verification case: e.g. 2 shows the under-review toast, 3 does nothing,
        // and any other value opens TwoAuthActivity.
        int status = StringUtils2.parseIntOrZero(authStatus);
        Intent intent = new Intent(this, HtmlLinkTestActivity.class);
        // Reset before the switch so that only the three help-link cases below leave it set.
        linkClicked = false;
        switch (view.getId()) {
            case R.id.iv_distribute:
                launchActivity(PublishTaskActivity.class);
                break;
            case R.id.ll_distributer:
                // Each help link passes the page URL and a title to the same web view activity.
                linkClicked = true;
                intent.putExtra("intentTranslateObject", "http://www.app-help.example/help/index.html#smsfzrw");
                intent.putExtra("task_detail_link", "天天向上使用攻略");
                startActivity(intent);
                break;
            case R.id.iv_interact:
                launchActivity(PublishInterTaskActivity.class);
                break;
            case R.id.ll_interact:
                linkClicked = true;
                intent.putExtra("intentTranslateObject", "http://www.app-help.example/help/index.html#smslzrw");
                intent.putExtra("task_detail_link", "天天向上使用攻略");
                startActivity(intent);
                break;
            case R.id.ll_realname_real:
                if (status != 3) {
                    if (status == 2) {
                        ToastUtil.showShort(getApplicationContext(), "实名认证正在审核中");
                    } else {
                        launchActivity(TwoAuthActivity.class);
                    }
                }
                break;
            case R.id.ll_more_contact:
                linkClicked = true;
                intent.putExtra("intentTranslateObject", "http://www.app-help.example/help/index.html#morehelp");
                intent.putExtra("task_detail_link", "天天向上使用攻略");
                startActivity(intent);
                break;
            case R.id.iv_close:
                mRlDistribute.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void showStartFragment() {
        // commitAllowingStateLoss lets this run even after the activity state has been saved, at
        // the cost of the change being lost if that state is restored.
        getSupportFragmentManager().beginTransaction().remove(startFragment).show(mainFragment).commitAllowingStateLoss();
    }

    // 监听手机后退按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides the overlay, then returns to the home tab, and on the home tab exits
        // only on a second press within 2000 ms. For example, presses at 0 and 1500 ms exit, while
        // presses at 0 and 2500 ms only show the toast again.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mRlDistribute.getVisibility() == View.VISIBLE) {
                    mRlDistribute.setVisibility(View.GONE);
                } else if (!mainFragment.isHomeTabChecked()) {
                    mainFragment.selectHomeTab();
                } else {
                    if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                        ToastUtil.showShort(context, "再按一次退出");
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        // 退出系统
                        ClickUtils.exitApp(context);
                    }
                }
                break;
            default:
                // Keys other than back get the default handling, and that result is returned.
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    public boolean isLoggedIn() {
        // True only when App.currentUser exists and reports being logged in.
        return !(App.currentUser == null || !App.currentUser.isLogin());
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start from this activity, including those from launchActivity, gets the zoom
        // transition.
        super.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing this screen uses a left-right slide instead of the zoom used when opening
        // others.
        overridePendingTransition(R.anim.anim_in_left_right, R.anim.anim_out_right_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    String loginName;
    String password;

    final void autoLogin() {
        // Tries only when the cached user is missing or logged out, and only when both saved
        // credentials are non-empty.
        if (currentUser == null || !currentUser.isLogin()) {
            loginName = PreferenceUtils.getString(context, "loginName");
            password = PreferenceUtils.getString(context, "password");
            if (!StringUtils2.isEmpty(loginName)
                    && !StringUtils2.isEmpty(password)) {
                login();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(Message msg) {
        // Delivered on the main thread, so the handlers can start activities and change views.
        switch (msg.what) {
            case 5125:
                if (!isLoggedIn()) {
                    launchActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(this, ActivityPublishTask.class);
                    startActivity(intent);
                }
                break;
            case 5127:
                refreshAuthStatus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, and drops any messages still queued on the
        // handler so none run after destruction.
        EventBus.getDefault().unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
    }

    Handler mainHandler = new MainHandler(this);

    private void requestStoragePermission() {
        if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            createCacheDirs();
        }
    }

    private void createCacheDirs() {
        // Both directories sit under the external storage root and are created only if they do not
        // exist yet.
        String imagePath = Environment.getExternalStorageDirectory() + "/ixvivo/image";
        String cachePath = Environment.getExternalStorageDirectory() + "/ixvivo/cache";
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
    }

    public void checkNetwork() {
        // Opens NoNetworkActivity whenever the app reports no connected network; it is called on
        // every resume.
        if (!((App) getApplication()).isNetworkConnected()) {
            launchActivity(NoNetworkActivity.class);
        }
    }

    /**
     * Empty: a grant or denial is not acted on here, so the cache directories are created only by
     * the check in initFragments.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    /**
     * Shared by all click and event paths to open a screen by class with the zoom transition.
     */
    public void launchActivity(Class<?> c) {
        startActivity(new Intent(this, c));
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    final void login() {
        // Cleared first, so the app counts as logged out while the request is pending and stays
        // that way if key loading or encryption fails.
        App.currentUser = null;
        ObjectInputStream inputStream = null;
        Key publicKey = null;
        try {
            inputStream = new ObjectInputStream(getResources().openRawResource(R.raw.publickey));
            // Each stream error is only printed; publicKey then stays null, and the outcome of the
            // encryption step decides whether the request goes out.
            publicKey = (Key) inputStream.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Map<String, String> data = new HashMap<String, String>();
        data.put("cryptPd", AppConstants.deviceKey);
        data.put("phone", loginName);
        data.put("password", password);
        RequestParams params = new RequestParams();
        // 请求登录
        String jsonStr = null;
        try {
            jsonStr = CryptUtils.encrypt(publicKey,
                    JSON.toJSONString(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops without sending when encryption threw or returned null.
        if (jsonStr == null) {
            return;
        }
        try {
            // The ciphertext is URL-encoded because it is sent as a query parameter.
            jsonStr = URLEncoder.encode(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("deviceId", PreferenceUtils.getString(this, "diviceId"));
        params.addQueryStringParameter("param", jsonStr);
        params.addQueryStringParameter("method", "login");
        HttpUtils httpUtils = new HttpUtils();
        params.addBodyParameter("ver", "2.3.0");
        // Sent asynchronously; LoginCallback receives this activity and the HttpUtils instance to
        // handle the reply.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_BASE_PATH, params, new LoginCallback(this, httpUtils));

    }

}
