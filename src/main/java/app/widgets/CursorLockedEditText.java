/*
 * Number-entry field whose text and cursor are invisible and whose caret is always kept at the end
 * of the text, so editing happens only there.
 */
package app.widgets;

import android.content.Context;
import android.text.InputType;

import androidx.appcompat.widget.AppCompatEditText;

import com.mirara.R;

public final class CursorLockedEditText extends AppCompatEditText {
    public CursorLockedEditText(Context context) {
        super(context);
        setCursorVisible(false);
        setTextColor(context.getResources().getColor(R.color.transparent));
        setBackgroundDrawable(null);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setSelectAllOnFocus(false);
        setTextIsSelectable(false);
    }

    // Keeps the cursor pinned to the end of the text
    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // Any other selection is replaced by the end position; for example, tapping index 1 of
            // "123" becomes (3,3). That call re-enters this method with matching values, which
            // then reach super.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
