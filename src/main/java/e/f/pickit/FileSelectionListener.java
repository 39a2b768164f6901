/*
 * Callback for a picked file or directory, passing the chosen Uri, the directory path, the
 * pick-mode flags and the MIME type.
 */
package e.f.pickit;

import android.net.Uri;

public interface FileSelectionListener {
  void onFileSelected(Uri selectedFileUri, String directoryPath,
      boolean isFilePicked, boolean isDirPicked, boolean isMultiSelection, String mimeType);
}
