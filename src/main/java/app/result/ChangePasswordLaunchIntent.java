/*
 * Stateless Kotlin-style function object that sets the isChangePassword extra of the Intent it
 * receives to true. OtpAndSignUpObserver applies it before it opens CreatePasswordActivity.
 */
package app.result;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChangePasswordLaunchIntent extends Lambda implements Function1 {
    public static final ChangePasswordLaunchIntent INSTANCE = new ChangePasswordLaunchIntent();

    public ChangePasswordLaunchIntent() {
        super(1);
    }

    /**
     * The argument must be an Intent, or the cast throws; Unit is returned only because the
     * function interface requires a result.
     */
    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        intent.putExtra("isChangePassword", true);
        return Unit.INSTANCE;
    }
}
