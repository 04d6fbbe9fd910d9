/*
 * Configures the intent that OtpAndSignUpObserver uses to open OtpVerifyActivity after sign-up
 * succeeds. The inner data of the startup response goes in as the start_up_object extra, and the
 * activity's signUpStartEvent trail goes in as signupJourney.
 */
package app.result;

import android.content.Intent;

import com.mirara.models.datamodels.startup.StartupResponse;
import com.mirara.ui.activities.signup.SignUpActivity;

import java.util.Objects;

import app.network2.Resource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StartupLaunchIntent extends Lambda implements Function1 {
    public final SignUpActivity activity;
    public final Resource<StartupResponse> startupResponse;

    public StartupLaunchIntent(Resource<StartupResponse> resource, SignUpActivity signUpActivity) {
        super(1);
        this.startupResponse = resource;
        this.activity = signUpActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Object data = this.startupResponse.data;
        // If data is null, this throws NullPointerException before any extra is written, and the
        // caller's startActivity after invoke is not reached.
        Objects.requireNonNull(data);
        intent.putExtra("start_up_object", ((StartupResponse) data).getData());
        // The trail is read at invoke time, so it includes the success step that the observer
        // appends just before.
        intent.putExtra("signupJourney", this.activity.signUpStartEvent);
        return Unit.INSTANCE;
    }
}
