/*
 * Builds and shows the dialog where the user names the audio file made from the given text. It
 * stops any speech in progress and fills the name field with a default based on the text. It wires
 * the helpers: NameFocusChangeListener and EmptyNameWatcher guard the name,
 * SaveAsItemClickListener records the save-as choice, SynthesizeClickListener runs on the positive
 * button, and AdDismissListener frees the banner on close.
 */
package app.tts;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.util.FileNameFilter;
import app.util.MediaUtils;

public final class RenameDialogRunnable implements Runnable {
    public final TextToSpeechClass activity;
    public final String text;

    public RenameDialogRunnable(TextToSpeechClass activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        TtsManager ttsManager = activity.ttsManager;
        if (ttsManager.tts.isSpeaking()) {
            ttsManager.tts.stop();
        }

        MediaUtils.hideKeyboard(activity, activity.nameLayout);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_audio_rename, null);

        builder.setView(dialogView);
        // Array holder so the dismiss listener can destroy the banner
        MoPubView[] adViews = {null};
        adViews[0] = dialogView.findViewById(R.id.ad_container);

        // The banner loads only when ads are loaded and a network is available; otherwise the view
        // stays in the layout with nothing loaded.
        if (MediaLibrary.adsLoaded && MediaUtils.isNetworkAvailable(activity)) {
            MediaUtils.loadBannerAd(activity, "YOUR_MOPUB_AD_UNIT_ID", adViews[0]);
        }

        builder.setPositiveButton(R.string.create, new SynthesizeClickListener(activity, text));
        AlertDialog dialog = builder.show();
        // nameInput is reassigned to this dialog's field, so the listeners that read
        // activity.nameInput work on the current dialog.
        activity.nameInput = dialogView.findViewById(R.id.output_name_video);
        String safeName = MediaUtils.stripSpecialChars(text);
        // Example: a cleaned text of 120 characters keeps its first 50, which become the default
        // name with _TTS appended; a shorter text is kept whole.
        String shortName = safeName.substring(0, Math.min(safeName.length(), 50));
        activity.defaultName = shortName + "_TTS";

        activity.nameInput.setText(activity.defaultName);
        activity.nameInput.setOnFocusChangeListener(new NameFocusChangeListener(activity));
        activity.nameInput.setFilters(new InputFilter[]{new FileNameFilter()});
        activity.nameInput.addTextChangedListener(new EmptyNameWatcher(activity, dialog));

        ArrayAdapter adapter = ArrayAdapter.createFromResource(activity, R.array.save_as, R.layout.dropdown_menu_popup_item);

        AutoCompleteTextView saveAsSpinner = dialogView.findViewById(R.id.save_as_spinner);
        saveAsSpinner.setAdapter(adapter);
        // Preselects the first save-as entry, matching the reset saveAsIndex of 0; false stops the
        // dropdown from filtering.
        saveAsSpinner.setText(saveAsSpinner.getAdapter().getItem(0).toString(), false);
        saveAsSpinner.setOnItemClickListener(new SaveAsItemClickListener(activity, saveAsSpinner));
        dialog.setOnDismissListener(new AdDismissListener(adViews));
    }
}
