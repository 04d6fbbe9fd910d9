/*
 * Injects a call activity exactly once, at the first moment its context becomes available. It
 * fetches the activity's generated component and hands it the activity cast to CallActivity.
 */
package app.call.listeners;

import android.content.Context;

import com.mirara.ui.activities.call.CallActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final BaseCallActivity component;

    public ActivityContextListener(BaseCallActivity baseCallActivity) {
        this.component = baseCallActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseCallActivity callActivity = this.component;
        // Context can become available more than once. The shared injected flag turns every later
        // callback into a no-op.
        if (callActivity.injected) {
            return;
        }
        callActivity.injected = true;
        ((CallActivityInjector) callActivity.generatedComponent()).inject((CallActivity) callActivity);
    }
}
