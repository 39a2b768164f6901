package app.util;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.play.core.tasks.OnFailureListener;
import com.ob.audip.R;

/**
 * The in-app review flow could not be shown: the user is told so.
 */
public final class ToastOnFailure implements OnFailureListener {
    public final Activity activity;

    public ToastOnFailure(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
    }
}
