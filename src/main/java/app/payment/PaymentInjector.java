package app.payment;

import com.mirara.ui.activities.invoice.InvoiceActivity;

/** Injects the payment receipt (invoice) (AppComponent.ActivityCImpl implements it). */
public interface PaymentInjector {
    void inject(InvoiceActivity activity);
}
