/*
 * Pushes the activity's shared effectState into its numbered effect controls, one at a time from 1
 * to 35, through effect.applyEffectState. All the calls sit in one && chain, so the first control
 * whose call returns false ends the pass, and no higher-numbered control receives the state on
 * that click.
 */
package app.bravevel.effect.listeners;

import android.view.View;

import com.welronor.bravevel.add_song_effect.AddSongEffect;

public final class ApplyEffectClickListener implements View.OnClickListener {
  /**
   * The activity whose controls and effectState are read on every click; it is fixed at
   * construction.
   */
  public final AddSongEffect effect;

  public ApplyEffectClickListener(AddSongEffect effect) {
    this.effect = effect;
  }

  @Override
  public final void onClick(View v) {
    // Order matters because of short-circuiting: a false from control 3, for example, skips
    // controls 4 through 35, so reordering these terms changes which controls get updated.
    if (effect.applyEffectState(effect.effectControl1, effect.effectState)
        && effect.applyEffectState(effect.effectControl2, effect.effectState)
        && effect.applyEffectState(effect.effectControl3, effect.effectState)
        && effect.applyEffectState(effect.effectControl4, effect.effectState)
        && effect.applyEffectState(effect.effectControl5, effect.effectState)
        && effect.applyEffectState(effect.effectControl6, effect.effectState)
        && effect.applyEffectState(effect.effectControl7, effect.effectState)
        && effect.applyEffectState(effect.effectControl8, effect.effectState)
        && effect.applyEffectState(effect.effectControl9, effect.effectState)
        && effect.applyEffectState(effect.effectControl10, effect.effectState)
        && effect.applyEffectState(effect.effectControl11, effect.effectState)
        && effect.applyEffectState(effect.effectControl12, effect.effectState)
        && effect.applyEffectState(effect.effectControl13, effect.effectState)
        && effect.applyEffectState(effect.effectControl14, effect.effectState)
        && effect.applyEffectState(effect.effectControl15, effect.effectState)
        && effect.applyEffectState(effect.effectControl16, effect.effectState)
        && effect.applyEffectState(effect.effectControl17, effect.effectState)
        && effect.applyEffectState(effect.effectControl18, effect.effectState)
        && effect.applyEffectState(effect.effectControl19, effect.effectState)
        && effect.applyEffectState(effect.effectControl20, effect.effectState)
        && effect.applyEffectState(effect.effectControl21, effect.effectState)
        && effect.applyEffectState(effect.effectControl22, effect.effectState)
        && effect.applyEffectState(effect.effectControl23, effect.effectState)
        && effect.applyEffectState(effect.effectControl24, effect.effectState)
        && effect.applyEffectState(effect.effectControl25, effect.effectState)
        && effect.applyEffectState(effect.effectControl26, effect.effectState)
        && effect.applyEffectState(effect.effectControl27, effect.effectState)
        && effect.applyEffectState(effect.effectControl28, effect.effectState)
        && effect.applyEffectState(effect.effectControl29, effect.effectState)
        && effect.applyEffectState(effect.effectControl30, effect.effectState)
        && effect.applyEffectState(effect.effectControl31, effect.effectState)
        && effect.applyEffectState(effect.effectControl32, effect.effectState)
        && effect.applyEffectState(effect.effectControl33, effect.effectState)
        && effect.applyEffectState(effect.effectControl34, effect.effectState)) {
      // Control 35 is applied only when all thirty-four earlier calls returned true, and its own
      // result is ignored.
      effect.applyEffectState(effect.effectControl35, effect.effectState);
    }
  }
}
