/*
 * Resets the mixing activity's activePrompt field to null whenever the b_2 callback a() is
 * invoked.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

public final class ClearPendingListener implements j.a.a.a.l.b_2 {
    public final MixingAddSongSimple mixing;

    public ClearPendingListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public final void a() {
        mixing.activePrompt = null;
    }
}
