/*
 * Static helpers that turn epoch milliseconds and timestamp strings into dates or text, and that
 * cut a date down to its day or its time of day by formatting and then reparsing it.
 */
package com.syleren.android.client.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	public static String formatDate(long date, String format) {
		Date aDate = new Date(date);
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(aDate);
		DateFormat formatter = new SimpleDateFormat(format);
		String s = formatter.format(calendar.getTime());
		System.out.println(s);
		return s;
	}
	
	public static Date parseTimestamp(String stringValue) {
		Date dateValue = null;
		if (stringValue != null){
			try {
				// A string that is not a whole number of milliseconds makes this return null
				// instead of throwing.
				dateValue = new Date(Long.parseLong(stringValue));
			} catch(Exception e){
			}
		}
		return dateValue;
	}

	public static Date truncateToDay(Date date) {
		Date truncatedDate = null;
		if (date != null){
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String truncatedDateStr = dateFormat.format(date);
			try {
				// Reparsing the "yyyy-MM-dd" text gives midnight of the same day in the default
				// time zone, so an afternoon time becomes 00:00 of that day.
				truncatedDate = dateFormat.parse(truncatedDateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return truncatedDate;
	}

	public static Date truncateToTime(Date date) {
		Date truncatedTime = null;
		if (date != null){
			DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
			String timeString = timeFormat.format(date);
			try {
				// Only hour, minute and second survive, so the result falls on the epoch's first
				// day in the default time zone and milliseconds are dropped.
				truncatedTime = timeFormat.parse(timeString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return truncatedTime;
	}
}
