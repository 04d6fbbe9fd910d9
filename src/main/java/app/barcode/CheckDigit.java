/*
 * Computes and checks a mod-10 check digit over strings of decimal digits, and holds the bar/space
 * width patterns for digits 0 to 9. patternsWithReverses is filled once at class load with the ten
 * patterns followed by their mirror images. isValid takes the last character as the check digit
 * and compares it with computeCheckDigit over the characters before it. Any non-digit passed to
 * computeCheckDigit raises ScanFailure, which propagates through rethrow unchanged and undeclared.
 */
package app.barcode;

import errors.ScanException;
import errors.ScanFailure;
import readers.ErrorReporter;

public abstract class CheckDigit extends ErrorReporter {
    public static final int[] unitPattern5 = {1, 1, 1, 1, 1};
    public static final int[] unitPattern6 = {1, 1, 1, 1, 1, 1};
    public static final int[] unitPattern3 = {1, 1, 1};

    public static final int[][] encodingPatterns = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2} // 9
    };

    public static final int[][] patternsWithReverses;
    static {
        // Slots 0 to 9 hold the forward patterns and slot 10+d holds digit d reversed; for
        // example, slot 10 is {1, 1, 2, 3}.
        patternsWithReverses = new int[20][];
        System.arraycopy(encodingPatterns, 0, patternsWithReverses, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] p = encodingPatterns[i - 10];
            int[] reverse = new int[p.length];
            for (int j = 0; j < p.length; j++) {
                reverse[j] = p[p.length - j - 1];
            }
            patternsWithReverses[i] = reverse;
        }
    }

    public static int computeCheckDigit(CharSequence s) {
        try {
            int length = s.length();
            int sum = 0;
            // Digits at odd positions counted from the right are weighted by 3
            for (int i = length - 1; i >= 0; i -= 2) {
                int digit = s.charAt(i) - '0';
                if (digit < 0 || digit > 9) {
                    // freshInstances picks between a new exception for each failure and one shared
                    // instance.
                    throw ScanException.freshInstances ? new ScanFailure() : ScanFailure.SHARED;
                }
                sum += digit;
            }
            // Worked example for "12345": 5+3+1 = 9, times 3 is 27, plus 4+2 gives 33, and (1000 -
            // 33) % 10 = 7.
            sum *= 3;
            for (int i = length - 2; i >= 0; i -= 2) {
                int digit = s.charAt(i) - '0';
                if (digit < 0 || digit > 9) {
                    throw ScanException.freshInstances ? new ScanFailure() : ScanFailure.SHARED;
                }
                sum += digit;
            }
            return (1000 - sum) % 10;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static boolean isValid(CharSequence s) {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        // A non-digit last character gives -1 here, which matches no digit from 0 to 9.
        int check = Character.digit(s.charAt(length - 1), 10);
        return computeCheckDigit(s.subSequence(0, length - 1)) == check;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

};
