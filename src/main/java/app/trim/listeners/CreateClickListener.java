/*
 * Runs when Create is pressed in the trim screen's rename dialog. It settles the output name from
 * the name field and moves the current entry's file with FileUtils.renameAndScan. On success it
 * points the entry at the new path and title, refreshes the drawer, rescans the file and applies
 * the save-as choice. It then builds the result dialog from karaoke_play, wiring each button to
 * its own listener with the new path. For users who have not bought the upgrade, it may also open
 * the rating prompt.
 */
package app.trim.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.media.ui.FileUtils;
import app.text.StringHelper;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.util2.DialogUtils;
import timber.log.Timber;

/**
 * The rename dialog's Create: moves the entry shown (a temp file) into the trim output folder
 * under the chosen name, applies the save-as choice, and shows the saved-output dialog (preview,
 * share, open, rate, upgrade).
 */
public final class CreateClickListener implements DialogInterface.OnClickListener {
    public final TrimActivityDoubleWave activity;

    public CreateClickListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TrimActivityDoubleWave activity = this.activity;
        // The keyboard is hidden before any early return, so it closes even when nothing is saved.
        MediaUtils.hideKeyboard(activity, activity.outputNameView);
        // An empty name falls back to the one the dialog offered.
        if (StringHelper.isTextEqual(activity.outputNameView, "")) {
            activity.outputNameView.setText(activity.outputName);
        }
        // Any earlier error shown on the field is cleared before the name is read.
        activity.outputNameView.setError(null);
        String name = StringHelper.appendTrimmedText(activity.outputNameView, StringHelper.newBuilder(""));
        Song song = activity.songList.get(activity.currentIndex);
        // Nothing is saved when the name read from the field is empty or the entry at currentIndex
        // is null.
        if (name.equals("") || song == null) {
            return;
        }
        String path = song.getPath();
        // The path is built from the chosen name, the entry's own extension and the folder name
        // given here, so the saved file keeps the source's format.
        String outputFilePath = MediaUtils.getOutputFilePath(name, song.getExtension(), "\u53ef\u89c6\u88c1\u5207");
        // If the move fails, the entry keeps its old path and the user only sees a toast; none of
        // the steps below run.
        if (!FileUtils.renameAndScan(activity, path, outputFilePath)) {
            Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            Timber.d("TrimActivityDoubleWave rename issue %s  %s", path, outputFilePath);
            return;
        }
        // The entry now stands for the saved file.
        String title = MediaUtils.getFileBaseName(outputFilePath);
        song.setPath(outputFilePath);
        song.setTitle(title);
        activity.drawerAdapter.notifyDataSetChanged();
        MediaLibrary.trimEnabled = true;
        MediaUtils.scanMediaFile(outputFilePath, activity.getApplicationContext());
        MediaUtils.saveAsRingtoneType(outputFilePath, activity.selectedOption, activity);
        // The save-as choice is reset, so the next output starts from option 0.
        activity.selectedOption = 0;
        new OutputNotifier(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.karaoke_play, null);
        Glide.with(activity.getApplicationContext()).load(R.drawable.default_artwork_dark).into((ImageView) view.findViewById(R.id.imageView));
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.path)).setText(outputFilePath);
        // The ad view is held in a one-element array, which is also handed to the dismiss listener
        // below.
        final MoPubView[] adViews = {view.findViewById(R.id.ad_container)};
        // A banner is asked for only when ads are loaded and a network is available; otherwise the
        // container is left empty.
        if (MediaLibrary.adsLoaded && MediaUtils.isNetworkAvailable(activity)) {
            MediaUtils.loadBannerAd(activity, "YOUR_AD_UNIT_ID", adViews[0]);
        }
        ImageView rateImage = view.findViewById(R.id.rate_output);
        ImageView upgradeImage = view.findViewById(R.id.pro_output);
        // Buyers do not see the upgrade icon, but it still gets its click listener.
        if (AppPreferences.getInstance(activity).isPurchased()) {
            upgradeImage.setVisibility(View.GONE);
        }
        upgradeImage.setOnClickListener(new UpgradeClickListener(activity));
        rateImage.setOnClickListener(new RatePopupClickListener(activity));
        builder.setView(view);
        Button preview = view.findViewById(R.id.preview);
        preview.setOnClickListener(new MiniPlayerClickListener(activity, outputFilePath));
        ImageView shareImage = view.findViewById(R.id.share_output);
        shareImage.setOnClickListener(new ShareAudioClickListener(activity, shareImage, outputFilePath));
        FrameLayout openButton = view.findViewById(R.id.option_button);
        // The dialog must be shown before the open button's listener is made, because that
        // listener is given the Dialog that show returns.
        Dialog dialog = builder.show();
        openButton.setOnClickListener(new OpenSongClickListener(activity, outputFilePath, dialog));
        // Dismissing the result dialog passes the new path and the ad view array to
        // WaitingDialogDismissListener.
        dialog.setOnDismissListener(new WaitingDialogDismissListener(activity, outputFilePath, adViews));

        AppPreferences preferences = AppPreferences.getInstance(activity);
        // Only non-buyers can get the rating prompt. It always shows after their first output, and
        // that flag is then cleared. After that it shows only when rating is enabled and
        // randomInt(4) returns 3.
        if (!preferences.isPurchased()) {
            if (preferences.isFirstOutput()) {
                DialogUtils.showRatingDialog(activity);
                preferences.setFirstOutput(false);
            } else if (preferences.isRatingEnabled() && 3 == StringHelper.randomInt(4)) {
                DialogUtils.showRatingDialog(activity);
            }
        }
    }
}
