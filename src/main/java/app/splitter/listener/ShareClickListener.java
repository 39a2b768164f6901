/*
 * Shares one output file as audio through the system chooser. It starts the icon's animation if
 * the icon has one, builds a SEND intent with the file as the stream extra, and shows a short
 * error toast if building or launching the intent throws.
 */
package app.splitter.listener;

import app.text.StringHelper;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welronor.bravevel.lr_splitter.LR_Splitter;
import com.ob.audip.R;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {

    public final LR_Splitter splitter;
    public final ImageView imageView;
    public final String filePath;

    public ShareClickListener(LR_Splitter splitter, ImageView imageView, String str) {
        this.splitter = splitter;
        this.imageView = imageView;
        this.filePath = str;
    }

    @Override
    public final void onClick(View view) {
        LR_Splitter lrSplitter = this.splitter;
        ImageView imageView = this.imageView;
        String str = filePath;
        Drawable drawable = imageView.getDrawable();
        // The animation starts before the intent is built, so it runs even when sharing then
        // fails.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        File file = new File(str);
        Intent newTypedIntent = StringHelper.newTypedIntent("android.intent.action.SEND", "audio/*");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newTypedIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(lrSplitter, lrSplitter.getApplicationContext().getPackageName() + ".provider", file));
                newTypedIntent.addFlags(1);
            } else {
                newTypedIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            }
            lrSplitter.startActivity(Intent.createChooser(newTypedIntent, lrSplitter.getString(R.string.share_to_text)));
        } catch (Throwable th) {
            Toast.makeText(lrSplitter, R.string.share_error_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
