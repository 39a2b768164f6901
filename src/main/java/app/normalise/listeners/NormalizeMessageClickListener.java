/*
 * On a click, shows a message dialog through DialogUtils built from three string resources:
 * normalize_msg_a as one argument, and normalize_msg_b and normalize_msg_c joined by a blank line
 * as the other.
 */
package app.normalise.listeners;

import android.view.View;

import com.welronor.bravevel.normalise.AudioNormalize;
import com.ob.audip.R;

import app.util2.DialogUtils;
public final class NormalizeMessageClickListener implements View.OnClickListener {
    public final AudioNormalize normalize;

    public NormalizeMessageClickListener(AudioNormalize normalize) {
        this.normalize = normalize;
    }

    @Override
    public final void onClick(View view) {
        AudioNormalize normalize = this.normalize;
        DialogUtils.showMessageDialog(normalize, normalize.getString(R.string.normalize_msg_a), normalize.getString(R.string.normalize_msg_b) + "\n\n" + normalize.getString(R.string.normalize_msg_c));
    }
}
