/*
 * Holds direct references to the redeem dialog's views so code can reach them without repeated
 * lookups. The dialog fills it once and passes it around, as the submit listener passes it to
 * SubmitRedeemOtpCoroutine.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import in.aabhasjindal.otptextview.OtpTextView;

/**
 * The views of redeem_dialog_layout that the redeem dialog uses, found by RedeemMinutesDialog.
 */
public final class RedeemDialogBinding implements ViewBinding {
    /**
     * The top-level layout; getRoot returns this same object.
     */
    public final ConstraintLayout root;
    public final MaterialButton sendRedeemEmailButton;
    public final MaterialButton submitOtpButton;
    public final ConstraintLayout congratulationLayout;
    public final EditText editTextEmail;
    public final ConstraintLayout emailLayout;
    public final ImageView bottomBarImage;
    public final CircleImageView closeImage;
    public final ConstraintLayout otpLayout;
    public final OtpTextView otpView;
    public final TextView freeMinutesText;
    public final TextView minutesText;

    /**
     * Only stores the views it is given and looks up nothing itself, so the caller must pass each
     * view from the same inflated layout.
     */
    public RedeemDialogBinding(ConstraintLayout root, MaterialButton sendRedeemEmailButton, MaterialButton submitOtpButton,
            ConstraintLayout congratulationLayout, EditText editTextEmail, ConstraintLayout emailLayout, ImageView bottomBarImage,
            CircleImageView closeImage, ConstraintLayout otpLayout, OtpTextView otpView, TextView freeMinutesText, TextView minutesText) {
        this.root = root;
        this.sendRedeemEmailButton = sendRedeemEmailButton;
        this.submitOtpButton = submitOtpButton;
        this.congratulationLayout = congratulationLayout;
        this.editTextEmail = editTextEmail;
        this.emailLayout = emailLayout;
        this.bottomBarImage = bottomBarImage;
        this.closeImage = closeImage;
        this.otpLayout = otpLayout;
        this.otpView = otpView;
        this.freeMinutesText = freeMinutesText;
        this.minutesText = minutesText;
    }

    /**
     * ViewBinding's getRoot, narrowed to ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
