/*
 * Signs the user in with a phone number and SMS code, or with a WeChat authorization code that
 * arrives in the "WXLOGIN" broadcast. Both routes go through login, which runs the api call off
 * the main thread and passes the response to onLoginResponse. onLoginResponse stores the session
 * in the default shared preferences and tells the application about the login. It then either
 * finishes with RESULT_OK or first opens the set-password screen, whose answer comes back through
 * onActivityResult. canSendCode and countdownSeconds are shared by the send-code click, the
 * background countdown loop and the label update, and they block a second code request while a
 * countdown runs.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.LoginResult;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 登录: phone number and SMS code, with links to password login, registration and the forgotten
 * password screen, and a WeChat login. On success the session is saved and the caller gets
 * RESULT_OK.
 */
@EActivity(R.layout.new_login)
public class LoginActivity extends BaseActivity {
    /**
     * Request codes that let onActivityResult tell the password login screen's answer from the
     * set-password screen's answer.
     */
    static final int REQUEST_PASSWORD_LOGIN = 1;
    static final int REQUEST_SET_PASSWORD = 2;

    @Bean
    ApiService userService;

    @ViewById(R.id.phone_number_input)
    EditText phoneInput;
    @ViewById(R.id.editText_verifycode)
    EditText codeInput;
    @ViewById(R.id.button_getcode)
    Button sendCodeButton;
    @ViewById(R.id.button_login)
    Button loginButton;
    @ViewById(R.id.login_forget_password)
    TextView switchModeText;
    @ViewById(R.id.password_iv)
    View passwordModeLayout;
    @ViewById(R.id.wx_button)
    ImageView wechatIcon;
    @ViewById(R.id.wx_view)
    View wechatLoginLayout;
    @ViewById(R.id.content_view)
    View contentView;
    @ViewById(R.id.bottom_layout)
    View headerView;

    /**
     * Seconds left before another SMS code may be requested. It is set to 60 on the main thread
     * and counted down by startCountdown on a background thread.
     */
    int countdownSeconds;
    /**
     * False from the moment startCountdown begins until its loop reaches zero. onSendCodeClick
     * checks it first, so a tap during the countdown only shows a toast.
     */
    private boolean canSendCode = true;
    /**
     * Set by login before the request starts, and saved by onLoginResponse as "PHONE_LANDING". It
     * is true for the SMS route and false for the WeChat route.
     */
    private boolean phoneLanding = true;
    /**
     * String.matches needs the whole string to match, so this accepts exactly 11 digits beginning
     * with 1. For example, "13800000000" passes, while a 10-digit number or one with a leading "+"
     * fails.
     */
    private String phonePattern = "[1]\\d{10}";

