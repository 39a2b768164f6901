package app.normalise.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.normalise.AudioNormalize;

/**
 * Each pair compares a setting with its last applied copy; X holds the result those copies
 * produced.
 */
public final class ApplySongDialogListener implements DialogInterface.OnClickListener
{
    public final AudioNormalize normalize;

    public ApplySongDialogListener(AudioNormalize normalize)
    {
        this.normalize = normalize;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // reuse the last result only when every setting is unchanged
        if(normalize.X != null && normalize.l0 == normalize.k0 && normalize.n0 == normalize.m0 && normalize.p0 == normalize.o0)
        {
            // All four settings must match before the cached X is reused.
            if(normalize.r0 == normalize.q0)
            {
                normalize.F = normalize.X;
                normalize.a0();
                return;
            }
        }
        // Any change reprocesses through f0 and rechecks the radio button at index Q.
        normalize.f0();
        ((RadioButton) normalize.Z.getChildAt(normalize.Q)).setChecked(true);
    }
}
