package app.main.playback;

/**
 * Dismisses the player dialog; unlike the close listener, it has no null check.
 */
public final class DialogDismissRunnable implements Runnable {
    public final SongPlayerDialog owner;
    public DialogDismissRunnable(SongPlayerDialog dialog){
        owner = dialog;
    }
    @Override
    public void run() {
        e.e.a.d.a.a.r.y1(owner.dialog);
    }
}
