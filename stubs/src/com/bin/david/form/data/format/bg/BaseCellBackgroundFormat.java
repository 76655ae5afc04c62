// Stand-in for SmartTable (com.bin.david.form), not served here; holds only what this app calls.
package com.bin.david.form.data.format.bg;

/**
 * Colours a content cell. A return of 0 means no background colour, or the content style's text
 * colour.
 */
public abstract class BaseCellBackgroundFormat<T> {

    public abstract int getBackGroundColor(T t);

    public abstract int getTextColor(T t);
}
