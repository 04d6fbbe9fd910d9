/*
 * Reformats phone-number text in an Android editable field as the user types, using
 * libphonenumber's as-you-type formatter. The three TextWatcher callbacks work together.
 * beforeTextChanged and onTextChanged set the typed flag when a separator is deleted or inserted,
 * and that pauses reformatting until the field is emptied. Otherwise afterTextChanged runs
 * formatNumber on the whole text, writes the result back under the selfChanging guard, and keeps
 * the cursor after the same count of digits. formatNumber puts a plus sign and the calling code in
 * front, feeds every non-separator character to the formatter, then cuts that prefix off again.
 */
package phonetext;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;

public final class PhoneNumberTextWatcher implements TextWatcher {

    public AsYouTypeFormatter formatter;

    /**
     * True only while afterTextChanged writes its own result back, so the callbacks that this
     * write triggers return without acting on it.
     */
    public boolean selfChanging = false;

    public Editable editable = null;

    public boolean initializing = false;

    /**
     * Set once the user inserts or removes a separator character; while it is set,
     * afterTextChanged leaves the text as typed, and it is cleared only when the field becomes
     * empty.
     */
    public boolean typed;

    /**
     * Calling code placed after a plus sign in front of the digits before formatting, then removed
     * from the result.
     */
    public int countryCode;
    public boolean forceCountryCode;

    public PhoneNumberTextWatcher(Context context, String number, int countryCode, boolean forceCountryCode) {
        // The string selects the formatter through getAsYouTypeFormatter, so null or empty input
        // is rejected.
        if (number == null || !(number.length() != 0)) {
            throw new IllegalArgumentException();
        }
        PhoneNumberUtil phoneFormatUtils = PhoneNumberUtil.createInstance(context);
        this.countryCode = countryCode;
        formatter = phoneFormatUtils.getAsYouTypeFormatter(number);
        formatter.clear();
        if (editable != null) {
            initializing = true;
            String filteredNumber = PhoneNumberUtil.normalizeDigitsOnly(editable);
            editable.replace(0, editable.length(), filteredNumber, 0, filteredNumber.length());
            initializing = false;
        }
        this.forceCountryCode = forceCountryCode;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int sizeBefore, int sizeAfter) {
        if (!selfChanging) {
            if (!typed) {
                if (sizeBefore <= 0) {
                    return;
                }
                // Only removed text that contains a separator (a character isNonSeparator rejects,
                // such as a space) marks the input as edited by hand.
                boolean hasAdded = false;
                for (int i = start; i < start + sizeBefore; i++) {
                    if (!PhoneNumberUtils.isNonSeparator(text.charAt(i))) {
                        hasAdded = true;
                        break;
                    }
                }
                if (hasAdded && !initializing) {
                    typed = true;
                    formatter.clear();
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (selfChanging || typed) {
            return;
        }

        // Same test for inserted text: if the user types a separator, reformatting switches off.
        if (count > 0) {
            boolean hasAdded = false;
            for (int i = start; i < start + count; i++)
                if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                    hasAdded = true;
                    break;
                }

            if (hasAdded) {
                typed = true;
                formatter.clear();
            }
        }
    }


    public String formatNumber(CharSequence number) {
        formatter.clear();
        String codeWithCountryCode = "+" + countryCode;
        // Input starting with 0 gets no prefix unless forced; empty input gets one only when
        // forced.
        if(forceCountryCode || (number.length() > 0 && number.charAt(0) != '0')){
            number = codeWithCountryCode + number;
        }

        String s = "";
        String r = "";
        char n = 0;
        // Each non-separator is fed one step late, so the last one is fed alone after the loop and
        // its return value r is the full formatted output; with no non-separators r stays empty.
        for (int i = 0; i< number.length(); i++) {
            char c = number.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (n != 0)
                    s = formatter.inputDigit(n);

                n = c;
                r = "";
            }
        }

        if (n != 0)
            r = formatter.inputDigit(n);

        s = r.trim();
        // Only an unprefixed number starting with 0 keeps the formatted text whole; a prefixed
        // number starts with '+' here and takes the stripping branch.
        if(!forceCountryCode && number.length() != 0 &&  number.charAt(0) == '0'){

        }
        else {

            // drop the "+code" prefix (and the space after it) added above
            if (s.length() > codeWithCountryCode.length()) {
                // Example: with countryCode 1 and an output such as "+1 202-555", the prefix "+1"
                // has length 2, the space at index 2 moves the offset to 3, and "202-555" remains.
                int offset = codeWithCountryCode.length();
                if (s.charAt(codeWithCountryCode.length()) == ' ')
                    offset++;
                s = s.substring(offset);
            } else
                s = "";
        }


        if (TextUtils.isEmpty(s))
            s = "";

        return s;
    }

    @Override
    public synchronized void afterTextChanged(Editable text) {
        boolean trimmed = false;

        // While typed is set nothing is reformatted; an empty field resets it so the next input is
        // formatted again.
        if (typed) {
            typed = text.length() != 0;
            return;
        } else if (selfChanging) {
            return;
        } else {
            int selectionStartPos = Selection.getSelectionEnd(text);
            trimmed = selectionStartPos == text.length();
            String s = formatNumber(text);
            if (!s.equals(text.toString())) {
                if (!trimmed) {
                    // place the cursor after as many digits as stood before it
                    int p = 0;
                    for (int i = 0; i < text.length() && i < selectionStartPos; i++)
                        if (PhoneNumberUtils.isNonSeparator(text.charAt(i)))
                            p++;

                    // Example: three digits before the cursor and s = "20 25" advance the position
                    // past '2', '0', ' ' and '2' to 4, just after the third digit.
                    int i = 0;
                    selectionStartPos = 0;
                    for (int j = 0; j < s.length(); j++) {
                        if (p == i)
                            break;
                        if (PhoneNumberUtils.isNonSeparator(s.charAt(j)))
                            i++;

                        selectionStartPos++;
                    }
                } else
                    selectionStartPos = s.length();
            }

            // Steps back over separators directly left of the cursor, but never down to position
            // 0.
            if (!trimmed)
                while (selectionStartPos - 1 > 0 && !PhoneNumberUtils.isNonSeparator(s.charAt(selectionStartPos - 1)))
                    selectionStartPos--;

            try {
                // The guard makes the callbacks fired by replace return at once, so this write
                // does not reformat itself again.
                selfChanging = true;
                text.replace(0, text.length(), s, 0, s.length());
                selfChanging = false;
                editable = text;
                Selection.setSelection(text, selectionStartPos);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
