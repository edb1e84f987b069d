/*
 * Shows the signed-in user's profile. It reads back the LoginResult that login stored as JSON
 * under "login_infor" and puts its nickname, phone number and balance into three text views.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syleren.android.client.R;
import com.syleren.android.client.models.LoginResult;

import org.androidannotations.annotations.EActivity;

/**
 * 我的资料: the signed-in user's nickname, phone number and balance, as saved at login.
 */
@EActivity
public class MyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        showSimpleTitleBarWithBack("我的资料");
        // The values come from the copy saved at the last login and are read again each time the
        // screen is created. Nothing is fetched from the server here.
        LoginResult user = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("login_infor", ""), LoginResult.class);
        ((TextView) findViewById(R.id.my_nick_name)).setText(user.nickName);
        ((TextView) findViewById(R.id.my_phone)).setText(user.phoneNo);
        ((TextView) findViewById(R.id.my_balance)).setText(user.balance);
    }
}
