package host;

import android.media.AudioFormat;
import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;

/**
 * Stand-in for android.media.AudioRecord's native side under the host run (in place of
 * Robolectric's ShadowAudioRecord, whose getMinBufferSize leaves out the channel count): the least
 * buffer is a quarter second of whole frames, a frame being the channel count times the sample
 * size, as a phone's audio driver answers; starting always succeeds and the reads take the
 * microphone's sound from Microphone.
 */
@Implements(AudioRecord.class)
public class HostAudioRecord {

    @RealObject
    AudioRecord audioRecord;

    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        int sampleBytes;
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                sampleBytes = 1;
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                sampleBytes = 2;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                sampleBytes = 4;
                break;
            default:
                return AudioRecord.ERROR_BAD_VALUE;
        }
        return sampleRateInHz / 4 * channelCount * sampleBytes;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        return Microphone.source(audioRecord).readInByteArray(audioData, offsetInBytes, sizeInBytes, isBlocking);
    }

    @Implementation
    protected int native_read_in_short_array(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        return Microphone.source(audioRecord).readInShortArray(audioData, offsetInShorts, sizeInShorts, isBlocking);
    }

    @Implementation
    protected int native_read_in_float_array(float[] audioData, int offsetInFloats, int sizeInFloats, boolean isBlocking) {
        return Microphone.source(audioRecord).readInFloatArray(audioData, offsetInFloats, sizeInFloats, isBlocking);
    }

    @Implementation
    protected int native_read_in_direct_buffer(Object jBuffer, int sizeInBytes, boolean isBlocking) {
        return Microphone.source(audioRecord).readInDirectBuffer((ByteBuffer) jBuffer, sizeInBytes, isBlocking);
    }

    @Implementation
    protected boolean native_setInputDevice(int deviceId) {
        return true;
    }
}
