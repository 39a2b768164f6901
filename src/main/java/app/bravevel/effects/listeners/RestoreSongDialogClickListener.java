/*
 * Dialog button handler that reuses the cached echo result only when echoSong exists and all five
 * current settings equal their saved values. Otherwise it resets the effect and re-checks the
 * radio for the current filterIndex.
 */
package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class RestoreSongDialogClickListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public RestoreSongDialogClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: with settingThree at 4 and savedSettingThree at 5, the cached song no longer
        // matches, so the reset path runs.
        if (effects.echoSong == null
                || effects.settingOne != effects.savedSettingOne
                || effects.settingTwo != effects.savedSettingTwo
                || effects.settingThree != effects.savedSettingThree
                || effects.settingFour != effects.savedSettingFour
                || effects.settingFive != effects.savedSettingFive) {
            effects.resetEffect();
            effects.getFilterRadio(effects.filterIndex).setChecked(true);
        } else {
            // The cached echo song becomes the current song and is loaded again.
            effects.song = effects.echoSong;
            effects.loadSong();
        }
    }
}
