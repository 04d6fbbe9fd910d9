/*
 * Lets a component inject fields into an OtpVerifyActivity.
 */
package app.result;

import com.mirara.ui.activities.signup.OtpVerifyActivity;

public interface OtpVerifyInjector {

    void inject(OtpVerifyActivity activity);
}
