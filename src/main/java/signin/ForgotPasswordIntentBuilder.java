/*
 * Kotlin one-argument function that copies the phone number and country name code into an Intent
 * as the extras "number" and "countryNameCode" for the forgot-password screen, returning Unit.
 */
package signin;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ForgotPasswordIntentBuilder extends Lambda implements Function1 {
    public final String phoneNumber;

    public final String countryNameCode;

    @Override
    public final Object invoke(Object obj) {
        Intent launchActivity = (Intent)obj;
        launchActivity.putExtra("number", phoneNumber);
        launchActivity.putExtra("countryNameCode", countryNameCode);
        return Unit.INSTANCE;
    }


    public ForgotPasswordIntentBuilder(String phoneNumber, String countryNameCode) {
        // Arity 1 matches the single Intent argument of invoke.
        super(1);
        this.phoneNumber = phoneNumber;
        this.countryNameCode = countryNameCode;

    }
}
