/*
 * Runnable that, when run, shows the localized not_supported_format_convert_msg toast on its
 * activity; it changes no activity state.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.text.StringHelper;

public final class UnsupportedFormatRunnable implements Runnable {
    public final MixingAddSongSimple activity;

    public UnsupportedFormatRunnable(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MixingAddSongSimple host = activity;
        StringHelper.showToast(host, R.string.not_supported_format_convert_msg, host, 1);
    }
}
