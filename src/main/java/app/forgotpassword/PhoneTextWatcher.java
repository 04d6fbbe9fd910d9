/*
 * Watches the phone number field. When the whole text is a single "0", it clears the field. Any
 * other text is copied into the view model's password value.
 */
package app.forgotpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.mirara.R;
import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneTextWatcher implements TextWatcher {

    public final ForgetPasswordActivity activity;

    public PhoneTextWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A single leading "0" is cleared from the phone number field
        if (editable != null && editable.toString().length() == 1 && StringsKt.startsWith(editable.toString(), "0", false)) {
            // The log line reuses the activity's logTag.
            Log.d(activity.logTag, "onCreate: TextChange = " + editable);
            String str = editable.toString();
            if (!(str.length() > 0)) {
                str = null;
            }
            if (str != null) {
                // Dropping the last character of a one-character string leaves "", so "0" becomes
                // "".
                String substring = str.substring(0, str.length() - 1);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                EditText editText = (EditText) activity.findCachedViewById(R.id.editTextPhoneNumber);
                // setText fires afterTextChanged again with empty text. That call takes the else
                // branch and stores "" in the view model.
                editText.setText(substring);
            }
        } else {
            // String.valueOf turns a null editable into the text "null", which is stored as is.
            activity.getViewModel().getPassword().setValue(String.valueOf(editable));
        }
    }
}
