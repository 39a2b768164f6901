/*
 * Holds a song adapter so it can be passed to the rename confirmation handler.
 */
package app.output.songs;

public final class AdapterRef {
    public final SongAdapter adapter;

    public AdapterRef(SongAdapter songAdapter) {
        this.adapter = songAdapter;
    }
}
