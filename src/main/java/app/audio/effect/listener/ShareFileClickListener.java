/*
 * Shares a file through the system chooser when its view is clicked. It starts the image's
 * animation if the drawable supports one and builds an ACTION_SEND intent typed for video or for
 * any file. It then attaches the file as a stream and launches the chooser from the stored
 * activity.
 */
package app.audio.effect.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.FileProvider;

import com.ob.audip.R;

import java.io.File;

import app.text.StringHelper;

public final class ShareFileClickListener implements View.OnClickListener {

   public final ImageView imageView;
   public final String filePath;
   public final boolean videoMode;
   public final AppCompatActivity activity;

   public ShareFileClickListener(ImageView imageView, String filePath, boolean videoMode, AppCompatActivity activity) {

      this.imageView = imageView;
      this.filePath = filePath;
      this.videoMode = videoMode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {

      ImageView imageView = this.imageView;

      String filePath = this.filePath;

      boolean videoMode = this.videoMode;
      Activity activity = this.activity;

      Drawable drawable = imageView.getDrawable();
      // A drawable that cannot be animated is left as it is, and the share goes ahead either way.
      if (drawable instanceof Animatable)
         ((Animatable) drawable).start();

      File outputFile = new File(filePath);

      Intent intent;

      // videoMode only picks the MIME type; the file is attached the same way in both cases.
      if (videoMode)
         intent = StringHelper.newTypedIntent(Intent.ACTION_SEND, "video/*");
      else
         intent = StringHelper.newTypedIntent(Intent.ACTION_SEND, "*/*");

      try {

         // From Android 7.0, handing a file URI to another app throws FileUriExposedException.
         // This branch therefore asks a FileProvider, whose authority is the package name plus
         // ".provider", for a content URI, and that authority has to match the provider declared
         // in the manifest.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getApplicationContext().getPackageName() + ".provider",
                    outputFile);

            intent.putExtra(Intent.EXTRA_STREAM, uri);

            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

         } else
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));

      } catch (Throwable t) {

         // getUriForFile throws when the path lies outside the provider's configured roots. The
         // message is shown, and the chooser still opens below with no stream attached.
         Toast.makeText(activity, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
      }

      // A chooser is shown rather than the intent being sent directly, so the user picks the
      // target app each time.
      activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to_text)));

   }
}
