/*
 * Drives hold-to-record on the popup's record button: a press starts the recorder and the sampling
 * thread, dragging down marks the take for cancel, and release stops everything. On release the
 * take is then dropped, rejected as too short, or sent to the call result screen with its file.
 * All state lives on the owning VoiceRecordPopup and is shared with AmplitudeUpdater, whose loop
 * runs while recordState is 1.
 */
package com.syleren.android.client.util;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.syleren.android.client.view.CallServiceResultActivity_;
import com.syleren.android.client.view.LoginActivity_;

class RecordTouchListener implements View.OnTouchListener {

    final VoiceRecordPopup owner;

    RecordTouchListener ( VoiceRecordPopup voiceRecordPopup ){
        this.owner = voiceRecordPopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Recording needs mounted external storage; otherwise every touch event, moves included,
        // only shows an error toast.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    //判断是否登录
                    if ( !this.owner.prefs.getBoolean("user_had_login", false) ) {

                        // Without the login flag a press only opens the login screen, and no
                        // recording state changes.
                        Intent intent = new Intent(this.owner.activity, LoginActivity_.class);
                        this.owner.activity.startActivity(intent);
                        break;
                    }

                    if ( this.owner.recordState  == 1) {
                        break;
                    }
                    this.owner.touchStartY = event.getY();
                    this.owner.deleteRecordFile();

                    String amrFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/syleren/voiceRecord/record0033.amr";
                    String recordFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/syleren/voiceRecord/record0033";
                    // Set before startRecording, because the sampler loop ends as soon as
                    // recordState is not 1.
                    this.owner.recordState = 1;

                    try {

                        // A release nulls the recorder, so a new one is built on each press; its
                        // mp3 output is the same file as owner.recordFilePath.
                        if( this.owner.recorder == null )
                            this.owner.recorder = new AudioRecorder(null, recordFilePath + ".raw", recordFilePath + ".mp3");
                        // The first successful start sets recorderPrepared, so every later
                        // recorder from this popup gets setStatus(3) before start.
                        if ( this.owner.recorderPrepared ){
                            this.owner.recorder.setStatus( 3 );
                        }
                        this.owner.recorder.start();


                        this.owner.recorderPrepared = true;
                        this.owner.startRecording();

                        this.owner.showRecordDialog(0);


                    } catch (Exception e) {

                        Toast.makeText(this.owner.activity, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if ( this.owner.recordState  != 1) {
                        break;
                    }

                    // Cleared first so the sampler loop ends; the interrupt below cuts its current
                    // 150 ms sleep short.
                    this.owner.recordState = 0;
                    if ( this.owner.recordDialog.isShowing() ) {
                        this.owner.recordDialog.dismiss();
                    }
                    try {
                        this.owner.recorder.stop();
                        this.owner.recorder.setStatus( 1 );
                        this.owner.recorder.release();
                        this.owner.recorder = null;
                        this.owner.recordThread.interrupt();

                        this.owner.amplitude = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ( !this.owner.cancelled ) {// 判断是不是想要取消录音
                        // recordSeconds grows by 0.15 per tick: a release after 6 completed ticks
                        // leaves about 0.9 and is rejected, and one after 7 leaves about 1.05 and
                        // is sent.
                        if( this.owner.recordSeconds  < 1){
                            ToastUtil.show(this.owner.activity,"时间太短  录音失败");
                        }else {

                            this.owner.serviceDetail.saveLocationPrefs();
                            this.owner.dismiss();

                            Intent intent = new Intent(this.owner.activity, CallServiceResultActivity_.class);
                            intent.putExtra("storeId", this.owner.serviceDetail.storeInfo.storeId);
                            intent.putExtra("seatTypeName", this.owner.serviceDetail.storeInfo.seatTypeId);
                            intent.putExtra("seatNo", this.owner.serviceDetail.storeInfo.tableNo);
                            // voice true plus recordFile mark a voice call; ServiceClickListener
                            // sends voice false with a service id instead.
                            intent.putExtra("voice", true);
                            intent.putExtra("recordFile", this.owner.recordFilePath );
                            this.owner.activity.startActivity(intent);
                        }
                    }
                    // Reset so the next press starts uncancelled, including after a cancelled
                    // take.
                    this.owner.cancelled = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    // Hysteresis, with y growing downward: from a start of 100, moving to 160 (60)
                    // cancels, 130 (30) keeps the current state, and 115 (15) restores recording.
                    if (moveY - this.owner.touchStartY > 50) {
                        this.owner.cancelled = true;
                        // While cancelled, the sampler skips sampling, so amplitude frames do not
                        // overwrite the cancel image.
                        this.owner.showRecordDialog(1);
                    }
                    if (moveY - this.owner.touchStartY < 20) {
                        this.owner.cancelled = false;
                        this.owner.showRecordDialog(0);
                    }
                    break;
            }

        } else {
            Toast.makeText(this.owner.activity, "SD卡错误", Toast.LENGTH_SHORT).show();
        }

        // Not consuming the event lets the button's own touch handling run as well.
        return false;
    }
}
