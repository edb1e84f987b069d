/*
 * Times and samples a recording on a worker thread: while the popup's recordState is 1, each 150
 * ms tick adds 0.15 to recordSeconds and, unless cancelled, stores the recorder's amplitude and
 * posts message 1 to amplitudeHandler.
 */
package com.syleren.android.client.util;

class AmplitudeUpdater implements Runnable {

    final VoiceRecordPopup owner;

    AmplitudeUpdater(VoiceRecordPopup popup) {
        this.owner = popup;
    }

    @Override
    public void run() {
        this.owner.recordSeconds = 0.0f;
        while (this.owner.recordState  == 1) {
            try {
                // The release path sets recordState to 0 and then interrupts this sleep, so the
                // loop exits on its next check instead of waiting out the tick.
                Thread.sleep(150L);
                this.owner.recordSeconds = (float) (this.owner.recordSeconds  + 0.15);

                if ( !this.owner.cancelled ) {
                    if (this.owner.recorder != null) {
                        this.owner.amplitude = this.owner.recorder.getAmplitude();
                    }

                    this.owner.amplitudeHandler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
