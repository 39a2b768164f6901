/*
 * Dialog for choosing the app's display language, backed by Play Core split installs for language
 * resources. onCreateDialog builds the list, marks the saved language through selectedIndex and
 * hands both to LanguageAdapter. A row tap calls selectLanguage, which either applies an installed
 * language at once or requests its install. progressListener, registered only between onResume and
 * onPause, shows download progress and calls applyLanguage with the static selectedLanguage once
 * the install finishes. applyLanguage saves the choice through DialogUtils, then recreates or
 * restarts the app and dismisses the dialog.
 */
package app.audio.effect.listener;

import app.util2.DialogUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.ob.audip.R;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.Locale;

import timber.log.Timber;

public class LanguageDialogFragment extends DialogFragment {


    /**
     * Created in onCreate from the hosting activity; used for installed-language lookups, install
     * requests and listener registration.
     */
    public SplitInstallManager languageManager;
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Row index of the current language in the list built by onCreateDialog; LanguageAdapter reads
     * it to check one row and writes it on a tap.
     */
    public int selectedIndex = 0;
    /**
     * Set by LanguageAdapter when a row is tapped, so later taps are ignored; in this class it is
     * cleared only in the failed-session branch of progressListener.
     */
    public boolean downloading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onResume, which registers progressListener on this manager.
        languageManager = SplitInstallManagerFactory.create(getActivity());
    }

    /**
     * Builds the view, hides the progress views, fills the list and derives selectedIndex from the
     * saved language before the adapter is attached, so the first bind already checks the right
     * row.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.language_dialog, null,
                false);
        progressBar = v.findViewById(R.id.progress_bar);
        progressText = v.findViewById(R.id.progress_text);
        // The progress views stay hidden until setProgressMessage shows them.
        if (progressText.getVisibility() == View.VISIBLE) {
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        // The whole help string becomes a single link; LinkMovementMethod lets the TextView
        // respond to taps on it.
        SpannableString url = new SpannableString(getResources().getString(R.string.want_to_help_us_in_translating_app_to_your_language));
        url.setSpan(new URLSpan("https://docs.example/translate"), 0, url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = v.findViewById(R.id.text_help);
        textView.setText(url);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView textViewThank = v.findViewById(R.id.thank_you);
        final String thanks = getString(R.string.thanks_translation_help) + "\n- Română by QuietRiver";
        textViewThank.setText(thanks + "\n- Türk(Turkish) by Kestrel 77");

        RecyclerView recyclerView = v.findViewById(R.id.language_recycleview);

        // Labels in row order. Index 0 is the device-language entry, and each index must match
        // both the code switch below and the one in LanguageAdapter.
        final String[] languages = new String[]{
                "Device Language",
                "English",
                "عربى",
                "БЪЛГАРСКИ",
                "ČEŠTINA",
                "DANSK",
                "Deutsche",
                "Ελληνικά",
                "Español",
                "Suomalainen",
                "Français",
                "עברית",
                "Hrvatski",
                "Magyar",
                "Bahasa Indonesia",
                "Italiano",
                "小鬼子",
                "大棒子",
                "Lietuvių",
                "Nederlands",
                "norsk",
                "Polskie",
                "Português",
                "P\u0443\u0441\u0441\u043a\u0438\u0439",
                "svenska",
                "ไทย",
                "Türkçe",
                "Українська",
                "Tiếng Việt",
                "简体中文",
                "繁體中文",
                "Română"
        };

        // Maps the saved code back to its row, so "fr" gives 10, while "DF" or any unknown code
        // selects row 0.
        String code = DialogUtils.getLanguageCode(getActivity());
        switch (code) {
            case "DF":
                selectedIndex = 0;
                break;
            case "en":
                selectedIndex = 1;
                break;
            case "ar":
                selectedIndex = 2;
                break;

            case "bg":
                selectedIndex = 3;
                break;
            case "cs":
                selectedIndex = 4;
                break;
            case "da":
                selectedIndex = 5;
                break;
            case "de":
                selectedIndex = 6;
                break;
            case "el":
                selectedIndex = 7;
                break;

            case "es":
                selectedIndex = 8;
                break;
            case "fi":
                selectedIndex = 9;
                break;

            case "fr":
                selectedIndex = 10;
                break;
            case "iw":
                selectedIndex = 11;
                break;
            case "hr":
                selectedIndex = 12;
                break;

            case "hu":
                selectedIndex = 13;
                break;

            case "in":
                selectedIndex = 14;
                break;

            case "it":
                selectedIndex = 15;
                break;

            case "ja":
                selectedIndex = 16;
                break;

            case "ko":
                selectedIndex = 17;
                break;

            case "lt":
                selectedIndex = 18;
                break;

            case "nl":
                selectedIndex = 19;
                break;

            case "nb":
                selectedIndex = 20;
                break;

            case "pl":
                selectedIndex = 21;
                break;
            case "pt":
                selectedIndex = 22;
                break;
            case "ru":
                selectedIndex = 23;
                break;
            case "sv":
                selectedIndex = 24;
                break;
            case "th":
                selectedIndex = 25;
                break;
            case "tr":
                selectedIndex = 26;
                break;
            case "uk":
                selectedIndex = 27;
                break;
            case "vi":
                selectedIndex = 28;
                break;
            case "zh-rCN":
                selectedIndex = 29;
                break;

            case "zh-rTW":
                selectedIndex = 30;
                break;
            case "ro":
                selectedIndex = 31;
                break;
            default:
                selectedIndex = 0;
                break;
        }


        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(v.getContext()));
        recyclerView.setHasFixedSize(true);
        // 35 is above the 32 rows, so every row view can stay cached offscreen.
        recyclerView.setItemViewCacheSize(35);
        // The adapter gets this fragment so its taps can update selectedIndex and downloading and
        // call selectLanguage.
        LanguageAdapter languageAdapter = new LanguageAdapter(this, languages);
        recyclerView.setAdapter(languageAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        builder.setPositiveButton(R.string.cancel, LogDialogClickListener.INSTANCE);
        return builder.create();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Does nothing once the activity is gone, finishing or destroyed, and a null language only
     * shows the problem toast. "DF" is saved as the second argument with a blank first one; any
     * other code goes in the first argument with a blank second one.
     */
    public final void applyLanguage(String language) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
            return;
        if (language == null) {
            Toast.makeText(getActivity(), R.string.problem, Toast.LENGTH_SHORT).show();
            return;
        }
        if (language.equals("DF")) {
            DialogUtils.saveLanguage(getActivity(), " ", "DF");
        } else
            DialogUtils.saveLanguage(getActivity(), language, " ");

        if (getActivity() != null && !getActivity().isFinishing()) {
            // An activity whose local class name contains "main", in any case, is recreated in
            // place. Any other activity is replaced by relaunching the app's launch intent, after
            // which the process exits.
            if (getActivity().getLocalClassName().toLowerCase().contains("main")) {
                Timber.d("Main Language", new Object[0]);
                getActivity().recreate();
            } else {
                Timber.d("Other activity Language", new Object[0]);
                // The launch intent is built before finishAffinity clears the task, then started,
                // and System.exit(0) ends the current process.
                Intent mStartActivity = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                getActivity().finishAffinity();
                getActivity().startActivity(mStartActivity);
                System.exit(0);
            }
        }


        // dismissAllowingStateLoss does not throw when state has already been saved; if it still
        // fails, a plain dismiss is tried and any error from that is ignored.
        try {
            dismissAllowingStateLoss();
        } catch (Throwable throwable) {
            try {
                dismiss();
            } catch (Throwable throwable1) {
                // ignored
            }
        }

    }


    /**
     * Static, so it is shared by all instances. It holds the code last given to selectLanguage,
     * including "DF", and progressListener applies it when an install completes.
     */
    public static String selectedLanguage;

    /**
     * Statuses other than 2, 4 and 5 are ignored, and so is status 6 with any other error code.
     */
    public SplitInstallStateUpdatedListener progressListener = state -> {
        SplitInstallSessionState sessionState = (SplitInstallSessionState) state;
        // status 6 is a failed session, error -9 a lost install service
        if (sessionState.status() == 6 && sessionState.errorCode() == -9) {
            setProgressMessage(getString(R.string.error_language) + "\n" + sessionState.status());
            downloading = false;
        } else {
            switch (sessionState.status()) {
                // downloading
                case 2:
                // installing
                case 4:
                    updateDownloadProgress(sessionState);
                    break;

                // installed
                case 5:
                    // Uses the static selectedLanguage because the install completes long after
                    // selectLanguage has returned.
                    applyLanguage(selectedLanguage);
                    break;
            }
        }
    };

    /**
     * Makes both progress views visible on first use, then replaces the text.
     */
    public final void setProgressMessage(String s) {
        if (progressText.getVisibility() != View.VISIBLE) {
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        progressText.setText(s);
    }

    /**
     * Skips the update once the activity is gone. Otherwise it sets the bar's max to the total
     * byte count and its progress to the bytes downloaded, so 3,000,000 of 6,000,000 shows a
     * half-full bar.
     */
    public void updateDownloadProgress(SplitInstallSessionState state) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
            return;

        progressBar.setMax((int) state.totalBytesToDownload());
        progressBar.setProgress((int) state.bytesDownloaded());
        setProgressMessage(getString(R.string.download_language));
    }

    /**
     * Unregistering here pairs with the registration in onResume, so install updates reach this
     * fragment only while it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        languageManager.unregisterListener(progressListener);
    }

    /**
     * Registering here pairs with the unregistration in onPause; the manager must already exist
     * from onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        languageManager.registerListener(progressListener);
    }

    /**
     * For "DF" the device locale's language is looked up for the install check, while
     * selectedLanguage keeps "DF" so the device setting, not a fixed code, is what gets stored.
     */
    public final void selectLanguage(String language) {

        selectedLanguage = language;

        if (selectedLanguage.equals("DF")) {
            language = DialogUtils.getLocale(DialogUtils.getDeviceConfiguration(getActivity())).getLanguage();
        }

        boolean installed = false;
        // Any code containing "zh", such as "zh-rCN" or "zh-rTW", is matched against an installed
        // "zh" entry; other codes match case-insensitively.
        for (String s : languageManager.getInstalledLanguages()) {
            boolean same;
            if (language.contains("zh"))
                same = "zh".equalsIgnoreCase(s);
            else
                same = language.equalsIgnoreCase(s);

            if (same) {
                installed = true;
                break;
            }
        }

        if (!installed) {
            Toast.makeText(getActivity(), getString(R.string.wait_msg_language), Toast.LENGTH_SHORT).show();

            Locale myLoc;

            // Chinese variants request the base "zh" locale, mirroring the installed check above.
            if (language.contains("zh")) {
                myLoc = new Locale("zh");
            } else {
                myLoc = new Locale(language);
            }

            SplitInstallRequest.Builder requestBuilder = SplitInstallRequest.newBuilder();
            requestBuilder.addLanguage(myLoc); // Install requested language
            SplitInstallRequest request = requestBuilder.build();
            // startInstall only starts the request. Progress and completion arrive through
            // progressListener, and a failure goes to SplitInstallFailureListener on the main
            // thread.
            languageManager.startInstall(request)
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new SplitInstallFailureListener(this));

        } else {
            // Example: on a German device, "DF" finds "de" installed and applies "DF", while
            // choosing "fr" with French installed applies "fr" directly.
            if (selectedLanguage.equals("DF"))
                applyLanguage(selectedLanguage);
            else
                applyLanguage(language);
        }

    }

}
