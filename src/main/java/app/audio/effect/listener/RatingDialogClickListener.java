/*
 * Opens a second alert, which cannot be cancelled, asking the user to rate the app. It builds a
 * large, red, centred title view and a message padded with blank lines. The positive button is
 * handled by RateAppClickListener and the neutral button by StoragePermissionClickListener, and
 * both get the same context.
 */
package app.audio.effect.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

import app.util2.DialogUtils;
import app.text.StringHelper;

public final class RatingDialogClickListener implements DialogInterface.OnClickListener {
   public final Context context;

   public RatingDialogClickListener(Context context) {
      this.context = context;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Context context = this.context;
      // The context has to be able to host a dialog, such as an activity.
      AlertDialog.Builder ratingDialogBuilder = new AlertDialog.Builder(context);
      TextView ratingTitle = new TextView(context);
      ratingTitle.setText(context.getString(R.string.rating_audiolab_title));
      // These padding values are raw pixels, not density-independent units.
      ratingTitle.setPadding(20, 30, 20, 30);
      // The float overload of setTextSize takes scaled-pixel units.
      ratingTitle.setTextSize(25.0F);
      ratingTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
      ratingTitle.setTextColor(Color.RED);
      ratingTitle.setGravity(Gravity.CENTER);
      ratingDialogBuilder.setCustomTitle(ratingTitle);

      // The message is a leading newline, the string resource, then two newlines, which leaves
      // space above and below the text.
      StringBuilder sb = StringHelper.newBuilder("\n");
      sb.append(context.getString(R.string.rate_dialog_msg));
      sb.append("\n\n");
      String ratingTxt = sb.toString();

      ratingDialogBuilder.setMessage(ratingTxt);
      // Back presses and outside taps do not close the dialog, so one of its two buttons has to be
      // used.
      ratingDialogBuilder.setCancelable(false);

      ratingDialogBuilder.setPositiveButton(context.getString(R.string.ok_sure),
              new RateAppClickListener(context));

      ratingDialogBuilder.setNeutralButton(context.getString(R.string.no_thanks),
              new StoragePermissionClickListener(context));

      DialogUtils.showDialog(ratingDialogBuilder);
   }
}
