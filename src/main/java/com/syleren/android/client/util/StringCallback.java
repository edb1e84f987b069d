/*
 * Callback that receives a single string result.
 */
package com.syleren.android.client.util;

public interface StringCallback {

    public void onResult(String result);
}
