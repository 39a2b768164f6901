/*
 * Handles a pick in the voice list. It saves the voice name under "voiceFlag" and then asks the
 * TtsManager to switch to that voice. A voice that needs a network connection shows the internet
 * marker and a toast. Otherwise the marker is hidden but keeps its space in the layout. The
 * position i indexes activity.voices, so that list must match the rows shown.
 */
package app.tts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public final class VoiceItemClickListener implements AdapterView.OnItemClickListener
{
    public final TextToSpeechClass activity;

    public VoiceItemClickListener(
            TextToSpeechClass activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(
            AdapterView adapterView,
            View   view,
            int i   ,
            long l)
    {
        TextToSpeechClass activity = this.activity;
        activity.preferences.editor.putString("voiceFlag",activity.voices.get(i).getName()).commit();
        if (activity.voices.get(i).isNetworkConnectionRequired()) {
            activity.findViewById(R.id.internet_required).setVisibility(View.VISIBLE);
            Toast.makeText(activity,R.string.internet_connection_msg,Toast.LENGTH_SHORT).show();

        } else {
            activity.findViewById(R.id.internet_required).setVisibility(View.INVISIBLE);
        }

        activity.ttsManager.setVoice(activity.voices.get(i));
    }
}
