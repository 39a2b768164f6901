/*
 * Maps the position picked in the fade curve list to a short curve name and stores it in
 * activity.fadeCurve. Positions 0 to 16 each select one name in a fixed order, so this order must
 * match the order of the entries shown to the user.
 */
package app.trim.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class CurveTypeSelectListener implements AdapterView.OnItemClickListener {
    public final TrimActivitySingleWave activity;

    public CurveTypeSelectListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrimActivitySingleWave activity = this.activity;
        // Position 0 and any position outside 0 to 16 both store "tri", which is the same default
        // that LoopDialogClickListener sets before opening its dialog. For example, position 4
        // stores "log", and position 20 falls back to "tri".
        if (position == 0)
            activity.fadeCurve = "tri";
        else if (position == 1)
            activity.fadeCurve = "qsin";
        else if (position == 2)
            activity.fadeCurve = "hsin";
        else if (position == 3)
            activity.fadeCurve = "esin";
        else if (position == 4)
            activity.fadeCurve = "log";
        else if (position == 5)
            activity.fadeCurve = "ipar";
        else if (position == 6)
            activity.fadeCurve = "qua";
        else if (position == 7)
            activity.fadeCurve = "cub";
        else if (position == 8)
            activity.fadeCurve = "squ";
        else if (position == 9)
            activity.fadeCurve = "cbr";
        else if (position == 10)
            activity.fadeCurve = "par";
        else if (position == 11)
            activity.fadeCurve = "exp";
        else if (position == 12)
            activity.fadeCurve = "iqsin";
        else if (position == 13)
            activity.fadeCurve = "ihsin";
        else if (position == 14)
            activity.fadeCurve = "dese";
        else if (position == 15)
            activity.fadeCurve = "desi";
        else if (position == 16)
            activity.fadeCurve = "losi";
        else
            activity.fadeCurve = "tri";
    }
}
