/*
 * Turns the position picked in a resolution list into the activity's videoWidth and videoHeight,
 * which ConvertClickListener uses for filter sizes and image scaling. Positions are fixed, so the
 * list the AdapterView shows must keep the same order as these cases.
 */
package app.jalbera.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welronor.bravevel.jalbera.JalbeRa;

import java.util.Objects;

public final class ResolutionItemClickListener
        implements AdapterView.OnItemClickListener {

    public final JalbeRa activity;

    public ResolutionItemClickListener(JalbeRa act) {
        this.activity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JalbeRa activity = this.activity;
        // A null activity fails here with NullPointerException before any field is written.
        Objects.requireNonNull(activity);
        // The table is not sorted by size: 4:3 sizes sit at 0, 1 and 9 to 13, 16:9-like sizes at 3
        // to 8 and 15, 720x576 at 2, 1280x800 at 14, and squares at 16 and 17. Every side is even,
        // which fits the yuv420p output the commands request.
        switch (i) {
            case 0:

                activity.videoWidth = 320;
                activity.videoHeight = 240;
                break;
            case 1:

                activity.videoWidth = 640;
                activity.videoHeight = 480;
                break;
            case 2:

                activity.videoWidth = 720;
                activity.videoHeight = 576;
                break;
            case 3:

                activity.videoWidth = 256;
                activity.videoHeight = 144;
                break;
            case 4:

                // 426x240 is close to 16:9 but not exact, since 240 times 16/9 is about 426.7.
                activity.videoWidth = 426;
                activity.videoHeight = 240;
                break;
            case 5:

                activity.videoWidth = 640;
                activity.videoHeight = 360;
                break;
            case 6:

                activity.videoWidth = 854;
                activity.videoHeight = 480;
                break;
            case 7:

                activity.videoWidth = 1280;
                activity.videoHeight = 720;
                break;
            case 8:

                activity.videoWidth = 1920;
                activity.videoHeight = 1080;
                break;
            case 9:

                activity.videoWidth = 800;
                activity.videoHeight = 600;
                break;
            case 10:

                activity.videoWidth = 960;
                activity.videoHeight = 720;
                break;
            case 11:

                activity.videoWidth = 1024;
                activity.videoHeight = 768;
                break;
            case 12:

                activity.videoWidth = 1280;
                activity.videoHeight = 960;
                break;
            case 13:

                activity.videoWidth = 1400;
                activity.videoHeight = 1050;
                break;
            case 14:

                activity.videoWidth = 1280;
                activity.videoHeight = 800;
                break;
            case 15:

                activity.videoWidth = 1024;
                activity.videoHeight = 576;
                break;
            case 16:

                activity.videoWidth = 1080;
                activity.videoHeight = 1080;
                break;
            case 17:

                activity.videoWidth = 1200;
                activity.videoHeight = 1200;
                break;
            // Positions past 17, or negative ones, leave the previous size unchanged.
            default:
                break;

        }
    }
}
