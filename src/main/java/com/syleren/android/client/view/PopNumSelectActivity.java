package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syleren.android.client.R;
import com.syleren.android.client.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * Lets the user enter a head count and returns it as the "pop_num" extra, prefilled from the
 * "text_remark" extra when that is present.
 */
public class PopNumSelectActivity extends BaseActivity {

    private Button okButton;
    EditText input;
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        // Reuses the remark layout: the count is typed into its remark field and confirmed with
        // its OK button.
        showSimpleTitleBarWithBack("输入人数");
        input = (EditText) findViewById(R.id.remarks_information);
        // An absent or empty extra leaves the field as the layout defines it.
        remark = getIntent().getStringExtra("text_remark");
        if (!TextUtils.isEmpty(remark)) {
            input.setText(remark);
        }
        okButton = (Button) findViewById(R.id.remarks_OK);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = input.getText().toString();
                // Empty input, zero, negative numbers and non-numeric text all show the same toast
                // and keep the screen open.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(PopNumSelectActivity.this, "请输入正确的人数");
                }
                else if (parseCount(text)<=0){
                    ToastUtil.show(PopNumSelectActivity.this, "请输入正确的人数");
                }
                else {
                    Intent intent = new Intent();
                    if (!text.equals("") && text != null) {
                        // The check uses the parsed value, but the raw text is what gets returned,
                        // so "04" passes and comes back as "04".
                        intent.putExtra("pop_num", text);
                    } else {
                        intent.putExtra("pop_num", "");
                    }
                    // Result code 0 is what the caller receives, together with the entered text
                    // unchanged, for example "4".
                    setResult(0, intent);
                    finish();
                }
            }
        });
    }

    // Input that is not a valid int counts as 0, so it is rejected like any other wrong count
    private static int parseCount(String text) {
        try {
            // Text with spaces, such as " 4", or beyond the int range, such as "3000000000", fails
            // to parse and so counts as 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every onResume call is matched by this call, keeping the analytics agent's page session
        // in step with the screen.
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }
}
