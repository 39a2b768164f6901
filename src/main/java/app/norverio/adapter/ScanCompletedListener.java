package app.norverio.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Instance of a media scanner listener that does no-op. */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
  /**
   * Stateless, so one shared instance serves every scan request; the result of the scan is
   * ignored.
   */
  public static final ScanCompletedListener INSTANCE = new ScanCompletedListener();

  @Override
  public final void onScanCompleted(String path, Uri uri) { /* no-op */ }
}
