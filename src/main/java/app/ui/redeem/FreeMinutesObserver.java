/*
 * Observer for the user-bundles LiveData started by RedeemMinutesCoroutine; each emitted value is
 * cast to Resource.
 */
package app.ui.redeem;

import androidx.lifecycle.Observer;

import app.network2.Resource;

public final class FreeMinutesObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
    }
}
