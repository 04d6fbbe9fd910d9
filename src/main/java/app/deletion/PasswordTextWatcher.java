/*
 * After every edit, stores the field's trimmed text in the caller's ObjectRef and enables the
 * button only while that text is longer than five characters. The other two TextWatcher hooks do
 * nothing.
 */
package app.deletion;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.text.StringsKt;

public final class PasswordTextWatcher implements TextWatcher {
    public final MaterialButton button;
    public final ObjectRef state;

    public PasswordTextWatcher(ObjectRef passwordRef, MaterialButton materialButton) {
        this.state = passwordRef;
        this.button = materialButton;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable becomes "null", which is four characters and leaves the button disabled.
        // "  abc123 " is stored as "abc123", six characters, which enables it.
        this.state.element = StringsKt.trim((CharSequence) String.valueOf(editable)).toString();
        // Enabled only once the trimmed text is longer than five characters.
        this.button.setEnabled(((String) this.state.element).length() > 5);
    }
}
