/*
 * Sets a TextView's text, clearing it for null or empty input and returning whether real text was
 * set.
 */
package com.syleren.android.client.util;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtil {
	public static boolean setTextIfNotEmpty(TextView tv, String data){
		if(!TextUtils.isEmpty(data)){
			tv.setText(data);
			return true;
		}else {
			tv.setText("");
			return false;
		}
	}
}
