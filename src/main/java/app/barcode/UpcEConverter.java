/*
 * Expands a UPC-E string into UPC-A form. Character 0 is kept, characters 1 to 6 are rearranged
 * with zero padding chosen by the sixth of them, and character 7, if present, is carried over as
 * the check digit.
 */
package app.barcode;

public final class UpcEConverter extends CheckDigit {
    public static final int[][] parityPatterns = new int[][]{{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};

    // Expands a UPC-E code to its UPC-A form
    public static String expandUpcE(String s) {
        // s needs at least seven characters, or getChars throws.
        char[] seven = new char[6];
        s.getChars(1, 7, seven, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(s.charAt(0));
        char lastChar = seven[5];
        // Example: "0123450" takes the '0' branch and becomes "01200000345", while "01234565"
        // takes the default branch and becomes "012345000065".
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                result.append(seven, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(seven, 2, 3);
                break;
            case '3':
                result.append(seven, 0, 3);
                result.append("00000");
                result.append(seven, 3, 2);
                break;
            case '4':
                result.append(seven, 0, 4);
                result.append("00000");
                result.append(seven[4]);
                break;
            default:
                result.append(seven, 0, 5);
                result.append("0000");
                result.append(lastChar);
                break;
        }
        // Only append check digit in conversion if supplied
        if (s.length() >= 8) {
            result.append(s.charAt(7));
        }
        return result.toString();
    }

};
