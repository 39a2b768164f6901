/*
 * Runnable that asks the adapter's owning output activity to reload its data when run.
 */
package app.output.songs;

public final class ReloadRunnable implements Runnable {
    public final SongAdapter adapter;

    public ReloadRunnable(SongAdapter songAdapter) {
        this.adapter = songAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adapter.outputActivity.reloadData();
    }
}
