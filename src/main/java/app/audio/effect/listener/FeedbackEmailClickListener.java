/*
 * Dialog button handler that opens FeedbackActivity from the stored context, passing a contact
 * address, with_info set to true and lang set to false as extras.
 */
package app.audio.effect.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.pojo.Song;

import java.util.ArrayList;

public final class FeedbackEmailClickListener implements
    DialogInterface.OnClickListener {
  public final Context context;

  public FeedbackEmailClickListener(Context context) {
    this.context = context;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    Context context = this.context;
    boolean flag = MediaUtils.isLoading;
    ArrayList<Song> songs = MediaLibrary.songs;
    // An explicit intent, so only FeedbackActivity can receive it; the dialog and which arguments
    // play no part.
    Intent intent = new Intent(context, FeedbackActivity.class);
    intent.putExtra("email", "support@app.example");
    intent.putExtra("with_info", true);
    intent.putExtra("lang", false);
    context.startActivity(intent);
  }
}
