/*
 * On click, shows a message dialog titled with the help string, whose body joins nine help strings
 * in order, from noise_help_a to noise_help_i, after a leading newline.
 */
package quanovan.listeners;

import app.util2.DialogUtils;

import android.app.Activity;
import android.view.View;

import com.welronor.bravevel.noise.QuanoVan;
import com.ob.audip.R;

import app.text.StringHelper;

public final class ShowHelpClickListener implements View.OnClickListener {

    public final QuanoVan activity;

    public ShowHelpClickListener(QuanoVan activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Activity activity = this.activity;
        // Each string is followed by a blank line, and the three newlines after noise_help_c and
        // noise_help_e leave a wider gap, splitting the text into groups of three, two and four
        // strings.
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.help),
                StringHelper.newBuilder("\n")
                        .append(activity.getString(R.string.noise_help_a)).append("\n\n")
                        .append(activity.getString(R.string.noise_help_b)).append("\n\n")
                        .append(activity.getString(R.string.noise_help_c)).append("\n\n\n")
                        .append(activity.getString(R.string.noise_help_d)).append("\n\n")
                        .append(activity.getString(R.string.noise_help_e)).append("\n\n\n")
                        .append(activity.getString(R.string.noise_help_f)).append("\n\n")
                        .append(activity.getString(R.string.noise_help_g)).append("\n\n")
                        .append(activity.getString(R.string.noise_help_h)).append("\n\n")
                        .append(activity.getString(R.string.noise_help_i)).append("\n\n")
                        .toString());
    }
}
