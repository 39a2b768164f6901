/*
 * Builds and shows a star-rating alert dialog and routes the result by rating. Callers set the
 * public fields (title, message, tint, minStars, showStore, listeners) before calling showDialog,
 * which inflates the layout, attaches RatingChangeListener to the bar and creates the dialog. High
 * ratings lead to the store page and low ones to ratingListener, and every positive-button press
 * also reports to ratingCallback.
 */
package e.g.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;

public class RatingDialog implements DialogInterface.OnClickListener {
    public final Context context;
    public AlertDialog dialog;
    public RatingCallback ratingListener;
    public RatingSubmitListener ratingCallback;
    public boolean showStore = false;
    public String title = null;
    public String message = null;
    public int tintColor;
    public TextView contentText;
    public View view;
    /**
     * Star threshold that separates low ratings, sent to ratingListener, from high ones, sent to
     * the store.
     */
    public int minStars = 4;
    public RatingBar ratingBar;

    public RatingDialog(Context context) {
        this.context = context;
    }

    /**
     * Opens this app's store page through the store app's scheme and falls back to the web page
     * when no activity handles that scheme.
     */
    public final void openStore() {
        final String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View inflate = LayoutInflater.from(context).inflate(R.layout.stars, null);
        view = inflate;
        String titleText = title;
        if (titleText == null) {
            titleText = "";
        }
        String messageText = message;
        if (messageText == null) {
            messageText = "";
        }
        contentText = (TextView) inflate.findViewById(R.id.text_content);
        contentText.setText(messageText);
        ratingBar = (RatingBar) inflate.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // tintColor defaults to 0, so unless it is set to -1, layers 1 and 2 of the bar's drawable
        // are tinted; layer 0 keeps its own colour.
        if (tintColor != -1) {
            LayerDrawable layerDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
            layerDrawable.getDrawable(1).setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            layerDrawable.getDrawable(2).setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }
        String upperTitle = titleText.toUpperCase();
        builder.setTitle(upperTitle);
        builder.setView(inflate);
        builder.setNegativeButton("Not Now", this);
        builder.setPositiveButton("Ok", this);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; the negative button skips all routing and only
        // hides the dialog.
        if (which == -1) {
            // A zero rating also opens the store. Ratings are truncated: with minStars 4, a rating
            // of 3.5 calls onRated(3), and 4.5 opens the store only when showStore is false,
            // because otherwise RatingChangeListener has already opened it.
            if (ratingBar.getRating() == 0.0f) {
                openStore();
            } else if (ratingBar.getRating() < ((float) minStars)) {
                RatingCallback listener = ratingListener;
                if (listener != null) {
                    listener.onRated((int) ratingBar.getRating());
                }
            } else if (!showStore) {
                openStore();
            }
            RatingSubmitListener callback = this.ratingCallback;
            if (callback != null) {
                callback.onRatingSubmitted((int) ratingBar.getRating());
            }
        }
        dialog.hide();
    }
}
