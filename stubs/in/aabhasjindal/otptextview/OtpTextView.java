// Stand-in for OtpTextView (in.aabhasjindal:otptextview, not served here): a row of one-digit boxes
// (app.widgets.StatusView) over a hidden number field (app.widgets.CursorLockedEditText) that takes
// the typing. Each change goes to the listener's onInteractionListener; once all boxes are filled,
// onOTPComplete gets the code. Layout attributes: otpLength (4), otpBoxWidth, otpBoxHeight
// (48dp), otpBoxMargin (4dp), and StatusView's own attributes for the boxes (statusDividerEnabled
// draws a bar under each, coloured by the box's state).
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mirara.R;

import app.widgets.CursorLockedEditText;
import app.widgets.StatusView;
import util.Dimensions;

public class OtpTextView extends FrameLayout {
    private final StatusView[] boxes;
    private final CursorLockedEditText input;
    private OTPListener otpListener;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.StatusView);
        int length = styles.getInt(R.styleable.StatusView_otpLength, 4);
        int boxHeight = (int) styles.getDimension(R.styleable.StatusView_otpBoxHeight, Dimensions.toPixels(context, 48));
        int boxWidth = (int) styles.getDimension(R.styleable.StatusView_otpBoxWidth, boxHeight);
        int boxMargin = (int) styles.getDimension(R.styleable.StatusView_otpBoxMargin, Dimensions.toPixels(context, 4));
        styles.recycle();

        LinearLayout row = new LinearLayout(context);
        boxes = new StatusView[length];
        for (int i = 0; i < length; i++) {
            boxes[i] = new StatusView(context, attrs);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxWidth, boxHeight);
            params.setMargins(boxMargin, boxMargin, boxMargin, boxMargin);
            row.addView(boxes[i], params);
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        input = new CursorLockedEditText(context);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    if (s.length() == boxes.length) {
                        otpListener.onOTPComplete(s.toString());
                    }
                }
            }
        });
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showCode("");
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    /** The code typed so far. */
    public String getOtp() {
        return input.getText() == null ? "" : input.getText().toString();
    }

    /** One digit a box; the box the next digit goes to is marked active (state 1), the others 0. */
    private void showCode(String code) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            boxes[i].setViewState(i == code.length() ? 1 : 0);
        }
    }
}
