/*
 * Edits a member number. The "members_num" extra prefills the field, and the OK button sends the
 * entered text back under the same key with result code 0. Input longer than 100 characters shows
 * a toast and keeps the screen open.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syleren.android.client.R;

public class MemberNumberActivity_ extends BaseActivity {

	private Button determineButton;
	EditText membersNumInput;
	private String membersNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showSimpleTitleBarWithBack("会员信息");
		setContentView(R.layout.activity_members_num);
		// The extra is read before the field is found, and the field is then filled from
		// membersNum.
		getIntentData();
		membersNumInput = (EditText) findViewById(R.id.members_num);
		membersNumInput.setText(membersNum);
		determineButton = (Button) findViewById(R.id.determine);
		determineButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String membersNum = membersNumInput.getText().toString();
				// The limit counts characters: 100 characters are accepted, and 101 show the toast
				// and return nothing.
				if (membersNum.length() > 100) {
					Toast.makeText(MemberNumberActivity_.this, "你输入的信息太多", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					if (null == membersNum || "".equals(membersNum)) {
						intent.putExtra("members_num", "");
					} else {
						intent.putExtra("members_num", membersNum);
					}
					MemberNumberActivity_.this.setResult(0, intent);
					MemberNumberActivity_.this.finish();
				}
			}
		});
	}

	private void getIntentData() {
		Intent intent = getIntent();
		membersNum = intent.getStringExtra("members_num");
	}
}
