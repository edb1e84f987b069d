/*
 * Lets the user enter a password and submits it through the injected ApiService inside a
 * BackgroundTaskRunner callback. An empty field shows a toast and sends nothing. On success, and
 * also on the back button, the screen finishes with result code 2. Errors are passed to
 * ErrorHandler and the screen stays open.
 */
package com.syleren.android.client.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.util.ToastUtil;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity
public class PasswordSettingActivity extends BaseActivity {

    @Click(R.id.return_button)
    void cancel() {
        // Result code 2 is also returned on success, so the code alone doesn't tell the caller
        // whether the user cancelled or saved.
        setResult(2, new Intent());
        finish();
    }

    Button confirmButton;

    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSimpleTitleBarWithBack("设置密码");
        setContentView(R.layout.activity_setting_password);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        passwordEdit = (EditText) findViewById(R.id.editText_pad);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String password = passwordEdit.getText().toString();
                // Only empty input counts as missing; a password made of spaces is sent as it is.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(PasswordSettingActivity.this, "请输入密码");
                } else {
                    // The runner receives the activity, the clicked button and a callback whose
                    // three methods split the work into the API call, the success path and the
                    // error path; nothing runs until start() below.
                    BackgroundTaskRunner taskRunner = new BackgroundTaskRunner(PasswordSettingActivity.this, v, new TaskCallback() {

                        @Override
                        public Object doInBackground(Context context) {
                            // Sends the stored login password as the old value;
                            // ClientApplication.userId may be null after logout.
                            accountService.setPassword(ClientApplication.userId, password);
                            // No data is needed, because onSuccess only closes the screen.
                            return null;
                        }

                        @Override
                        public void onSuccess(Context context, Object data) {
                        	Intent intent = new Intent();
                            setResult(2, intent);
                            finish();
                        }

                        @Override
                        public void onError(Context context, Exception ex) {
                            // ErrorHandler receives the cause of ex rather than ex itself, and the
                            // screen stays open so another password can be tried.
                            new ErrorHandler(PasswordSettingActivity.this, (Exception) ex.getCause());
                        }
                    });
                    taskRunner.start();
                }
            }
        });

    }

    @Bean
    ApiService accountService;
}
