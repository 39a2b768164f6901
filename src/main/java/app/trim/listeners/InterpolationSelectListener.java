/*
 * Maps the clicked list position to a curve name stored in activity.curveType, one name for each
 * position from 0 to 16. The names match ffmpeg's afade curve names. Only the index is read, so
 * the positions must follow the list's item order, and reordering the items changes which curve
 * each one selects.
 */
package app.trim.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

public final class InterpolationSelectListener implements AdapterView.OnItemClickListener {

    public final TrimActivityDoubleWave activity;

    public InterpolationSelectListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each branch returns after writing, so a click writes exactly one name.
        if (position == 0) {
            activity.curveType = "tri";
            return;
        }
        // Positions 1 to 15 follow the same pattern, in list order.
        if (position == 1) {
            activity.curveType = "qsin";
            return;
        }
        if (position == 2) {
            activity.curveType = "hsin";
            return;
        }
        if (position == 3) {
            activity.curveType = "esin";
            return;
        }
        if (position == 4) {
            activity.curveType = "log";
            return;
        }
        if (position == 5) {
            activity.curveType = "ipar";
            return;
        }
        if (position == 6) {
            activity.curveType = "qua";
            return;
        }
        if (position == 7) {
            activity.curveType = "cub";
            return;
        }
        if (position == 8) {
            activity.curveType = "squ";
            return;
        }
        if (position == 9) {
            activity.curveType = "cbr";
            return;
        }
        if (position == 10) {
            activity.curveType = "par";
            return;
        }
        if (position == 11) {
            activity.curveType = "exp";
            return;
        }
        if (position == 12) {
            activity.curveType = "iqsin";
            return;
        }
        if (position == 13) {
            activity.curveType = "ihsin";
            return;
        }
        if (position == 14) {
            activity.curveType = "dese";
            return;
        }
        if (position == 15) {
            activity.curveType = "desi";
            return;
        }
        // Position 16 is the last named curve. Any other position, such as 17 or -1, falls back to
        // "tri", the same as position 0.
        if (position == 16) {
            activity.curveType = "losi";
        } else {
            activity.curveType = "tri";
        }
    }
}
