/*
 * Mirrors each checked-state change of the button into effect.optionChecked; nothing is copied
 * until the first change.
 */
package app.bravevel.effect.listeners;

import android.widget.CompoundButton;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class ToggleFlagCheckedListener implements CompoundButton.OnCheckedChangeListener {

  public final AddSongEffect effect;

  public ToggleFlagCheckedListener(AddSongEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    effect.optionChecked = isChecked;
  }
}
