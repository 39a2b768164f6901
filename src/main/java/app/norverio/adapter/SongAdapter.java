/*
 * Shows songs in a RecyclerView and runs each row's options menu: play, assign to contact, delete,
 * share, info, and the notification, alarm and ringtone items, which all go through
 * MediaUtils.setAsRingtoneById. The options button stores the tapped song in selectedSong before
 * showing the popup, and onMenuItemClick acts on that field, so this order matters. Row clicks go
 * to the listener's onSongImageClick together with the cover view. Filtering swaps visibleSongs
 * through SongFilter. Deletion goes through showDeleteDialog and DeleteSongListener, which also
 * prunes this adapter's lists.
 */
package app.norverio.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.l4digital.fastscroll.FastScroller;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.util2.DialogUtils;
import app.main.playback.SongPlayerDialog;
import app.text.StringHelper;
import app.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupMenu.OnMenuItemClickListener,
    Filterable, FastScroller.SectionIndexer {
  /**
   * Rows drawn now. This is the same object as allSongs until SongFilter replaces it.
   */
  public ArrayList<Song> visibleSongs;
  /**
   * Full song set copied from the constructor argument; DeleteSongListener and SongFilter read and
   * change it.
   */
  public ArrayList<Song> allSongs = new ArrayList<>();
  public String unknownArtistName;
  public SongAdapter.SongActionListener listener;
  /**
   * The song whose options button was tapped last; every menu action reads it.
   */
  public Song selectedSong;
  /**
   * Host activity used for inflation, dialogs, intents and toasts; DeleteSongListener casts it to
   * SongSelector.
   */
  public AppCompatActivity activity;

  public SongAdapter(SongAdapter.SongActionListener listener, ArrayList<Song> songs,
      AppCompatActivity activity) {
    this.listener = listener;
    allSongs.addAll(songs);
    visibleSongs = allSongs;
    this.activity = activity;
    if (activity != null) {
      unknownArtistName = activity.getApplicationContext().getString(R.string.unknown);
    }
  }

  @Override
  public int getItemCount() {
    return (visibleSongs == null) ? 0 : visibleSongs.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(activity).inflate(R.layout.all_song_item, viewGroup, false);
    return new SongAdapter.SongViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    SongViewHolder songViewHolder = (SongViewHolder) holder;
    // Binding does nothing for a position past the end of visibleSongs or for a null song.
    if(visibleSongs!=null && visibleSongs.size() > 0
            && visibleSongs.size() > i) {
      Song song = visibleSongs.get(i);
      if (song != null) {
        songViewHolder.titleView.setText(song.getTitle());
        String artistName = song.getArtist();
        boolean unknown_artist_name = false;
        // A null, blank or "<unknown>" artist shows the localized unknown label instead.
        if (artistName == null || artistName.trim().equals("") || artistName.equals("<unknown>")) {
          unknown_artist_name = true;
        }
        songViewHolder.artistView.setText(unknown_artist_name ? unknownArtistName : artistName);
        songViewHolder.durationView.setText(MediaUtils.formatDurationLong(song.getDuration()));
        songViewHolder.extensionView.setText(song.getExtension());
        // Cover art here is not cropped; the placeholder shows until Glide delivers the image.
        Glide.with(songViewHolder.itemView.getContext()).load(song.getAlbumArt())
                .apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small))
                .into(songViewHolder.artView);
      }
    }
  }

  @Override
  public Filter getFilter() {
    return new SongFilter(this);
  }

  /**
   * Fast-scroller bubble text: the title's first character, for example "Z" for "Zephyr". Returns
   * "" for a blank title and null when the list is empty or the position is negative.
   */
  public CharSequence getSectionText(int position) {
    String songName = null;
    if (visibleSongs.size() > 0 && position >= 0) {
      if (!visibleSongs.get(position).getTitle().trim().equals("")) {
        songName = StringHelper.newBuilder("")
            .append(visibleSongs.get(position).getTitle().charAt(0))
            .toString();
      } else {
        songName = "";
      }
    }
    return songName;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();

    Drawable icon = item.getIcon();
    // Animated menu icons start their animation when their item is picked.
    if (icon instanceof Animatable) {
      ((Animatable) icon).start();
    }

    // Opens SongPlayerDialog for the selected song's path and title under the tag
    // "MiniPlayerTrim". An error while showing it is caught, and the item still counts as handled.
    if (id == R.id.play) {
      try {
        SongPlayerDialog songPlayerDialog = SongPlayerDialog.newInstance(selectedSong.getPath(), selectedSong.getTitle());
        FragmentTransaction fragmentManager1 = MediaUtils.prepareFragmentTransaction(activity, "MiniPlayerTrim");
        if (!songPlayerDialog.isAdded()) {
          songPlayerDialog.show(fragmentManager1, "MiniPlayerTrim");
        }
     } catch (Throwable e) {
        boolean isLoading = MediaUtils.isLoading;
      }
      return true;
    }else if (id == R.id.assign_to_contacts) {
      listener.onAssignToContact(selectedSong);
      return true;
    } else if (id == R.id.delete) {
      try {
        showDeleteDialog(selectedSong, activity);
      } catch (Throwable e) {
        boolean isLoading = MediaUtils.isLoading;
        Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
      }
      return true;
    } else if (id == R.id.share) {
      // On Android N and later the file is shared through the FileProvider authority
      // "<package>.provider" with read permission granted, because file Uris may not leave the app
      // there. Older versions pass the file Uri directly.
      File soundFile = new File(selectedSong.getPath());

      Intent shareIntent = StringHelper.newTypedIntent(Intent.ACTION_SEND, "audio/*");
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
              activity.getApplicationContext().getPackageName() + ".provider", soundFile));
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
          shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(soundFile));
        }
      } catch (Throwable e) {
        // If that fails, the MediaStore Uri for the song id is used, and a toast is shown when
        // none is found. An error during that lookup ends the action without opening the chooser.
        try {
          Uri uri = MediaUtils.getUriForSongId(activity, selectedSong.getSongId());
          if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
          } else {
          Toast.makeText(activity, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
          }
        } catch (Throwable e1) {
          Toast.makeText(activity, R.string.problem_cant_find, Toast.LENGTH_SHORT).show();
          return true;
        }
      }
      activity.startActivity(Intent.createChooser(shareIntent,
          activity.getString(R.string.share_to_text)));
      return true;
    } else if (id == R.id.notification) {
      // On Android M and later, setting the sound needs the write-settings grant; without it the
      // settings dialog is shown and nothing is set. This item passes type code 2, while the alarm
      // and ringtone items use 1 and 3 in the same way.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        boolean settingsCanWrite = Settings.System.canWrite(activity);
        if (!settingsCanWrite) {
          MediaUtils.showWriteSettingsDialog(activity);
        } else {
          MediaUtils.setAsRingtoneById(selectedSong.getPath(), selectedSong.getSongId(),
                  2, activity);
        }
      } else {
        MediaUtils.setAsRingtoneById(selectedSong.getPath(), selectedSong.getSongId(),
                2, activity);
      }
      return true;
    } else if (id == R.id.alarm) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        boolean settingsCanWrite = Settings.System.canWrite(activity);
        if (!settingsCanWrite) {
          MediaUtils.showWriteSettingsDialog(activity);
        } else {
          MediaUtils.setAsRingtoneById(selectedSong.getPath(), selectedSong.getSongId(),
                  1, activity);
        }
      } else {
        MediaUtils.setAsRingtoneById(selectedSong.getPath(), selectedSong.getSongId(),
                1, activity);
      }
      return true;
    } else if (id == R.id.ringtone) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        boolean settingsCanWrite = Settings.System.canWrite(activity);
        if (!settingsCanWrite) {
          MediaUtils.showWriteSettingsDialog(activity);
        } else {
          MediaUtils.setAsRingtoneById(selectedSong.getPath(), selectedSong.getSongId(),
                  3, activity);
        }
      } else {
        MediaUtils.setAsRingtoneById(selectedSong.getPath(), selectedSong.getSongId(),
                3, activity);
      }
      return true;
    } else if (id == R.id.info) {
      DialogUtils.showSongInfo(activity,selectedSong);
      return true;
    }

    // Unknown items are still reported as handled.
    return true;
  }

  /**
   * One song row: title, artist, duration, extension, cover and an options button.
   */
  public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView;
    public TextView artistView;
    public TextView durationView;
    public ImageButton optionButton;
    public TextView extensionView;
    public ImageView artView;

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat APIs; they are used so the popup
     * can force its icons to show.
     */
    @SuppressLint("RestrictedApi")
    public SongViewHolder(View view) {
      super(view);

      titleView = view.findViewById(R.id.song_name);
      artistView = view.findViewById(R.id.artist);
      durationView = view.findViewById(R.id.duration);
      optionButton = view.findViewById(R.id.option);
      extensionView = view.findViewById(R.id.extension);

      // Remember the pressed song and show its options popup menu with icons
      optionButton.setOnClickListener(v -> {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          SongAdapter.this.selectedSong = SongAdapter.this.visibleSongs.get(position);
          PopupMenu popup = new PopupMenu(v.getContext(), v);
          popup.getMenuInflater().inflate(R.menu.item_menu_single, popup.getMenu());
          // The popup's menu is displayed through MenuPopupHelper with icons forced on, instead of
          // calling popup.show().
          MenuPopupHelper mp = new MenuPopupHelper(
            v.getContext(), (MenuBuilder) popup.getMenu(), v);
          mp.setForceShowIcon(true);
          mp.show();
          popup.setOnMenuItemClickListener(SongAdapter.this);
        }
      });

      artView = view.findViewById(R.id.song_image);

      View container = view.findViewById(R.id.container);
      // Both the inner container and the whole row send clicks to onClick.
      container.setOnClickListener(this);
      view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // Clicks on rows without a position are ignored; otherwise the cover view and the song are
      // handed to the listener.
      int position = getAdapterPosition();
      if (position != RecyclerView.NO_POSITION) {
        SongActionListener listener = SongAdapter.this.listener;
        listener.onSongImageClick(artView, SongAdapter.this.visibleSongs.get(position));
      }
    }
  }

  /**
   * Builds the prompt with "%s\n%s %s": the delete question on the first line, then the title
   * followed by the question string. Cancel does nothing, while the positive button runs
   * DeleteSongListener with this adapter.
   */
  public final void showDeleteDialog(final Song song, final AppCompatActivity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    LayoutInflater layoutInflater = activity.getLayoutInflater();
    View dialogView = layoutInflater.inflate(R.layout.delete_confirmation, null);
    TextView namePlaylist = (TextView)dialogView.findViewById(R.id.deleteLabel);
    builder.setView(dialogView);
    namePlaylist.setText(String.format(Locale.US,"%s\n%s %s",activity.getString(R.string.delete_question),
            song.getTitle(),activity.getString(R.string.question)));
    builder.setNegativeButton(R.string.cancel, NoopDialogListener.INSTANCE);
    builder.setPositiveButton(R.string.done, new DeleteSongListener(this, song, activity));
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Interface to receive clicks from the song's view holder.
   */
  public interface SongActionListener {
    /**
     * Called with the selected song for the assign-to-contact menu item.
     */
    void onAssignToContact(Song song);

    /**
     * Called on a row click with the row's cover view and its song.
     */
    void onSongImageClick(View v, Song song);
  }
}
