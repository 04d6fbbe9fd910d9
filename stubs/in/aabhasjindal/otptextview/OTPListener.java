// Stand-in for OtpTextView's listener (in.aabhasjindal:otptextview, not served here): told of
// every change of the code typed and of the completed code. app.widgets.StatusListener extends it.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
