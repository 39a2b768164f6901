/*
 * Shows a list of charsets, each paired with a sample text re-decoded in that charset, and reports
 * the one the user taps. In mode 0, onCreateDialog joins sampleTitle and sampleBody with a newline
 * and turns the result into PresetEntry items through buildEncodingList. PresetAdapter binds those
 * items to the list, and PresetItemClickListener then sends the picked charset to the callback and
 * dismisses the dialog. The sample fields and mode must be set before the dialog is created; any
 * other mode returns null.
 */
package app.tag.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import app.ads.BaseDialogFragment;
import app.ffmpeg.callback.FinishListener;
import app.preset.model.PresetEntry;
import app.preset.ui.PresetAdapter;
import timber.log.Timber;

/**
 * Encoding dialog
 */
public class PresetDialogFragment extends BaseDialogFragment {
    public String sampleTitle;
    public String sampleBody;
    public FinishListener callback;
    public int mode;
    /**
     * Shared no-op default that the constructor copies into callback. To receive the tap, a caller
     * must supply a CharsetListener, because the click handler casts the callback to that type.
     */
    public static FinishListener defaultCallback = new NoOpPresetCallback();

    public PresetDialogFragment() {
        this.sampleTitle = "";
        this.sampleBody = "";
        this.callback = PresetDialogFragment.defaultCallback;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = this.getActivity().getLayoutInflater();
        if (this.mode == 0) {
            // The inflated view is kept in v_ad_container as well as the local, and the builder uses
            // the field.
            final View inflate = this.v_ad_container = layoutInflater.inflate(R.layout.dialog_preset_select, null);
            final String string = this.sampleTitle + "\n" + this.sampleBody;
            // If the list setup fails, the error is swallowed and the dialog still shows the
            // inflated layout, only without a working list.
            try {
                final ListView listView = (ListView) inflate.findViewById(R.id.lv_dialog_presets);
                final PresetAdapter adapter = new PresetAdapter(this.getActivity(), R.layout.adapter_preset_dialog, buildEncodingList(string));
                listView.setScrollingCacheEnabled(false);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new PresetItemClickListener(this, adapter));
            } catch (Throwable ignored) {
            }
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
            alertDialogBuilder.setView(this.v_ad_container);

            final String string2 = this.getString(R.string.tag_encoding_title);
            alertDialogBuilder.setTitle(string2);

            final String text = this.getResources().getString(R.string.close);

            // Close dismisses the dialog without touching the callback.
            alertDialogBuilder.setNegativeButton(text, new PresetDismissListener());
            return alertDialogBuilder.create();
        }
        return null;
    }

    // Decodes the bytes of the text in the default charset with every available charset
    public final ArrayList<PresetEntry> buildEncodingList(final String string) {
        ArrayList<PresetEntry> list = new ArrayList<>();
        Charset charset = Charset.defaultCharset();

        Timber.d("defaultCharset " + charset, new Object[0]);
        try {
            // availableCharsets is sorted by canonical name, so the rows appear in that order.
            Map<String, Charset> availableCharsets = Charset.availableCharsets();
            for (Map.Entry<String, Charset> charsetEntry : availableCharsets.entrySet()) {
                // Round trip: the text is encoded with the platform default and decoded with the
                // entry's charset, so the row for the default charset reproduces the text. With a
                // UTF-8 default, "é" becomes bytes C3 A9, which ISO-8859-1 decodes as "Ã©". This
                // String constructor replaces invalid sequences instead of throwing.
                String convertedString = new String(string.getBytes(charset), charsetEntry.getValue());
                PresetEntry encodingEntry = new PresetEntry();
                encodingEntry.text = convertedString;
                encodingEntry.charset = charsetEntry.getValue();
                list.add(encodingEntry);
            }
        } catch (Throwable ignored) {
        }
        return list;
    }

    public static class NoOpPresetCallback implements FinishListener {
        @Override
        public void onFinish() {

        }
    }

    public class PresetDismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }
}
