package com.syleren.android.client.view;

/**
 * Generated-name subclass of RobResultActivity, the grab result screen. The base binds its own
 * views and has no background or UI-thread methods, so nothing is added here.
 */
public final class RobIsOkActivity_ extends RobResultActivity {
}
