package app.main;

/**
 * Stateless singleton that only logs the acknowledged purchase under the PURCHASE tag.
 */
public final class PurchaseAcknowledgedListener implements e.b.a.a.b_2 {
    public final static PurchaseAcknowledgedListener INSTANCE = new PurchaseAcknowledgedListener();
    @Override
    public final void a(e.b.a.a.g_2 it) {
        i.a.a.c("PURCHASE").b( "Acknowledged %s", it.a);
    }
}
