// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.data.style;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Text size in px and colour. The default is 13sp grey.
 */
public class FontStyle {
    private float textSize;
    private int textColor;

    public FontStyle() {
        this((int) sp(Resources.getSystem(), 13), 0xff636363);
    }

    public FontStyle(int textSizePx, int textColor) {
        this.textSize = textSizePx;
        this.textColor = textColor;
    }

    public FontStyle(Context context, int sp, int textColor) {
        this(0, textColor);
        setTextSpSize(context, sp);
    }

    public void setTextSpSize(Context context, int sp) { textSize = sp(context.getResources(), sp); }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public float getTextSize() { return textSize; }
    public int getTextColor() { return textColor; }

    private static float sp(Resources resources, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
}
