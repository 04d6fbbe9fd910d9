package app.transfer;

import com.mirara.ui.activities.rates.RatesActivity;

/** Injects the rates screen (AppComponent.ActivityCImpl implements it). */
public interface TransferInjector {
    void inject(RatesActivity activity);
}
