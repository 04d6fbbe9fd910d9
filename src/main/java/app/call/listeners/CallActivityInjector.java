/*
 * Declares the inject method that the generated component is cast to.
 */
package app.call.listeners;

import com.mirara.ui.activities.call.CallActivity;

public interface CallActivityInjector {
    void inject(CallActivity callActivity);
}
