/*
 * Orders Locale objects by their display names in upper case, so letter case does not change the
 * order. A single shared INSTANCE is used for sorting.
 */
package app.tts;

import java.util.Comparator;
import java.util.Locale;

public final class LocaleNameComparator
        implements
        Comparator
{


    public static final LocaleNameComparator INSTANCE =
            new LocaleNameComparator();
    @Override
    public final int compare(
              Object o,
              Object o2)
    {
        int result = ((Locale)o).getDisplayName().toUpperCase().compareTo(((Locale)o2).getDisplayName().toUpperCase());
        return result;
    }

}
