/*
 * Worker-thread body for BackgroundTaskRunner: runs doInBackground and posts its result as what 1,
 * or the thrown Exception as what 2, to the runner's handler.
 */
package com.syleren.android.client.util;

import android.os.Message;

class TaskRunnable implements Runnable {

    final BackgroundTaskRunner owner;

    TaskRunnable(BackgroundTaskRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message message = new Message();

        try {
            Object result = this.owner.callback.doInBackground(this.owner.context);
            message.what = 1;
            message.obj = result;
        } catch (Exception e) {
            message.what = 2;
            message.obj = e;
        }
        this.owner.handler.sendMessage(message);
    }
}
