/*
 * Runs once the Play Integrity request finishes. A failed task or a missing token only extends the
 * activity's signUpStartEvent trail and shows a toast. A token leads to a StartupRequest built
 * from the country code, phone and referral fields, carrying the device's Android id, the trail
 * and the token. The repository's flow is then observed as LiveData under the activity's
 * lifecycle.
 */
package app.integrity;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.FlowLiveDataConversions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.startup.StartupRequest;
import com.mirara.ui.activities.signup.SignUpActivity;

import app.result.OtpAndSignUpObserver;

/**
 * Takes the Play Integrity answer on to sign-up (kind 1): with a token, the number on the screen is
 * registered and the result goes to the sign-up observer; without one, the user is told and nothing
 * is sent.
 */
public final class IntegrityTaskListener implements OnCompleteListener<IntegrityTokenResponse> {
    public final int kind;
    public final SignUpActivity activity;

    public IntegrityTaskListener(int kind, SignUpActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<IntegrityTokenResponse> task) {
        // isSuccessful is tested first, so getResult is only reached on a successful task, where
        // it does not throw.
        if (!task.isSuccessful() || task.getResult() == null) {
            String reason = task.getException() == null ? "no token" : task.getException().getMessage();
            activity.signUpStartEvent = activity.signUpStartEvent + "-> Integrity check failed: " + reason;
            Toast.makeText(activity, "This device could not be verified, please try again later", Toast.LENGTH_LONG).show();
            return;
        }
        String code = ((TextView) activity.findCachedViewById(R.id.txtCountryCode)).getText().toString().trim();
        String number = ((EditText) activity.findCachedViewById(R.id.editTextPhoneNumber)).getText().toString().trim();
        // This is appended before setSignupState, so the trail sent to the server already records
        // this call.
        activity.signUpStartEvent = activity.signUpStartEvent + "-> Sign up API Called";
        StartupRequest request = new StartupRequest();
        request.setCode(code);
        request.setNumber(number);
        request.setUDID(CommonFunctions.getAndroidId());
        request.setSignupState(activity.signUpStartEvent);
        request.setReferralCode(((EditText) activity.findCachedViewById(R.id.editTextReferralCode)).getText().toString().trim());
        request.setIntegrityToken(task.getResult().token());
        // With the activity as owner, delivery stops once it is destroyed. kind is passed on
        // unchanged to OtpAndSignUpObserver.
        FlowLiveDataConversions.asLiveData(activity.getViewModel().repository.signUpUser(request))
                .observe(activity, new OtpAndSignUpObserver(activity, number, kind));
    }
}
