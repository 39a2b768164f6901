/*
 * Failure listener for a module install task that passes the exception to ErrorToastRunnable2 on
 * the activity's UI thread, which shows the error and closes the download dialog.
 */
package app.main;

import com.google.android.play.core.tasks.OnFailureListener;
import com.welronor.bravevel.MainActivity;

public final class DownloadErrorHandler implements OnFailureListener {
    public final MainActivity activity;
    public DownloadErrorHandler(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onFailure(Exception it) {
        this.activity.runOnUiThread(new ErrorToastRunnable2(activity, it));
    }
}
