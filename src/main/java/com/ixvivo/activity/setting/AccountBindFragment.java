/*
 * Lets a logged-in user bind a new phone number by asking for an SMS code, typing it in and
 * tapping bind. sendAuthCode posts the number to ApiConfig.MSG_PATH and passes SmsCodeCallback as
 * the handler for the reply. On a bind tap, validateInput fills bindUser and submitBind hands it
 * to the base class's saveUserInfo. The overridden processReusltByCallBack stores the bound phone.
 * A daemon Timer drives the resend countdown that startCountdown and updateCountdown share, and
 * onDestroyView tears that Timer down.
 */
package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

public class AccountBindFragment extends BaseFragement {

    public static final int PHONE_BIND_TYPE = 1;
    public static final int COUNTDOWN_SECONDS = 60;

    @ViewInject(R.id.validata_code)
    EditText validateCodeInput;
    @ViewInject(R.id.new_phone)
    EditText newPhoneInput;
    @ViewInject(R.id.clear_phone_number)
    ImageButton clearPhoneButton;
    @ViewInject(R.id.text_register_code_time)
    Button sendCodeButton;
    @ViewInject(R.id.clear_verif_number)
    ImageButton clearCodeButton;
    @ViewInject(R.id.id_btn_code)
    Button resendCodeButton;

    private View rootView;

    String verifyCode;
    String phoneNumber;
    BindBackListener listener;
    AsopUser bindUser;
    /**
     * Counts startCountdown calls since the view was created; 0 means no Timer has been started,
     * and updateCountdown swaps in the resend button only while it is above 0.
     */
    int countdownStarted = 0;
    int countdownSeconds;
    Handler countdownHandler = new CountdownHandler(this);
    /**
     * A java.util.TimerTask can be scheduled only once, so onDestroyView replaces this instance
     * after cancelling its Timer.
     */
    TimerTask countdownTask = new CountdownTimerTask(this);
    Timer countdownTimer;

    public void setListener(BindBackListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.modify_phone, container, false);
        ViewUtils.inject(this, rootView);

        // initInfo runs before checkLoginState, which reads the base-class userInfo; a logged-out
        // user is sent to the login page, but the view is still returned.
        initInfo();
        checkLoginState();
        addTextWatchers();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownStarted = 0;
        // Rebuilding the task and zeroing the counter let startCountdown schedule a fresh Timer
        // when the view is created again.
        countdownTask = new CountdownTimerTask(this);
        super.onDestroyView();
    }

    private void addTextWatchers() {
        newPhoneInput.addTextChangedListener(new PhoneWatcher(clearPhoneButton));
        validateCodeInput.addTextChangedListener(new PhoneWatcher(clearCodeButton));
    }

    @OnClick({R.id.clear_verif_number})
    private void onClearCodeClick(View v) {
        validateCodeInput.setText("");
    }

    @OnClick({R.id.id_btn_bind})
    private void onBindClick(View v) {
        // A tap within 2000 ms of the previous one, as ImageUtil reports it, is ignored, so one
        // bind request goes out per burst of taps.
        if (!ImageUtil.isRecentAction(2000L)) {
            if (validateInput()) {
                submitBind();
            }
        }
    }

    @OnClick(R.id.clear_phone_number)
    public void onClearPhoneClick(View v) {
        newPhoneInput.setText("");
    }

    @OnClick({R.id.text_register_code_time})
    public void onSendCodeClick(View v) {
        sendAuthCode();
    }

    private void sendAuthCode() {
        // 防止重复提交
        if (ImageUtil.isRecentAction(5000L)) {
            return;
        }

        String phoneNumber = newPhoneInput.getText().toString();
        // Only a non-empty number of exactly 11 characters is sent; any other input ends the tap
        // with no request and no message.
        if (!StringUtils2.isEmpty(phoneNumber) && phoneNumber.length() == 11) {

            RequestParams params = new RequestParams();
            params.addBodyParameter("phone", phoneNumber);
            params.addBodyParameter("type", "2");
            params.addQueryStringParameter("method", "loadAuthCode");

            HttpUtils utils = new HttpUtils();

            // The token is added only for a logged-in user, so a request from a user who is not
            // logged in carries no token field.
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }

            params.addBodyParameter("ver", "2.3.0");
            utils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH, params,
                    new SmsCodeCallback(this));
        }
    }

    private void submitBind() {
        // bindUser is null until validateInput has run once; onBindClick calls submitBind only
        // after validateInput returns true.
        if (bindUser != null) {
            saveUserInfo(bindUser, "2");
        }
    }

    @Override
    protected void processReusltByCallBack(AsopUser user) {
        // After the base handling runs, the bound phone replaces the phone in userInfo and in the
        // stored loginName preference, and both inputs are cleared.
        super.processReusltByCallBack(user);
        userInfo.setPhone(user.getPhone());
        PreferenceUtils.put(context, "loginName", user.getPhone());
        toast("账号绑定成功！");
        newPhoneInput.setText("");
        validateCodeInput.setText("");
    }

    private boolean validateInput() {
        boolean result = false;

        // A new AsopUser is built on every call, carrying the current user's id; the phone and
        // code are set on it only when every check passes.
        bindUser = new AsopUser();
        bindUser.setId(userInfo.getId());
        phoneNumber = newPhoneInput.getText().toString();
        if (StringUtils2.isEmpty(phoneNumber)) {
            toast("请填写新手机号！");
            newPhoneInput.requestFocus();
        } else if (phoneNumber.length() != 11) {
            toastForDebug("新手机号码格式不正确！");
            newPhoneInput.requestFocus();
        } else {
            verifyCode = validateCodeInput.getText().toString();
            if (StringUtils2.isEmpty(verifyCode)) {
                toast("请填写验证码！");
                validateCodeInput.requestFocus();
            } else {
                bindUser.setPhone(phoneNumber);
                bindUser.setYanzhengCode(verifyCode);
                result = true;
            }
        }

        return result;
    }

    private void checkLoginState() {
        if (userInfo == null || !userInfo.isLogin()) {
            jump2Page(LoginActivity.class);
        }
    }

    public interface BindBackListener {
        void onBackToHome();
    }

    public void startCountdown() {
        countdownSeconds = COUNTDOWN_SECONDS;
        // Only the first call creates the daemon Timer, which ticks every 1000 ms after a 1000 ms
        // delay; later calls just reset the count to 60.
        if (countdownStarted == 0) {
            countdownTimer = new Timer(true);
            countdownTimer.schedule(countdownTask, 1000, 1000);
        }
        countdownStarted++;
    }

    public void updateCountdown() {
        // Traced from startCountdown: at 60 the first call takes the else branch, shows the send
        // button and drops to 59. Later calls show 59 down to 0, and at 0 with a started countdown
        // the resend button replaces the send button. The next call sees -1, resets the count to
        // 60 and keeps counting.
        if (countdownSeconds < COUNTDOWN_SECONDS) {
            countdownSeconds = countdownSeconds >= 0 ? countdownSeconds : COUNTDOWN_SECONDS;
            sendCodeButton.setText("重新发送(" + countdownSeconds + ")");

            if (countdownSeconds <= 0 && countdownStarted > 0) {
                sendCodeButton.setVisibility(View.GONE);
                resendCodeButton.setVisibility(View.VISIBLE);
                resendCodeButton.setText("重新获取");
            }
        } else {
            if (countdownSeconds > 0) {
                countdownSeconds = COUNTDOWN_SECONDS;
                sendCodeButton.setVisibility(View.VISIBLE);
                resendCodeButton.setVisibility(View.GONE);
            }
        }
        countdownSeconds--;
    }

}
