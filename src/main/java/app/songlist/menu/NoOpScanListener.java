/*
 * Scan completion callback that ignores its result, shared as one instance so a rescan can be
 * requested without handling the outcome.
 */
package app.songlist.menu;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final NoOpScanListener INSTANCE = new NoOpScanListener();


    @Override
    final public void onScanCompleted(String string, Uri uri) {

    }


}
