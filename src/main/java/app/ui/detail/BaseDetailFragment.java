/*
 * Shared base for detail screens that have a collapsing header and a song list. Subclasses supply
 * the toolbar, app bar, adapter and title, plus the play, shuffle and queue actions. onViewCreated
 * finds the shade and parallax views and sets up the toolbar's back arrow, menu and title. It also
 * attaches three listeners: the offset listener keeps appBarExpanded current, the parallax view
 * toggles expansion based on that flag, and adapter changes call onContentLoaded. Toolbar menu ids
 * map to the abstract actions or open the settings screen.
 */
package app.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.welronor.musicplayer.activities.SettingMusicPlayerActivity;
import com.ob.audip.R;

public abstract class BaseDetailFragment extends HostedFragment implements Toolbar.OnMenuItemClickListener {
  public FrameLayout upperShade;
  public FrameLayout lowerShade;
  public FrameLayout parallaxView;
  // false once the app bar is fully collapsed
  public boolean appBarExpanded = true;

  public abstract Toolbar getToolbar();
  public abstract String getToolbarTitle();
  public abstract AppBarLayout getAppBarLayout();
  public abstract RecyclerView.Adapter getAdapter();
  public abstract void addToQueue();
  public abstract void addToPlaylist();
  public abstract void shuffle();
  public abstract void play();
  public abstract void playNext();

  // hook for subclasses, called when the header artwork or the list content is ready
  public void onContentLoaded() {

  }

  /**
   * Resets alpha to 0 first, so every call replays the full fade even when the view is already
   * visible.
   */
  public void fadeIn(View view, long milliSeconds) {
    view.setAlpha(0f);
    view.animate()
            .alpha(1f)
            .setDuration(milliSeconds)
            .setInterpolator(new DecelerateInterpolator())
            .start();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    final int id = menuItem.getItemId();
    if (id == R.id.menu_shuffle) {
      shuffle();
      return true;
    }
    if (id == R.id.menu_album_play) {
      play();
      return true;
    }
    if (id == R.id.menu_album_play_next) {
        playNext();
      return true;
    }
    if (id == R.id.menu_add_to_queue) {
      addToQueue();
      return true;
    }
    if (id == R.id.menu_add_to_playlist) {
      addToPlaylist();
      return true;
    }
    if (id == R.id.settings) {
      Intent intent = new Intent(getContext(), SettingMusicPlayerActivity.class);
      startActivity(intent);
      return true;
    }

    // Returning false leaves unknown items to other handlers.
    return false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    upperShade = (FrameLayout) view.findViewById(R.id.upper_black_shade);
    lowerShade = (FrameLayout) view.findViewById(R.id.lower_black_shade);
    parallaxView = (FrameLayout) view.findViewById(R.id.parallax_color_view);
    // The subclass getters are called here, so their views must already exist; AlbumInfoFragment
    // inflates its binding in onCreateView, which runs before this.
    Toolbar toolbar = getToolbar();
    toolbar.setNavigationIcon(R.drawable.left_arrow);
    toolbar.setNavigationOnClickListener(new BackButtonListener(this));
    toolbar.inflateMenu(R.menu.menu_parrallax_toolbar_info_info);
    toolbar.setOnMenuItemClickListener(this);
    toolbar.setTitle(getToolbarTitle());
    AppBarLayout appBarLayout = getAppBarLayout();
    parallaxView.setOnClickListener(new ShadeClickListener(this, appBarLayout));
    appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    // Without an adapter no observer is registered, and list changes then never reach
    // onContentLoaded.
    if (getAdapter() != null)
      getAdapter().registerAdapterDataObserver(new DataSetChangeObserver(this));
  }
}
