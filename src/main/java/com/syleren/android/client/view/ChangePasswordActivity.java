/*
 * Lets the user type a new password into one field and sends it to the server through
 * BackgroundTaskRunner. On success it shows a toast and closes the screen. On failure it hands the
 * exception's cause to ErrorHandler. onCreate sets the layout, binds the views and then wires the
 * click handler, so bindViews has to run after setContentView. The TCAgent pause and resume calls
 * bracket the time the screen is visible.
 */
package com.syleren.android.client.view;

import android.content.Context;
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
import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class ChangePasswordActivity extends BaseActivity {
    
    @Bean
    ApiService apiService;
    EditText confirmPassword;
    private Button changeButton;

    /**
     * Must run after setContentView. Otherwise findViewById finds no views and the
     * setOnClickListener call in onCreate fails on a null button.
     */
    private void bindViews() {
        confirmPassword = (EditText) findViewById(R.id.confirm_password);
        changeButton = (Button) findViewById(R.id.change_pwd);
    }

    void submitPassword(final String password, final View button) {

        // The clicked button goes to the runner together with the callback. doInBackground makes
        // the request, and onSuccess or onError reports the outcome.
        new BackgroundTaskRunner(this, button, new TaskCallback() {
            @Override
            public Object doInBackground(Context context) {
                // The current userId goes first and the new password second. The return
                // value is ignored, so success means only that no exception was thrown.
                apiService.setPassword(ClientApplication.userId, password);
                return null;
            }

            @Override
            public void onSuccess(Context context, Object response) {
                ToastUtil.show(ChangePasswordActivity.this,"设置成功");
                finish();
            }

            @Override
            public void onError(Context context, Exception exception) {
                // The handler is created only for what its constructor does, and it receives the
                // wrapped cause rather than the exception itself.
                @SuppressWarnings("unused")
                ErrorHandler handler =
                        new ErrorHandler(ChangePasswordActivity.this, (Exception) (exception.getCause()));
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        showSimpleTitleBarWithBack("设置密码");
        bindViews();
        
        changeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String password = confirmPassword.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a password of spaces
                // is still submitted. This single field is the only input, and nothing compares it
                // with a second entry.
                if (TextUtils.isEmpty(password))
                    ToastUtil.show(ChangePasswordActivity.this, "请输入密码");
                else
                    submitPassword(password, v);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }
}
