package com.syleren.android.client.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A date picker that reports the chosen date to a DateSetListener; with fromToday set, days
 * before today can't be picked.
 */
public class DateSelectDialog extends DatePickerDialog {

	public DateSelectDialog(Context context, int theme, final DateSetListener listener,
			int year, int monthOfYear, int dayOfMonth, boolean fromToday) {
		super(context, theme, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				// The month is passed on as the picker gives it, zero-based.
				listener.onDateSet(view, y, m, d);
			}
		}, year, monthOfYear, dayOfMonth);
		if (fromToday) {
			// The minimum is set a second in the past so that today itself stays selectable.
			getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		}
	}
}
