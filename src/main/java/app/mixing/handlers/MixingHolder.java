/*
 * Holds a reference to the mixing activity as a TrimPlayerDialog.TrimCallback and declares no
 * methods of its own.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import audio.trim.dialog.TrimPlayerDialog;

public final class MixingHolder implements TrimPlayerDialog.TrimCallback {
    public final MixingAddSongSimple mixing;

    public MixingHolder(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }
}
