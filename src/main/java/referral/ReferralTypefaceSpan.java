/*
 * Span that draws and measures text with a given Typeface object instead of a family name. It
 * applies the typeface in both updateDrawState and updateMeasureState, so the measured width
 * matches what is drawn.
 */
package referral;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class ReferralTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public ReferralTypefaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }

    public static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
        // Styles the old typeface had but the new one lacks are faked on the paint
        int fakeStyle = oldStyle & ~typeface.getStyle();
        // Bit 1 is Typeface.BOLD and bit 2 is ITALIC. For example, a bold-italic (3) paint given a
        // normal (0) typeface gets fake bold plus a -0.25 skew. The typeface must be non-null,
        // since its style is read above.
        if ((fakeStyle & 1) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}
