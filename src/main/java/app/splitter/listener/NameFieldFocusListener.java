/*
 * When the splitter's name field loses focus while empty, puts the suggested name back and clears
 * any error shown on the field.
 */
package app.splitter.listener;

import app.text.StringHelper;

import android.view.View;

import com.welronor.bravevel.lr_splitter.LR_Splitter;

public final class NameFieldFocusListener implements View.OnFocusChangeListener {
    public final LR_Splitter splitter;
    /**
     * Suggested name written back whenever the field is left empty.
     */
    public final String str;

    public NameFieldFocusListener(LR_Splitter splitter, String str) {
        this.splitter = splitter;
        this.str = str;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LR_Splitter lrSplitter = splitter;
        String str = this.str;
        if (!hasFocus) {
            if (StringHelper.isTextEqual(lrSplitter.nameEditText, "")) {
                lrSplitter.nameEditText.setText(str);
            }
            lrSplitter.nameEditText.setError(null);
        }
    }
}
