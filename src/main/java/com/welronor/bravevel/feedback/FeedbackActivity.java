/*
 * Collects feedback text and sends it through a chooser for an ACTION_SENDTO mailto intent,
 * addressed from the "email" extra. When with_info is on, a plain-text block is appended: app
 * version, Android release and API, maker and model, total RAM and free shared storage in MB, the
 * locale if "lang" is set, and any error text. onCreate reads the extras, builds that block once,
 * and routes the send button through SendClickListener to sendFeedback. getAppVersion and
 * getFreeSpaceMb give an empty string or 0 when their lookup throws, so the block is still built.
 */
package com.welronor.bravevel.feedback;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ob.audip.R;

import java.util.Locale;

import app.feedback.ui.FeedbackTouchListener;
import app.feedback.ui.LegalInfoSpan;

/**
 * The feedback form: the user's text goes out by e-mail, with the device's system information
 * and, after a failed ffmpeg run, its log (extras "email", "with_info", "lang", "error_text").
 */
public class FeedbackActivity extends AppCompatActivity {
    public EditText feedbackInput;
    /**
     * Built once in onCreate, so it holds RAM and storage figures from when the screen opened.
     */
    public String systemInfo = "";
    /**
     * May be null when the extra is absent; sendFeedback allows for that.
     */
    private String email;
    /**
     * Decides both whether the legal note is shown and whether systemInfo is appended to the mail.
     */
    private boolean withInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        // with_info defaults to true when the extra is missing, while lang defaults to false.
        withInfo = intent.getBooleanExtra("with_info", true);
        String errorText = intent.getStringExtra("error_text");
        systemInfo = buildSystemInfo(intent.getBooleanExtra("lang", false), errorText);

        feedbackInput = findViewById(R.id.feedback_input);
        feedbackInput.setOnTouchListener(new FeedbackTouchListener(this));

        TextView infoText = findViewById(R.id.info_legal);
        if (withInfo) {
            SpannableString text = new SpannableString(getString(R.string.info_fedback_legal_system_info));
            // One span covers the whole note, so a tap anywhere on it reaches LegalInfoSpan;
            // LinkMovementMethod is what lets the span receive the click.
            text.setSpan(new LegalInfoSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoText.setText(text);
            infoText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            infoText.setVisibility(View.GONE);
        }

        Button sendButton = findViewById(R.id.send_feedback);
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    // the e-mail with the text and, when asked for, the system information
    public void sendFeedback() {
        // Trimmed so that text made only of whitespace counts as empty and shows the field error
        // instead of sending.
        String text = feedbackInput.getText().toString().trim();
        if (text.isEmpty()) {
            feedbackInput.setError(getString(R.string.feedback_empty));
            return;
        }
        // A null address gives a bare "mailto:" URI rather than "mailto:null".
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email)));
        mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.feedback));
        mail.putExtra(Intent.EXTRA_TEXT, withInfo ? text + "\n\n" + systemInfo : text);
        try {
            // The screen finishes only after the chooser starts. If starting it throws, a toast
            // shows and the typed text stays in the field.
            startActivity(Intent.createChooser(mail, getString(R.string.send_feedback)));
            finish();
        } catch (Throwable e) {
            Toast.makeText(this, R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lines run in a fixed order, one "label: value" per line, with the error text last after an
     * empty line.
     */
    private String buildSystemInfo(boolean withLanguage, String errorText) {
        StringBuilder info = new StringBuilder();
        info.append("App version: ").append(getAppVersion(this)).append('\n');
        info.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        info.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        info.append("RAM: ").append(getTotalRamMb(this)).append(" MB\n");
        info.append("Free space: ").append(getFreeSpaceMb(this)).append(" MB\n");
        if (withLanguage) {
            info.append("Language: ").append(Locale.getDefault().toString()).append('\n');
        }
        // Null or blank error text adds nothing.
        if (errorText != null && !errorText.trim().isEmpty()) {
            info.append('\n').append(errorText);
        }
        return info.toString();
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Joins the version name and code, so name 2.1 with code 21 gives "2.1 (21)".
            return info.versionName + " (" + info.versionCode + ")";
        } catch (Throwable e) {
            return "";
        }
    }

    // free space of the shared storage, in MB
    public static long getFreeSpaceMb(Context context) {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Bytes become MB by integer division; for example, 1,610,612,736 available bytes
            // gives 1536.
            return stat.getAvailableBytes() / (1024 * 1024);
        } catch (Throwable e) {
            return 0;
        }
    }

    // the device's memory, in MB
    public static long getTotalRamMb(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes and is truncated to whole MB the same way.
        return memoryInfo.totalMem / (1024 * 1024);
    }

    /**
     * Masking screenLayout keeps only the size bits. Both small and normal count as small here, so
     * large, xlarge and undefined sizes return false.
     */
    public static boolean isSmallScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL || size == Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    /**
     * Holds the activity strongly and forwards each click to sendFeedback.
     */
    public static final class SendClickListener implements View.OnClickListener {
        public final FeedbackActivity activity;

        public SendClickListener(FeedbackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.sendFeedback();
        }
    }
}
