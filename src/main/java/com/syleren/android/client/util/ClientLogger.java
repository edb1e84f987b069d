/*
 * Sends log messages to Android logcat and appends each one as a line in a per-day text file on
 * external storage. logError is the only public entry point here; it calls log, which picks a
 * logcat priority from the message level and the static logLevel setting, then calls writeToFile
 * when file logging is on. All settings and both date formatters are static fields shared by every
 * caller.
 */
package com.syleren.android.client.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClientLogger {
	private static Boolean enableLog = true;
	private static Boolean enableFileLog = true;
	private static char logLevel = 'v';
	private static String logDirectory = "/sdcard/";
	private static int logLimit = 2;
	private static String logFileName = "ClientLog.txt";
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static void logError(final String tag, final String msg) {
		log(tag, msg, 'e');
	}

	private static void log(final String tag, final String msg, final char level) {
		if (enableLog) {
			// A logLevel of 'v' lets every level through, and 'i' messages pass for logLevel 'd'
			// or 'v'; any unmatched case, such as level 'e' with logLevel 'w', is written with
			// Log.v instead.
			if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
				Log.e(tag, msg);
			} else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
				Log.w(tag, msg);
			} else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
				Log.d(tag, msg);
			} else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
				Log.i(tag, msg);
			} else {
				Log.v(tag, msg);
			}
			// The file write depends only on enableFileLog, not on which logcat branch was taken.
			if (enableFileLog) {
				writeToFile(String.valueOf(level), tag, msg);
			}
		}
	}

	private static void writeToFile(final String level, final String tag, final String msg) {
		FileWriter fw = null;
		BufferedWriter bw = null;
		final Date today = new Date();
		final String dateStr = dateFormat.format(today);
		// Fields are joined by four spaces: date-time, level letter, tag and message.
		final String logMsg = dateTimeFormat.format(today) + "    " + level + "    " + tag + "    " + msg;
		String filePath = "" + Environment.getExternalStorageDirectory();
		filePath = filePath + "/syleren/log/";
		// The day's date is placed directly in front of logFileName with no separator, so each
		// calendar day gets its own file.
		filePath = filePath + dateStr + logFileName;
		File file = new File(filePath);
		try {
			if (!file.exists()) {
				// The directory is the path up to the last slash; mkdirs returns false when it
				// already exists, and in either case the FileWriter below creates the file.
				String dir = filePath.substring(0, filePath.lastIndexOf("/"));
				if (new File(dir).mkdirs()) {
					file = new File(filePath);
				}
			}
			// Append mode adds one line per call instead of overwriting the day's file.
			fw = new FileWriter(file, true);
			bw = new BufferedWriter(fw);
			bw.write(logMsg);
			bw.newLine();

		} catch (IOException e) {
			// I/O failures only print a stack trace, so a failed write never reaches the code that
			// logged.
			e.printStackTrace();
		} finally {
			try {
				// The buffered writer is closed first so its pending text is flushed through fw.
				if (bw != null) {
					bw.close();
				}
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
