package app.util;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import timber.log.Timber;

/**
 * End of the in-app review flow; the store tells nothing about what the user did.
 */
public final class ReviewCompleteListener implements OnCompleteListener<Void> {
    public static final ReviewCompleteListener INSTANCE = new ReviewCompleteListener();

    @Override
    public void onComplete(Task<Void> task) {
        Timber.d("review flow finished");
    }
}
