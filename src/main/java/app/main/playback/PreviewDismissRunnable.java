package app.main.playback;

/**
 * Dismisses the preview dialog; it has no null check.
 */
public final class PreviewDismissRunnable implements Runnable {
    public final PreviewDialog owner;
    public PreviewDismissRunnable(PreviewDialog dialog){
        owner = dialog;
    }
    @Override
    public void run() {
        e.e.a.d.a.a.r.y1(owner.dialog);
    }
}
