/*
 * Runnable that resets the SolmeZaFragment surface view and turns on its fake position; it reads
 * surfaceView at run time, so that field must be set by then.
 */
package app.solmeza;

public final class FxDelayedSetup implements Runnable {
    public final SolmeZaFragment fragment;

    public FxDelayedSetup(final SolmeZaFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        SolmeZaFragment fragment = this.fragment;
        fragment.surfaceView.reset();
        fragment.surfaceView.setFakePosition(true);
    }
}
