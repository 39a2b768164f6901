/*
 * Handles the save button in the trim editor. While a task is running or processing is under way,
 * the tap is ignored. Otherwise it pauses playback and branches on whether the editor was opened
 * from the recorder. Recorder sessions get a warning dialog at index 0, a no-operation toast, or
 * return the edited TEMP file to the recorder. Other sessions show a toast for unedited or already
 * saved files, and if the storage check passes they open a rename dialog that saves through
 * SaveOutputListener.
 */
package app.trim.listeners2;

import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.audio.lookup.MediaLibrary;
import app.util2.DialogUtils;
public final class SaveButtonClickListener implements View.OnClickListener {
   public final TrimActivitySingleWave activity;

   public SaveButtonClickListener(TrimActivitySingleWave activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      TrimActivitySingleWave activity = this.activity;
      // Both guards must be clear, so a tap during a running task or FFmpeg processing does
      // nothing at all.
      if(activity.runningTask == null && !activity.isProcessing) {
         activity.pausePlayback();
         if(activity.fromRecorder) {
            int index = activity.currentIndex;
            // At index 0 nothing has been edited, so the user is warned before going back, and OK
            // is handled by StopPlaybackClickListener.
            if(index == 0) {
               AlertDialog.Builder builder = new AlertDialog.Builder(activity);
               View dialogView = activity.getLayoutInflater().inflate(R.layout.delete_confirmation, null);
               ((TextView)dialogView.findViewById(R.id.title)).setText(R.string.warning);
               TextView label = (TextView)dialogView.findViewById(R.id.deleteLabel);
               builder.setView(dialogView);
               label.setText(String.format("%s", activity.getString(R.string.record_edit_back_msg)));
               builder.setNegativeButton(R.string.cancel, CancelDialogListener.INSTANCE);
               builder.setPositiveButton(R.string.ok, new StopPlaybackClickListener(activity));
               builder.create().show();
            } else if(!activity.editHistory.get(index).song.getPath().contains("TEMP")) {
               StringHelper.showSingleWaveToast(activity, R.string.trim_no_operation_performed, activity, 0);
               LinearLayout saveLayout = activity.saveLayout;
               saveLayout.setBackground(DialogUtils.applyCardStyle(saveLayout, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            } else {
               Intent intent = new Intent(activity, AudioRecorderActivityNew.class);
               intent.putExtra("SONG", activity.editHistory.get(activity.currentIndex).song.getPath());
               // -1 is the value of Activity.RESULT_OK, and the edited path travels back in the
               // SONG extra.
               activity.setResult(-1, intent);
               activity.finish();
            }
         } else if(!activity.editHistory.get(activity.currentIndex).song.getPath().contains("TEMP")) {
            if(activity.currentIndex == 0) {
               Toast.makeText(activity, "You need to perform some operation\nLike click trim button to trim audio then click on save button to save that audio to storage", Toast.LENGTH_LONG).show();
            } else {
               Toast.makeText(activity, "You already saved this audio", Toast.LENGTH_LONG).show();
            }
         } else if(MediaUtils.checkStorageSpace(activity, 200L, false)) {
            // The suggested name comes from the title of history entry 0, the original song, not
            // from the current entry.
            activity.outputName = MediaUtils.getSafeFileName(activity.editHistory.get(0).song.getTitle());
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_audio_rename, null);
            builder.setView(dialogView);
            // held in an array so the dismiss listener can reach the ad view
            MoPubView[] adViews = {null};
            adViews[0] = (MoPubView)dialogView.findViewById(R.id.ad_container);
            if(MediaLibrary.adsLoaded && MediaUtils.shouldShowAds(activity)) {
               MediaUtils.loadBannerAd(activity, "YOUR_MOPUB_AD_UNIT_ID", adViews[0]);
            }

            builder.setPositiveButton(R.string.create, new SaveOutputListener(activity));
            // builder.show() both creates and shows the dialog, and the name field is wired
            // afterwards so EmptyNameWatcher receives this dialog instance.
            AlertDialog dialog = builder.show();
            (activity.outputNameEdit = (EditText)dialogView.findViewById(R.id.output_name_video)).setText(activity.outputName);
            activity.outputNameEdit.setOnFocusChangeListener(new TitleFocusListener(activity));
            EditText nameEdit = activity.outputNameEdit;
            InputFilter[] filters = new InputFilter[1];
            // setFilters replaces any filters the field already had with just FileNameFilter.
            filters[0] = new FileNameFilter();
            nameEdit.setFilters(filters);
            activity.outputNameEdit.addTextChangedListener(new EmptyNameWatcher(activity, dialog));
            ArrayAdapter adapter = ArrayAdapter.createFromResource(activity, R.array.save_as, R.layout.dropdown_menu_popup_item);
            AutoCompleteTextView saveAsView = (AutoCompleteTextView)dialogView.findViewById(R.id.save_as_spinner);
            saveAsView.setAdapter(adapter);
            // The first save_as entry is preselected, and passing false to setText skips filtering
            // so the dropdown list does not pop up.
            saveAsView.setText(saveAsView.getAdapter().getItem(0).toString(), false);
            saveAsView.setOnItemClickListener(new WriteSettingsItemClickListener(activity, saveAsView));
            // AdDismissListener receives the same array whose first slot holds the banner view
            // found in the dialog.
            dialog.setOnDismissListener(new AdDismissListener(adViews));
         }
      }
   }
}
