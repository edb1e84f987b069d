/*
 * Relays message 1, posted by AmplitudeUpdater from its worker thread, to the popup's
 * updateAmplitudeIcon on the Looper thread this handler was created on.
 */
package com.syleren.android.client.util;

import android.os.Handler;
import android.os.Message;

class AmplitudeHandler extends Handler {

    final VoiceRecordPopup owner;

    AmplitudeHandler(VoiceRecordPopup popup) {
        this.owner = popup;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.updateAmplitudeIcon();
        }
    }
}
