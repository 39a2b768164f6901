/*
 * Handles the trim screen's save button. While no task is running, it stops playback and then
 * either reports that nothing was trimmed or opens a dialog for naming and saving the output. The
 * dialog wiring ties several listeners to the activity: CreateClickListener on the positive
 * button, a name watcher that receives the dialog, a focus listener, a save-as dropdown handler,
 * and AdDismissListener, which shares the ad view through a one-element array. outputNameView is
 * stored on the activity so these listeners and later code can read the entered name.
 */
package app.trim.listeners;

import app.util2.DialogUtils;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.audio.lookup.MediaLibrary;
import app.util.FileNameFilter;
import app.util.MediaUtils;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

public final class RenameDialogClickListener implements View.OnClickListener {
    public final TrimActivityDoubleWave activity;

    public RenameDialogClickListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimActivityDoubleWave activity = this.activity;
        if (activity.currentTask == null && !activity.isProcessing) {
            activity.stopPlayback();
            // Only trimmed output (a temporary file) can be saved
            if (!activity.songList.get(activity.currentIndex).getPath().contains(".TEMP")) {
                Toast.makeText(activity, activity.getString(R.string.trim_no_operation_performed), 0).show();
                LinearLayout layout = activity.saveLayout;
                layout.setBackground(DialogUtils.applyCardStyle(layout, R.color.backgroundColor, R.dimen.radius_corner,
                        R.color.shadowColorGrey, R.dimen.elevation, 80));
            } else {
                LinearLayout layout = activity.saveLayout;
                layout.setBackground(DialogUtils.applyCardStyle(layout, R.color.player_off, R.dimen.radius_corner,
                        R.color.colorPrimary, R.dimen.elevation, 17));
                // Proceeds only when MediaUtils.checkStorageSpace accepts the 200L argument.
                if (MediaUtils.checkStorageSpace(activity, 200L, false)) {
                    // The suggested name comes from the first song in the list (index 0), not from
                    // currentIndex, and passes through getSafeFileName.
                    activity.outputName = MediaUtils.getSafeFileName(activity.songList.get(0).getTitle());
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_audio_rename, null);
                    builder.setView(dialogView);
                    // A one-element array, so that AdDismissListener can destroy the ad and clear
                    // this same reference when the dialog closes.
                    MoPubView[] adViews = {null};
                    adViews[0] = (MoPubView) dialogView.findViewById(R.id.ad_container);
                    if (MediaLibrary.adsLoaded && MediaUtils.shouldShowAds(activity)) {
                        MediaUtils.loadBannerAd(activity, "YOUR_MOPUB_AD_UNIT_ID", adViews[0]);
                    }
                    builder.setPositiveButton(R.string.create, new CreateClickListener(activity));
                    // builder.show() both creates and displays the dialog, so the cancel listener
                    // and EmptyFieldWatcher, which need the dialog object, are attached after it.
                    AlertDialog dialog = builder.show();
                    dialog.setOnCancelListener(new CancelBackgroundListener(activity));
                    activity.outputNameView = (EditText) dialogView.findViewById(R.id.output_name_video);
                    activity.outputNameView.setText(activity.outputName);
                    activity.outputNameView.setOnFocusChangeListener(new OutputNameFocusListener(activity));
                    EditText nameView = activity.outputNameView;
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new FileNameFilter();
                    // setFilters replaces the field's filter list, leaving FileNameFilter as its
                    // only filter.
                    nameView.setFilters(filters);
                    activity.outputNameView.addTextChangedListener(new EmptyFieldWatcher(activity, dialog));
                    ArrayAdapter adapter = ArrayAdapter.createFromResource(activity, R.array.save_as,
                            R.layout.dropdown_menu_popup_item);
                    AutoCompleteTextView saveAsView = (AutoCompleteTextView) dialogView.findViewById(R.id.save_as_spinner);
                    saveAsView.setAdapter(adapter);
                    // Passing false to setText shows the first save-as entry without filtering the
                    // dropdown.
                    saveAsView.setText(saveAsView.getAdapter().getItem(0).toString(), false);
                    saveAsView.setOnItemClickListener(new WriteSettingsItemClickListener(activity, saveAsView));
                    dialog.setOnDismissListener(new AdDismissListener(adViews));
                }
            }
        }
    }
}
