package util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels for the current display.
 */
public final class Dimensions {
    private Dimensions() {
    }

    public static float toPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
