/*
 * Builds an hour/minute/second picker dialog whose choices stay within a range given in
 * milliseconds. show() splits both limits into parts, fills the hour picker, then calls
 * populateMinutes and populateSeconds. The hour and minute listeners call those methods again
 * whenever selectedStart (the hour) or selectedEnd (the minute) changes. At a range edge each list
 * is narrowed; in between, a full 0–59 list is loaded once, tracked by the two populated flags.
 * The OK button hands the picker positions to a RangeCallback.
 */
package app.timepicker.range;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welronor.bravevel.timepicker.EasyPickerView;
import com.ob.audip.R;

import java.util.ArrayList;

public class RangePickerDialog {

    public EasyPickerView hourPicker;
    public EasyPickerView minutePicker;
    public EasyPickerView secondPicker;
    /**
     * The lower limit split by show(): whole hours, plus minute and second parts that are each
     * 0–59.
     */
    public long minHour;
    public long minMinute;
    public long minSecond;
    /**
     * The upper limit, split the same way from maxDuration.
     */
    public long maxHour;
    public long maxMinute;
    public long maxSecond;
    /**
     * The chosen hour, written by HourPickerListener and compared against minHour and maxHour.
     */
    public long selectedStart;
    /**
     * Holds the chosen minute, written by MinutePickerListener and compared against minMinute and
     * maxMinute.
     */
    public long selectedEnd;

    /**
     * True while the full middle list is loaded. Edge branches clear these flags so that leaving
     * an edge reloads the full list.
     */
    public boolean secondsPopulated = false;
    public boolean minutesPopulated = false;

    /**
     * Wrap-around scrolling is on only for lists longer than three entries; for example, a list of
     * 2 scrolls without wrapping.
     */
    public final void setPickerItems(EasyPickerView picker, ArrayList<String> theArrayList) {
        if (theArrayList.size() > 3) {
            picker.setRecycleMode(true);
        } else {
            picker.setRecycleMode(false);
        }
        picker.setDataList(theArrayList);

    }

    /**
     * Loads the seconds list used when no edge minute narrows it. A range that lies entirely in
     * minute 0 of hour 0 gives the exact span, so 5 s to 40 s gives 5..40; any other range gives
     * 0–59.
     */
    public final void fillSeconds(EasyPickerView secs, ArrayList<String> secondsList) {
        secondsPopulated = true;

        if (minHour == 0 && maxHour == 0) {
            if (minMinute == 0 && maxMinute == 0) {
                for (long i = minSecond; i <= (maxSecond); i++) {
                    secondsList.add(i + "");
                }
            } else {
                for (int i = 0; i < 60; i++) {
                    secondsList.add(i + "");
                }
            }


        } else {
            for (int i = 0; i < 60; i++) {
                secondsList.add(i + "");
            }
        }
        setPickerItems(secs, secondsList);


    }

    @SuppressWarnings("unchecked")
    public final void populateMinutes()
    {
        // Lower-edge hour: the minutes start at minMinute.
        if (selectedStart == minHour)
        {
            ArrayList mins = new ArrayList();


            // When the lower and upper limits fall in the same hour, the list is
            // minMinute..maxMinute; for example, 1:10:00 to 1:25:00 gives 10..25. Otherwise it
            // runs minMinute..59.
            if (selectedStart == minHour && this.selectedStart == maxHour) {
                for (long i = minMinute; i <= (maxMinute); i++) {
                    mins.add(i + "");
                }
            } else {
                for (long i = minMinute; i < 60; i++) {
                    mins.add(i + "");
                }
            }


            // Cleared so that moving to a middle hour reloads the full list.
            minutesPopulated = false;
            setPickerItems(minutePicker, mins);

        } else if (selectedStart == maxHour) {

            // Upper-edge hour: the minutes run 0..maxMinute, so maxMinute 20 gives 21 entries.
            ArrayList mins = new ArrayList();

            if (selectedStart == minHour && selectedStart == maxHour) {
                for (long i = minMinute; i <= (maxMinute); i++) {
                    mins.add(i + "");
                }
            } else {
                for (long i = 0; i <= (maxMinute); i++) {
                    mins.add(i + "");
                }
            }

            minutesPopulated = false;
            setPickerItems(minutePicker, mins);
        } else if (!minutesPopulated) {
            EasyPickerView mins = minutePicker;
            ArrayList minutes = new ArrayList();

            // Middle hours load 0–59 only once; while this flag stays set, scrolling between
            // middle hours keeps the current list.
            minutesPopulated = true;

            if (minHour == 0 && maxHour == 0) {

                // When all hour and minute limits are 0, a single "0" entry is shown without
                // wrap-around.
                if (minMinute == 0 && maxMinute == 0) {
                    minutes.add("0");
                    mins.setRecycleMode(false);
                } else {

                    for (long i = minMinute; i <= (maxMinute); i++) {
                        minutes.add(i + "");
                    }
                }
            } else {
                for (int i = 0; i < 60; i++) {
                    minutes.add(i + "");
                }

            }

            setPickerItems(mins, minutes);

        }
    }

