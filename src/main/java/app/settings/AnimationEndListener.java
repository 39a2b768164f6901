/*
 * Defines a callback that receives the Animator whose animation has just ended.
 */
package app.settings;

import android.animation.Animator;

public interface AnimationEndListener {
    void onAnimationEnd(Animator animator);
}
