/*
 * Completes the popup's animated dismiss: when the slide-out ends it calls dismissPopup to perform
 * the real PopupWindow dismissal; start and repeat events are only logged.
 */
package com.syleren.android.client.util;

import android.util.Log;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {

    final VoiceRecordPopup owner;

    DismissAnimationListener(VoiceRecordPopup dismissAnimationListener ){
        this.owner = dismissAnimationListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.dismissPopup();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.i("", "repeat ");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.i("", "onAnimationStart ");
    }
}
