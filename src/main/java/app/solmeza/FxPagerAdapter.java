/*
 * Supplies a three-page pager of lyrics, music effects and recording effects, with page titles
 * read from string resources through the stored context. getItem builds a new fragment on each
 * call, and only the recording-effects instance is kept in a field for outside access.
 */
package app.solmeza;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ob.audip.R;

public class FxPagerAdapter extends FragmentPagerAdapter {

    public Context context;
    public SolmeZaFragment2 effectsFragment;

    public FxPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.lyrics);
            case 1:
                return context.getString(R.string.music_effect);
            case 2:
                return context.getString(R.string.record_effect);
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new LyricsFragment();
        } else if (position == 1) {
            return new SolmeZaFragment();
        } else {
            // Every position other than 0 or 1 lands here, so the field holds whichever instance
            // this method created last.
            effectsFragment = new SolmeZaFragment2();
            return effectsFragment;
        }
    }
}
