/*
 * Adapts parallel arrays of labels and image resource ids into spinner rows that show text beside
 * an icon, with the same row used for the closed view and the dropdown. Each call inflates a new
 * row, sets labels[position], loads images[position] through Glide, and flips the icon when
 * mirrored is set.
 */
package e.g.a.trimshare.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ob.audip.R;

import com.bumptech.glide.Glide;

public class SpinnerImageAdapter extends ArrayAdapter<String> {
    public Context context;
    public String[] labels;
    /**
     * Must hold an entry for every label position, or getItemView throws
     * ArrayIndexOutOfBoundsException.
     */
    public Integer[] images;
    public boolean mirrored;

    public SpinnerImageAdapter(Context context, String[] labels, Integer[] images) {
        super(context, R.layout.spinner_value_layout, R.id.spinnerTextView, labels);
        this.context = context;
        this.labels = labels;
        this.images = images;
    }

    public View getItemView(int position, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.spinner_value_layout, parent,
                false);
        TextView textView = (TextView) view.findViewById(R.id.spinnerTextView);
        textView.setText(labels[position]);
        AppCompatImageView imageView = view.findViewById(R.id.spinnerImages);
        Glide.with(context).load(images[position]).into(imageView);
        // A rotationY of 180 turns the icon about its vertical axis, giving a horizontal mirror; 0
        // shows it unflipped.
        if (mirrored) {
            imageView.setRotationY(180);
        } else {
            imageView.setRotationY(0);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, parent);
    }
}
