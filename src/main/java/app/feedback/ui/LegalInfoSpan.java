/*
 * Clickable text span that, when tapped, inflates the feedback dialog layout, sets a fixed title
 * and the activity's system info as the message, and shows the result in an AlertDialog with an OK
 * button.
 */
package app.feedback.ui;

import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;

public class LegalInfoSpan extends ClickableSpan {
    /**
     * Read by DismissListener's click handler.
     */
    public static final int NONE = 0;

    public final FeedbackActivity activity;

    public LegalInfoSpan(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {

        //Inflate dialog
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container; layout
        // params on the XML root are therefore not applied.
        View dialogView = inflater.inflate(R.layout.feedback_dialog, null);

        TextView titleTextView = dialogView.findViewById(R.id.titleDialog);
        titleTextView.setText(R.string.info_fedback_legal_system_info);

        TextView textView = dialogView.findViewById(R.id.messageDialog);
        textView.setText(activity.systemInfo);
        // Lets long system info scroll inside the message view instead of being cut off.
        textView.setMovementMethod(new ScrollingMovementMethod());

        //Build dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton(R.string.ok, DismissListener.INSTANCE);
        dialogBuilder.show();
    }
}
