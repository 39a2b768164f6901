/*
 * Builds a cancelable progress dialog with a bar, a count, a percentage and, when allowed, a
 * banner ad. createDialog must run first: it creates the formats and the update handler that
 * updateProgress relies on. updateProgress sets the bar directly and queues at most one handler
 * message, which rereads the bar and rewrites both texts. The handler holds the helper weakly and
 * stops if it has been collected.
 */
package app.audio.effect.listener;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Locale;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

public class ProgressDialogHelper {
    public ProgressBar progressBar;
    public TextView runningTimeText;
    public TextView progressNumberText;
    public NumberFormat percentFormat;
    public String progressFormat;
    /**
     * Must be set before createDialog, which writes it into the title view.
     */
    public String title;
    public Dialog dialog;
    public MoPubView adView;

    public ProgressUpdateHandler updateHandler;


   public Dialog createDialog(AppCompatActivity context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With Locale.US, progress 3 of 10 becomes 3/10; the widths pad short numbers, so 3 of 5
        // becomes 3/ 5.
        progressFormat = "%1d/%2d";
        percentFormat = NumberFormat.getPercentInstance();
        // No fraction digits, so a ratio of 0.256 formats as 26%.
        percentFormat.setMaximumFractionDigits(0);
        // The no-argument Handler binds to the looper of the thread calling createDialog, so
        // messages run on that thread.
        updateHandler = new ProgressUpdateHandler(this);

        LayoutInflater i = context.getLayoutInflater();
        final View view = i.inflate(R.layout.progress_dialog, null);
        TextView titleText = (TextView) view.findViewById(R.id.title_dialog);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_dialog);
        progressNumberText = (TextView) view.findViewById(R.id.progress_number);
        runningTimeText = (TextView) view.findViewById(R.id.running_time_dialog);
        titleText.setText(title);
        builder.setCancelable(true);

        adView = view.findViewById(R.id.ad_container);
        // The ad loads only when MediaLibrary.adsLoaded is set and a network is available;
        // otherwise the view stays empty.
        if (MediaLibrary.adsLoaded && MediaUtils.isNetworkAvailable(context)){
            MediaUtils.loadBannerAd(context,
                    "YOUR_MOPUB_AD_UNIT_ID",adView);
        }

        builder.setView(view);
        dialog = builder.create();

        dialog.setOnDismissListener(new AdDismissListener(this));
        return dialog;
    }

    /**
     * Requires createDialog to have run, since progressBar is null until then.
     */
    public void updateProgress(int number){
        progressBar.setProgress(number);
        if (updateHandler != null){
            // Skipping while a message waits merges bursts: the pending message reads the bar's
            // latest value, so many quick calls may yield one text update.
            if (!updateHandler.hasMessages(0)){
                updateHandler.sendEmptyMessage(0);
            }
        }
    }

    public static class ProgressUpdateHandler extends Handler {

        public final WeakReference<ProgressDialogHelper> outer;

        public ProgressUpdateHandler(ProgressDialogHelper fragment){
            this.outer = new WeakReference<>(fragment);
        }

        public void handleMessage(Message msg){

            ProgressDialogHelper context = this.outer.get();
            if (context == null) return;

            int progress = context.progressBar.getProgress();
            int max = context.progressBar.getMax();
            if (context.progressFormat != null) {
                context.progressNumberText.setText(String.format(Locale.US,context.progressFormat, progress, max));
            } else {
                context.progressNumberText.setText("");
            }
            if (context.percentFormat != null) {
                // Doubles keep the ratio fractional: 3 of 10 gives 0.3, shown as 30%, where int
                // division would give 0.
                double percent = (double)progress / (double)max;
                SpannableString tmp = new SpannableString(context.percentFormat.format(percent));
                tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(), 33);
                context.runningTimeText.setText(tmp);
            } else {
                context.runningTimeText.setText("");
            }

        }

    }

}
