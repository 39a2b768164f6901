package app.main.recorder;

import android.media.AudioRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Records what a session pulls from its source into a file. The session's read loop runs on one
 * worker thread; pausing stops the record and ends the loop, resuming starts both again and goes
 * on writing to the same stream.
 */
public abstract class Recorder implements ProgressCallbacks {
    public final Recorder2.BaseRecorder session;
    public final File outputFile;
    public final OutputStream stream;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Recorder(Recorder2.BaseRecorder session, File outputFile) {
        this.session = session;
        this.outputFile = outputFile;
        try {
            this.stream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Cannot write " + outputFile, e);
        }
    }

    public void startRecording() {
        pull(session.source.startRecord());
    }

    /**
     * The loop ends at its next flag check; the record is stopped so that nothing heard while
     * paused is kept.
     */
    public void pauseRecording() {
        session.source.setRecording(false);
        session.source.getRecord().stop();
    }

    public void resumeRecording() {
        // The source only sets its flag itself on the first start (see RecordingSource).
        session.source.setRecording(true);
        pull(session.source.startRecord());
    }

    /**
     * Ends the capture and closes the file as it is, without finishing it (the caller drops the
     * take).
     */
    public void cancel() {
        try {
            session.source.setRecording(false);
            awaitPull();
            session.source.getRecord().stop();
            session.source.getRecord().release();
            stream.flush();
            stream.close();
        } catch (Throwable t) {
            throw new RuntimeException("Error in releasing the recorder", t);
        }
    }

    /** Ends the capture and finishes the file. */
    public abstract void stopRecording();

    /**
     * Lets the read loop see the cleared flag and write its last buffer before the record and the
     * stream are closed.
     */
    public final void awaitPull() throws InterruptedException {
        executor.shutdown();
        executor.awaitTermination(2, TimeUnit.SECONDS);
    }

    /**
     * The read loop is handed to the worker once the caller's main-thread task is done, so that a
     * recorder started and paused at once (ready to record) reads nothing.
     */
    private void pull(final AudioRecord record) {
        final Runnable loop = new Runnable() {
            @Override
            public void run() {
                try {
                    session.writeRecording(record, session.source.getSampleRate(), stream);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                } catch (IllegalStateException e) {
                    throw new RuntimeException("AudioRecord has an uninitialized state", e);
                }
            }
        };
        MainHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    executor.submit(loop);
                } catch (RejectedExecutionException stopped) {
                    // stopped or cancelled before the loop began
                }
            }
        });
    }
}
