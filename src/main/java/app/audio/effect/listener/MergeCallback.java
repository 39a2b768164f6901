/*
 * Receives the songs picked in a multi-select dialog and builds an ffmpeg argument array. The
 * array concatenates those songs with the dialog's current song into one temporary MP3. The shared
 * mergeAtStart flag decides whether the current song goes first or last. The array and output path
 * are stored on the dialog, and DialogLoadRunnable is then posted to the UI thread.
 */
package app.audio.effect.listener;

import app.audioeffect.multiselect.MultiSelectDialog;
import app.util.MediaUtils;
import app.text.StringHelper;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

public class MergeCallback implements MultiSelectDialog.Callback {

    public final AudioEffectDialog dialog;

    public MergeCallback(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDone(ArrayList<Song> arrayList) {
        ArrayList arrayList2 = new ArrayList();
        Timber.d(arrayList.size() + "", new Object[0]);
        // When mergeAtStart is false the current song is inserted at index 0. When it is true the
        // song is appended after the picks. Either way the caller's list itself is modified.
        if (!AudioEffectDialog.mergeAtStart) {
            arrayList.add(0, AudioEffectDialog.song);
        } else {
            arrayList.add(AudioEffectDialog.song);
        }
        Iterator<Song> it = arrayList.iterator();
        while (it.hasNext()) {
            Song next = it.next();
            arrayList2.add("-i");
            arrayList2.add(next.getPath());
        }
        arrayList2.add("-filter_complex");
        // n counts every input, including the current song, so two picks give n=3. v=0:a=1
        // requests no video stream and one audio stream.
        arrayList2.add("concat=n=" + arrayList.size() + ":v=0:a=1");
        arrayList2.add("-acodec");
        StringHelper.addFour(arrayList2, "libmp3lame", "-metadata", "artist=声音工坊", "-ac");
        StringHelper.addThree(arrayList2, "2", "-vn", "-y");
        AudioEffectDialog audioEffectDialog = this.dialog;
        // A fresh temporary path is created for each merge. It is stored on the dialog and also
        // passed as the last argument, which ffmpeg treats as the output file.
        String tempOutputPath = MediaUtils.getTempOutputPath("Merge", "mp3");
        audioEffectDialog.outputPath = tempOutputPath;
        arrayList2.add(tempOutputPath);
        // Both the command and outputPath are set before DialogLoadRunnable is posted, so they are
        // already in place when it runs.
        this.dialog.command = (String[]) arrayList2.toArray(new String[0]);
        this.dialog.getActivity().runOnUiThread(new DialogLoadRunnable(this.dialog));
    }

    @Override
    public void onOpenGallery() {
    }
}