    /**
     * Picks the second list from the chosen hour and minute. At the lower-edge minute the list
     * starts at minSecond, at the upper-edge minute it stops at maxSecond, and when both edges
     * share one minute it is minSecond..maxSecond. Every other case goes to fillSeconds, which
     * loads the full list only if secondsPopulated is not already set.
     */
    @SuppressWarnings("unchecked")
    public final void populateSeconds() {
        ArrayList secs;
        if (this.selectedStart == minHour) {

            // Same hour for both limits at the upper minute: seconds run 0..maxSecond, or
            // minSecond..maxSecond when the minute is also the lower one.
            if (this.selectedStart == maxHour && this.selectedEnd == maxMinute) {
                secs = new ArrayList();

                if (selectedEnd == minMinute && selectedEnd == maxMinute) {
                    for (long i = minSecond; i <= (maxSecond); i++) {
                        secs.add(i + "");
                    }
                } else {
                    for (int i = 0; i <= (maxSecond); i++) {
                        secs.add(i + "");
                    }
                }
                secondsPopulated = false;
                setPickerItems(secondPicker, secs);
            } else if (this.selectedEnd == minMinute) {
                // Lower-edge minute: seconds run minSecond..59, so minSecond 45 gives 15 entries.
                secs = new ArrayList();

                if (selectedEnd == minMinute && selectedEnd == maxMinute) {
                    for (long i = minSecond; i <= (maxSecond); i++) {
                        secs.add(i + "");
                    }
                } else {
                    for (long i = minSecond; i < 60; i++) {
                        secs.add(i + "");
                    }
                }

                // Cleared here and in the other edge branches so that leaving the edge reloads the
                // full list.
                secondsPopulated = false;
                setPickerItems(secondPicker, secs);
            } else if (!secondsPopulated) {
                secs = new ArrayList();
                fillSeconds(secondPicker, secs);
            }
        } else if (selectedStart == maxHour) {
            if (selectedEnd == maxMinute) {
                // Upper-edge hour and minute: the seconds stop at maxSecond.
                secs = new ArrayList();

                if (selectedEnd == minMinute && selectedEnd == maxMinute) {
                    for (long i = minSecond; i <= (maxSecond); i++) {
                        secs.add(i + "");
                    }
                } else {
                    for (int i = 0; i <= (maxSecond); i++) {
                        secs.add(i + "");
                    }
                }
                secondsPopulated = false;
                setPickerItems(secondPicker, secs);
            } else if (!secondsPopulated) {
                secs = new ArrayList();
                fillSeconds(secondPicker, secs);
            }
        } else if (!secondsPopulated) {
            secs = new ArrayList();
            fillSeconds(secondPicker, secs);
        }

    }

    /**
     * Both durations are in milliseconds. The pickers must be assigned in this order, because each
     * populate call writes to a picker that has to exist already.
     */
    @SuppressWarnings("unchecked")
    public void show(AppCompatActivity activity, long minDuration, long maxDuration, RangePickerDialog.RangeCallback callback)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.timer_view, null);
        // Example: 3,725,000 ms gives 5 seconds, 2 minutes and 1 hour.
        minSecond = (minDuration / 1000) % 60;
        minMinute = (minDuration / (1000 * 60)) % 60;
        minHour = (minDuration / (1000 * 60 * 60));

        maxSecond = (maxDuration / 1000) % 60;
        maxMinute = (maxDuration / (1000 * 60)) % 60;
        maxHour = (maxDuration / (1000 * 60 * 60));

        hourPicker = view.findViewById(R.id.epv_h);
        ArrayList hours = new ArrayList();

        // Wrap-around for hours depends on the span rather than the list size; for example, hours
        // 0..4 differ by 4, so they wrap.
        if (maxHour - minHour > 3) {
            hourPicker.setRecycleMode(true);
        } else {
            hourPicker.setRecycleMode(false);
        }
        // A range inside hour 0 gets a single "0" entry; otherwise every hour from minHour to
        // maxHour inclusive is listed.
        if (minHour == 0 && maxHour == 0) {
            hours.add("0");
        } else {
            for (long i = minHour; i <= (maxHour); i++) {
                hours.add(i + "");
            }
        }
        // The listener reads this same list, so scroll indexes map back to hour strings.
        hourPicker.setOnScrollChangedListener(new HourPickerListener(this, hours));

        hourPicker.setDataList(hours);
        minutePicker = view.findViewById(R.id.epv_m);
        // Starts empty; MinutePickerListener refills it whenever the picker's data changes.
        ArrayList minutes = new ArrayList();
        minutePicker.setOnScrollChangedListener(new MinutePickerListener(this, minutes));

        // The first call still uses selectedStart's initial 0 unless the hour listener has already
        // updated it.
        populateMinutes();

        secondPicker = view.findViewById(R.id.epv_s);
        ArrayList seconds = new ArrayList();
        secondPicker.setOnScrollChangedListener(new SecondPickerListener(this, seconds));


        populateSeconds();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The title shows both limits as h:m:s with no zero padding, for example 0:5:3.
        String title = activity.getString(R.string.allowed_range) + " " + minHour + ":" + minMinute + ":" + minSecond + "   " + maxHour + ":" + maxMinute + ":" + maxSecond;
        builder.setTitle(title);
        builder.setView(view);
        // OK is the only button; it passes the pickers' positions on through the callback.
        builder.setPositiveButton(R.string.ok, new TimeRangeClickListener(this, callback));
        builder.show();
    }

    /**
     * Receives the chosen hour, minute and second. TimeRangeClickListener always passes 0 for ms.
     */
    public interface RangeCallback {

        void onRangeSelected(long hour, long min, long sec, long ms);
    }
}
