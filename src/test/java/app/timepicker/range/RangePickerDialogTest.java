/*
 * Drags the minute and second wheels of RangePickerDialog with synthetic touch events. The second
 * wheel's entries must follow the range: 55 in the first minute of a 5 s to 90 s range, and 31
 * once minute 1 is chosen. Pressing the positive button must pass the wheels' positions to the
 * listener.
 */
package app.timepicker.range;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welronor.bravevel.timepicker.EasyPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RangePickerDialogTest {

    // a finger drags the wheel up by that many entries, slowly enough not to fling
    private static void dragUp(EasyPickerView wheel, int entries) {
        float y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= entries; i++) {
            // Each move is one entry's height and one second apart, so the drag stays slow and
            // each step shifts the wheel by exactly one entry.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000L * i, MotionEvent.ACTION_MOVE, 10, y - i * wheel.itemHeight(), 0));
        }
        // A last move two seconds later at the same spot leaves no speed for the release to turn
        // into a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000L * entries + 2000, MotionEvent.ACTION_MOVE, 10, y - entries * wheel.itemHeight(), 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000L * entries + 2000, MotionEvent.ACTION_UP, 10, y - entries * wheel.itemHeight(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLastMinuteOfTheRangeOffersSecondsUpToTheMaximum() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // A one-slot array lets the lambda store its result, since a lambda can only capture
        // effectively final locals.
        long[][] picked = new long[1][];
        RangePickerDialog picker = new RangePickerDialog();
        // 0:00:05 to 0:01:30
        picker.show(activity, 5000, 90000, (h, m, s, ms) -> picked[0] = new long[]{h, m, s, ms});
        // Minute 0 offers seconds 5 to 59: 59 − 5 + 1 = 55 entries.
        assertEquals(55, picker.secondPicker.dataList.size());

        dragUp(picker.minutePicker, 1);
        assertEquals(1, picker.selectedEnd);
        // Minute 1 ends at 1:30, so seconds 0 to 30 give 31 entries.
        assertEquals(31, picker.secondPicker.dataList.size());
        dragUp(picker.secondPicker, 3);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the wheels' positions: hour 0, minute 1, the fourth second (3)
        assertArrayEquals(new long[]{0, 1, 3, 0}, picked[0]);
    }
}
