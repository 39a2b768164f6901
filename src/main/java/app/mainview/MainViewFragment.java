/*
 * Main screen fragment that holds the library tabs in a ViewPager linked to a TabLayout. It sets
 * its toolbar as the host's action bar and may show a banner ad. Tab titles come from a string
 * array resource and must line up with the fragment order in TabPagerAdapter. The starting tab
 * comes from themeManager, and onStop saves the current tab back so a later start can return to
 * it.
 */
package app.mainview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.MediaUtils;
import app.ui.library.FolderListFragment;
import app.ui.library2.GenreListFragment;
import app.library.PlaylistListFragment;
import app.ui.artist.ArtistsListFragment;
import app.ui.album.AlbumListFragment;
import ui.songlist.SongListFragment;
import app.ui.binding.MainTabsBinding;
import app.text.StringHelper;
import app.ui.detail.HostedFragment;

public class MainViewFragment extends HostedFragment {

  public MainTabsBinding binding2;
  public String[] tabTitles;
  public MoPubView adView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_main_view, container, false);
    binding2 = MainTabsBinding.bind(root);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }


  /**
   * Pager adapter over the tab titles. The order in getItem must match the order of the titles array;
   * positions beyond 5 give null.
   */
  public class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    // Number of tabs
    @Override
    public int getCount() {
      return tabTitles.length;
    }

    // Title of the tab at the given position
    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    // Fragment shown in the tab at the given position
    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0:
          return new SongListFragment();
        case 1:
          return new AlbumListFragment();
        case 2:
          return new ArtistsListFragment();
        case 3:
          return new GenreListFragment();
        case 4:
          return new PlaylistListFragment();
        case 5:
          return new FolderListFragment();
      }
      return null;
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Titles must be loaded before the adapter is created, because getCount reads their length.
    tabTitles = getResources().getStringArray(R.array.music_player_tab_titles);
      host.setSupportActionBar(binding2.toolbar);
    host.getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    TabPagerAdapter mAdapter = new TabPagerAdapter(getChildFragmentManager());
    binding2. viewPager.setAdapter(mAdapter);
    // A limit of count minus one keeps every tab alive offscreen; six titles give a limit of 5.
    binding2.  viewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);

    // The stored start page is a string. "-1" means use the last page saved in onStop; any other
    // value is a fixed index, so "2" opens tab 2.
    int startpage = Integer.parseInt(themeManager.getStartPage());
    binding2. viewPager.setCurrentItem(startpage == -1 ? themeManager.getLastPage() : startpage);
    binding2.  tabLayout.setupWithViewPager(binding2.viewPager);

    adView = binding2.  adContainer;
    // Any failure during ad setup clears adView and is reported, so onDestroy skips destroying it.
    if (  MediaUtils.shouldShowAds(getActivity())) {
      final AppCompatActivity  aActivity=( AppCompatActivity ) getActivity();
      final MoPubView banner=binding2.  adContainer;
      try {
        adView = banner;
        adView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        adView.setAutorefreshEnabled(true);
        // 50 dp is converted to pixels for the activity's screen density.
        adView.setMinimumHeight((int)   MediaUtils.dpToPixels(50.0f,  aActivity));
        adView.setBannerAdListener(new MoPubBannerListener(this, aActivity, banner));
      } catch (Throwable e) {
        adView = null;
        StringHelper.reportError(" Banner Crash: ", e);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // adView is assigned before the ads check, so it is destroyed here even when no ad was set up,
    // unless setup failed and cleared it.
    if (adView != null) {
      adView.destroy();
      adView = null;
    }
  }


  @SuppressLint("CheckResult")
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

  }


  @Override
  public void onStop() {
    super.onStop();
    themeManager.setLastPage(binding2.viewPager.getCurrentItem());
  }
}
