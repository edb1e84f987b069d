/*
 * Finishes a BackgroundTaskRunner job on the handler's thread: what 1 passes message.obj to
 * onSuccess, and what 2 casts it to Exception for onError. Any message then dismisses the progress
 * dialog and re-enables the anchor view.
 */
package com.syleren.android.client.util;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

    final BackgroundTaskRunner owner;

    ResultHandler(BackgroundTaskRunner owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.owner.callback.onSuccess(this.owner.context, message.obj);
                break;
            case 2:
                this.owner.callback.onError(this.owner.context, (Exception) message.obj);
        }

        this.owner.progressDialog.dismiss();
        if (this.owner.view != null) {
            this.owner.view.setEnabled(true);
        }

    }
}
