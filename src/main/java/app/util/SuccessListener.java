/*
 * A stateless shared listener whose only work is a Timber debug line when the in-app review flow
 * succeeds.
 */
package app.util;

import com.google.android.play.core.tasks.OnSuccessListener;

import timber.log.Timber;

/**
 * The in-app review flow was shown.
 */
public final class SuccessListener implements OnSuccessListener<Void> {
    public static final SuccessListener INSTANCE = new SuccessListener();

    @Override
    public void onSuccess(Void result) {
        Timber.d("review flow shown");
    }
}
