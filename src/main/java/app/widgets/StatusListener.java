package app.widgets;

import in.aabhasjindal.otptextview.OTPListener;

/**
 * One callback receives a chosen value. The other signals the primary action and takes no
 * arguments.
 */
public interface StatusListener extends OTPListener {
    void onValueSelected(String value);

    void onPrimaryAction();

    // As an OtpTextView listener: the completed code is the chosen value, each keystroke the action.
    @Override
    default void onOTPComplete(String otp) {
        onValueSelected(otp);
    }

    @Override
    default void onInteractionListener() {
        onPrimaryAction();
    }
}
