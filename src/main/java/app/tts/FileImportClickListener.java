/*
 * Shows a hint toast and then opens a chooser for a plain-text file. It prefers
 * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE. When no app can take that intent, it falls back to
 * ACTION_PICK on the external audio media collection with type text/plain. Either way, the pick
 * returns to the activity's onActivityResult with request code 12345.
 */
package app.tts;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class FileImportClickListener implements View.OnClickListener
{
    public final TextToSpeechClass activity;

    public FileImportClickListener(
            TextToSpeechClass activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        TextToSpeechClass activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.txt_file_imprt_msg), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        // resolveActivity returns null when no installed activity can handle the intent.
        if(intent.resolveActivity(activity.getPackageManager()) == null)
        {
            Intent intent1 = new Intent(Intent.ACTION_PICK);
            intent1.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "text/plain");
            activity.startActivityForResult(Intent.createChooser(intent1,
                    activity.getString(R.string.choose_text_file)), 12345);
        }
        else
        {
            activity.startActivityForResult(Intent.createChooser(intent,
                    activity.getString(R.string.choose_text_file)), 12345);
        }
    }
}
