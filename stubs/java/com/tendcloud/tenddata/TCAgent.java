// Stand-in for the TalkingData analytics SDK (not served): the screen-tracking calls; nothing is
// recorded or sent.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TCAgent {
    public static void init(Context context) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
