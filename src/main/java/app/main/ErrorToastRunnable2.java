/*
 * Reports a failed asset download on the UI thread: it shows a long toast with the error text,
 * writes the same text into the download dialog, then closes that dialog.
 */
package app.main;

import android.widget.Toast;

import com.welronor.bravevel.MainActivity;
import com.ob.audip.R;

public final class ErrorToastRunnable2 implements Runnable {
    public final MainActivity activity;
    public final Exception error;
    public ErrorToastRunnable2(MainActivity activity , Exception error){
        this.activity = activity;
        this.error = error;
    }
    @Override
    public final void run() {
        Toast.makeText(activity, activity.getString(R.string.error_asset)+"\n"+this.error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        if (activity.downloadDialog != null){
            activity.downloadDialog.setProgress(0,activity.getString(R.string.error_asset) + "\n" + this.error.getLocalizedMessage());
            // If dismissAllowingStateLoss throws, plain dismiss is tried instead, and
            // downloadDialog is set to null on both paths so the next download starts with no
            // dialog.
            try {
                activity.downloadDialog.dismissAllowingStateLoss();
                activity.downloadDialog = null;
            }catch (Throwable t){
                try {
                    activity.downloadDialog.dismiss();
                }catch(Throwable ignored){}
                activity.downloadDialog = null;
            }
        }
    }
}
