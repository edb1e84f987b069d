/*
 * Resets a forgotten password in two network steps: sending a code to the phone number, then
 * submitting the new password with that code. A successful send keeps the server reply in
 * codeResult and starts a 60-second countdown on a background thread that blocks further sends.
 * The reset request then reuses the uuid from that reply. Server replies are judged by their code
 * string, with "200" meaning success.
 */
package com.syleren.android.client.view;

import android.content.Context;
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
import com.syleren.android.client.models.ForgotPwdBean;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 忘记密码
 * 
 */
@EActivity(R.layout.activity_forgot_pwd)
public class ForgotPwdActivity extends BaseActivity {
    @Bean
    ApiService apiService;

    @ViewById
    EditText phoneEdit;
    @ViewById
    EditText codeEdit;
    @ViewById
    EditText newPasswordEdit;
    @ViewById
    EditText confirmPasswordEdit;
    @ViewById
    TextView sendCodeButton;
    @ViewById
    Button submitButton;


    /**
     * Seconds left before another code may be requested; set to 60 on each permitted tap and
     * counted down by startCountdown.
     */
    int countdownSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleTitleBarWithBack("重置密码");
    }

    private String phone;
    ForgotPwdBean codeResult;
    /**
     * Whole-string match of 11 digits starting with 1: 13812345678 passes, while a 10-digit number
     * or one starting with 2 fails.
     */
    private String phonePattern="[1]\\d{10}";
    /**
     * Cleared while a countdown runs; it flips only once startCountdown starts, that is after a
     * 200 reply, so taps before then may request again.
     */
    private boolean canSendCode=true;
    
    @Background
    void startCountdown() {
    	canSendCode=false;
        while (countdownSeconds > 0) {
            SystemClock.sleep(1000);
            countdownSeconds--;
            updateCountdownText();
        }
        canSendCode=true;
    }

    @Click(R.id.send_code_btn)

    void onSendCodeClick(View btn) {
    	if (canSendCode) {
	        countdownSeconds = 60;
	        phone=phoneEdit.getText().toString().toString();
	        if (phone.equals("")) {
				ToastUtil.show(this, "手机号为空");
			}
	        // An empty number also fails this pattern, so the request goes out only for a
	        // well-formed number.
	        if (!phone.matches(phonePattern)) {
	  	    	ToastUtil.show(this, "手机号码格式错误");
				return;
			}
	        else {
	        	
	            requestCode(btn);
	        } 
    	}
    	else {
        	ToastUtil.show(this, "验证码已发送,请耐心等待");
		}
    }

    void requestCode(View v) {
    new BackgroundTaskRunner(this, v, new TaskCallback() {
        @Override
        public Object doInBackground(Context context) {
        	// The reply is kept in the field rather than returned because handleCodeResult and the
        	// later reset both read it.
        	codeResult= apiService.forgotPassword(phoneEdit.getText().toString().trim(), 1);
			return null;
        }
        
        @Override
        public void onError(Context context, Exception e) {
            new ErrorHandler(ForgotPwdActivity.this, (Exception)e.getCause());
        }

        @Override
        public void onSuccess(Context context, Object data) {       	
              handleCodeResult(codeResult);
        }
    }).start();
    }

    @UiThread
    void handleCodeResult(ForgotPwdBean data) {
        // A null reply is ignored; code "400" shows the server's message and any other code shows
        // nothing.
        if(data==null){
           return ;
        }
        //判断提交成功还是失败
        if(data.getCode().equals("200")){
            Toast.makeText(
            		ForgotPwdActivity.this,
            		"已经发送验证码",
            	            Toast.LENGTH_SHORT).show();
            // Only a confirmed send starts the countdown that locks the send button.
            startCountdown();
        } else if(data.getCode().equals("400")){
            Toast.makeText(ForgotPwdActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    //重置密码
    @Click(R.id.submit_btn)
    void onSubmitClick(View v) {
    	String password=newPasswordEdit.getText().toString().toString();
    	String passwordAgain=confirmPasswordEdit.getText().toString().toString();
    	phone=phoneEdit.getText().toString().toString();
    	// Checks run in order and the first failure shows its message: empty phone, empty code, no
    	// code requested yet, bad phone format, then mismatched passwords, which also clears both
    	// password fields.
    	if (phone.equals("")) {
	        ToastUtil.show(this, "手机号为空");
		} else if (codeEdit.getText().toString().equals("")) {
	        ToastUtil.show(this, "验证码为空");
		}
        else if (codeResult==null) {
			ToastUtil.show(this,"请先取得验证码");
		}else if (!phone.matches(phonePattern)) {
	    	Toast.makeText(ForgotPwdActivity.this, "手机号码格式错误！", Toast.LENGTH_SHORT).show();   	
		}
		else if (!password.equals(passwordAgain)) {
	    	Toast.makeText(ForgotPwdActivity.this, "密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
	    	newPasswordEdit.setText("");
	    	confirmPasswordEdit.setText("");
		}
		else {
		    submitReset(v,newPasswordEdit.getText().toString().trim(),
		    		phoneEdit.getText().toString().trim(),
		    		codeEdit.getText().toString().trim());
		}  
    }
    
    void submitReset(View v,final String passw1,final String phone1,final String pinnum){
    new BackgroundTaskRunner(this, v, new TaskCallback() {
        @Override
        public Object doInBackground(Context context) {
        	// The uuid from the send-code reply ties the reset to that code; codeResult is
        	// non-null here because onSubmitClick checked it.
        	return apiService.resetPassword(passw1, codeResult.getResponseData().getUuid(), pinnum, phone1, 1);

        }
        
        @Override
        public void onError(Context context, Exception e) {
            new ErrorHandler(ForgotPwdActivity.this, (Exception)e.getCause());
        }

        @Override
        public void onSuccess(Context context, Object data) {       	
              handleResetResult((HashMap) data);
        }
    }).start();
    }
    
    @UiThread
    void handleResetResult(HashMap<String, String> data){

        // A "200" code closes the screen with RESULT_OK; otherwise the server's msg is shown and
        // the user stays to retry.
        if(data.get("code").equals("200")){
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            HashMap hashmap = data;
            String errorInfo = (String)hashmap.get("msg");
            Toast.makeText(ForgotPwdActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    void updateCountdownText() {
        // A non-zero count shows the remaining seconds in a greyed color; zero restores the
        // original label in white.
        if (countdownSeconds != 0) {
            sendCodeButton.setText("重获验证码（" + countdownSeconds + "）");
            sendCodeButton.setTextColor(Color.parseColor("#9B9B9B"));
        } else {
            sendCodeButton.setTextColor(Color.parseColor("#ffffff"));
            sendCodeButton.setText("获取验证码");
        }
    }
    
    @Override
    protected void onResume() {
      super.onResume();
      TCAgent.onResume(this);

    }

    @Override
    protected void onPause() {
      super.onPause();
      TCAgent.onPause(this);
    }

}
