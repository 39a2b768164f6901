/*
 * Media scan completion callback that ignores the result. deleteSong passes its shared instance
 * when it asks for a deleted path to be rescanned.
 */
package app.output.songs;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NullScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final NullScanListener INSTANCE = new NullScanListener();

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
    }
}
