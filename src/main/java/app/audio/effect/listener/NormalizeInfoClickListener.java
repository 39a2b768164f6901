/*
 * View click handler that shows a message dialog on the AudioEffectDialog's activity, built from
 * the normalize_msg string resources.
 */
package app.audio.effect.listener;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.ob.audip.R;

import app.util2.DialogUtils;
public final class NormalizeInfoClickListener implements View.OnClickListener {
    public final AudioEffectDialog dialog;

    public NormalizeInfoClickListener(AudioEffectDialog audioEffectDialog) {
        this.dialog = audioEffectDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog is used only as a Fragment here, for its activity and resources. It must be
        // attached when clicked, or getActivity returns null.
        Fragment fragment = this.dialog;
        DialogUtils.showMessageDialog(fragment.getActivity(), fragment.getResources().getString(R.string.normalize_msg_a), fragment.getResources().getString(R.string.normalize_msg_b) + "\n" + fragment.getResources().getString(R.string.normalize_msg_b));
    }
}
