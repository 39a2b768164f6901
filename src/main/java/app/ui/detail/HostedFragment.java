/*
 * Ties playback-event registration to the fragment's view lifetime. onAttach stores the preference
 * manager and the host activity, and rejects any other activity type. onViewCreated adds the
 * fragment to the host's playbackListeners and onDestroyView removes it. Every callback is an
 * empty default for subclasses to override.
 */
package app.ui.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.notification.PlaybackListener;
import app.settings.PrefsManager;

import com.welronor.musicplayer.activities.MusicPlayerActivity;

/**
 * A {@code Fragment} hosted by a {@link MusicPlayerActivity} which registers itself for playback
 * events of the host and provides a reference to it through the {@code host} member.
 */
public abstract class HostedFragment extends Fragment implements PlaybackListener {
  public MusicPlayerActivity host;
  public PrefsManager themeManager;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    themeManager = PrefsManager.getInstance(context);
    if (context instanceof MusicPlayerActivity) {
      host = (MusicPlayerActivity) context;
    } else {
      throw new RuntimeException("The host Activity must be an instance of ColorPaletteActivity");
    }
  }

  @Override
  public void onQueueChanged() {

  }

  @Override
  public void onSongChanged() {

  }

  @Override
  public void onPlayStateChanged() {

  }

  @Override
  public void onShuffleChanged() {

  }

  @Override
  public void onRepeatChanged() {

  }

  @Override
  public void onMetaChanged() {

  }

  @Override
  public void onPlaylistChanged() {

  }

  @Override
  public void onFavoriteChanged() {

  }

  @Override
  public void onDestroyView() {
    if (host != null) {
      // host is null here only when onAttach never completed.
      host.playbackListeners.remove(this);
    }
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if ((Object) this == host) {
      throw new IllegalArgumentException("Override the method, don't add a listener. The events are subscribed for already in the super class");
    } else {
      // Depends on host set in onAttach, which runs before onViewCreated.
      host.playbackListeners.add(this);
    }
  }
}
