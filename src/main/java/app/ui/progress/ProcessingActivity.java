/*
 * Base screen for processing work that creates a DelayedStopTask when it starts and registers
 * itself as that task's file-selection listener, though its selection callback does nothing.
 */
package app.ui.progress;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.picker.DelayedStopTask;
import e.f.pickit.FileSelectionListener;
import app.ads.BaseActivity;

public class ProcessingActivity extends BaseActivity implements FileSelectionListener {
    public TextView progressText;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    public DelayedStopTask helper;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether back leaves the screen depends entirely on
        // BackPressHelper.handle.
        BackPressHelper.handle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity fills all three constructor roles, and the task is built only after
        // super.onCreate has run.
        helper = new DelayedStopTask(this, this, this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFileSelected(Uri uri, String realPath, boolean isAudio, boolean isVideo, boolean isCut, String action) {
    }
}
