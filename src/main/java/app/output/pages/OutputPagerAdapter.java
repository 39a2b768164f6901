/*
 * Supplies the thirty pages of the output screen to a ViewPager. Each position gets a title and a
 * fragment that lists one category of files. The position is passed to the fragment as its
 * "column-count" argument, and AudioTracksFragment and GifListFragment turn it into a folder name,
 * so titles, fragments and folder mappings must keep one shared order. Pages 23 and 24 use
 * AllTracksFragment, page 29 uses GifListFragment, and every other page uses AudioTracksFragment.
 * findPageFragment depends on the tag FragmentPagerAdapter gives each fragment it attaches.
 */
package app.output.pages;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ob.audip.R;

import androidx.fragment.app.FragmentPagerAdapter;

import app.output.tracks.AllTracksFragment;
import app.output.tracks.AudioTracksFragment;
import app.output.tracks.GifListFragment;

public class OutputPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept so findPageFragment can query the same manager the pager adds its fragments to.
     */
    public FragmentManager fragmentManager;
    /**
     * Used only to resolve the title string resources in getPageTitle.
     */
    public Context context;

    /**
     * FragmentPagerAdapter creates fragments lazily through getItem and keeps them in fm. getItem
     * therefore runs once per position while that fragment survives, not on every swipe.
     */
    public OutputPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        fragmentManager = fm;
        this.context = context;

    }

    // Number of pages
    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getPageTitle and getItem; a position past the last case gets a
        // null title and the fallback page 0.
        return 30;
    }

    // Title of the page at the given position
    @Override
    public CharSequence getPageTitle(int position) {

        // Page order here must match getItem and the folder names in AudioTracksFragment.loadSongs,
        // since the position doubles as the category key.
        switch (position)
        {
            case 0:
                return context.getString(R.string.all_output);

            case 1:
                return context.getString(R.string.trim_output);

            case 2:
                return context.getString(R.string.mix_output);

            case 3:
                return context.getString(R.string.merge_output);

            case 4:
                return context.getString(R.string.convert_output);

            case 5:
                return context.getString(R.string.recording_output);

            case 6:
                return context.getString(R.string.split_output);

            case 7:
                return context.getString(R.string.reverse_output);

            case 8:
                return context.getString(R.string.voice_changer_output);

            case 9:
                return context.getString(R.string.add_sound_effect_output);

            case 10:
                return context.getString(R.string.tts_output);

            case 11:
                return context.getString(R.string.audio_from_video_output);

            case 12:
                return context.getString(R.string.karaoke_output);

            case 13:
                return context.getString(R.string.lr_splitter_output);

            case 14:
                return context.getString(R.string.normalise_output);

            case 15:
                return context.getString(R.string.spped_changer_output);

            case 16:
                return context.getString(R.string.karaoke_offline_output);

            case 17:
                return context.getString(R.string.fun_recording_output);

            case 18:
                return context.getString(R.string.silence_remover_output);

            case 19:
                return context.getString(R.string.noise_remover_output);

            case 20:
                return context.getString(R.string.multiple_output);

            case 21:
                return context.getString(R.string.audio_effect_output);

            case 22:
                return context.getString(R.string.channel_manipulation);

            case 23:
                return context.getString(R.string.audio_to_video);

            case 24:
                return context.getString(R.string.video_audio_mixer);

                // Titles 25 to 29 are literals rather than resources. Each is the same text as the
                // folder name that page reads: 25 to 28 in AudioTracksFragment.loadSongs and 29 in
                // GifListFragment.loadFiles.
                case 25: return "均衡调节";

                case 26: return "噪音拾取";

                case 27: return "波形拾取";

                case 28: return "音频滤波";

                case 29: return "视频动图";

        }
        // Reached only for a position outside 0 to 29.
        return null;
    }

    // Fragment shown on the page at the given position
    @Override
    public Fragment getItem(int position) {
        // Most pages differ only in the index handed to the fragment. For example, position 7
        // yields AudioTracksFragment.newInstance(7); its onCreate reads 7 back as columnCount, and
        // loadSongs turns that into a folder name.
        switch (position)
        {
            case 0:
                return AudioTracksFragment.newInstance(0);

            case 1:
                return AudioTracksFragment.newInstance(1);

            case 2:
                return AudioTracksFragment.newInstance(2);

            case 3:
                return AudioTracksFragment.newInstance(3);

            case 4:
                return AudioTracksFragment.newInstance(4);

            case 5:
                return AudioTracksFragment.newInstance(5);

            case 6:
                return AudioTracksFragment.newInstance(6);

            case 7:
                return AudioTracksFragment.newInstance(7);

            case 8:
                return AudioTracksFragment.newInstance(8);

            case 9:
                return AudioTracksFragment.newInstance(9);

            case 10:
                return AudioTracksFragment.newInstance(10);

            case 11:
                return AudioTracksFragment.newInstance(11);

            case 12:
                return AudioTracksFragment.newInstance(12);

            case 13:
                return AudioTracksFragment.newInstance(13);

            case 14:
                return AudioTracksFragment.newInstance(14);

            case 15:
                return AudioTracksFragment.newInstance(15);

            case 16:
                return AudioTracksFragment.newInstance(16);

            case 17:
                return AudioTracksFragment.newInstance(17);

            case 18:
                return AudioTracksFragment.newInstance(18);

            case 19:
                return AudioTracksFragment.newInstance(19);

            case 20:
                return AudioTracksFragment.newInstance(20);

            case 21:
                return AudioTracksFragment.newInstance(21);

            case 22:
                return AudioTracksFragment.newInstance(22);

            case 23:
            {
                // Built directly rather than through a factory method, with the page index stored
                // under the same key the other fragments read.
                Fragment fragment = new AllTracksFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("column-count", 23);
                fragment.setArguments(bundle);
                return fragment;
            }

            case 24:
            {
                Fragment fragment = new AllTracksFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("column-count", 24);
                fragment.setArguments(bundle);
                return fragment;
            }

            case 25:
                return AudioTracksFragment.newInstance(25);

            case 26:
                return AudioTracksFragment.newInstance(26);

            case 27:
                return AudioTracksFragment.newInstance(27);

            case 28:
                return AudioTracksFragment.newInstance(28);

            case 29:
            {
                // GifListFragment lists files only when it receives 29, so this index must stay in
                // step with the check in its loadFiles.
                Fragment fragment = new GifListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("column-count", 29);
                fragment.setArguments(bundle);
                return fragment;
            }




        }
        // A position outside 0 to 29 gets the all-output page instead of null.
        return AudioTracksFragment.newInstance(0);
    }

    // Looks up the fragment already attached for a page by its switcher tag
    public Fragment findPageFragment(ViewPager pager, int position) {
        // FragmentPagerAdapter tags each attached fragment as android:switcher:<pager view
        // id>:<item id>, and the item id equals the position by default. For example, pager id 5
        // and position 3 give android:switcher:5:3.
        String tag = "android:switcher:" + pager.getId() + ":" + position;

        // Returns null for a page whose fragment has not been created yet, such as one the user
        // has not scrolled near.
        return fragmentManager.findFragmentByTag(tag);
    }
}
