/*
 * Adapts a list of PresetEntry items to a list view, with one row per entry. A new row is inflated
 * only when no old view is passed in. A ViewHolder stored as the view's tag keeps the row's
 * TextView, so a recycled row is rebound without looking the view up again.
 */
package app.preset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ob.audip.R;

import java.util.ArrayList;

import app.preset.model.PresetEntry;

public class PresetAdapter extends BaseAdapter {
    public ArrayList<PresetEntry> items;
    public LayoutInflater inflater;
    public int layoutResId;

    public PresetAdapter(Context context, int layoutResId, ArrayList<PresetEntry> items) {
        // The list is kept by reference, so the adapter always reads the caller's current list.
        this.items = items;
        this.layoutResId = layoutResId;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return (PresetEntry)this.items.get(position);
    }

    /**
     * Ids are the positions themselves, so an id names the same entry only while the list order is
     * unchanged.
     */
    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutResId, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_eq_preset_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Charset name on the first line, the text decoded with it below
        String label;
        // Any failure while building or setting the label is swallowed, and the row then keeps
        // whatever text it showed before.
        try {
            label = ((PresetEntry)this.items.get(position)).charset.displayName() + "\n" + ((PresetEntry)this.items.get(position)).text;
            holder.nameView.setText(label);
        } catch (Throwable ignored) {
        }

        return convertView;
    }

    public static final class ViewHolder {
        public TextView nameView;
    }
}
