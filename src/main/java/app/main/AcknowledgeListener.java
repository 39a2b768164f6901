package app.main;

public final class AcknowledgeListener implements e.b.a.a.b_2 {
    public static final AcknowledgeListener instance;

    static {
        instance = new AcknowledgeListener();
    }

    @Override
    public final void a(final e.b.a.a.g_2 billingResult) {
        i.a.a.c("PURCHASE").b("Acknowledged %s", billingResult.a);
    }
}
