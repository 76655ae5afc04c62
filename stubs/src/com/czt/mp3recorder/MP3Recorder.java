/*
 * Stand-in for the MP3Recorder library (com.czt.mp3recorder), which no registry here serves. It
 * holds only what this app calls. No MP3 encoder exists here: the file receives raw PCM, 16-bit
 * signed little-endian mono samples at 16000 Hz, with no header.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone on a thread of its own into the given file, from start() until stop().
 */
public class MP3Recorder {

    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;

    private final File file;
    private volatile boolean recording;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        final FileOutputStream out = new FileOutputStream(file);
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            out.close();
            throw new IOException("AudioRecord could not be initialised");
        }
        final byte[] buffer = new byte[Math.max(bufferSize, 4096)];
        audioRecord.startRecording();
        recording = true;
        final long startNanos = System.nanoTime();
        thread = new Thread(() -> {
            long written = 0;
            try {
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    written += read;
                    // On a device read() waits for the samples; where it returns at once, keep to
                    // the same pace so the file stays as long as the call.
                    long aheadMs = written * 1000 / BYTES_PER_SECOND - (System.nanoTime() - startNanos) / 1000000;
                    if (aheadMs > 0) {
                        Thread.sleep(aheadMs);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // The recording ends here; the file keeps what was written.
            } finally {
                audioRecord.stop();
                audioRecord.release();
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }, "MP3Recorder");
        thread.start();
    }

    /** Ends the recording and waits until the file is closed; a second call does nothing. */
    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }
}
