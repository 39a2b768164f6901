package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps characters that a file name can't hold (path separators, the reserved punctuation and
 * line breaks) out of a name field; everything else is typed as is.
 */
public final class FileNameFilter implements InputFilter {
    public static final String RESERVED = "/\\:*?\"<>|\n\r";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (RESERVED.indexOf(c) < 0) {
                kept.append(c);
            }
        }
        // null keeps the typed text (and its spans) unchanged
        return kept.length() == end - start ? null : kept;
    }
}
