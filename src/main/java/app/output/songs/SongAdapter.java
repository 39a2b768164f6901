/*
 * Lists songs in a recycler view and carries out the actions of each row's options menu. The
 * adapter keeps allSongs and a filteredSongs view of it, which is the same list object until a
 * search replaces it; binding, taps, section text and menu selection all index filteredSongs. A
 * row's options button records selectedSong, and onMenuItemClick then shares, deletes, renames,
 * shows info for or sets that song as a ringtone, or hands it to the tracks fragment for contact
 * assignment. Deletion removes the file, its media-store row, and its entries in the shared media
 * library and in the adapter's lists.
 */
package app.output.songs;

import app.text.StringHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welronor.bravevel.output.OutputActivity;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.l4digital.fastscroll.FastScroller;

import app.util2.DialogUtils;
import app.audio.lookup.MediaLibrary;
import app.output.tracks.AudioTracksFragment;
import app.main.playback.SongPlayerDialog;
import app.util.FileNameFilter;
import app.util.MediaUtils;
import app.util.RenameListener;
import app.util.RenameWatcher;
import app.storage.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import timber.log.Timber;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupMenu.OnMenuItemClickListener, Filterable, FastScroller.SectionIndexer {
    /**
     * Must be an AudioTracksFragment, because row taps and the contact menu item cast it to that
     * type.
     */
    public AdapterCallback callback;
    /**
     * Rows shown on screen. It starts as the same object as allSongs, and SongFilter swaps in a
     * separate list for a non-blank query.
     */
    public ArrayList<Song> filteredSongs;
    public OutputActivity outputActivity;
    /**
     * Song whose options menu was opened last; ItemMenuClickListener sets it before any menu
     * action reads it.
     */
    public Song selectedSong;
    /**
     * Label shown for songs without a usable artist; it stays null when no activity is given.
     */
    public String unknownArtistText;
    /**
     * Copy of the songs passed in, because the constructor copies their elements into a new list
     * rather than keeping the caller's list.
     */
    public ArrayList<Song> allSongs = new ArrayList<>();

    /**
     * Contact-assignment hooks. The adapter reaches them only after casting the callback to
     * AudioTracksFragment.
     */
    public interface AdapterCallback {
        void openContactPicker();

        void showContactPermissionDialog();
    }

    public SongAdapter(AdapterCallback adapterCallback, ArrayList<Song> songs, OutputActivity outputActivity) {
        this.callback = adapterCallback;
        this.allSongs.addAll(songs);
        // Both fields point to one list until a search filter replaces filteredSongs.
        this.filteredSongs = this.allSongs;
        this.outputActivity = outputActivity;
        if (this.outputActivity != null) {
            this.unknownArtistText = this.outputActivity.getApplicationContext().getString(R.string.unknown);
        }
    }

    /**
     * Holds one song row's views. A tap on the row or on its container opens a mini player for
     * that row's song.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView songName;
        public TextView artistText;
        public TextView durationText;
        public TextView extensionText;
        public ImageButton optionButton;
        public ImageView songImage;

        public SongViewHolder(View view) {
            super(view);
            this.songName = view.findViewById(R.id.song_name);
            this.artistText = view.findViewById(R.id.artist);
            this.durationText = view.findViewById(R.id.duration);
            this.extensionText = view.findViewById(R.id.extension);
            this.optionButton = view.findViewById(R.id.option);
            this.songImage = view.findViewById(R.id.song_image);
            // The container and the whole row share one listener, so a tap on either opens the
            // player.
            view.findViewById(R.id.container).setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            int position = getAdapterPosition();
            // -1 means the row has no current adapter position, so the tap is ignored.
            if (position != -1) {
                SongAdapter adapter = SongAdapter.this;
                AdapterCallback adapterCallback = adapter.callback;
                Song song = adapter.filteredSongs.get(position);
                AudioTracksFragment fragment = (AudioTracksFragment) adapterCallback;
                try {
                    // The dialog is shown only while the fragment's activity is live; taps while
                    // it is finishing or after it is destroyed do nothing.
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()
                            && !fragment.getActivity().isDestroyed()) {
                        // The tag given here matches the tag the dialog is shown under below.
                        FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(fragment.activity, "MiniPlayerTrim");
                        SongPlayerDialog.newInstance(song.getPath(), song.getTitle()).show(transaction, "MiniPlayerTrim");
                    }
                } catch (Throwable th) {
                    // Any failure while opening the player is logged rather than thrown.
                    Timber.e(th);
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null filteredSongs counts as an empty list.
        if (this.filteredSongs == null) {
            return 0;
        }
        return this.filteredSongs.size();
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        // Each call returns a new filter that writes into this adapter's lists.
        return new SongFilter(this);
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        final SongViewHolder viewHolder = (SongViewHolder) holder;
        // The song is taken from filteredSongs at the holder's current position.
        Song song = this.filteredSongs.get(holder.getAdapterPosition());
        viewHolder.songName.setText(song.getTitle());
        String artist = song.getArtist();
        // A null artist, a blank one or the literal "<unknown>" shows the unknown label. For
        // example, an artist of "  " is shown as that label.
        boolean isHidden = artist == null || artist.trim().equals("") || artist.equals("<unknown>");
        viewHolder.artistText.setText(isHidden ? this.unknownArtistText : artist);
        viewHolder.durationText.setText(MediaUtils.formatDurationLong(song.getDuration()));
        viewHolder.extensionText.setText(song.getExtension());
        // A new listener is made on every bind and reads the holder's position at click time, so a
        // recycled row opens the menu for the song it shows now.
        viewHolder.optionButton.setOnClickListener(new ItemMenuClickListener(this, holder));
        // Glide loads the album art into the row image and shows the small default artwork until
        // it is ready.
        Glide.with(holder.itemView.getContext()).load(song.getAlbumArt()).apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small)).into(viewHolder.songImage);
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        // Every branch acts on selectedSong, and the method always returns true, which marks the
        // click as handled.
        final int itemId = menuItem.getItemId();
        // Animated menu icons are started so the tapped icon plays its animation.
        if (menuItem.getIcon() instanceof Animatable) {
            ((Animatable) menuItem.getIcon()).start();
        }
        // Contact assignment gives the song to the tracks fragment. It opens the contact picker if
        // WRITE_CONTACTS is already granted (0 means granted); otherwise it shows the permission
        // dialog, whether or not a rationale is due.
        if (itemId == R.id.assign_to_contacts) {
            AdapterCallback adapterCallback = this.callback;
            Song song = this.selectedSong;
            AudioTracksFragment audioTracksFragment = (AudioTracksFragment) adapterCallback;
            audioTracksFragment.selectedSong = song;
            if (ContextCompat.checkSelfPermission(audioTracksFragment.getActivity(), "android.permission.WRITE_CONTACTS") == 0) {
                audioTracksFragment.openContactPicker();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(audioTracksFragment.getActivity(), "android.permission.WRITE_CONTACTS")) {
                audioTracksFragment.showContactPermissionDialog();
            } else {
                audioTracksFragment.showContactPermissionDialog();
            }
        } else if (itemId == R.id.share) {
            // Share builds a SEND intent for any audio type and attaches the song file as its
            // stream.
            File file = new File(this.selectedSong.getPath());
            Intent intent = StringHelper.newTypedIntent("android.intent.action.SEND", "audio/*");
            try {
                // From API 24 the file is sent as a content URI from the FileProvider authority
                // (package name plus ".provider"), and flag 1 grants the receiver read access.
                // Older versions send a plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri uri = FileProvider.getUriForFile(this.outputActivity, this.outputActivity.getApplicationContext().getPackageName() + ".provider", file);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.addFlags(1);
                } else {
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                }
            } catch (Throwable th) {
                // If no URI can be built from the file, the media-store URI for the song ID is
                // tried. A null result shows a toast but still opens the chooser with no stream,
                // while an exception shows the toast and stops here.
                try {
                    Uri uriForSongId = MediaUtils.getUriForSongId(this.outputActivity, this.selectedSong.getSongId());
                    if (uriForSongId != null) {
                        intent.putExtra("android.intent.extra.STREAM", uriForSongId);
                    } else {
                        Toast.makeText(this.outputActivity, R.string.problem_cant_find, 0).show();
                    }
                } catch (Throwable th2) {
                    Toast.makeText(this.outputActivity, R.string.problem_cant_find, 0).show();
                    return true;
                }
            }
            // The chooser opens in every share case except when the media-store lookup threw.
            this.outputActivity.startActivity(Intent.createChooser(intent, this.outputActivity.getString(R.string.share_to_text)));
        } else if (itemId == R.id.delete) {
            // Delete only asks for confirmation here; the song is removed in deleteSong once the
            // dialog is confirmed.
            try {
                Song song2 = this.selectedSong;
                OutputActivity outputActivity = this.outputActivity;
                showDeleteDialog(song2, outputActivity, outputActivity);
            } catch (Throwable th3) {
                boolean isLoading = MediaUtils.isLoading;
                Toast.makeText(this.outputActivity, R.string.problem, 0).show();
            }
        } else if (itemId == R.id.ringtone) {
            // From API 23, writing system settings needs a separate grant; without it the user
            // gets the write-settings dialog and the song is not set. The ringtone, notification
            // and alarm items differ only in the type number passed.
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.System.canWrite(this.outputActivity)) {
                    MediaUtils.setAsRingtoneById(this.selectedSong.getPath(), this.selectedSong.getSongId(), 3, this.outputActivity);
                } else {
                    MediaUtils.showWriteSettingsDialog(this.outputActivity);
                }
            } else {
                MediaUtils.setAsRingtoneById(this.selectedSong.getPath(), this.selectedSong.getSongId(), 3, this.outputActivity);
            }
        } else if (itemId == R.id.notification) {
            // Same flow as the ringtone item, but with type 2.
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.System.canWrite(this.outputActivity)) {
                    MediaUtils.setAsRingtoneById(this.selectedSong.getPath(), this.selectedSong.getSongId(), 2, this.outputActivity);
                } else {
                    MediaUtils.showWriteSettingsDialog(this.outputActivity);
                }
            } else {
                MediaUtils.setAsRingtoneById(this.selectedSong.getPath(), this.selectedSong.getSongId(), 2, this.outputActivity);
            }
        } else if (itemId == R.id.alarm) {
            // Same flow as the ringtone item, but with type 1.
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.System.canWrite(this.outputActivity)) {
                    MediaUtils.setAsRingtoneById(this.selectedSong.getPath(), this.selectedSong.getSongId(), 1, this.outputActivity);
                } else {
                    MediaUtils.showWriteSettingsDialog(this.outputActivity);
                }
            } else {
                MediaUtils.setAsRingtoneById(this.selectedSong.getPath(), this.selectedSong.getSongId(), 1, this.outputActivity);
            }
        } else if (itemId == R.id.info) {
            DialogUtils.showSongInfo(this.outputActivity, this.selectedSong);
        } else if (itemId == R.id.rename) {
            OutputActivity outputActivity2 = this.outputActivity;
            // The rename dialog is inflated with the activity's own layout inflater.
            showRenameDialog(outputActivity2, LayoutInflater.from(outputActivity2), this.selectedSong);
        }
        return true;
    }

    /**
     * Shows a rename dialog whose text starts as the title plus an underscore, so "Song" becomes
     * "Song_". The file-name filter and the watcher are attached after show(), because the watcher
     * needs the dialog instance that show() returns.
     */
    private void showRenameDialog(final OutputActivity outputActivity, final LayoutInflater layoutInflater, final Song song) {
        AdapterRef adapterRef = new AdapterRef(this);
        boolean isLoading = MediaUtils.isLoading;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(outputActivity);
        View viewInflateLayout = layoutInflater.inflate(R.layout.rename_dialog, (ViewGroup) null);
        TextInputLayout textInputLayout2 = (TextInputLayout) viewInflateLayout.findViewById(R.id.rename_layout);
        TextInputEditText textInputEditText2 = (TextInputEditText) viewInflateLayout.findViewById(R.id.rename_editText);
        textInputEditText2.setText(song.getTitle() + "_");
        alertDialogBuilder.setView(viewInflateLayout);
        // The positive button gives the edit text, activity, song and adapter reference to
        // RenameListener, which handles the confirmation.
        alertDialogBuilder.setPositiveButton(R.string.ok, new RenameListener(textInputEditText2, outputActivity, song, adapterRef));
        alertDialogBuilder.setNegativeButton(R.string.cancel, NoOpDialogListener.INSTANCE);
        AlertDialog dialog = alertDialogBuilder.show();
        textInputEditText2.setFilters(new InputFilter[]{new FileNameFilter()});
        textInputEditText2.addTextChangedListener(new RenameWatcher(dialog, textInputLayout2, outputActivity, song));
    }

    /**
     * Builds the delete confirmation dialog. Confirming runs DeleteSongListener, which calls
     * deleteSong with in-place list updates; cancelling does nothing.
     */
    public final void showDeleteDialog(Song song, Context context, Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View viewInflate = activity.getLayoutInflater().inflate(R.layout.delete_confirmation, (ViewGroup) null);
        TextView textView = (TextView) viewInflate.findViewById(R.id.deleteLabel);
        alertDialogBuilder.setView(viewInflate);
        // For a title "Track", the label is the delete-question string, a newline, then "Track", a
        // space and the question string.
        textView.setText(String.format("%s\n%s %s", activity.getString(R.string.delete_question), song.getTitle(), activity.getString(R.string.question)));
        alertDialogBuilder.setNegativeButton(R.string.cancel, NoOpDialogListener.INSTANCE);
        alertDialogBuilder.setPositiveButton(R.string.done, new DeleteSongListener(this, song, context));
        alertDialogBuilder.create().show();
    }

    /**
     * Deletes the song at path str. It removes the file and the song's media-store row, takes the
     * first match out of MediaLibrary.songs, and then removes it from both lists (z true) or
     * clears both lists and reloads the activity (z false). The view is always redrawn, and a
     * media scan is requested only if the file was actually deleted.
     */
    public void deleteSong(String str, Context context, boolean z) {
        File file = new File(str);
        boolean zDelete = file.delete();
        ContentResolver contentResolver = context.getContentResolver();
        // When the plain delete fails, StorageHelper is tried; if that throws, zDelete stays
        // false.
        if (!zDelete) {
            try {
                zDelete = StorageHelper.deleteFile(file, context);
            } catch (Throwable th) {
                boolean isLoading = MediaUtils.isLoading;
            }
        }
        try {
            // The row is matched on its _data path column. If the path-based content URI fails,
            // the external audio table is tried, and a second failure is ignored.
            contentResolver.delete(MediaStore.Audio.Media.getContentUriForPath(str), "_data=?", new String[]{str});
        } catch (Throwable unused) {
            try {
                contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{str});
            } catch (Throwable th2) {
                boolean isLoading = MediaUtils.isLoading;
            }
        }
        // Iterates over a copy so the shared list can be changed inside the loop; null entries are
        // skipped and only the first song with this path is removed.
        Iterator it = new ArrayList(MediaLibrary.songs).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Song song = (Song) it.next();
            if (song != null && str.equals(song.getPath())) {
                MediaLibrary.songs.remove(song);
                break;
            }
        }
        if (z) {
            // Each loop breaks right after remove(), so its iterator is never advanced over the
            // list it just changed.
            Iterator<Song> it2 = this.allSongs.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Song next = it2.next();
                if (str.equals(next.getPath())) {
                    this.allSongs.remove(next);
                    break;
                }
            }
            // When filteredSongs is the same list as allSongs, the song is already gone, so this
            // pass removes nothing unless the path appears twice.
            Iterator<Song> it3 = this.filteredSongs.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                Song next2 = it3.next();
                if (str.equals(next2.getPath())) {
                    this.filteredSongs.remove(next2);
                    break;
                }
            }
        } else {
            // The lists are emptied before the activity reloads; if they are one object, the
            // second clear has no effect.
            this.allSongs.clear();
            this.filteredSongs.clear();
            this.outputActivity.reloadData();
        }
        // Redraws the whole list, because the removed item's position is not tracked.
        this.notifyDataSetChanged();
        if (zDelete) {
            try {
                // The trimmed path is rescanned so the media index reflects the deleted file; any
                // failure is ignored.
                MediaScannerConnection.scanFile(context, new String[]{str.trim()}, null, NullScanListener.INSTANCE);
            } catch (Throwable th3) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same song item layout and is wrapped in a SongViewHolder.
        return new SongViewHolder(StringHelper.inflateLayout(viewGroup, R.layout.all_song_item, viewGroup, false));
    }

    @Override
    public CharSequence getSectionText(int i) {
        // Fast-scroller section text is the first character of the title, so "Hello" gives "H". An
        // empty list or a negative index gives null.
        if (this.filteredSongs.size() > 0 && i >= 0) {
            return String.valueOf(this.filteredSongs.get(i).getTitle().charAt(0));
        }
        return null;
    }
}
