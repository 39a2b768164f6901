/*
 * Saves the current edit under the name typed in the output field. It renames the current song's
 * file to the output path and points the history entry at the new path. It then requests media
 * scans, applies the chosen ringtone type and shows a result dialog with preview, share, open,
 * rate and upgrade actions. A failed rename leads only to a toast and a log line.
 */
package app.trim.listeners2;

import com.bumptech.glide.Glide;

import timber.log.Timber;

import androidx.appcompat.app.AlertDialog;

import app.util2.DialogUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.media.ui.FileUtils;
import app.text.StringHelper;
import app.util.AppPreferences;
import app.util.MediaUtils;

public final class SaveOutputListener implements DialogInterface.OnClickListener {

    public final TrimActivitySingleWave activity;

    public SaveOutputListener(TrimActivitySingleWave trimActivitySingleWave) {
        this.activity = trimActivitySingleWave;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MediaUtils.hideKeyboard(activity, activity.outputNameEdit);
        // An empty field is filled with defaultOutputName, so a blank name still saves.
        if (StringHelper.isTextEqual(activity.outputNameEdit, "")) {
            activity.outputNameEdit.setText(activity.defaultOutputName);
        }

        activity.outputNameEdit.setError(null);
        Song song = activity.editHistory.get(activity.currentIndex).song;
        StringBuilder sb = StringHelper.newBuilder("");
        String trimmedText = StringHelper.appendTrimmedText(activity.outputNameEdit, sb);
        // A name that is empty after trimming ends the click without renaming anything.
        if (trimmedText.equals("")) {
            return;
        }
        if (song == null) {
            return;
        }
        String path = song.getPath();
        // The output path is built from the trimmed name, the song's extension and a fixed string
        // argument.
        String outputFilePath = MediaUtils.getOutputFilePath(trimmedText, song.getExtension(), "\u53ef\u89c6\u88c1\u5207");
        if (FileUtils.renameAndScan(activity, path, outputFilePath)) {
            String soundPath = MediaUtils.getFileBaseName(outputFilePath);
            Song currentSong = activity.editHistory.get(activity.currentIndex).song;
            // The current history entry's song is updated in place, so the drawer list (refreshed
            // next) and later edits see the new path and title.
            currentSong.setPath(outputFilePath);
            currentSong.setTitle(soundPath);
            activity.drawerAdapter.notifyDataSetChanged();
            MediaUtils.scanMediaFile(outputFilePath, activity.getApplicationContext());
            Runtime.getRuntime().gc();
            Runtime.getRuntime().gc();
            MediaLibrary.trimEnabled = true;
            MediaUtils.scanMediaFile(outputFilePath, activity.getApplicationContext());
            MediaUtils.scanMediaFile(outputFilePath, activity.getApplicationContext());
            MediaUtils.scanMediaFile(outputFilePath, activity.getApplicationContext());
            MediaUtils.scanMediaFile(outputFilePath, activity.getApplicationContext());
            // ringtoneType is reset to 0 after use, so the next save does not apply it again.
            MediaUtils.saveAsRingtoneType(outputFilePath, activity.ringtoneType, activity);
            activity.ringtoneType = 0;
            new OutputNotifier(activity);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.karaoke_play, null);
            ImageView imageView = inflate.findViewById(R.id.imageView);
            Glide.with(activity.getApplicationContext()).load(R.drawable.default_artwork_dark).into(imageView);
            TextView textView = inflate.findViewById(R.id.title);
            textView.setText(soundPath);
            TextView textView2 = inflate.findViewById(R.id.path);
            textView2.setText(outputFilePath);
            // A one-element array holds the banner view so the dismiss listener can destroy it and
            // clear the slot.
            final MoPubView[] upsAdView = {null};
            upsAdView[0] = inflate.findViewById(R.id.ad_container);
            // A banner is requested only when adsLoaded is set and the network is available.
            // Otherwise the container stays empty.
            if (MediaLibrary.adsLoaded) {
                if (MediaUtils.isNetworkAvailable(activity)) {
                    MediaUtils.loadBannerAd(activity, "YOUR_AD_UNIT_ID", upsAdView[0]);
                }
            }
            ImageView rateImage = inflate.findViewById(R.id.rate_output);
            ImageView upImage = inflate.findViewById(R.id.pro_output);
            // Users who have purchased don't see the upgrade button. Its click listener is still
            // attached.
            if (AppPreferences.getInstance(activity).isPurchased()) {
                upImage.setVisibility(View.GONE);
            }
            upImage.setOnClickListener(new UpgradeClickListener(activity));
            rateImage.setOnClickListener(new RatePopupClickListener(activity));
            // the inflated layout becomes the dialog's custom view
            alertDialogBuilder.setView(inflate);
            Button preview = inflate.findViewById(R.id.preview);
            preview.setOnClickListener(new MiniPlayerClickListener(activity, outputFilePath));
            FrameLayout view = inflate.findViewById(R.id.option_button);
            ImageView shareImage = inflate.findViewById(R.id.share_output);
            shareImage.setOnClickListener(new ShareAudioClickListener(activity, shareImage, outputFilePath));
            // show() returns the dialog, which the open-song listener needs. That is why the
            // listener is attached after showing.
            Dialog dialog = alertDialogBuilder.show();
            view.setOnClickListener(new OpenSongClickListener(activity, outputFilePath, dialog));
            dialog.setOnDismissListener(new WaitingDialogDismissListener(activity, outputFilePath, upsAdView));
            // Prepares a fresh timestamped default name for the next save.
            activity.defaultOutputName = StringHelper.appendTimestamp(new StringBuilder().append("AudioTrim"));
            if (!AppPreferences.getInstance(activity).isPurchased()) {
                // The first output of an unpaid user always shows the rating dialog and clears the
                // flag. Later outputs show it only when rating is enabled and randomInt(4) returns
                // 3.
                if (AppPreferences.getInstance(activity).isFirstOutput()) {
                    DialogUtils.showRatingDialog(activity);
                    AppPreferences.getInstance(activity).setFirstOutput(false);
                } else {
                    if (AppPreferences.getInstance(activity).isRatingEnabled() && 3 == StringHelper.randomInt(4)) {
                        DialogUtils.showRatingDialog(activity);
                    }
                }
            }
            // Unless tempIndicatorLocked is set, the temp indicator blinks and is visible when the
            // current path contains "TEMP". Otherwise it is hidden with its animation cleared.
            if (!activity.tempIndicatorLocked) {
                if (!activity.editHistory.get(activity.currentIndex).song.getPath().contains("TEMP")) {
                    activity.tempIndicator.clearAnimation();
                    activity.tempIndicator.setVisibility(View.GONE);
                } else {
                    activity.tempIndicator.startAnimation(activity.tempIndicatorAnimation);
                    activity.tempIndicator.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Toast.makeText(activity, R.string.some_problem_output, Toast.LENGTH_LONG).show();
            // The log message records both the source song path and the target path.
            String message = StringHelper.appendSongPath(song, new StringBuilder().append("TrimActivityDoubleWave rename issue "), "  ", outputFilePath);
            StringHelper.appendSongPathAndShare(song, StringHelper.formatAndStart(Timber.asTree(), message, new Object[0], "TrimActivityDoubleWave rename issue "), "  ", outputFilePath);
        }

    }
}
