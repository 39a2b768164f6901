/*
 * Callbacks that tell listeners of changes to playback state, current song, favorites, playlists,
 * queue, metadata, repeat and shuffle.
 */
package app.notification;

public interface PlaybackListener {

    void onPlayStateChanged();

    void onSongChanged();

    void onFavoriteChanged();

    void onPlaylistChanged();

    void onQueueChanged();

    void onMetaChanged();

    void onRepeatChanged();

    void onShuffleChanged();

}
