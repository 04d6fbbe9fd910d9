/*
 * Single-cell frame that shows a centred label and, when the boolean read into mode is true, a
 * bottom divider line, styled from StatusView attributes read in the constructor. setText either
 * shows the value or, in background mode, hides it and switches the label background between an
 * empty and a selected drawable. setViewState recolours the divider and the frame background for
 * one of four states. The constructor fills the fields, and the two setters only read them.
 */
package app.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirara.R;

import util.Dimensions;

public final class StatusView extends FrameLayout {
    public TextView label;
    public View divider;

    public boolean isBackgroundMode;
    public int selectedBackgroundRes;
    public int emptyBackgroundColor;
    public int successBackgroundRes;
    public int errorBackgroundRes;
    public int warningBackgroundRes;
    public int infoBackgroundRes;

    public int successColor;
    public int errorColor;
    public int warningColor;
    public int infoColor;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.StatusView);

        Resources r = context.getResources();
        // Default divider height is 2dp converted to pixels and truncated to an int; at density
        // 2.625, 5.25 becomes 5.
        float px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                r.getDisplayMetrics());

        Resources r1 = context.getResources();
        // Default text size is 24dp truncated the same way, which is 63 pixels at density 2.625.
        float dpToPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                r1.getDisplayMetrics());

        // Attributes are read by raw styleable index, and each keeps the default shown when it is
        // unset.
        float textSize = styles.getDimension(27, dpToPx);
        int textColor = styles.getColor(
                0,
                context.getResources().getColor(
                        R.color.black,
                        null));

        float dividerHeight = styles.getDimension(4, px);
        float dividerMargin = styles.getDimension(6, Dimensions.toPixels(context, 0));
        // These per-side defaults are 2 raw pixels, not 2dp, because getDimension returns the
        // default without scaling it.
        float dividerMarginTop = styles.getDimension(10, 2f);
        float dividerMarginBottom = styles.getDimension(7, 2f);
        float dividerMarginLeft = styles.getDimension(8, 2f);
        float dividerMarginRight = styles.getDimension(9, 2f);

        isBackgroundMode = styles.getBoolean(18, false);
        selectedBackgroundRes = styles.getResourceId(19, R.drawable.bg_pin);
        emptyBackgroundColor = context.getResources().getColor(R.color.transparent, null);

        boolean mode = styles.getBoolean(2, false);

        String font = styles.getString(28);

        int backgroundRes = styles.getResourceId(
                22,
                context.getResources().getColor(
                        R.color.transparent,
                        null));

        // Each state background falls back to the base background when its own attribute is
        // missing.
        successBackgroundRes = styles.getResourceId(23, backgroundRes);
        errorBackgroundRes = styles.getResourceId(25, backgroundRes);
        warningBackgroundRes = styles.getResourceId(26, backgroundRes);
        infoBackgroundRes = styles.getResourceId(24, backgroundRes);

        successColor = styles.getColor(1, context.getResources().getColor(
                R.color.black, null));
        errorColor = styles.getColor(
                5, context.getResources().getColor(
                        R.color.grey, null));
        warningColor = styles.getColor(3, context.getResources().getColor(
                R.color.red, null));
        infoColor = styles.getColor(11, context.getResources().getColor(
                R.color.black, null));

        setBackgroundResource(backgroundRes);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // A missing or unreadable font asset is logged, and the label keeps its default typeface.
        if (font != null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
                if (label != null) {
                    label.setTypeface(typeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (label != null) {
            label.setTextColor(textColor);
        }
        if (label != null) {
            // The size is applied in pixels because getDimension has already converted the
            // attribute.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        addView(label, params);

        // Without this flag, divider stays null and setViewState only changes the frame
        // background.
        if (mode) {
            FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, (int) dividerHeight);
            dividerParams.gravity = Gravity.BOTTOM;

            // A single margin value overrides the per-side margins
            if (dividerMargin != 0.0f) {
                // For example, an 8px margin gives 8 on all four sides, while 0 keeps the separate
                // values.
                dividerMarginLeft = dividerMargin;
                dividerMarginRight = dividerMargin;
                dividerMarginBottom = dividerMargin;
                dividerMarginTop = dividerMargin;
            }
            dividerParams.leftMargin = (int) dividerMarginLeft;
            dividerParams.rightMargin = (int) dividerMarginRight;
            dividerParams.bottomMargin = (int) dividerMarginBottom;
            dividerParams.topMargin = (int) dividerMarginTop;

            divider = new View(context);
            addView(divider, dividerParams);
        }

        // Recycled last, after every attribute has been read; the TypedArray must not be used
        // after this.
        styles.recycle();
    }

    /**
     * In background mode the text never shows: an empty string sets the empty background and any
     * other value sets the selected drawable. There the value must be non-null, since it is
     * compared with equals.
     */
    public final void setText(String value) {
        if (!isBackgroundMode) {
            if (label != null) {
                label.setText(value);
            }
        } else {
            if (label != null) {
                label.setText("");
            }

            if (value.equals("")) {
                if (label != null) {
                    label.setBackgroundResource(emptyBackgroundColor);
                }
            } else {
                if (label != null) {
                    label.setBackgroundResource(selectedBackgroundRes);
                }
            }
        }
    }

    /**
     * Maps 0 to error and 1 to success, -1 to the warning divider colour with the info background,
     * and 2 to the info divider colour with the warning background. Any other value leaves the
     * view unchanged.
     */
    public final void setViewState(int state) {
        switch (state) {
            case 0:
                if (divider != null) {
                    divider.setBackgroundColor(errorColor);
                }
                setBackgroundResource(errorBackgroundRes);
                break;
            case 1:
                if (divider != null) {
                    divider.setBackgroundColor(successColor);
                }
                setBackgroundResource(successBackgroundRes);
                break;
            case -1:
                if (divider != null) {
                    divider.setBackgroundColor(warningColor);
                }
                setBackgroundResource(infoBackgroundRes);
                break;
            case 2:
                if (divider != null) {
                    divider.setBackgroundColor(infoColor);
                }
                setBackgroundResource(warningBackgroundRes);
                break;
            default:
                break;
        }
    }
}
