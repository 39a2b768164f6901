/*
 * Binds a list of songs to RecyclerView rows and handles the options menu that each row opens. Two
 * lists are kept: allSongs is a copy of the songs given at construction, and songs is what the
 * rows show. SongFilter replaces songs when the user filters, and DeleteSongListener prunes both
 * lists on delete. OptionsClickListener stores the tapped song in selectedSong before the popup
 * appears; onMenuItemClick then plays, shares, deletes, assigns or describes that song. Row taps
 * and the contacts action go through the host, which is cast to AlbumArtistPlaylistSongActivity.
 */
package app.songlist.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.l4digital.fastscroll.FastScroller;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.song_picker_new.AlbumArtistPlaylistSongActivity;
import com.ob.audip.R;

import app.main.playback.SongPlayerDialog;
import app.text.StringHelper;
import app.util.MediaUtils;
import app.util2.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupMenu.OnMenuItemClickListener, Filterable, FastScroller.SectionIndexer {
    public AppCompatActivity activity;
    /**
     * Unfiltered copy that is the source for every filter pass; filtering never changes it, but
     * deletes do.
     */
    public ArrayList<Song> allSongs;
    /**
     * Rows shown; this starts as the caller's own list, then may become a filtered list or
     * allSongs itself.
     */
    public ArrayList<Song> songs;

    public SongActivityHost host;


    /**
     * Set by OptionsClickListener just before the popup opens; every menu action reads it, so it
     * must be set before onMenuItemClick runs.
     */
    public Song selectedSong;

    public SongAdapter(SongActivityHost host, ArrayList<Song> songs , AppCompatActivity activity) {
        this.allSongs = new ArrayList<>();

        this.host = host;
        this.allSongs.addAll(songs);
        this.songs = songs;
        this.activity = activity;

    }


    @Override
     public int getItemCount() {
        // Null-safe count: with no list, zero rows are shown.
        ArrayList<Song> arrayList = this.songs;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Filter getFilter() {

        return new SongFilter(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        SongViewHolder songViewHolder = (SongViewHolder)holder;
        SongAdapter this_ = this;
        int i = n;

        // The position indexes songs, the possibly filtered view, not allSongs.
        Song song = this_.songs.get(i);
       songViewHolder.titleView.setText(song.getTitle());
        songViewHolder.artistView.setText(song.getArtist());
        songViewHolder.durationView.setText(MediaUtils.formatDurationLong(song.getDuration()));
        songViewHolder.extensionView.setText(song.getExtension());
        // Glide shows the dark placeholder until the album art is loaded.
        Glide.with(songViewHolder.itemView.getContext()).load(song.getAlbumArt()).apply(new RequestOptions().placeholder(R.drawable.default_artwork_dark_small)).into(songViewHolder.songImage);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int n) {
        SongViewHolder songViewHolder = new SongViewHolder(StringHelper.inflateLayout(parent, R.layout.aaf_song_item, parent, false));
        return songViewHolder;
    }

    @Override
    public CharSequence getSectionText(int n) {
        SongAdapter this_ = this;
        CharSequence str = null;
        int index = n;
        // The fast scroller bubble shows the first character of the title at that position, so
        // "Hello" gives "H"; an empty list or a negative index gives null.
        if (this_.songs.size() > 0 && index >= 0) {
            Song song = this_.songs.get(index);
            str = String.valueOf(song.getTitle().charAt(0));
        }

        return str;
    }

    public interface SongActivityHost {
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final SongAdapter adapter = SongAdapter.this;
        public TextView durationView;
        public TextView artistView;
        public TextView extensionView;
        public TextView titleView;
        public ImageButton optionButton;
        public ImageView songImage;

        @SuppressLint("RestrictedApi")
        public SongViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.song_name);
            this.artistView = view.findViewById(R.id.artist);
            this.durationView = view.findViewById(R.id.duration);
            this.extensionView = view.findViewById(R.id.extension);
            this.optionButton = view.findViewById(R.id.option);
            // The options button has its own listener, so taps on it open the menu rather than
            // reaching this holder's onClick.
            this.optionButton.setOnClickListener(new OptionsClickListener(this));
            this.songImage = view.findViewById(R.id.song_image);
            View container = view.findViewById(R.id.container);
            // Both the inner container and the whole row route taps to onClick, so a tap anywhere
            // on the row is handed to the host.
            container.setOnClickListener(this);
            view.setOnClickListener(this);


        }


        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != -1) {
                // The host must be an AlbumArtistPlaylistSongActivity or this cast throws
                // ClassCastException; the song is taken from the shown list at the current
                // position.
                AlbumArtistPlaylistSongActivity hostActivity = (AlbumArtistPlaylistSongActivity) adapter.host;
                hostActivity.onSongClicked(songImage, adapter.songs.get(adapterPosition), null, hostActivity);
            }

        }
    }


    /**
     * Builds the confirmation dialog: Cancel only closes it, and the confirm button hands the song
     * to a DeleteSongListener, which does the deletion.
     */
    public final void showDeleteConfirmation(Song song, final Context c, final Activity a) {
        AlertDialog.Builder builder
                = new AlertDialog.Builder(c);

        View rename = a.getLayoutInflater().inflate(R.layout.delete_confirmation, null);
        TextView text = rename.findViewById(R.id.deleteLabel);
        builder.setView(rename);
        // Locale.US fixes the format; the text is the question string, then a new line with the
        // title followed by the question-mark string.
        text.setText(String.format(Locale.US, "%s\n%s %s", a.getString(R.string.delete_question),song.getTitle(),a.getString(R.string.question)));


        builder.setNegativeButton(R.string.cancel,NoOpDialogListener.INSTANCE);
        builder.setPositiveButton(R.string.done, new DeleteSongListener(this, song, c));
        builder.create().show();


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        // Animated menu icons are started before the chosen action runs.
        Drawable icon = item.getIcon();
        if (icon instanceof Animatable) {
            ((Animatable) icon).start();
        }

        if (id == R.id.play) {
            SongPlayerDialog songPlayerDialog = SongPlayerDialog.newInstance(selectedSong.getPath(), selectedSong.getTitle());
            FragmentTransaction beginTransaction = MediaUtils.prepareFragmentTransaction(activity, "MiniPlayerTrim");

            // The player dialog is shown only when a transaction could be prepared and the dialog
            // is not already added.
            if (beginTransaction != null && !songPlayerDialog.isAdded()) {
                songPlayerDialog.show(beginTransaction, "MiniPlayerTrim");
            }

            return true;

        } else if (id == R.id.assign_to_contacts) {

            AlbumArtistPlaylistSongActivity albActivity = (AlbumArtistPlaylistSongActivity) this.host;

            AlbumArtistPlaylistSongActivity this_ = albActivity;
            Song song = this.selectedSong;
            // Throws NullPointerException here when the host is null, before the song is stored.
            Objects.requireNonNull(this_);
            // The song is kept in a static field on the activity rather than passed along, since
            // assignToContact takes no arguments.
            AlbumArtistPlaylistSongActivity.contactSong = song;
            // 0 is PackageManager.PERMISSION_GRANTED; both remaining branches request the
            // permission, whether or not a rationale should be shown.
            if (ContextCompat.checkSelfPermission(this_, "android.permission.WRITE_CONTACTS") == 0) {
                this_.assignToContact();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this_, "android.permission.WRITE_CONTACTS")) {
                this_.requestContactsPermission();
            } else {
                this_.requestContactsPermission();
            }

            return true;


        } else if (id == R.id.delete) {
            try {
                // Any failure while building or showing the dialog becomes a short error toast.
                showDeleteConfirmation(selectedSong, activity, activity);
            } catch (Throwable error) {
                Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.share) {
            File file = new File(selectedSong.getPath());
            Intent shareIntent = StringHelper.newTypedIntent("android.intent.action.SEND", "audio/*");
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file));
                    shareIntent.addFlags(1);
                } else {
                    shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                }
            } catch (Throwable error2) {
                // If the file URI cannot be built, the song is shared by its media store id
                // instead; only a lookup that throws ends the action without opening the chooser.
                try {
                    Uri songUri = MediaUtils.getUriForSongId(activity, selectedSong.getSongId());
                    if (songUri != null) {
                        shareIntent.putExtra("android.intent.extra.STREAM", songUri);
                    } else {
                        Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable error3) {
                    Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
            AppCompatActivity copy = activity;
            Intent shareChooser = shareIntent;
            copy.startActivity(Intent.createChooser(shareChooser, copy.getString(R.string.share_to_text)));
        } else if (id == R.id.notification) {
            // Notification, alarm and ringtone each pass a different type code, along with the
            // song's path and id.
            MediaUtils.setAsRingtoneById(selectedSong.getPath(), selectedSong.getSongId(), 2, activity);
        } else if (id == R.id.alarm) {
            MediaUtils.setAsRingtoneById(selectedSong.getPath(), selectedSong.getSongId(), 1, activity);
        } else if (id == R.id.ringtone) {
            MediaUtils.setAsRingtoneById(selectedSong.getPath(), selectedSong.getSongId(), 3, activity);
        } else if (id == R.id.info) {
            DialogUtils.showSongInfo(activity, selectedSong);
        }
        // Every item, known or not, is reported as handled.
        return true;
    }


}
