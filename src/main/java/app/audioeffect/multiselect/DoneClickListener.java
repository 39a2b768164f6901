/*
 * Done button handler for MultiSelectDialog. It first checks the selection count against
 * minSelection and maxSelection, and only shows a toast when the count is out of range. Otherwise
 * it saves the selection as previousSelection and drops songs that fail an audio check. It then
 * passes the rest to the callback's onDone and dismisses the dialog.
 */
package app.audioeffect.multiselect;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.Toast;

import app.util.MediaUtils;
import app.text.StringHelper;

import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class DoneClickListener implements DialogInterface.OnClickListener {
    public final MultiSelectDialog dialog;

    public DoneClickListener(MultiSelectDialog multiSelectDialog) {
        this.dialog = multiSelectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int ind) {
        Toast toast;
        String str;
        MultiSelectDialog multiSelectDialog = this.dialog;
        ArrayList<Song> arrayList = multiSelectDialog.selectedSongs;
        // Below the minimum the toast text is built from please_select_atleast, the number and
        // then option or options. minSelection 1 with nothing ticked uses the singular string; a
        // minimum above 1 uses the plural one.
        if (arrayList.size() < multiSelectDialog.minSelection) {
            if (multiSelectDialog.minSelection > 1) {
                StringBuilder sb = StringHelper.newBuilderTwo(multiSelectDialog.getResources().getString(R.string.please_select_atleast), " ");
                sb.append(multiSelectDialog.minSelection);
                sb.append(" ");
                sb.append(multiSelectDialog.getResources().getString(R.string.options));
                str = sb.toString();
            } else {
                StringBuilder sb2 = StringHelper.newBuilderTwo(multiSelectDialog.getResources().getString(R.string.please_select_atleast), " ");
                sb2.append(multiSelectDialog.minSelection);
                sb2.append(" ");
                sb2.append(multiSelectDialog.getResources().getString(R.string.option));
                str = sb2.toString();
            }
            // Duration 1 is Toast.LENGTH_LONG; the toast is shown once, at the end of the method.
            toast = Toast.makeText(multiSelectDialog.getActivity(), str, 1);
        } else if (arrayList.size() > multiSelectDialog.maxSelection) {
            if (multiSelectDialog.maxSelection > 1) {
                StringBuilder sb3 = StringHelper.newBuilderTwo(multiSelectDialog.getResources().getString(R.string.you_can_only_select_upto), " ");
                sb3.append(multiSelectDialog.maxSelection);
                sb3.append(" ");
                sb3.append(multiSelectDialog.getResources().getString(R.string.options));
                str = sb3.toString();
            } else {
                StringBuilder sb4 = StringHelper.newBuilderTwo(multiSelectDialog.getResources().getString(R.string.you_can_only_select_upto), " ");
                sb4.append(multiSelectDialog.maxSelection);
                sb4.append(" ");
                sb4.append(multiSelectDialog.getResources().getString(R.string.option));
                str = sb4.toString();
            }
            toast = Toast.makeText(multiSelectDialog.getActivity(), str, 1);
        } else {
            // The snapshot is taken before the checks below remove songs, so a later Cancel or
            // Open gallery restores a selection that includes songs that failed.
            multiSelectDialog.previousSelection = new ArrayList<>(multiSelectDialog.selectedSongs);
            MultiSelectDialog.Callback callback = multiSelectDialog.callback;
            if (callback != null) {
                // Iterates over a copy because failing songs are removed from selectedSongs inside
                // the loop, which would otherwise throw ConcurrentModificationException.
                Iterator<Song> it = new ArrayList<>(multiSelectDialog.selectedSongs).iterator();
                while (it.hasNext()) {
                    Song song = it.next();
                    String path = song.getPath();
                    multiSelectDialog.getActivity();
                    // Status 1 is reported as corrupt and 2 as a codec mismatch. Any other value
                    // gets a trial MediaPlayer prepare, and a failure there also counts as
                    // corrupt.
                    int audioStatus = MediaUtils.getAudioStatus(path);
                    if (audioStatus == 1) {
                        Toast.makeText(multiSelectDialog.getActivity(), multiSelectDialog.getString(R.string.corrupt_audio_selected) + " " + song.getTitle(), Toast.LENGTH_LONG).show();
                        multiSelectDialog.selectedSongs.remove(song);
                    } else if (audioStatus != 2) {
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(song.getPath());
                            mediaPlayer.prepare();
                            // The player exists only for this check, so it is released on both
                            // success and failure.
                            mediaPlayer.release();
                        } catch (Throwable _ex) {
                            mediaPlayer.release();
                            Toast.makeText(multiSelectDialog.getActivity(), multiSelectDialog.getString(R.string.corrupt_audio_selected) + " " + song.getTitle(), Toast.LENGTH_LONG).show();
                            multiSelectDialog.selectedSongs.remove(song);
                        }
                    } else {
                        Toast.makeText(multiSelectDialog.getActivity(), multiSelectDialog.getString(R.string.audio_codec_miss_match_msg) + " " + song.getTitle(), 0).show();
                        multiSelectDialog.selectedSongs.remove(song);
                    }
                }
                // Receives the same selectedSongs list object, which now holds only songs that
                // passed.
                multiSelectDialog.callback.onDone(multiSelectDialog.selectedSongs);
            }
            // The dialog is dismissed after a valid count even when no callback is set.
            multiSelectDialog.dismiss();
            return;
        }
        toast.show();
    }
}
