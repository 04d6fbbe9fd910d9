/*
 * Click handler for two controls on the sign-up screen, chosen by kind. Kind 0 reveals the
 * referral code field and hides its prompt. Any other kind opens SignInActivity in a fresh task,
 * with the intent first configured by LaunchIntentConfigurator.
 */
package app.result;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirara.R;
import com.mirara.ui.activities.signin.SignInActivity;
import com.mirara.ui.activities.signup.SignUpActivity;

import app.recharge.LaunchIntentConfigurator;

public final class SignUpClickListener implements View.OnClickListener {
    /**
     * 0 for the referral prompt; every other value opens sign-in.
     */
    public final int kind;
    public final SignUpActivity activity;

    public SignUpClickListener(SignUpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // The prompt becomes INVISIBLE rather than GONE, so it keeps its space in the
                // layout and the views around it do not shift.
                SignUpActivity activity = this.activity;
                ((EditText) activity.findCachedViewById(R.id.editTextReferralCode)).setVisibility(View.VISIBLE);
                ((TextView) activity.findCachedViewById(R.id.haveReferCode)).setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                // The intent is configured by LaunchIntentConfigurator, then given the same flags
                // used by the other screen changes here.
                Activity activity = this.activity;
                LaunchIntentConfigurator configurer = LaunchIntentConfigurator.INSTANCE;
                Intent intent = new Intent(activity, SignInActivity.class);
                configurer.invoke(intent);
                // NEW_TASK combined with CLEAR_TASK clears the existing task, sign-up screen
                // included, so Back does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent, null);
                return;
            }
        }
    }
}
