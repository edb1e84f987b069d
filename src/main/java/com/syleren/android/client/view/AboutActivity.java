/*
 * Shows the about screen: it sets the layout and a title bar with a back button, and holds no
 * state or logic.
 */
package com.syleren.android.client.view;

import android.os.Bundle;

import com.syleren.android.client.R;

/**
 * 关于: the app's name.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        showSimpleTitleBarWithBack("关于");
    }
}
