/*
 * Save action of RecorderDialog when its listener is a SongSelectorCallback. It stops recording
 * and playback, passes the file to MediaUtils.scanMediaFile and saveAsRingtoneType, and sets
 * keepFile. It then builds a Song from the file and hands it to the callback's SongSelector after
 * dismissing the callback's dialog. With no listener it shows an error toast and dismisses. Any
 * throwable raised along the way is rethrown unchanged through sneakyThrow.
 */
package app.recorder2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.norverio.SongSelectorCallback;
import app.util.MediaUtils;

public final class SongSaveClickListener implements View.OnClickListener {
    public final RecorderDialog fragment;

    public SongSaveClickListener(RecorderDialog recorderDialog) {
        this.fragment = recorderDialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            RecorderDialog recorderDialog = this.fragment;
            recorderDialog.stopRecording();
            recorderDialog.stopPlayback();
            // With no live activity only the stops run and nothing is saved.
            if (recorderDialog.getActivity() != null && !recorderDialog.getActivity().isDestroyed()) {
                MediaLibrary.trimEnabled = true;
                Context applicationContext = recorderDialog.getActivity().getApplicationContext();
                MediaUtils.scanMediaFile(recorderDialog.filePath, applicationContext);
                MediaUtils.scanMediaFile(recorderDialog.filePath, applicationContext);
                MediaUtils.scanMediaFile(recorderDialog.filePath, applicationContext);
                MediaUtils.scanMediaFile(recorderDialog.filePath, applicationContext);
                MediaUtils.saveAsRingtoneType(recorderDialog.filePath, 0, applicationContext);
                recorderDialog.keepFile = true;
                RecorderDialog.RecorderListener listener = recorderDialog.listener;
                if (listener != null) {
                    String path = recorderDialog.filePath;
                    // The callback supplies both the selector that receives the song and the
                    // dialog to dismiss.
                    SongSelectorCallback callback = (SongSelectorCallback) listener;
                    SongSelector selector = callback.selector;
                    RecorderDialog source = callback.source;
                    Song song = new Song();
                    song.setPath(path);
                    // Title and extension are both taken from the same path through MediaUtils
                    // helpers.
                    song.setTitle(MediaUtils.getFileBaseName(path));
                    song.setExtension(MediaUtils.getFileExtension(song.getPath()));
                    // Duration comes from the file's duration metadata in milliseconds. If reading
                    // or parsing fails, the song keeps its default duration, and release runs on
                    // both paths.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(path);
                        song.setDuration(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                    } catch (Throwable ignored) {
                    }
                    retriever.release();
                    try {
                        // The dialog closes before onSongSelected runs, with dismiss as the
                        // fallback if the state-loss variant throws.
                        source.dismissAllowingStateLoss();
                    } catch (Throwable unused) {
                        try {
                            source.dismiss();
                        } catch (Throwable unused2) {
                        }
                    }
                    selector.onSongSelected(null, song, null, selector);
                } else {
                    // Without a listener there is nobody to hand the song to, so an error toast is
                    // shown and the dialog closes.
                    Toast.makeText(applicationContext, R.string.problem, 0).show();
                    try {
                        recorderDialog.dismissAllowingStateLoss();
                    } catch (Throwable unused) {
                        try {
                            recorderDialog.dismiss();
                        } catch (Throwable unused2) {
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked or not, without wrapping it in another
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased at runtime, so a
     * checked exception escapes a method that declares none; the return type only lets callers
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
