/*
 * Puts the given text into the activity's input field and clears any error shown on it. It changes
 * views, so it is meant to run on the UI thread.
 */
package app.tts;

import com.welronor.bravevel.tts.TextToSpeechClass;

public final class SetTextTask implements Runnable
{

    public final TextToSpeechClass activity;
    public final String text;

    public SetTextTask(
            TextToSpeechClass activity,
            String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run()
    {
        TextToSpeechClass activity = this.activity;
        String s = text;
        activity.textInput.setText(s);
        activity.textInput.setError(null);
    }

}
