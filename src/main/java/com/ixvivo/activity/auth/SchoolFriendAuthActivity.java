/*
 * Runs the identity-verification screen: onCreate injects the views, shows the login link, and
 * adds a SchoolFriendFragmentAuth into R.id.content with this activity as its StepDoneListener.
 * When the fragment reports a valid form through onStepDone, submitUserInfo fills a new AsopUser
 * from the current user, flags it validated and posts it as the "perfect" request.
 * processHttpResponse decrypts the returned user, merges it into userInfo and App.currentUser,
 * saves the login fields to preferences and shows a completion popup. The back key and the back
 * button share one rule: go to MainActivity when the fragment has no popups open, otherwise
 * dismiss them.
 */
package com.ixvivo.activity.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class SchoolFriendAuthActivity extends BaseFragmentActivity implements StepDoneListener {

    @ViewInject(value = R.id.tvTitle)
    TextView tvTitle;

    @ViewInject(value = R.id.tvLogin)
    TextView loginText;

    @ViewInject(value = R.id.tipText)
    TextView tipText;

    /**
     * Created lazily by switchFragment, so onCreate must run switchFragment before the back
     * handlers read this fragment's tipPopup and confirmPopup fields.
     */
    SchoolFriendFragmentAuth authFragment;

    /**
     * This is the only value the switch in switchFragment handles; any other value commits an
     * empty transaction.
     */
    private static final int STEP_AUTH = 1;

    /**
     * Fragment的跳转
     */
    private void switchFragment(int item) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        showTitle();
        switch (item) {
            case STEP_AUTH:
                // The first call adds a new fragment and sets this activity as its listener; later
                // calls only show the existing instance, so the listener is wired once.
                if (authFragment == null) {
                    authFragment = new SchoolFriendFragmentAuth();
                    authFragment.setAuthListener(this);
                    transaction.add(R.id.content, authFragment);
                } else {
                    transaction.show(authFragment);
                }
                break;
        }

        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, though the change is then lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.tvLogin)
    private void onLoginClick(View view) {
        jump2Page(LoginActivity.class);
    }

    @OnClick(R.id.tvBack)
    private void onBackClick(View v) {

        // Both popup fields null means nothing covers the form, so back leaves for MainActivity;
        // otherwise both popups are dismissed and cleared and the background alpha is restored to
        // 1.
        if (authFragment.tipPopup == null && authFragment.confirmPopup == null) {
            jump2Page(MainActivity.class);
        } else {
            authFragment.tipPopup.dismiss();
            authFragment.tipPopup = null;
            authFragment.confirmPopup.dismiss();
            authFragment.confirmPopup = null;
            setBackgroundAlpha(1f);
        }

    }

    private void showTitle() {
        tvTitle.setText("身份认证");
    }

    /**
     * Called from onStepDone and again from processLoginForSession; it opens the dialog that
     * processHttpResponse or processOnFailure later dismisses.
     */
    public void submitUserInfo() {
        userInfo = App.currentUser;
        AsopUser file = new AsopUser();
        // A copy failure is only logged, so the request still goes out with whatever was copied
        // plus the validate flag.
        try {
            BeanUtils.copyProperties(userInfo, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the copy so it overrides any isValidate value taken from the user.
        file.setIsValidate("1");

        String jsonstr = JSON.toJSONString(file);
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setCondition(jsonstr);
        httpRequestBean.setConditionName("userInfo");
        httpRequestBean.setMethod("perfect");
        httpRequestBean.setHttpUrl(ApiUrls.USER_INFO_URL);
        httpRequest(httpRequestBean, null);

        showDialog();
    }
    @Override
    public void onStepDone() {
        submitUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolfriend_activity_auth);
        ViewUtils.inject(this);

        initInfo();

        loginText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);

        switchFragment(STEP_AUTH);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true) in both of its branches; other keys fall through to the default
        // handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (authFragment.tipPopup == null && authFragment.confirmPopup == null) {
                    jump2Page(MainActivity.class);
                } else {
                    authFragment.tipPopup.dismiss();
                    authFragment.tipPopup = null;
                    authFragment.confirmPopup.dismiss();
                    authFragment.confirmPopup = null;
                    setBackgroundAlpha(1f);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> objectResponseInfo, String url) {
        // The error value is read as a string. "0" with non-empty content is success, e.g.
        // {"error":"0","content":cipher} is decrypted into an AsopUser. "0" with empty content
        // does nothing but dismiss the dialog. "310" toasts jieshou_fail, a value parsing to 1000
        // starts autoLoginForCheckSession, and anything else toasts net_exception.
        String error = "";
        String content = "";
        Map<String, Object> map;
        String jsonObjectString = objectResponseInfo.result;
        map = JSON.parseObject(jsonObjectString);
        if (map.containsKey("error")) {
            error = map.get("error").toString();
        }

        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            if (map.containsKey("content")) {
                content = map.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                // setCryptPassword runs before CryptUtils.decrypt; keep that order.
                setCryptPassword();
                String userInfoString = CryptUtils.decrypt(content);
                AsopUser o = JSON.parseObject(userInfoString, AsopUser.class);
                try {
                    // The avatar at the current avatarSrc is moved into ImageUtil.userInfoDir and
                    // named after the phone, e.g. phone 123 gives 123.png, before the response
                    // overwrites userInfo.
                    if (!StringUtils2.isEmpty(userInfo.getAvatarSrc())) {
                        ImageUtil.moveFile(userInfo.getAvatarSrc(), ImageUtil.userInfoDir, userInfo.getPhone() + ".png");
                    }
                    BeanUtils.copyProperties(o, userInfo);
                    App.currentUser = userInfo;

                    // Stores the decrypted JSON plus the avatar path, phone (as loginName) and
                    // password under fixed preference keys.
                    PreferenceUtils.putString(context, "userInfo", userInfoString);
                    PreferenceUtils.putString(context, "avatarSrc", userInfo.getAvatarSrc());
                    PreferenceUtils.putString(context, "loginName", userInfo.getPhone());
                    PreferenceUtils.putString(context, "password", userInfo.getPassword());

                    showRoundCornerDialog(getApplicationContext(), findViewById(R.id.content));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissDialog();
                }
            }
        } else if ("310".equals(error)) {
            toastForTip(getResources().getString(R.string.jieshou_fail));
        } else if (1000 == StringUtils2.parseIntOrZero(error)) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // The processLoginForSession override below answers by calling submitUserInfo again
            // with the same current user.
            autoLoginForCheckSession(paramsMap);
        } else {
            toastForTip(getResources().getString(R.string.net_exception));
        }
        // Reached on every branch, so on success dismissDialog runs a second time after the
        // finally call.
        dismissDialog();
    }

    @Override
    protected void processLoginForSession(Map<String, Object> objectResponseInfo) {
        submitUserInfo();
    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String httpType) {
        // Network failures show the generic net_exception toast and close the dialog, with no
        // retry.
        toastForTip(getResources().getString(R.string.net_exception));
        dismissDialog();
    }

    @Override
    public void showRoundCornerDialog(Context context, View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopWindow = layoutInflater.inflate(R.layout.schoolfriend_pop_already_auth, null, false);
        mPopWindow.setBackgroundResource(R.drawable.round_corner_dialog);
        setBackgroundAlpha(0.5f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = (int) (dm.widthPixels * 0.8); // 宽度
        int height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

        final PopupWindow popupWindow = new PopupWindow(mPopWindow, width, height, false);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_bg));
        RelativeLayout layout = (RelativeLayout) mPopWindow.findViewById(R.id.rlTemp);
        layout.setOnClickListener(new SchoolFriendPopupClickListener(this, popupWindow));
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
