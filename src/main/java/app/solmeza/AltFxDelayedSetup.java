/*
 * Runnable that resets the SolmeZaFragment2 surface view and turns on its fake position; it reads
 * surfaceView at run time, so that field must be set by then.
 */
package app.solmeza;

public final class AltFxDelayedSetup implements Runnable {
    public final SolmeZaFragment2 fragment;

    public AltFxDelayedSetup(final SolmeZaFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        SolmeZaFragment2 fragment = this.fragment;
        fragment.surfaceView.reset();
        fragment.surfaceView.setFakePosition(true);
    }
}
