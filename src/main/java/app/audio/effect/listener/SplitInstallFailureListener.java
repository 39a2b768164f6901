/*
 * Failure handler for a split-install request made by LanguageDialogFragment. It clears the
 * fragment's downloading flag. For some error codes it also replaces the progress message with an
 * error text plus the exception's localized message.
 */
package app.audio.effect.listener;

import app.util.MediaUtils;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.ob.audip.R;
import com.google.android.play.core.tasks.OnFailureListener;

public final class SplitInstallFailureListener implements OnFailureListener {
    public final LanguageDialogFragment owner;

    public SplitInstallFailureListener(LanguageDialogFragment editorFragment) {
        this.owner = editorFragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        LanguageDialogFragment editorFragment = this.owner;
        // Cleared before the cast, so the download state ends even when the failure is not a
        // SplitInstallException and the catch absorbs the ClassCastException.
        editorFragment.downloading = false;
        try {
            switch (((SplitInstallException) exception).getErrorCode()) {
                // Code -6 adds the connect_to_internet string between the error title and the
                // exception text.
                case -6:
                    editorFragment.setProgressMessage(editorFragment.getString(R.string.error_language) + "\n" + editorFragment.getString(R.string.connect_to_internet) + "\n" + exception.getLocalizedMessage());
                    return;
                case -7:
                case -1:
                case -5:
                case -8:
                case -10:
                case -100:
                case -3:
                case -2:
                case 0:
                case -9:
                case -4:
                case -13:
                case -12:
                case -11:
                    break;
                // Only codes outside the listed ones reach here; the listed codes break out and
                // leave the message as it was.
                default:
                    editorFragment.setProgressMessage(editorFragment.getString(R.string.error_language) + "\n" + exception.getLocalizedMessage());
                    return;
            }
        } catch (Throwable _ex) {
            boolean debug = MediaUtils.isDebug;
        }
    }
}
