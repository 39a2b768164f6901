/*
 * RecyclerView adapter that shows one radio button per language label and turns a tap into a
 * language choice on LanguageDialogFragment. Which row is checked comes from the fragment's
 * selectedIndex, not from the buttons' own state. So after a tap the adapter writes the new index,
 * redraws every row and maps the index to a language code for selectLanguage. The fragment's
 * downloading flag blocks further taps while a choice is being processed.
 */
package app.audio.effect.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The owning dialog, read for selectedIndex and downloading and called with the chosen
     * language code.
     */
    private final LanguageDialogFragment fragment;
    /**
     * Labels in row order; each index must line up with the code switch in
     * LanguageViewHolder.onClick.
     */
    private final String[] languages;

    public LanguageAdapter(LanguageDialogFragment fragment, String[] languages) {
        this.fragment = fragment;
        this.languages = languages;
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final LanguageViewHolder viewHolder = (LanguageViewHolder) holder;

        viewHolder.radioButton.setText(languages[i]);

        // Both branches are needed because holders are reused: a recycled button left checked from
        // another row must be unchecked here.
        if (i == fragment.selectedIndex)
            viewHolder.radioButton.setChecked(true);
        else
            viewHolder.radioButton.setChecked(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, null);
        return new LanguageViewHolder(view);
    }

    /**
     * Holds one row's radio button and handles taps on it.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RadioButton radioButton;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radioButton);
            // Taps are handled on the radio button itself, by this holder.
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A RadioButton checks itself when tapped, so while a choice is in progress that check
            // is undone and the tap is dropped.
            if (fragment.downloading) {
                ((RadioButton) v).setChecked(false);
                return;
            }
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is not
            // bound to a current position, for example while a layout after a data change is
            // pending; such taps are ignored.
            final int selection = getAdapterPosition();
            if (selection != -1) {
                // downloading is set before selectLanguage runs, so any second tap during an
                // install is blocked by the check above.
                fragment.downloading = true;
                fragment.selectedIndex = selection;
                // Rebinds all rows so only the row at the new selectedIndex stays checked.
                LanguageAdapter.this.notifyDataSetChanged();

                // Index-to-code table that mirrors the label array and the reverse switch in
                // LanguageDialogFragment.onCreateDialog. Tapping row 10, "Français", calls
                // selectLanguage("fr"). Row 0 and any index outside 0..31 pass "DF", the marker
                // for the device language.
                switch (fragment.selectedIndex) {
                    case 1:
                        fragment.selectLanguage("en");
                        break;
                    case 0:
                        fragment.selectLanguage("DF");
                        break;
                    case 2:
                        fragment.selectLanguage("ar");
                        break;
                    case 3:
                        fragment.selectLanguage("bg");
                        break;
                    case 4:
                        fragment.selectLanguage("cs");
                        break;
                    case 5:
                        fragment.selectLanguage("da");
                        break;
                    case 6:
                        fragment.selectLanguage("de");
                        break;
                    case 7:
                        fragment.selectLanguage("el");
                        break;
                    case 8:
                        fragment.selectLanguage("es");
                        break;
                    case 9:
                        fragment.selectLanguage("fi");
                        break;
                    case 10:
                        fragment.selectLanguage("fr");
                        break;
                    case 11:
                        fragment.selectLanguage("iw");
                        break;
                    case 12:
                        fragment.selectLanguage("hr");
                        break;
                    case 13:
                        fragment.selectLanguage("hu");
                        break;
                    case 14:
                        fragment.selectLanguage("in");
                        break;
                    case 15:
                        fragment.selectLanguage("it");
                        break;
                    case 16:
                        fragment.selectLanguage("ja");
                        break;
                    case 17:
                        fragment.selectLanguage("ko");
                        break;
                    case 18:
                        fragment.selectLanguage("lt");
                        break;
                    case 19:
                        fragment.selectLanguage("nl");
                        break;
                    case 20:
                        fragment.selectLanguage("nb");
                        break;
                    case 21:
                        fragment.selectLanguage("pl");
                        break;
                    case 22:
                        fragment.selectLanguage("pt");
                        break;
                    case 23:
                        fragment.selectLanguage("ru");
                        break;
                    case 24:
                        fragment.selectLanguage("sv");
                        break;
                    case 25:
                        fragment.selectLanguage("th");
                        break;
                    case 26:
                        fragment.selectLanguage("tr");
                        break;
                    case 27:
                        fragment.selectLanguage("uk");
                        break;
                    case 28:
                        fragment.selectLanguage("vi");
                        break;
                    case 29:
                        fragment.selectLanguage("zh-rCN");
                        break;
                    case 30:
                        fragment.selectLanguage("zh-rTW");
                        break;
                    case 31:
                        fragment.selectLanguage("ro");
                        break;
                    default:
                        fragment.selectLanguage("DF");
                        break;
                }
            }
        }
    }
}
