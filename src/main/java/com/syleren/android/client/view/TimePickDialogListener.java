/*
 * Writes the picked time into the activity's arrival field as hour:minute, padding only minutes
 * below ten; for example, 9 and 5 give 9:05. It then reloads store data so the discount count uses
 * the new reservation time, and closes the dialog.
 */
package com.syleren.android.client.view;

import android.content.DialogInterface;
import android.widget.TimePicker;

class TimePickDialogListener implements DialogInterface.OnClickListener {
    final OrderConfirmActivity owner;
    final TimePicker time;
    TimePickDialogListener(OrderConfirmActivity owner, TimePicker time) {
        this.owner = owner;
        this.time = time;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        StringBuffer str = new StringBuffer();
        if(time.getCurrentMinute()<10){
            str.append(time.getCurrentHour()).append(":").append("0").append(time.getCurrentMinute());
        }else{
            str.append(time.getCurrentHour()).append(":").append(time.getCurrentMinute());
        }

       owner. arrivalTimeView.setText(str);
        owner.loadStoreData();
        dialogInterface.cancel();
    }
}
