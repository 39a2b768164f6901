package app.normalise.listeners;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.welronor.bravevel.normalise.AudioNormalize;

public final class SongChangeDialogListener implements DialogInterface.OnClickListener {
    public final AudioNormalize normalize;

    public SongChangeDialogListener(AudioNormalize normalize) {
        this.normalize = normalize;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioNormalize normalize = this.normalize;

        // The cached result W is reused only when all five settings equal the values it was
        // produced with.
        if (normalize.W != null && normalize.b0 == normalize.a0
                && normalize.d0 == normalize.c0
                && normalize.f0 == normalize.e0
                && normalize.h0 == normalize.g0
                && normalize.j0 == normalize.i0
        ) {
            normalize.F = normalize.W;
            normalize.a0();
        } else {
            normalize.f0();
            // Index Q must be a valid child of Z, or the cast or the call fails.
            RadioButton radioButton = (RadioButton) normalize.Z.getChildAt(normalize.Q);
            radioButton.setChecked(true);
        }
    }
}
