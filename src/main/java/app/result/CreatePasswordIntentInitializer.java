/*
 * Intent-configuring function that copies the activity's signupJourney trail into the
 * signupJourney extra, so the recorded sign-up steps reach whichever activity the intent starts.
 */
package app.result;

import android.content.Intent;

import com.mirara.ui.activities.signup.CreatePasswordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CreatePasswordIntentInitializer extends Lambda implements Function1 {
    public final CreatePasswordActivity activity;

    public CreatePasswordIntentInitializer(CreatePasswordActivity createPasswordActivity) {
        super(1);
        this.activity = createPasswordActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        // The trail is read when invoke runs, not at construction, so steps appended in the
        // meantime are included.
        intent.putExtra("signupJourney", this.activity.signupJourney);
        return Unit.INSTANCE;
    }
}
