/*
 * Callback that receives a chosen date as the picker plus the picked year, month and day.
 */
package com.syleren.android.client.util;

import android.widget.DatePicker;

public interface DateSetListener {
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth);
}
