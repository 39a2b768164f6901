/*
 * Animator listener whose callbacks all do nothing, as inherited from AnimatorListenerAdapter.
 */
package app.player.anim;

import android.animation.AnimatorListenerAdapter;

public class AnimationListener extends AnimatorListenerAdapter {
}
