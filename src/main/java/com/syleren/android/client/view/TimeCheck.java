/*
 * Collects an arrival time and a head count and returns both to the caller. Tapping the time field
 * opens a dialog with a 24-hour TimePicker whose confirm button writes the chosen time into that
 * field. The submit button returns both values as time and num extras with result code 1, but only
 * when neither is empty; otherwise it shows a toast and stays open. onPause and onResume forward
 * the lifecycle to TCAgent.
 */
package com.syleren.android.client.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syleren.android.client.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;

public class TimeCheck extends BaseActivity {

    EditText timeEdit, peopleNumEdit;
    private Button submitButton;

    /*
     * //弹出时间选择框
     */
    final void showTimePicker() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View timePickerView = View.inflate(this, R.layout.select_time, null);

        final TimePicker picker = (TimePicker) timePickerView.findViewById(R.id.time_picker);

        builder.setView(timePickerView);
        Calendar cal = Calendar.getInstance();
        picker.setIs24HourView(true);
        // The picker starts at the current hour, with the minute fixed at 12 rather than taken
        // from the clock.
        picker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(12);


        builder.setTitle("请选择到店时间");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                // Hour and minute are appended without zero padding, so 9 hours 5 minutes becomes
                // 9:5 while 14:30 stays 14:30.
                sb.append(picker.getCurrentHour()).append(":").append(picker.getCurrentMinute());
                timeEdit.setText(sb);
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_listings);
        showSimpleTitleBarWithBack("到店信息");
        timeEdit = (EditText) findViewById(R.id.ed_time);
        peopleNumEdit = (EditText) findViewById(R.id.peoplenum);
        submitButton = (Button) findViewById(R.id.submit_OK);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String time = timeEdit.getText().toString();
                String num = peopleNumEdit.getText().toString();
                Intent i = new Intent();
                // Either branch stores the text as entered, so a blank field yields an empty
                // extra.
                if (time.equals("") || time == null) {
                    i.putExtra("time", "");
                } else {
                    i.putExtra("time", time);
                }
                if (num.equals("") || num == null) {
                    i.putExtra("num", "");
                } else {
                    i.putExtra("num", num);
                }
                // The result is set and the screen closed only when both fields hold text;
                // otherwise the intent is discarded and the user stays to fill them in.
                if (!time.equals("") && !num.equals("")) {
                    setResult(1, i);
                    finish();
                } else {
                    Toast.makeText(TimeCheck.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Clicking the field opens the picker, whose confirm button overwrites any text already
        // there.
        timeEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause and resume is reported to TCAgent right after the superclass handles it.
        TCAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }
}
