/*
 * Password sign-in screen that can pre-fill the phone field from the launching intent. On the
 * login button it checks the typed phone and password and hands valid input to
 * PasswordLoginCallback, which a BackgroundTaskRunner runs to make the request and complete the
 * login.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ToastUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class PasswordLoginActivity extends BaseActivity {
	@ViewById EditText phoneField;
	@ViewById EditText passwordField;

	@Bean ApiService apiService;
	
	private String phoneNumber;
	@ViewById Button loginButton;
	
	@Click(R.id.loginButton)
	void onLoginClick(View view){
		String phone = phoneField.getText().toString().trim();
		String pass = passwordField.getText().toString().trim();
		
		if(phone.equals("")){
			ToastUtil.show(this, "手机号为空");
			return;
		}
		// The phone must be exactly 11 digits starting with 1. For example, 12345678901 passes,
		// while a 10-digit entry is rejected and the field is cleared.
		if(!phone.matches("[1]\\d{10}")){
			ToastUtil.show(this, "手机号不符合，请重新输入");
			phoneField.setText("");
			return;
		}
		if(TextUtils.isEmpty(pass)){
			ToastUtil.show(this, "请输入密码");
			return;
		}
		
		// Both values were trimmed before the checks, and the clicked view goes to the runner
		// together with the callback.
		new BackgroundTaskRunner(this, view, new PasswordLoginCallback(this, phone, pass)).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSimpleTitleBarWithBack("密码登录");
		setContentView(R.layout.activity_pas_login);
		// The extra is optional; when it is absent or empty the phone field stays blank.
		phoneNumber = getIntent().getStringExtra("phone_number");
		if(!TextUtils.isEmpty(phoneNumber)){
			phoneField.setText(phoneNumber);
		}
	}
	
}
