/*
 * Fixes the digit count at nine; getDigitCount is final, so subclasses cannot change it.
 */
package app.barcode;

import readers.ErrorReporter;

public abstract class NineDigitRule extends ErrorReporter {
    @Override
    public final int getDigitCount() {
        return 9;
    }
}
