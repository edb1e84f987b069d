/*
 * Registration screen built with AndroidAnnotations. The send-code button validates the phone and
 * starts a two-step background chain, PhoneCheckCallback then SendCodeCallback, and the chain then
 * calls showCodeSent and startCountdown here. The register button validates all fields and submits
 * through RegisterSubmitCallback, whose result map comes back to handleRegisterResult. The
 * countdown and canSendCode fields are shared between the UI thread and the background countdown
 * loop, and they gate repeated code requests.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.SecurityCodeBean;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	@ViewById
	EditText phoneField;
	@ViewById
	Button sendCodeButton;
	@ViewById
	EditText codeField;
	@ViewById
	EditText passwordField;
	@ViewById
	EditText confirmPasswordField;
	@ViewById
	TextView sendCodeTextView;
	@Bean
	ApiService apiService;

	/**
	 * Set by SendCodeCallback on its background thread to the server's response to the code
	 * request.
	 */
	SecurityCodeBean securityCode;

	/**
	 * Phone rule used by both buttons: 11 digits with a leading 1.
	 */
	String phoneRegex = "[1]\\d{10}";
	
	/**
	 * Cleared while the countdown runs and set again when it ends; while it is false, taps on the
	 * send button only show a wait toast.
	 */
	private boolean canSendCode = true;

	@UiThread
	void showCodeSent(){
		ToastUtil.show(this, "验证码已发送");
	}

	@Click(R.id.sendCodeButton)
	void onSendCodeClick(View view) {
		if (canSendCode) {
			// The countdown is reset to 60 before validation, so the next countdown starts from 60
			// even if this tap fails a check.
			countdown = 60;
			String phone = phoneField.getText().toString().toString();
			if (phone.equals("")) {
				ToastUtil.show( this, "手机号为空");
				return;
			}
			if(!phone.matches(phoneRegex)){
				ToastUtil.show( this, "手机号码格式错误");
				return;
			}
			// The phone is read from the field again here, just as it was read for the checks.
			requestCode(view, phoneField.getText().toString());
		}else{
			Toast.makeText(RegisterActivity.this, "验证码已发送，请耐心等待！", Toast.LENGTH_SHORT).show();
		}
	}

	void requestCode(View view, String phone) {
		new BackgroundTaskRunner(this, view, new PhoneCheckCallback(this, phone,
				view)).start();
	}

	void submitRegistration(View view, final String phone, String code,
			String password) {
		new BackgroundTaskRunner(this, view, new RegisterSubmitCallback(this, phone,
				password, code)).start();
	}

	@UiThread
	void handleRegisterResult(HashMap<String, Object> result) {
		// The map must hold a "code" entry. The string "200" closes the screen with RESULT_OK, and
		// any other value shows the "msg" entry as a toast.
		if (result.get("code").equals("200")) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Toast.makeText(this, result.get("msg").toString(),
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Seconds left before another code can be requested. It is written by the click handler and
	 * the background loop and read by updateCountdown.
	 */
	int countdown = 60;	

	@UiThread
	void updateCountdown() {
		// At zero the label returns to its white initial text. Otherwise it shows the remaining
		// seconds in grey, for example 59 right after the first tick.
		if (countdown == 0) {
			sendCodeTextView.setTextColor(Color.parseColor("#ffffff"));
			sendCodeTextView.setText("获取验证码");
		} else {
			sendCodeTextView.setText("重获验证码（"+countdown+"）");
			sendCodeTextView.setTextColor(Color.parseColor("#9B9B9B"));
		}
	}

	@Background
	void startCountdown() {
		canSendCode = false;
		// Runs on a background thread and ticks once per second, posting each new value to the UI
		// thread. A start of 60 gives 60 updates over about a minute, and the last update shows
		// the reset label.
		while (countdown > 0) {
			SystemClock.sleep(1000);
			countdown--;
			updateCountdown();
		}
		canSendCode = true;
	}
	@Click(R.id.register_button)
	void onRegisterClick(View view) {
		String phone = phoneField.getText().toString();
		String code = codeField.getText().toString();
		String password = passwordField.getText().toString();
		String confirmPassword = confirmPasswordField.getText().toString();
		// Checks run in a fixed order and stop at the first failure: empty phone, phone format,
		// either password empty, passwords differ, then empty code.
		if(phone.equals("")){
			ToastUtil.show(this, "手机号为空");
			return;
		}else if(!phone.matches(phoneRegex)){
			ToastUtil.show(this, "手机号格式错误，请重新输入");
			return;
		}else if(password.equals("")||confirmPassword.equals("")){
			ToastUtil.show(this, "密码不能为空");
			return;
		}
		if (!password.equals(confirmPassword)) { 
			ToastUtil.show(this, "两次密码输入不一致");
			return;
		}
		if (code.equals("")){
			ToastUtil.show(this, "验证码为空");
			//验证码不能为空
			return;
		}
		// All four values are passed untrimmed, exactly as typed.
		submitRegistration(view, phone, code, password);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSimpleTitleBarWithBack("注册");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to TCAgent in step with the activity lifecycle.
		TCAgent.onPause(this); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this); 
	}

}
