package app.media.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

// Scan Completed No-op Listener
public final class ScanCompletedNoopAltListener implements MediaScannerConnection.OnScanCompletedListener {
    
    // no further work is needed once the scan completes
    public void onScanCompleted(String path, Uri uri) {
        // The callback arrives off the main thread; the value read here is not used.
        int defaultValue = FileUtils.DEFAULT_VALUE;
    }
    
    /**
     * Stateless, so one shared instance serves every scan request.
     */
    public static final ScanCompletedNoopAltListener INSTANCE = new ScanCompletedNoopAltListener();
}
