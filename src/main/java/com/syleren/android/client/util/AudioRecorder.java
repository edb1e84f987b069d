package com.syleren.android.client.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone straight into the output file through Android's MediaRecorder. The raw
 * path is kept for callers that name one; MediaRecorder needs no intermediate file.
 */
public class AudioRecorder {

    private MediaRecorder recorder;
    private final String outputPath;
    private int status = 1;     //1:未录音，2:正在录音，3:重新录音

    public AudioRecorder(Context context, String rawPath, String outputPath) {
        this.outputPath = outputPath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public synchronized void start() throws IOException {
        // MediaRecorder does not create folders, so the parent folders are made first.
        new File(outputPath).getParentFile().mkdirs();
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, file, then prepare before
        // start; other orders throw IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputPath);
        recorder.prepare();
        recorder.start();
        // getAmplitude reports values only while status is 2.
        status = 2;
    }

    public synchronized void stop() {
        recorder.stop();
    }

    public synchronized void release() {
        recorder.release();
        // Nulled so getAmplitude returns 0 after release.
        recorder = null;
    }

    /**
     * The loudest sample since the last call, in decibels (0 to about 90); 0 when not recording.
     */
    public synchronized double getAmplitude() {
        if (recorder == null || status != 2) {
            return 0;
        }
        int max = recorder.getMaxAmplitude();
        // Peak is a 16-bit value: 32767 gives 20 × 4.52 ≈ 90 dB, 1 gives 0; a peak of 0 also gives
        // 0.
        return max > 0 ? 20 * Math.log10(max) : 0;
    }
}
