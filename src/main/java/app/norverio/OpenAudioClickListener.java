/*
 * Click listener that lets the user pick an audio file for the song selector. It prefers a content
 * intent for openable documents and, when no app can resolve it, falls back to a pick intent on
 * the media store, wrapped in a chooser when possible. Each path starts an activity for result
 * with request code 12345, then a long toast prompts for a file.
 */
package app.norverio;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.song_picker_new.SongSelector;
import com.ob.audip.R;

import java.util.Objects;

public final class OpenAudioClickListener implements View.OnClickListener {
    public final SongSelector selector;

    @Override
    public final void onClick(View view) {
        Intent pick_result;
        SongSelector selector = this.selector;
        Objects.requireNonNull(selector);
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        // setAction replaces OPEN_DOCUMENT, so the intent actually sent is GET_CONTENT with the
        // openable category.
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.putExtra("return-data", true);
        // Flag 1 grants read access to the returned content URI.
        intent.addFlags(1);
        intent.setType("*/*");
        // Fall back to the media picker when no document picker is available
        if (intent.resolveActivity(selector.getPackageManager()) == null) {
            Intent chooseuri = new Intent("android.intent.action.PICK");
            chooseuri.setAction("android.intent.action.GET_CONTENT");
            chooseuri.putExtra("return-data", true);
            chooseuri.addFlags(1);
            // The external media store is used only when external storage reports "mounted";
            // otherwise the internal one is used.
            if (Environment.getExternalStorageState().equals("mounted")) {
                pick_result = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            } else {
                pick_result = new Intent("android.intent.action.PICK", MediaStore.Video.Media.INTERNAL_CONTENT_URI);
            }
            pick_result.setType("audio/*");
            try {
                selector.startActivityForResult(Intent.createChooser(pick_result, selector.getString(R.string.choose_audio_file)), 12345);
            } catch (Throwable th) {
                selector.startActivityForResult(pick_result, 12345);
            }
        } else {
            selector.startActivityForResult(intent, 12345);
        }
        Toast.makeText(selector, selector.getString(R.string.choose_audio_file), 1).show();
    }

    public OpenAudioClickListener(SongSelector selector) {
        this.selector = selector;
    }
}
