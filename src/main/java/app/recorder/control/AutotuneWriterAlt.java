/*
 * Passes each recorded chunk through the native Autotalent processor and writes the result as
 * bytes to the output stream.
 */
package app.recorder.control;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.new_recorder.service.AudioRecorderService;

import app.pitch.engine.PitchCorrector;

import app.main.recorder.SampleBuffer;
import app.main.recorder.SampleWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import net.sourceforge.autotalent.Autotalent;

public final class AutotuneWriterAlt implements SampleWriter {
    public final AudioRecorderService service;

    public AutotuneWriterAlt(AudioRecorderService audioRecorderService) {
        this.service = audioRecorderService;
    }

    @Override
    public void writeSamples(SampleBuffer chunk, OutputStream outputStream) throws IOException {
        AudioRecorderService audioRecorderService = this.service;
        AudioRecorderActivityNew audioRecorderActivityNew = audioRecorderService.activity;
        // With no attached activity, the chunk is dropped and nothing is written.
        if (audioRecorderActivityNew == null) {
            return;
        }
        // The chunk must be a short-sample buffer, or the cast throws.
        short[] samples = ((SampleBuffer.ShortSampleBuffer) chunk).samples;
        PitchCorrector corrector = audioRecorderActivityNew.pitchCorrector;
        int length = samples.length;
        // Throws NullPointerException if the corrector holds no Autotalent instance, before the
        // native call runs.
        Objects.requireNonNull(corrector.autotalent);
        Autotalent.nativeProcessSamples(samples, length);
        // The same array is written after processing, so any change the native call made to it is
        // what reaches the file.
        outputStream.write(this.service.activity.shortsToBytes(samples));
    }
}
