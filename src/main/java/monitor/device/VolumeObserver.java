/*
 * Watches for content changes and converts the current audio volume into a level from 0 to 1.
 * onChange recomputes the level and compares it with the cached volume field. Only when the two
 * differ does it call notifyVolumeChanged, which stores the level on the SessionManager and
 * forwards it to the publisher of each registered session. The listener passed in must be a
 * SessionManager, because notifyVolumeChanged casts it to one.
 */
package monitor.device;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import monitor.session.Session;
import monitor.state.SessionManager;
import monitor.state.SessionRegistry;

import java.util.Objects;

public final class VolumeObserver extends ContentObserver {
    /**
     * Last level seen. It starts at 0, so the first change to a non-zero level is published.
     */
    public float volume;
    public final AudioManager audioManager;
    public final Context context;
    public final VolumeScaler owner;
    public final UiUpdateTask listener;

    /**
     * Divides stream 3's current volume by its maximum and caps the result at 1. For example, 5 of
     * 15 gives about 0.333, and a zero or negative value gives 0.
     */
    public final float getVolumeLevel() {
        int streamVolume = this.audioManager.getStreamVolume(3);
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(3);
        Objects.requireNonNull(this.owner);
        if (streamMaxVolume <= 0 || streamVolume <= 0) {
            return 0.0F;
        } else {
            return 1.0F < (float) streamVolume / (float) streamMaxVolume ? 1.0F : (float) streamVolume / (float) streamMaxVolume;

        }
    }

    public final void notifyVolumeChanged() {
        float volume = this.volume;
        // The cast throws a ClassCastException if the listener is not a SessionManager.
        SessionManager manager = (SessionManager) listener;
        manager.volume = volume;
        // The registry is taken from the SessionRegistry singleton on the first notification and
        // kept afterwards.
        if (manager.registry == null) {
            manager.registry = SessionRegistry.instance;
        }
        for (Session session : manager.registry.getSessions()) {
            session.publisher.onVolumeChanged(volume);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = getVolumeLevel();
        // Floats are compared exactly, so any change in the ratio is published and a callback that
        // leaves the level unchanged is dropped.
        boolean flag = volume != this.volume;

        if (flag) {
            this.volume = volume;
            notifyVolumeChanged();
        }

    }

    public VolumeObserver(Handler handler, Context context, VolumeScaler scaler, UiUpdateTask listener) {
        super(handler);
        this.context = context;
        // AudioManager is looked up once here and reused for every volume read.
        Object systemService = this.context.getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = (AudioManager) systemService;
        this.owner = scaler;
        this.listener = listener;
    }
}
