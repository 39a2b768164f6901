/*
 * Dialog button handler that opens a song picker. It wraps every song in MediaLibrary.songs as a
 * SelectableSong and shows a MultiSelectDialog with a MergeCallback for the owning
 * AudioEffectDialog. It then re-checks the radio button of the currently selected effect.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.Toast;

import app.audioeffect.multiselect.MultiSelectDialog;
import app.audioeffect.multiselect.SelectableSong;
import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class AudioFilePickClickListener implements DialogInterface.OnClickListener {
    public final AudioEffectDialog dialog;

    public AudioFilePickClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int ind) {
        AudioEffectDialog audioEffectDialog = this.dialog;
        // Runs outside the try, so a null dialog throws instead of being absorbed by the catch.
        Objects.requireNonNull(audioEffectDialog);
        try {
            ArrayList<SelectableSong> selectableSongs = new ArrayList<>(MediaLibrary.songs.size());
            Iterator<Song> it = MediaLibrary.songs.iterator();
            while (it.hasNext()) {
                selectableSongs.add(new SelectableSong(it.next()));
            }
            // setItems must run before show: with maxSelection still 0 it sets the limit to the
            // song count, so 12 songs allow up to 12 picks.
            MultiSelectDialog multiSelectDialog = new MultiSelectDialog().setItems(selectableSongs);
            // The dialog reads these fields when it builds itself, so they are set before show;
            // allowGallery false leaves out the open-gallery button.
            multiSelectDialog.allowGallery = false;
            multiSelectDialog.title = audioEffectDialog.getString(R.string.select_audio);
            multiSelectDialog.callback = new MergeCallback(audioEffectDialog);
            multiSelectDialog.show(audioEffectDialog.getActivity().getSupportFragmentManager(), "multiSelectDialog");
            Toast.makeText(audioEffectDialog.getActivity(), audioEffectDialog.getString(R.string.choose_audio_file), Toast.LENGTH_LONG).show();
            ((RadioButton) audioEffectDialog.effectRadioGroup.getChildAt(audioEffectDialog.selectedEffect)).setChecked(true);
        } catch (Throwable _ex) {
            boolean debug = MediaUtils.isDebug;
        }
    }
}