    @AfterViews
    void initViews() {
        showSimpleTitleBarWithBack("登录");
        findViewById(R.id.login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity_.class));
            }
        });
        findViewById(R.id.login_find_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPwdActivity_.class));
            }
        });
    }

    @Click(R.id.button_getcode)
    void onSendCodeClick(View view) {
        // The number is trimmed before the checks, so surrounding spaces neither count as content
        // nor break the pattern match.
        final String phone = phoneInput.getText().toString().trim();
        if (!canSendCode) {
            ToastUtil.show(this, "验证码已发送,请耐心等待");
        } else if (phone.equals("")) {
            ToastUtil.show(this, "手机号为空");
        } else if (!phone.matches(phonePattern)) {
            ToastUtil.show(this, "手机号码格式错误");
        } else {
            new BackgroundTaskRunner(this, view, new TaskCallback() {
                @Override
                public Object doInBackground(Context context) {
                    return userService.getSecurityCode(phone);
                }

                @Override
                public void onSuccess(Context context, Object data) {
                    ToastUtil.show(LoginActivity.this, "验证码已发送");
                    // The countdown starts only after the server accepts the request. A failed
                    // request leaves canSendCode true, so the user can try again at once.
                    countdownSeconds = 60;
                    startCountdown();
                }

                @Override
                public void onError(Context context, Exception e) {
                    new ErrorHandler(LoginActivity.this, (Exception) e.getCause());
                }
            }).start();
        }
    }

    @Click(R.id.button_login)
    void onLoginClick(View view) {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtil.show(this, "手机号为空");
        } else if (!phone.matches(phonePattern)) {
            ToastUtil.show(this, "手机号码格式错误");
        } else if (code.equals("")) {
            ToastUtil.show(this, "验证码为空");
        } else {
            login(view, phone, code);
        }
    }

    /**
     * Signs in with the phone and SMS code, or with a WeChat authorization code when phone is
     * null.
     */
    void login(View view, final String phone, final String code) {
        phoneLanding = phone != null;
        new BackgroundTaskRunner(this, view, new TaskCallback<ApiResponse<LoginResult>>() {
            @Override
            public ApiResponse<LoginResult> doInBackground(Context context) {
                // A null phone selects the WeChat route: the code is the WeChat authorization
                // code, not an SMS code.
                return phone != null ? userService.loginWithCode(phone, "1", code) : userService.refreshToken(code);
            }

            @Override
            public void onSuccess(Context context, ApiResponse<LoginResult> response) {
                onLoginResponse(response);
            }

            @Override
            public void onError(Context context, Exception e) {
                new ErrorHandler(LoginActivity.this, (Exception) e.getCause());
            }
        }).start();
    }

    /**
     * Saves the session as PasswordLoginCallback does; a first login goes on to setting a password.
     */
    @UiThread
    void onLoginResponse(ApiResponse<LoginResult> response) {
        LoginResult result = response.responseData;
        // commit writes synchronously, so the session is already stored when onLoginSuccess and
        // the push session sync below read it. The full LoginResult is also kept as JSON under
        // "login_infor", which MyActivity reads back.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("session_id", result.sessionId)
                .putString("user_id", result.userId)
                .putString("phone_no", result.phoneNo)
                .putBoolean("PHONE_LANDING", phoneLanding)
                .putString("login_infor", new Gson().toJson(result, LoginResult.class))
                .putBoolean("user_anonymous", false)
                .putBoolean("user_had_login", true)
                .commit();
        ClientApplication.getInstance().onLoginSuccess();
        ClientApplication.getInstance().fetchRedptInfo();
        userService.syncPushSession(this);
        userService.onPushReceived(this, false, false);
        // On a first login the screen stays open until the set-password screen answers. Any answer
        // from that screen then finishes this one.
        if (result.firstLogin) {
            startActivityForResult(new Intent(this, SettingPasswordActivity_.class), REQUEST_SET_PASSWORD);
        } else {
            finishLogin();
        }
    }

    void finishLogin() {
        // The caller only looks at RESULT_OK; the session itself is in shared preferences, not in
        // this intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * PasswordLoginActivity answers 2 on success; the password step answers 2 when set or skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A password login that returns a code other than 2, for example after a back press,
        // leaves this screen open so the user can try another way.
        if ((requestCode == REQUEST_PASSWORD_LOGIN && resultCode == 2) || requestCode == REQUEST_SET_PASSWORD) {
            finishLogin();
        }
    }

    @Background
    void startCountdown() {
        // Runs on a background thread. Each pass sleeps one second, decrements the counter and
        // posts a label update. Starting from 60, the button shows 59 down to 1, and then the
        // label is reset when the counter reaches 0.
        canSendCode = false;
        while (countdownSeconds > 0) {
            SystemClock.sleep(1000);
            countdownSeconds--;
            updateCountdownText();
        }
        canSendCode = true;
    }

    @UiThread
    void updateCountdownText() {
        // At 0 the countdown is over, so the button returns to its normal label and white text.
        if (countdownSeconds != 0) {
            sendCodeButton.setText("重获验证码（" + countdownSeconds + "）");
            sendCodeButton.setTextColor(Color.parseColor("#9B9B9B"));
        } else {
            sendCodeButton.setTextColor(Color.parseColor("#ffffff"));
            sendCodeButton.setText("获取验证码");
        }
    }

    @Click(R.id.login_forget_password)
    void togglePasswordMode() {
        Intent intent = new Intent(this, PasswordLoginActivity_.class);
        // Any number typed here is passed on so the password screen can show it.
        intent.putExtra("phone_number", phoneInput.getText().toString().trim());
        startActivityForResult(intent, REQUEST_PASSWORD_LOGIN);
    }

    @Click(R.id.wx_button)
    void loginWithWechat() {
        // Without the WeChat app no auth request can be sent, so the user only gets a toast.
        if (!ClientApplication.wxApi.isWXAppInstalled()) {
            ToastUtil.show(this, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The request asks for the user-info scope. The answer does not come back here: it arrives
        // later as the "WXLOGIN" broadcast handled by onWxLoginResult.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        ClientApplication.wxApi.sendReq(req);
    }

    /**
     * WeChat hands back an authorization code, which the server turns into a session.
     */
    @Receiver(actions = "WXLOGIN")
    void onWxLoginResult(Context context, Intent intent) {
        // The WeChat icon is passed as the view for the background task runner, and the null phone
        // selects the WeChat route in login.
        login(wechatIcon, null, intent.getStringExtra("code"));
    }
}
