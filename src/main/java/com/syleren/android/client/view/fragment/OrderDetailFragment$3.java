/*
 * OK handler for the arrival-time picker. It builds today's date with the picked time as a string,
 * shows it, and, if the time is not in the past, refreshes the discount count, stores the time in
 * the draft as an epoch-millisecond string and saves the order.
 */
package com.syleren.android.client.view.fragment;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.syleren.android.client.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class OrderDetailFragment$3 implements DialogInterface.OnClickListener {
  final OrderDetailFragment fragment;
  final TimePicker picker;

  OrderDetailFragment$3(OrderDetailFragment orderdetailfragment, TimePicker timepicker) {
    fragment = orderdetailfragment;
    picker = timepicker;
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    StringBuffer stringbuffer = new StringBuffer();
    // Minutes below 10 get a leading zero, so 9 and 5 give "9:05"; the hour is never padded.
    if (picker.getCurrentMinute().intValue() < 10) {
      stringbuffer.append(picker.getCurrentHour()).append(":").append("0").append(picker.getCurrentMinute());
    } else {
      stringbuffer.append(picker.getCurrentHour()).append(":").append(picker.getCurrentMinute());
    }
    dialogInterface.cancel();
    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    Calendar calendar = Calendar.getInstance();
    // today's date combined with the picked time
    String s = calendar.get(1) + "-" + (1 + calendar.get(2)) + "-" + calendar.get(5) + " " + stringbuffer.toString() + ":00";
    // The text is shown before the time is checked, so a past time stays displayed even though it
    // is rejected.
    fragment.arrivalTimeText.setText(s);
    fragment.arrivalTimeText.setTextColor(-16777216);
    try {
      // A numeric SimpleDateFormat field accepts fewer digits than the pattern, so unpadded
      // months, days and hours still parse.
      date = simpledateformat.parse(s);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    long time = date.getTime();
    // A time earlier than now only shows a toast; the draft is not changed or saved.
    if (time < (new Date()).getTime()) {
      ToastUtil.show(fragment.getActivity(), "\u7528\u9910\u65f6\u95f4\u5c0f\u4e8e\u5f53\u524d\u65f6\u95f4");
    } else {
      fragment.refreshDiscountCount(s);
      // The arrival time is stored as the millisecond value converted to a string.
      fragment.orderDraft.getOrder().setArrival_time("" + time);
      fragment.saveOrderChanges();
    }

  }
}
