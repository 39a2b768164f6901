/*
 * Shows a help dialog built from fourteen string resources, a through n. A blank line follows
 * messages a, c and e, which splits the text into groups, and the rest are joined by single line
 * breaks.
 */
package audio.converter.listeners;

import android.app.Activity;
import android.view.View;

import app.util2.DialogUtils;
import com.welronor.bravevel.converter.AudioConverter;
import com.ob.audip.R;

public final class HelpClickListener implements View.OnClickListener {

    public final AudioConverter converter;

    public HelpClickListener(AudioConverter audioConverter) {
        this.converter = audioConverter;
    }

    @Override
    public final void onClick(View view) {
        // The converter serves both as the source for string lookups and as the dialog's context.
        final Activity activity = this.converter;
        final String title = activity.getString(R.string.help);
        final String messageA = activity.getString(R.string.convert_msg_a);
        final String messageB = activity.getString(R.string.convert_msg_b);
        final String messageC = activity.getString(R.string.convert_msg_c);
        final String messageD = activity.getString(R.string.convert_msg_d);
        final String messageE = activity.getString(R.string.convert_msg_e);
        final String messageF = activity.getString(R.string.convert_msg_f);
        final String messageG = activity.getString(R.string.convert_msg_g);
        final String messageH = activity.getString(R.string.convert_msg_h);
        final String messageI = activity.getString(R.string.convert_msg_i);
        final String messageJ = activity.getString(R.string.convert_msg_j);
        final String messageK = activity.getString(R.string.convert_msg_k);
        final String messageL = activity.getString(R.string.convert_msg_l);
        final String messageM = activity.getString(R.string.convert_msg_m);
        DialogUtils.showMessageDialog(activity, title, messageA + "\n\n" + messageB + "\n" + messageC + "\n\n" + messageD + "\n" + messageE + "\n\n" + messageF + "\n" + messageG + "\n" + messageH + "\n" + messageI + "\n" + messageJ + "\n" + messageK + "\n" + messageL + "\n" + messageM + "\n" + activity.getString(R.string.convert_msg_n));
    }
}
