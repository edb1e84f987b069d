package com.syleren.android.client.view.activity;

import android.view.animation.Animation;

/**
 * Cleans up once the red envelope's closing animation ends. It dismisses the popup and clears
 * envelopeShown, which lets ItemClickListener open another envelope.
 */
class AnimationEndListener
    implements android.view.animation.Animation.AnimationListener
{

    final DiscountListActivity activity;

    AnimationEndListener(DiscountListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.redEnvelopePopup.dismiss();
        activity.envelopeShown = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
