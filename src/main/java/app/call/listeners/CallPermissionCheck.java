/*
 * Acts as a one-argument Kotlin function that takes a Boolean, starts the call-permission check
 * for the held request and picks the observer for its result. On true, the activity and the
 * request are both marked as blocked from the app and the result goes to MakeCallResultObserver.
 * On false, the check runs only if the user has not hung up, and its result goes to
 * MakeCallStatusObserver.
 */
package app.call.listeners;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.FlowLiveDataConversions;

import com.mirara.models.datamodels.makeCall.request.MakeCallRequest;
import com.mirara.ui.activities.call.CallActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallPermissionCheck extends Lambda implements Function1 {

    public final CallActivity activity;
    public final MakeCallRequest request;

    public CallPermissionCheck(CallActivity activity, MakeCallRequest request) {
        super(1);
        this.activity = activity;
        this.request = request;
    }

    @Override
    public Object invoke(Object o) {
        LiveData liveData;
        // Unboxing the argument means a null value throws NullPointerException.
        if ((Boolean) o) {
            activity.isCallBlockedFromApp = true;
            this.request.setCallBlockedFromApp(true);
            liveData = FlowLiveDataConversions.asLiveData(activity.getCallViewModel().callRepository.checkingCallPermission(request));
            CallActivity callActivity = activity;
            // The observer is bound to the activity's lifecycle, and each invocation adds a new
            // LiveData and observer.
            liveData.observe(callActivity, new MakeCallResultObserver<Object>(callActivity));
        } else {
            if (!activity.hungUp) {
                liveData = FlowLiveDataConversions.asLiveData(activity.getCallViewModel().callRepository.checkingCallPermission(request));
                CallActivity callActivity1 = activity;
                liveData.observe(callActivity1, new MakeCallStatusObserver<Object>(callActivity1));
            }
        }
        return Unit.INSTANCE;
    }

}
