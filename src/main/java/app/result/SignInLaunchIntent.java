/*
 * Puts the entered phone number and the selected country name code into the intent as the number
 * and countryNameCode extras. OtpAndSignUpObserver uses it to send a user who already exists to
 * SignInActivity.
 */
package app.result;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SignInLaunchIntent extends Lambda implements Function1 {
    public final String countryNameCode;
    public final String number;

    public SignInLaunchIntent(String number, String countryNameCode) {
        super(1);
        this.number = number;
        this.countryNameCode = countryNameCode;
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        intent.putExtra("number", this.number);
        intent.putExtra("countryNameCode", this.countryNameCode);
        return Unit.INSTANCE;
    }
}
