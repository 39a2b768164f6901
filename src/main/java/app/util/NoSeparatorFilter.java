package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps separators (decimal point, comma, minus sign, spaces) out of a time field, so each part
 * of a time (hours, minutes, seconds, milliseconds) is typed as a whole number.
 */
public final class NoSeparatorFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c != '.' && c != ',' && c != '-' && !Character.isWhitespace(c)) {
                kept.append(c);
            }
        }
        // null keeps the typed text unchanged
        return kept.length() == end - start ? null : kept;
    }
}
