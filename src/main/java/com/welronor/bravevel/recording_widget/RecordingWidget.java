/*
 * Stores a recording flag in private preferences and redraws each widget instance from it.
 * setRecording only writes the flag, so the widget changes only when updateAppWidget runs again.
 * updateAppWidget reads the flag, picks the stop or record icon and status text, and binds the
 * button to StartStopRecordingService. onUpdate redraws every id the system passes.
 */
package com.welronor.bravevel.recording_widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.ob.audip.R;

/**
 * Home-screen widget with one record button: a tap starts a recording in
 * StartStopRecordingService, the next tap saves it. Whether a recording runs is kept in the
 * "RecordingStatus" preferences, which the service reads to tell the two taps apart.
 */
public class RecordingWidget extends AppWidgetProvider {

    public static void setRecording(Context context, boolean recording) {
        // apply() saves to disk in the background, but the in-memory value changes at once, so a
        // getBoolean right after already sees it.
        context.getSharedPreferences("RecordingStatus", Context.MODE_PRIVATE).edit().putBoolean("recordingStatus", recording).apply();
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // With nothing stored the flag reads false, so a new widget shows the record icon and the
        // tap-to-record text.
        boolean recording = context.getSharedPreferences("RecordingStatus", Context.MODE_PRIVATE).getBoolean("recordingStatus", false);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.recording_widget);
        views.setImageViewResource(R.id.widget_record, recording ? R.drawable.aar_ic_stop : R.drawable.aar_ic_rec);
        views.setTextViewText(R.id.widget_status, context.getString(recording ? R.string.recording : R.string.tap_to_record));
        Intent intent = new Intent(context, StartStopRecordingService.class).putExtra("WIDGET", true);
        // From Android O, a service started from the background must run in the foreground, so the
        // foreground-service form is used there. Request code 0 is the same for every widget id,
        // so all instances share one PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_record, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array redraws nothing.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
