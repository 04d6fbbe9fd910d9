/*
 * An empty ViewModel with no state or behavior of its own.
 */
package com.mirara.ui.activities.payments.stripe;

import androidx.lifecycle.ViewModel;

public final class StripePaymentViewModel extends ViewModel {
}
