// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.data.format.bg;

/**
 * One background colour, for the title cells.
 */
public class BaseBackgroundFormat {
    private final int color;

    public BaseBackgroundFormat(int color) { this.color = color; }
    public int getBackGroundColor() { return color; }
}
